/*
 * Two overlap tests against the detective's bounds: strict counts boxes that touch the detective's
 * edge, while favored needs a deeper overlap.
 */
package cz.rendavex.tablexia.game.games.attention.model;

public interface CollisionListener {

    boolean doesCollideWithDetectiveFavored(float x, float y, float width, float height);

    boolean doesCollideWithDetectiveStrict(float x, float y, float width, float height);
}
