/*
 * Builds and runs the scrolling scene of the attention game. On load it stacks the sky, a moving
 * background and a foreground built from platform regions, then the item and detective groups. It
 * loads one collide music per pickup rule and per obstacle, and adds a stage touch listener that
 * turns an upward swipe into going upstairs and any other release into a jump. The foreground
 * reports scene events and collisions back through the two listener interfaces, which forward
 * pickups and hits to the game, move the detective between levels and spawn item pairs for new
 * platforms.
 */
package cz.rendavex.tablexia.game.games.attention.scene;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import cz.rendavex.tablexia.game.games.attention.AttentionGame;
import cz.rendavex.tablexia.game.games.attention.actors.AbstractItem;
import cz.rendavex.tablexia.game.games.attention.actors.AbstractObstacle;
import cz.rendavex.tablexia.game.games.attention.actors.Detective;
import cz.rendavex.tablexia.game.games.attention.model.AttentionGameDifficultyDefinition;
import cz.rendavex.tablexia.game.games.attention.model.CollisionListener;
import cz.rendavex.tablexia.game.games.attention.model.GameObjectDefinition;
import cz.rendavex.tablexia.game.games.attention.model.OnSceneEventListener;
import cz.rendavex.tablexia.game.games.attention.model.PickupRule;
import cz.rendavex.tablexia.game.games.attention.model.PositionDefinition;
import cz.rendavex.tablexia.game.games.attention.model.PositionHelper;
import cz.rendavex.tablexia.screen.AbstractTablexiaScreen;
import cz.rendavex.tablexia.util.Log;
import cz.rendavex.tablexia.util.ScaleUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAttentionScreen extends AbstractTablexiaScreen implements OnSceneEventListener, CollisionListener {

    /**
     * Raises the foreground above the background's lower edge; read only through
     * getForegroundOffset, which subclasses can override.
     */
    private static final float FOREGROUND_OFFSET_Y = 30f;

    protected static final float ROBBER_FRAME_DURATION = 0.05f;

    protected static final int ROBBER_FRAMES_COUNT = 12;

    protected static final float ROBBER_WIDTH = 140f;
    protected static final float ROBBER_HEIGHT = 170f;
    protected static final float ROBBER_OFFSET_X = 20f;

    private static final float BACKGROUND_RELATIVE_Y = 0.4f;

    protected static final float ROBBER_RELATIVE_OFFSET_Y = 0.2f;

    protected static final float FAVORED_OFFSET_X = 40f;
    protected static final float FAVORED_OFFSET_Y = 27f;

    public static final String SCORE_TOTAL = "score_total";

    /**
     * A touch counts as an upward swipe only when it ends more than this many units above where it
     * began; stage y grows upward.
     */
    private static final int Y_SWIPE_THRESHOLD = 150;

    private static final float DETECTIVE_RELATIVE_POSITION_Y = 0.2f;

    public static final float SCENE_FADE_OUT_DURATION = 0.2f;

    protected AttentionGame attentionGame;

    private Image sky;
    protected MovingImage background;

    protected Foreground foreground;
    protected Group itemsGroup;
    protected Group detectiveGroup;

    protected PositionHelper positionHelper;

    protected Detective detective;

    protected AttentionGameDifficultyDefinition difficultyDefinition;

    /**
     * Collide music keyed by object definition, filled by loadDifficultySounds.
     */
    protected HashMap<GameObjectDefinition, Music> levelMusic;

    public AbstractAttentionScreen(AttentionGame attentionGame) {
        super();

        this.attentionGame = attentionGame;
        difficultyDefinition = attentionGame.getDifficultyDefinition();
        detectiveGroup = new Group();
        itemsGroup = new Group();
        levelMusic = new HashMap<>();
    }


    @Override
    protected void screenLoaded(Map<String, String> variables) {
        // Order matters: addForeground reads background.getY(), the PositionHelper needs the
        // foreground, and addDetective needs the PositionHelper.
        addSky();
        addBackground();
        addForeground();

        positionHelper = new PositionHelper(foreground);
        // Replaces the map so loadDifficultySounds fills it from empty.
        levelMusic = new HashMap<>();

        // The items group is added before the detective group, so the detective is drawn over the
        // items.
        getStage().addActor(itemsGroup);
        getStage().addActor(detectiveGroup);
        addDetective();
        loadDifficultySounds();

        getStage().addListener(new InputListener() {

            // Touch-down point kept by touchDown and compared in touchUp.
            float startX = 0;
            float startY = 0;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                startX = x;
                startY = y;
                // Returning true makes the stage send the matching touchUp to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Example: down at y=100 and up at y=300 gives 200 > 150, so go upstairs; up at
                // y=200 gives 100, so jump. A downward swipe also jumps.
                if (y - startY > Y_SWIPE_THRESHOLD) {
                    detective.setGoingUpstairsAction();
                } else {
                    detective.jump();
                }

                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
            }
        });

        super.screenLoaded(variables);
    }

    private void addSky() {
        sky = new Image(getScreenTextureRegion("gfx/scene/sky"));
        sky.setSize(getViewportWidth(), getViewportHeight());
        sky.setPosition(getViewportLeftX(), getViewportBottomY());

        getStage().addActor(sky);
    }

    @Override
    protected void screenResized(int screenWidth, int screenHeight) {
        super.screenResized(screenWidth, screenHeight);

        if (sky != null) {
            sky.setSize(getViewportWidth(), getViewportHeight());
            sky.setPosition(getViewportLeftX(), getViewportBottomY());
        }
    }

    private void addBackground() {
        TextureRegion backgroundRegion = getScreenTextureRegion("gfx/scene/background");
        float backgroundWidth = getSceneWidth();
        // Height comes from ScaleUtil using the region size and half the scene width.
        float backgroundHeight = ScaleUtil.getHeight(backgroundRegion.getRegionWidth(), backgroundRegion.getRegionHeight(), backgroundWidth / 2);

        Log.debug(getClass(), "" + (getViewportHeight() * 0.28f));

        // Board top plus 28% of the viewport height, capped at 150: a 400-high viewport adds 112,
        // a 700-high one adds 150.
        float posY = attentionGame.getBoardTop() + Math.min(150 ,getViewportHeight() * 0.28f);

        getStage().addActor(background = new MovingImage(attentionGame, backgroundRegion, backgroundWidth, backgroundHeight, posY, false, difficultyDefinition.getBackgroundSpeed()));
    }

    private void addForeground() {
        TextureRegion foregroundRegion = getScreenTextureRegion("gfx/scene/foreground");

        float foregroundHeight = ScaleUtil.getHeight(foregroundRegion.getRegionWidth(), foregroundRegion.getRegionHeight(), getSceneWidth() / 2);

        // The same screen is passed twice, once for scene events and once for collision checks.
        // Example: background y 250, foreground height 200 and offset 30 give y 80, so the
        // foreground top sits at 280, 30 units above the background's lower edge.
        getStage().addActor(foreground = new Foreground(attentionGame,
                this,
                this,
                attentionGame.getPlatformTextureRegions(),
                background.getY() - foregroundHeight + getForegroundOffset(),
                difficultyDefinition.getForegroundSpeed()));

    } // addForeground


    protected float getForegroundOffset() {
        return FOREGROUND_OFFSET_Y;
    }


    private void addDetective() {
        // The detective starts at the BOTTOM position; the last flag is true only on EASY
        // difficulty.
        detective = new Detective(attentionGame, positionHelper, getUpdatedPosition(PositionDefinition.BOTTOM), difficultyDefinition.equals(AttentionGameDifficultyDefinition.EASY));
        detectiveGroup.addActor(detective);
    } // addDetective

    public abstract void onGameVisible();

    @Override
    protected String prepareScreenAtlasPath(String variant, String os) {
        // Returns null; textures and texts are fetched through attentionGame by the getters
        // further down.
        return null;
    }

    @Override
    protected String prepareScreenTextResourcesAssetName() {
        return null;
    }

    @Override
    public void backButtonPressed() {

    }

    public void onGamePaused() {
        // The detective exists only after screenLoaded, so pause and resume guard against null.
        if (null != detective) detective.pauseSounds();
    }

    public void onGameResumed() {
        if (null != detective) detective.resumeSounds();
    }

    public float getUpdatedPosition(PositionDefinition position) {
        // Board top plus the position's own offset plus 5% of the viewport height, capped at 40. A
        // 600-high viewport adds 30; a 1000-high one would add 50 but gets 40.
        return attentionGame.getBoardTop() + position.getPositionY() + Math.min(40, getViewportHeight() * 0.05f);
    }

    public AttentionGame getAttentionGame() {
        return attentionGame;
    }


    protected abstract void addItem(PositionDefinition position, GameObjectDefinition definition, float distance);
    protected GameObjectDefinition getNextItemDefinition() {
        // The random pick takes the current difficulty and the items already done from the game
        // data.
        return AttentionGameDifficultyDefinition.getRandomItemDefinition(attentionGame.getRandom(), difficultyDefinition, attentionGame.getData().getDoneItems());
    }

    protected GameObjectDefinition getNextItemDefinition(PositionDefinition position) {
        return AttentionGameDifficultyDefinition.getRandomItemDefinition(attentionGame.getRandom(), difficultyDefinition, attentionGame.getData().getDoneItems(), position);
    }

    public void stopAnimation() {
        // Each group fades out over SCENE_FADE_OUT_DURATION and then removes itself. Foreground
        // and background are stopped at once, with null guards in case they were never built.
        detectiveGroup.addAction(Actions.sequence(Actions.fadeOut(SCENE_FADE_OUT_DURATION), Actions.removeActor()));
        itemsGroup.addAction(Actions.sequence(Actions.fadeOut(SCENE_FADE_OUT_DURATION), Actions.removeActor()));
        if (null != foreground) foreground.stop();
        if (null != background) background.stop();
    }

    protected void loadDifficultySounds() {

        // Each asset path is the lower-case difficulty name, a slash and the collide sound name.
        // Every Music is also registered with addDisposable. A definition present in both lists
        // keeps only the obstacle entry in the map, but both instances are registered.
        PickupRule[] pickupRules = attentionGame.getDifficultyDefinition().getPickupRules();
        for (PickupRule pickupRule : pickupRules) {
            GameObjectDefinition collectSoundDefinition = pickupRule.getItemDefinition();
            Music collectSound = attentionGame.getMusic(
                    attentionGame.getGameDifficulty().name().toLowerCase() + "/" + collectSoundDefinition.getCollideSoundName());

            levelMusic.put(collectSoundDefinition, collectSound);
            addDisposable(collectSound);
        }

        GameObjectDefinition[] obstacles = attentionGame.getDifficultyDefinition().getObstacles();
        for (GameObjectDefinition obstacle : obstacles) {
            Music obstacleSound = attentionGame.getMusic(
                    attentionGame.getGameDifficulty().name().toLowerCase() + "/" + obstacle.getCollideSoundName());
            levelMusic.put(obstacle, obstacleSound);
            addDisposable(obstacleSound);
        }
    }

    @Override
    public void onPickedUp(AbstractItem item) {
        attentionGame.pickup(item);
    }

    @Override
    public void onHit(AbstractObstacle obstacle) {
        // Hits after the game has finished are ignored.
        if (!attentionGame.isGameFinished()) attentionGame.hit();
    }

    @Override
    public void onPlatformHit() {
        // The isOnPlatform checks make repeated platform events no-ops.
        if (!detective.isOnPlatform()) detective.goUpstairs();
    }

    @Override
    public void onPlatformLeave() {
        if (detective.isOnPlatform()) detective.goDownstairs();
    }

    @Override
    public void onRampHit() {
        detective.bigJump();
    }

    @Override
    public void onPlatformCreated() {
        // The upper item uses a random rule and the lower one uses the next rule, wrapping around.
        // With 3 rules and index 2, the lower rule is index 0. With a single rule, both items
        // share it.
        int pickupRuleIndex = attentionGame.getRandom().nextInt(difficultyDefinition.getPickupRules().length);
        GameObjectDefinition upperRuleDefinition = difficultyDefinition.getPickupRules()[pickupRuleIndex].getItemDefinition();
        GameObjectDefinition lowerRuleDefinition = difficultyDefinition.getPickupRules()[(pickupRuleIndex+1)%difficultyDefinition.getPickupRules().length].getItemDefinition();
        // Both items are placed at the same distance, 220, one on each level.
        addItem(PositionDefinition.TOP, upperRuleDefinition, 220);
        addItem(PositionDefinition.BOTTOM, lowerRuleDefinition, 220);
    }

    @Override
    public boolean doesCollideWithDetectiveFavored(float x, float y, float width, float height) {
        // Overlap test with the detective's box shrunk by 40 units on each side and 27 vertically.
        // With the detective spanning x 100..240 and an object 50 wide, x=200 still collides
        // because 200 > 200 is false, but x=205 does not.
        return !(detective.getX() > (x + width - FAVORED_OFFSET_X) ||
                x > (detective.getRight() - FAVORED_OFFSET_X) ||
                detective.getTop() < (y + FAVORED_OFFSET_Y) ||
                y + height < (detective.getY() + FAVORED_OFFSET_Y));
    }

    @Override
    public boolean doesCollideWithDetectiveStrict(float x, float y, float width, float height) {
        // Plain axis-aligned box overlap; boxes that only touch at an edge still count as
        // colliding, since the tests use strict greater-than.
        return !(detective.getX() > (x + width) ||
                x > detective.getRight() ||
                detective.getTop() < y ||
                y + height < detective.getY());
    }
    /**
     * The resource getters below all delegate to attentionGame.
     */
    @Override
    public TextureRegion getTextureRegionForAtlas(String atlasName, String textureRegionName) {
        return attentionGame.getTextureRegionForAtlas(atlasName, textureRegionName);
    }

    @Override
    public Animation getScreenAnimation(String textureName, int textures, float duration) {
        return attentionGame.getScreenAnimation(textureName, textures, duration);
    }

    @Override
    public TextureRegion getScreenTextureRegion(String textureName) {
        return attentionGame.getScreenTextureRegion(textureName);
    }

    @Override
    public Sound getSound(String soundName) {
        return attentionGame.getSound(soundName);
    }

    @Override
    public String getText(String textName) {
        return attentionGame.getText(textName);
    }

    @Override
    public String getFormattedText(String textName, Object... arguments) {
        return attentionGame.getFormattedText(textName, arguments);
    }

    protected TextureRegion getGameGlobalTextureRegion(String globalResourceName) {
        return attentionGame.getGameGlobalTextureRegion(globalResourceName);
    }

} // AbstractAttentionScreen
