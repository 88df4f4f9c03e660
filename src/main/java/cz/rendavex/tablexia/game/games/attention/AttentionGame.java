/*
 * Runs one round of the attention game: it lays out a board of items to collect, creates the
 * scrolling scene that spawns items and obstacles, and forwards the screen lifecycle to it.
 * Collisions reported by the scene arrive in pickup and hit, which update the shared
 * AttentionGameState. Once every board item is done, the scene animation stops and a label with
 * the mistake count is shown. The scene is created in screenLoaded, so render, resize, pause,
 * resume and dispose rely on show having run first.
 */
package cz.rendavex.tablexia.game.games.attention;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import cz.rendavex.tablexia.TablexiaSettings;
import cz.rendavex.tablexia.game.GameDifficulty;
import cz.rendavex.tablexia.game.games.attention.actors.AbstractItem;
import cz.rendavex.tablexia.game.games.attention.model.*;
import cz.rendavex.tablexia.game.games.attention.scene.*;
import cz.rendavex.tablexia.loader.application.ApplicationFontManager;
import cz.rendavex.tablexia.screen.AbstractTablexiaScreen;
import cz.rendavex.tablexia.util.ui.TablexiaLabel;

import java.util.*;

public class AttentionGame extends AbstractTablexiaScreen {

    /**
     * Height of the board strip at the bottom of the stage; getBoardTop returns it so the scene
     * can place things above the board.
     */
    private static final float BOARD_HEIGHT = 70f;
    private static final float BOARD_SPACING = 20f;

    private final GameDifficulty gameDifficulty;
    private final AttentionGameDifficultyDefinition difficultyDefinition;
    private final Random random = new Random();
    /**
     * Mistake count and done items, shared with the scene through getData.
     */
    private final AttentionGameState data = new AttentionGameState();
    private final List<BoardItem> boardItems = new ArrayList<>();
    private AbstractAttentionScreen attentionScreen;

    public AttentionGame(GameDifficulty gameDifficulty) {
        this.gameDifficulty = gameDifficulty;
        // Maps by constant name, so each GameDifficulty needs a definition with the same name or
        // valueOf throws IllegalArgumentException.
        difficultyDefinition = AttentionGameDifficultyDefinition.valueOf(gameDifficulty.name());
    }

    @Override
    protected String prepareScreenAtlasPath(String variant, String os) {
        return "attention/attention.atlas";
    }

    @Override
    protected String prepareScreenTextResourcesAssetName() {
        return "attention/text";
    }

    @Override
    protected void screenLoaded(Map<String, String> variables) {
        // Board items are laid out left to right with 20 px gaps and centred in the 70 px strip:
        // items 50 px wide and 40 high land at x 20 and x 90, both at y 15.
        float x = BOARD_SPACING;
        for (PickupRule pickupRule : difficultyDefinition.getPickupRules()) {
            GameObjectDefinition definition = pickupRule.getItemDefinition();
            BoardItem boardItem = new BoardItem(getGameGlobalTextureRegion(definition.getTextureName()), definition, pickupRule.getCount());
            boardItem.setPosition(x, (BOARD_HEIGHT - boardItem.getHeight()) / 2);
            x += boardItem.getWidth() + BOARD_SPACING;
            boardItems.add(boardItem);
            getStage().addActor(boardItem);
        }

        // Created after the board, so the scene exists before the first render; show runs before
        // onGameVisible.
        attentionScreen = new AttentionScreen(this);
        attentionScreen.show();
        attentionScreen.onGameVisible();
    }

    @Override
    public void render(float delta) {
        // The scene renders first, and this screen's stage, holding the board and any result
        // label, is acted and drawn after it.
        attentionScreen.render(delta);
        super.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        attentionScreen.resize(width, height);
    }

    @Override
    public void pause() {
        attentionScreen.onGamePaused();
    }

    @Override
    public void resume() {
        attentionScreen.onGameResumed();
    }

    @Override
    public void dispose() {
        attentionScreen.dispose();
        super.dispose();
    }

    /**
     * Every board item with the picked item's definition is checked. A false return from
     * decreaseCount counts as a mistake; otherwise, once the item is done, its definition joins
     * the done set, and the game-over check runs only after that. A definition with no board item
     * changes nothing.
     */
    public void pickup(AbstractItem item) {
        for (BoardItem boardItem : boardItems) {
            if (boardItem.getItemDefinition() != item.getDefinition()) continue;
            if (!boardItem.decreaseCount()) {
                data.addMistake();
            } else if (boardItem.isDone()) {
                data.getDoneItems().add(boardItem.getItemDefinition());
                if (isGameFinished()) showResult();
            }
        }
    }

    private void showResult() {
        attentionScreen.stopAnimation();
        // The score text is formatted from the SCORE_TOTAL entry with the mistake count as its
        // argument, then centred horizontally at half the viewport height.
        TablexiaLabel resultLabel = new TablexiaLabel(getFormattedText(AbstractAttentionScreen.SCORE_TOTAL, data.getMistakes()),
                new TablexiaLabel.TablexiaLabelStyle(ApplicationFontManager.FontType.REGULAR_14, TablexiaSettings.getDefaultFontColor()));
        resultLabel.setPosition((getViewportWidth() - resultLabel.getPrefWidth()) / 2, getViewportHeight() / 2);
        getStage().addActor(resultLabel);
    }

    public void hit() {
        data.addMistake();
    }

    public boolean isGameFinished() {
        // Relies on one board item per pickup rule and on the done set ignoring duplicates: EASY
        // has two rules, so the game ends when KEY and WALLET are both done.
        return data.getDoneItems().size() == boardItems.size();
    }

    public float getBoardTop() {
        return BOARD_HEIGHT;
    }

    public Music getMusic(String name) {
        // Each call opens a new Music from the internal attention/sfx folder; the caller owns it
        // and must dispose it, as Detective does through addDisposable.
        return Gdx.audio.newMusic(Gdx.files.internal("attention/sfx/" + name));
    }

    public TextureRegion getGameGlobalTextureRegion(String name) {
        // Item and board textures come from a shared atlas, separate from this screen's own atlas
        // path.
        return getTextureRegionForAtlas("attention/global.atlas", name);
    }

    public TextureRegion[] getPlatformTextureRegions() {
        // A single platform texture. Foreground picks a random entry, so any array length above
        // zero works.
        return new TextureRegion[]{getScreenTextureRegion("gfx/scene/platform")};
    }

    public GameDifficulty getGameDifficulty() {
        return gameDifficulty;
    }

    public AttentionGameDifficultyDefinition getDifficultyDefinition() {
        return difficultyDefinition;
    }

    /**
     * One generator shared with the scene, for example for Foreground's platform choice.
     */
    public Random getRandom() {
        return random;
    }

    public AttentionGameState getData() {
        return data;
    }
}
