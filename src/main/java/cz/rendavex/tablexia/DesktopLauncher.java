/*
 * Starts a desktop window that shows only the attention game, at the difficulty named by the first
 * command-line argument, and disposes that screen when the application closes.
 */
package cz.rendavex.tablexia;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.lwjgl3.*;

import cz.rendavex.tablexia.game.GameDifficulty;
import cz.rendavex.tablexia.game.games.attention.AttentionGame;

public class DesktopLauncher {

    public static void main(String[] args) {
        // Needs at least one argument. The name is upper-cased, so "easy" selects EASY, and an
        // unknown name makes valueOf throw.
        GameDifficulty difficulty = GameDifficulty.valueOf(args[0].toUpperCase());
        new Lwjgl3Application(new Game() {
            @Override
            public void create() {
                setScreen(new AttentionGame(difficulty));
            }

            @Override
            public void dispose() {
                screen.dispose();
            }
        }, new Lwjgl3ApplicationConfiguration());
    }
}
