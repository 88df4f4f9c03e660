/*
 * A label whose style is built from a font type and a colour; each new style creates its own font
 * through ApplicationFontManager.
 */
package cz.rendavex.tablexia.util.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import cz.rendavex.tablexia.loader.application.ApplicationFontManager;

public class TablexiaLabel extends Label {

    public TablexiaLabel(CharSequence text, TablexiaLabelStyle style) {
        super(text, style);
    }

    public static class TablexiaLabelStyle extends LabelStyle {

        public TablexiaLabelStyle(ApplicationFontManager.FontType fontType, Color color) {
            super(ApplicationFontManager.getFont(fontType), color);
        }
    }
}
