/*
 * Writes a debug message, tagged with the class's simple name, through the application logger.
 */
package cz.rendavex.tablexia.util;

import com.badlogic.gdx.Gdx;

public class Log {

    public static void debug(Class<?> clazz, String message) {
        Gdx.app.debug(clazz.getSimpleName(), message);
    }
}
