/*
 * Callbacks from scene actors: items report pickups and hits, and Foreground reports platform
 * contact every frame, ramp contact once per ramp, and each new platform.
 */
package cz.rendavex.tablexia.game.games.attention.model;

import cz.rendavex.tablexia.game.games.attention.actors.*;

public interface OnSceneEventListener {

    void onPickedUp(AbstractItem item);

    void onHit(AbstractObstacle obstacle);

    void onPlatformHit();

    void onPlatformLeave();

    void onRampHit();

    void onPlatformCreated();
}
