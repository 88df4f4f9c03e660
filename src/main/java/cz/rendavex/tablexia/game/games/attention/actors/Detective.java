/*
 * The player character: an animated image pinned at x 150 that plays a looping running sound and
 * moves vertically only through queued scene2d actions. Jumps, climbs and descents replace or
 * queue these actions, and the onPlatform flag decides where a jump lands. Platform heights come
 * from PositionHelper, so they follow the foreground's current position.
 */
package cz.rendavex.tablexia.game.games.attention.actors;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.*;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import cz.rendavex.tablexia.game.games.attention.AttentionGame;
import cz.rendavex.tablexia.game.games.attention.model.PositionHelper;

public class Detective extends Image {

    private static final float POSITION_X = 150f;
    private static final float JUMP_HEIGHT = 150f;
    private static final float CLIMB_DURATION = 0.3f;

    private final Animation<TextureRegion> animation;
    private final PositionHelper positionHelper;
    private final float groundY;
    private final float jumpDuration;
    private final Music runningSound;
    private float stateTime;
    private boolean onPlatform;

    public Detective(AttentionGame attentionGame, PositionHelper positionHelper, float groundY, boolean longJumps) {
        super(attentionGame.getScreenTextureRegion("gfx/detective"));
        this.positionHelper = positionHelper;
        this.groundY = groundY;
        // A full jump is two phases of this length: 0.35 s gives 0.7 s in the air, while 0.5 s
        // keeps him airborne for 1 s.
        jumpDuration = longJumps ? 0.5f : 0.35f;
        animation = attentionGame.getScreenAnimation("gfx/detective", 2, 0.15f);
        setPosition(POSITION_X, groundY);
        runningSound = attentionGame.getMusic("run.wav");
        // Registered with the screen so the looping sound is disposed with it.
        attentionGame.addDisposable(runningSound);
        runningSound.setLooping(true);
        runningSound.play();
    }

    @Override
    public void act(float delta) {
        // After pending actions run, the frame is chosen from the accumulated time, looping over
        // two frames of 0.15 s. The cast holds because the Image constructor wraps the region in a
        // TextureRegionDrawable.
        super.act(delta);
        ((TextureRegionDrawable) getDrawable()).setRegion(animation.getKeyFrame(stateTime += delta, true));
    }

    public void jump() {
        // Ignored while any action runs, so taps cannot stack jumps or cut short a climb.
        if (!hasActions()) jump(JUMP_HEIGHT);
    }

    public void bigJump() {
        // Cancels whatever is running, even a jump in progress, and rises 300 px.
        clearActions();
        jump(2 * JUMP_HEIGHT);
    }

    private void jump(float height) {
        // The landing target is read when the jump starts, from onPlatform and the platform's
        // current height. The rise eases out and the fall eases in, each over jumpDuration.
        addAction(Actions.sequence(
                Actions.moveBy(0, height, jumpDuration, Interpolation.pow2Out),
                Actions.moveTo(POSITION_X, onPlatform ? positionHelper.getPlatformY() : groundY, jumpDuration, Interpolation.pow2In)));
    }

    public void setGoingUpstairsAction() {
        // Leaves onPlatform unchanged: it climbs to platform height and drops back to the ground,
        // 0.3 s each way. When he is already on the platform it does nothing.
        if (onPlatform) return;
        clearActions();
        addAction(Actions.sequence(
                Actions.moveTo(POSITION_X, positionHelper.getPlatformY(), CLIMB_DURATION),
                Actions.moveTo(POSITION_X, groundY, CLIMB_DURATION)));
    }

    public void goUpstairs() {
        onPlatform = true;
        clearActions();
        // Rises in a third of the climb time, 0.1 s.
        addAction(Actions.moveTo(POSITION_X, positionHelper.getPlatformY(), CLIMB_DURATION / 3));
    }

    public void goDownstairs() {
        // Clearing the flag first means later jumps land on the ground.
        onPlatform = false;
        clearActions();
        addAction(Actions.moveTo(POSITION_X, groundY, CLIMB_DURATION));
    }

    public boolean isOnPlatform() {
        return onPlatform;
    }

    public void pauseSounds() {
        runningSound.pause();
    }

    public void resumeSounds() {
        runningSound.play();
    }
}
