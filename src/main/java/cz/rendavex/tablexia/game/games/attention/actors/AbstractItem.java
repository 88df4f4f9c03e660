/*
 * A scrolling item image. It moves left with the foreground, fires its collision response once
 * when it meets the detective, and removes itself after leaving the viewport's left edge. The base
 * response reports a pickup.
 */
package cz.rendavex.tablexia.game.games.attention.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import cz.rendavex.tablexia.game.games.attention.model.GameObjectDefinition;
import cz.rendavex.tablexia.game.games.attention.scene.AbstractAttentionScreen;

public abstract class AbstractItem extends Image {

    protected final AbstractAttentionScreen screen;
    private final GameObjectDefinition definition;
    private boolean collided;

    public AbstractItem(AbstractAttentionScreen screen, GameObjectDefinition definition, float x, float y) {
        super(screen.getAttentionGame().getGameGlobalTextureRegion(definition.getTextureName()));
        this.screen = screen;
        this.definition = definition;
        setPosition(x, y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Moves at the difficulty's foreground speed in pixels per second: on EASY, 150 × 0.01 s
        // shifts it 1.5 px left.
        moveBy(-screen.getAttentionGame().getDifficultyDefinition().getForegroundSpeed() * delta, 0);
        // The flag makes the response fire only once, even while the item still overlaps the
        // detective on later frames.
        if (!collided && collidesWithDetective()) {
            collided = true;
            onCollision();
        }
        if (getRight() < screen.getViewportLeftX()) remove();
    }

    protected boolean collidesWithDetective() {
        // Items use the strict test, which counts boxes that merely touch the detective.
        return screen.doesCollideWithDetectiveStrict(getX(), getY(), getWidth(), getHeight());
    }

    protected void onCollision() {
        screen.onPickedUp(this);
        remove();
    }

    public GameObjectDefinition getDefinition() {
        return definition;
    }
}
