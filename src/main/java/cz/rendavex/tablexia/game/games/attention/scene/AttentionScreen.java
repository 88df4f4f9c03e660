/*
 * The concrete scene. On becoming visible it adds an animated robber near the right edge and
 * starts spawning one object every two seconds just beyond the viewport. Spawned objects become
 * obstacles when the difficulty lists them and pickups otherwise. Each pickup or hit plays that
 * object's sound before the shared handling runs.
 */
package cz.rendavex.tablexia.game.games.attention.scene;

import com.badlogic.gdx.graphics.g2d.*;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import cz.rendavex.tablexia.game.games.attention.AttentionGame;
import cz.rendavex.tablexia.game.games.attention.actors.*;
import cz.rendavex.tablexia.game.games.attention.model.*;

import java.util.Arrays;

public class AttentionScreen extends AbstractAttentionScreen {

    public AttentionScreen(AttentionGame attentionGame) {
        super(attentionGame);
    }

    @Override
    public void onGameVisible() {
        Animation<TextureRegion> animation = attentionGame.getScreenAnimation("gfx/robber", ROBBER_FRAMES_COUNT, ROBBER_FRAME_DURATION);
        Image robber = new Image(animation.getKeyFrame(0)) {
            private float stateTime;

            @Override
            public void act(float delta) {
                super.act(delta);
                ((TextureRegionDrawable) getDrawable()).setRegion(animation.getKeyFrame(stateTime += delta, true));
            }
        };
        // Right-aligned inside the viewport by its width plus an offset, and raised above the
        // board by a fraction of the viewport height.
        robber.setBounds(getViewportLeftX() + getViewportWidth() - ROBBER_WIDTH - ROBBER_OFFSET_X,
                attentionGame.getBoardTop() + getViewportHeight() * ROBBER_RELATIVE_OFFSET_Y, ROBBER_WIDTH, ROBBER_HEIGHT);
        detectiveGroup.addActor(robber);

        // Runs as an action of the items group, so spawning happens only while that group acts.
        // Each object starts 100 px past the right edge, at ground level.
        itemsGroup.addAction(Actions.forever(Actions.delay(2, Actions.run(() -> addItem(PositionDefinition.BOTTOM, getNextItemDefinition(), 100)))));
    }

    @Override
    protected void addItem(PositionDefinition position, GameObjectDefinition definition, float distance) {
        // Objects start past the viewport's right edge by distance; a negative distance, as the
        // tests use, places them inside the viewport.
        float x = getViewportLeftX() + getViewportWidth() + distance;
        float y = getUpdatedPosition(position);
        if (Arrays.asList(difficultyDefinition.getObstacles()).contains(definition)) {
            // Both bases are abstract, so empty anonymous subclasses create the instances.
            itemsGroup.addActor(new AbstractObstacle(this, definition, x, y) {});
        } else {
            itemsGroup.addActor(new AbstractItem(this, definition, x, y) {});
        }
    }

    @Override
    public void onPickedUp(AbstractItem item) {
        // Plays the sound stored for this definition before the shared pickup handling.
        levelMusic.get(item.getDefinition()).play();
        super.onPickedUp(item);
    }

    @Override
    public void onHit(AbstractObstacle obstacle) {
        levelMusic.get(obstacle.getDefinition()).play();
        super.onHit(obstacle);
    }
}
