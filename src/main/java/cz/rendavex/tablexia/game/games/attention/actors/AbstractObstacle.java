/*
 * An item variant that uses the favored collision test, which needs a deeper overlap, and reports
 * a hit instead of a pickup.
 */
package cz.rendavex.tablexia.game.games.attention.actors;

import cz.rendavex.tablexia.game.games.attention.model.GameObjectDefinition;
import cz.rendavex.tablexia.game.games.attention.scene.AbstractAttentionScreen;

public abstract class AbstractObstacle extends AbstractItem {

    public AbstractObstacle(AbstractAttentionScreen screen, GameObjectDefinition definition, float x, float y) {
        super(screen, definition, x, y);
    }

    @Override
    protected boolean collidesWithDetective() {
        return screen.doesCollideWithDetectiveFavored(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    protected void onCollision() {
        // Unlike the base response, the obstacle is not removed: it keeps scrolling, and the
        // collided flag stops repeat hits.
        screen.onHit(this);
    }
}
