/*
 * Exercises the attention game headlessly. A mocked GL and graphics let textures load without a
 * display, and a mocked audio layer hands out one Music mock per path so sounds can be verified by
 * file name. Each test starts a fresh game through show and resize, pulls the private scene out by
 * reflection, and drives actors frame by frame.
 */
package cz.rendavex.tablexia.game.games.attention.scene;

import com.badlogic.gdx.*;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cz.rendavex.tablexia.game.GameDifficulty;
import cz.rendavex.tablexia.game.games.attention.AttentionGame;
import cz.rendavex.tablexia.game.games.attention.actors.Detective;
import cz.rendavex.tablexia.game.games.attention.model.GameObjectDefinition;

import org.junit.jupiter.api.*;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.*;

import static cz.rendavex.tablexia.game.games.attention.model.GameObjectDefinition.*;
import static cz.rendavex.tablexia.game.games.attention.model.PositionDefinition.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class AttentionGameTest {

    /**
     * Music mocks by file path, cleared at each start, so a test can look up the mock the game
     * created for a given sound.
     */
    private static final Map<String, Music> MUSIC = new HashMap<>();

    private AttentionGame game;
    private AbstractAttentionScreen screen;
    private Detective detective;

    @BeforeAll
    static void startHeadless() {
        new HeadlessApplication(new ApplicationAdapter() {});
        // Every GL call succeeds.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, call -> {
            // Buffer outputs and int results are set to 1, so generated handles are non-zero;
            // other calls get smart nulls.
            for (Object argument : call.getArguments()) if (argument instanceof IntBuffer) ((IntBuffer) argument).put(0, 1);
            return call.getMethod().getReturnType() == int.class ? 1 : RETURNS_SMART_NULLS.answer(call);
        });
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(1000);
        when(Gdx.graphics.getHeight()).thenReturn(600);
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newMusic(any())).thenAnswer(call -> MUSIC.computeIfAbsent(call.<FileHandle>getArgument(0).path(), path -> mock(Music.class)));
    }

    private void start(GameDifficulty difficulty) throws Exception {
        MUSIC.clear();
        game = new AttentionGame(difficulty);
        game.show();
        game.resize(1000, 600);
        // The scene is private to AttentionGame, so reflection reads it.
        Field field = AttentionGame.class.getDeclaredField("attentionScreen");
        field.setAccessible(true);
        screen = (AbstractAttentionScreen) field.get(game);
        detective = screen.detective;
    }

    private void runInto(GameObjectDefinition definition) {
        // The spawn distance cancels the viewport width. With the left edge at 0 and a width of
        // 1000, a detective at x 150 gets the item at x 150, already overlapping him, so one short
        // act triggers the collision.
        screen.addItem(BOTTOM, definition, detective.getX() - screen.getViewportWidth());
        screen.itemsGroup.act(0.01f);
    }

    private void step(int frames) {
        for (int i = 0; i < frames; i++) {
            // Only the foreground and the detective advance, at 30 frames per second; items,
            // spawning and the rest of the scene stay still.
            screen.foreground.act(1 / 30f);
            detective.act(1 / 30f);
        }
    }

    @Test
    void itemsLowerTheBoardObstaclesCountMistakesAndTheLastItemEndsTheGame() throws Exception {
        start(GameDifficulty.EASY);
        step(1);
        // EASY's two pickup rules give two board items on the game's stage.
        assertEquals(2, game.getStage().getActors().size);
        // The run covers an extra key, two barrels and all three wallets. The test expects KEY
        // done after the first barrel with the easy barrel sound played, two mistakes in total,
        // and the result label showing them.
        for (int i = 0; i < 4; i++) runInto(KEY);
        runInto(BARREL);
        assertEquals(EnumSet.of(KEY), game.getData().getDoneItems());
        verify(MUSIC.get("attention/sfx/easy/barrel.wav")).play();
        for (int i = 0; i < 3; i++) runInto(WALLET);
        runInto(BARREL);
        assertEquals(2, game.getData().getMistakes());
        assertTrue(game.getStage().getActors().peek().toString().endsWith("Mistakes: 2"));
        // The last child of the foreground, the newest platform or ramp, must stay put for a whole
        // second once the game is over.
        Actor platform = screen.foreground.getChildren().peek();
        float platformX = platform.getX();
        screen.getStage().act(1);
        assertEquals(platformX, platform.getX());
    }

    @Test
    void tapJumpsSwipeClimbsOntoAPlatformAndARampThrowsHim() throws Exception {
        start(GameDifficulty.HARD);
        float ground = detective.getY();
        // A tap at the centre makes the detective jump. On HARD a jump rises 150 px in 0.35 s,
        // checked within 1 px.
        screen.getStage().touchDown(500, 300, 0, 0);
        screen.getStage().touchUp(500, 300, 0, 0);
        detective.act(0.35f);
        assertEquals(ground + 150, detective.getY(), 1);
        detective.act(0.35f);
        step(1);
        // The first spawned item is expected at the top spawn height.
        assertEquals(screen.getUpdatedPosition(TOP), screen.itemsGroup.getChildren().first().getY());
        Actor platform = screen.foreground.getChildren().peek();
        while (platform.getX() > detective.getX()) step(1);
        // Once the platform's left edge reaches the detective, an upward swipe should put him on
        // it; screen y goes from 400 to 200 because screen coordinates grow downward.
        screen.getStage().touchDown(500, 400, 0, 0);
        screen.getStage().touchUp(500, 200, 0, 0);
        step(10);
        assertTrue(detective.isOnPlatform());
        while (platform.getRight() >= detective.getX()) step(1);
        step(10);
        // After the platform has passed him and ten more frames have run, he is back at ground
        // height.
        assertEquals(ground, detective.getY());
        float top = ground;
        // Within 300 frames, which is 10 s, a ramp must throw him more than 200 px up, higher than
        // the 150 px of a plain jump.
        for (int i = 0; i < 300; i++, step(1)) top = Math.max(top, detective.getY());
        assertTrue(top > ground + 200);
    }

    @Test
    void eachDifficultyLoadsItsOwnSoundsAndOnlyEasyJumpsLong() throws Exception {
        for (GameDifficulty difficulty : GameDifficulty.values()) {
            start(difficulty);
            // Expects one Music per level sound plus run.wav, each path either run.wav or under
            // the difficulty's folder, and each file present on disk.
            assertEquals(screen.levelMusic.size() + 1, MUSIC.size());
            for (String path : MUSIC.keySet()) {
                assertTrue(path.matches("attention/sfx/(run|" + difficulty.name().toLowerCase() + "/.*)\\.wav") && Gdx.files.internal(path).exists(), path);
            }
            float ground = detective.getY();
            // After 0.7 s a short jump (0.35 s up, 0.35 s down) has landed, while a long one is
            // only 0.2 s into its 0.5 s fall, so only EASY is still in the air.
            detective.jump();
            detective.act(0.35f);
            detective.act(0.35f);
            assertEquals(difficulty == GameDifficulty.EASY, detective.getY() != ground);
        }
    }

    @Test
    void pauseResumeAndResizeReachTheScene() throws Exception {
        start(GameDifficulty.EASY);
        game.pause();
        game.resume();
        // The running sound pauses once and plays twice, at creation and on resume.
        verify(MUSIC.get("attention/sfx/run.wav")).pause();
        verify(MUSIC.get("attention/sfx/run.wav"), times(2)).play();
        game.resize(1400, 600);
        // After widening, the first actor on the scene stage is expected to span the new 1400 px
        // width.
        assertEquals(1400, screen.getStage().getActors().first().getWidth());
    }

    @Test
    void lookUpsReturnTheGameResources() throws Exception {
        start(GameDifficulty.EASY);
        // The score text ends with a {0} placeholder for the mistake count.
        assertTrue(screen.getText("score_total").endsWith("{0}"));
        screen.getSound("attention/sfx/run.wav");
        // Verifies that the sound file handed to the audio layer exists.
        verify(Gdx.audio).newSound(argThat(FileHandle::exists));
    }

    @Test
    void favoredCollisionNeedsADeepOverlapAndStrictCountsTouching() throws Exception {
        start(GameDifficulty.EASY);
        float right = detective.getRight();
        float y = detective.getY();
        // Strict: a box starting exactly at the detective's right edge collides, and one pixel
        // further it does not.
        assertTrue(screen.doesCollideWithDetectiveStrict(right, y, 9, 9));
        assertFalse(screen.doesCollideWithDetectiveStrict(right + 1, y, 9, 9));
        // Favored: a 50 px box overlapping the detective by 40 px collides, and by 39 px it does
        // not.
        assertTrue(screen.doesCollideWithDetectiveFavored(right - 40, y, 50, 50));
        assertFalse(screen.doesCollideWithDetectiveFavored(right - 39, y, 50, 50));
    }
}
