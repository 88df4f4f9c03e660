/*
 * Supplies the font colour, black, used for text such as the game's result label.
 */
package cz.rendavex.tablexia;

import com.badlogic.gdx.graphics.Color;

public class TablexiaSettings {

    public static Color getDefaultFontColor() {
        return Color.BLACK;
    }
}
