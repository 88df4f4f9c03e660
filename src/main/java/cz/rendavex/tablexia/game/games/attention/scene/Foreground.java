/*
 * The scrolling ground layer. It tiles the ground image, spawns platforms and ramps in turn at the
 * viewport's right edge, scrolls them left, and drops them once past the left edge. Every frame it
 * tests the detective against each platform's space and each ramp and reports the results to the
 * scene listener. Its own y shifts everything, and PositionHelper adds that y to PLATFORM_TOP.
 * stop freezes both the ground and the spawned pieces.
 */
package cz.rendavex.tablexia.game.games.attention.scene;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import cz.rendavex.tablexia.game.games.attention.AttentionGame;
import cz.rendavex.tablexia.game.games.attention.model.*;
import cz.rendavex.tablexia.util.ScaleUtil;

public class Foreground extends Group {

    /**
     * Height of a platform's top above the foreground's base; platforms are placed so their top
     * edge lands here.
     */
    public static final float PLATFORM_TOP = 130f;
    // The space above a platform's top where it takes the detective.
    private static final float PLATFORM_REACH = 300f;

    private final AttentionGame attentionGame;
    private final OnSceneEventListener sceneEventListener;
    private final CollisionListener collisionListener;
    private final TextureRegion[] platformTextureRegions;
    private final MovingImage ground;
    private final Array<Image> platforms = new Array<>();
    private final Array<Image> ramps = new Array<>();
    private Image hitRamp;
    private boolean platformMade;
    private float speed;
    /**
     * Starts at zero, so the first act spawns a piece at once.
     */
    private float distanceToNext;

    public Foreground(AttentionGame attentionGame, OnSceneEventListener sceneEventListener, CollisionListener collisionListener,
                      TextureRegion[] platformTextureRegions, float y, float speed) {
        this.attentionGame = attentionGame;
        this.sceneEventListener = sceneEventListener;
        this.collisionListener = collisionListener;
        this.platformTextureRegions = platformTextureRegions;
        this.speed = speed;
        TextureRegion region = attentionGame.getScreenTextureRegion("gfx/scene/foreground");
        // The ground is tiled in half-scene parts, 500 px wide, with height scaled to keep the
        // texture's aspect ratio.
        float partWidth = attentionGame.getSceneWidth() / 2;
        addActor(ground = new MovingImage(attentionGame, region, partWidth,
                ScaleUtil.getHeight(region.getRegionWidth(), region.getRegionHeight(), partWidth), 0, true, speed));
        setY(y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        float step = speed * delta;
        scroll(platforms, step);
        scroll(ramps, step);
        // Counts down the scroll distance to the next spawn; any overshoot is dropped because
        // addPlatformOrRamp resets the distance.
        if ((distanceToNext -= step) <= 0) addPlatformOrRamp();

        boolean platformHit = false;
        for (Image platform : platforms) {
            // The tested box starts at the platform's top, in stage height, and reaches 300 px
            // above it. Using |= keeps scanning, so every platform is tested.
            platformHit |= collisionListener.doesCollideWithDetectiveStrict(platform.getX(), getY() + PLATFORM_TOP, platform.getWidth(), PLATFORM_REACH);
        }
        // Exactly one of the two callbacks fires every frame, so the listener sees a continuous on
        // or off state rather than single edges.
        if (platformHit) sceneEventListener.onPlatformHit();
        else sceneEventListener.onPlatformLeave();

        for (Image ramp : ramps) {
            // hitRamp remembers the last ramp reported, so a ramp the detective stays on triggers
            // onRampHit only once; a new ramp replaces it.
            if (ramp != hitRamp && collisionListener.doesCollideWithDetectiveStrict(ramp.getX(), getY(), ramp.getWidth(), ramp.getHeight())) {
                hitRamp = ramp;
                sceneEventListener.onRampHit();
            }
        }
    }

    private void scroll(Array<Image> images, float distance) {
        // Walks backwards so removing index i does not shift entries not yet visited. removeIndex
        // drops the image from the list, and remove detaches it from the group.
        for (int i = images.size - 1; i >= 0; i--) {
            images.get(i).moveBy(-distance, 0);
            if (images.get(i).getRight() < attentionGame.getViewportLeftX()) images.removeIndex(i).remove();
        }
    }

    private void addPlatformOrRamp() {
        Image image;
        // The assignment toggles the flag and tests the new value, so the first piece is a
        // platform and the pieces alternate after that.
        if (platformMade = !platformMade) {
            platforms.add(image = new Image(platformTextureRegions[attentionGame.getRandom().nextInt(platformTextureRegions.length)]));
            // Places the image so its top edge sits at PLATFORM_TOP: an image 40 px high goes to y
            // 90.
            image.setY(PLATFORM_TOP - image.getHeight());
            sceneEventListener.onPlatformCreated();
        } else {
            ramps.add(image = new Image(attentionGame.getScreenTextureRegion("gfx/scene/ramp")));
        }
        image.setX(attentionGame.getViewportLeftX() + attentionGame.getViewportWidth());
        addActor(image);
        // The next piece waits for this one's width plus 500 px of scrolling: a 400 px platform at
        // speed 150 gives 6 s.
        distanceToNext = image.getWidth() + 500;
    }

    public void stop() {
        speed = 0;
        ground.stop();
    }
}
