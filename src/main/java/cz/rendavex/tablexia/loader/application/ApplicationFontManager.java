/*
 * Builds fonts by scaling the built-in bitmap font to the size named by a FontType; REGULAR_14
 * gives a scale of 14/15, about 0.93. Each call makes a new font.
 */
package cz.rendavex.tablexia.loader.application;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class ApplicationFontManager {

    public enum FontType {
        REGULAR_14(14);

        private final int size;

        FontType(int size) {
            this.size = size;
        }
    }

    public static BitmapFont getFont(FontType fontType) {
        BitmapFont font = new BitmapFont();
        font.getData().setScale(fontType.size / 15f); // the built-in font is 15 px high
        return font;
    }
}
