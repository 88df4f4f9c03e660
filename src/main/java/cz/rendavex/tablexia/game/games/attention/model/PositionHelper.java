/*
 * Converts the platform top into stage height by adding the foreground's current y, read on every
 * call: a foreground at y 70 puts it at 200.
 */
package cz.rendavex.tablexia.game.games.attention.model;

import cz.rendavex.tablexia.game.games.attention.scene.Foreground;

public class PositionHelper {

    private final Foreground foreground;

    public PositionHelper(Foreground foreground) {
        this.foreground = foreground;
    }

    public float getPlatformY() {
        return foreground.getY() + Foreground.PLATFORM_TOP;
    }
}
