/*
 * Spawn levels for items, relative to the foreground: TOP sits at the platform's top height, 130,
 * and BOTTOM at 0.
 */
package cz.rendavex.tablexia.game.games.attention.model;

import cz.rendavex.tablexia.game.games.attention.scene.Foreground;

public enum PositionDefinition {
    TOP, BOTTOM;

    public float getPositionY() {
        return this == TOP ? Foreground.PLATFORM_TOP : 0;
    }
}
