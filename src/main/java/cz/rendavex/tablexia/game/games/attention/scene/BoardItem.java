/*
 * One goal entry on the game board. It shows an item picture whose longer side is scaled to 55
 * units, with a label 5 units to its right holding the remaining count. decreaseCount counts down
 * to zero, greys the picture once it reaches zero and reports whether a unit was actually taken.
 * isDone and getCount expose that state.
 */
package cz.rendavex.tablexia.game.games.attention.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import cz.rendavex.tablexia.TablexiaSettings;
import cz.rendavex.tablexia.game.games.attention.model.GameObjectDefinition;
import cz.rendavex.tablexia.loader.application.ApplicationFontManager;
import cz.rendavex.tablexia.util.ScaleUtil;
import cz.rendavex.tablexia.util.ui.TablexiaLabel;

public class BoardItem extends Group {

    private static final float DEFAULT_SPACING = 5f;
    private static final TablexiaLabel.TablexiaLabelStyle DEFAULT_LABEL_STYLE =
            new TablexiaLabel.TablexiaLabelStyle(ApplicationFontManager.FontType.REGULAR_14, TablexiaSettings.getDefaultFontColor());
    private static final float EMPTY_ALPHA = 0.3f;
    private static final float FULL_ALPHA = 1f;
    private static final Color EMPTY_COLOR = Color.GRAY;
    private static final Color FULL_COLOR = Color.WHITE;
    private static final float ITEM_DEFAULT_SIZE = 55f;

    private Image itemImage;
    private TablexiaLabel countLabel;

    private GameObjectDefinition itemDefinition;

    private int requiredCount;

    public BoardItem(TextureRegion itemTextureRegion, GameObjectDefinition itemDefinition, int count) {
        itemImage = new Image(itemTextureRegion);
        // Must run before init, which places the label using the image's width.
        sizeUpItem();
        this.itemDefinition = itemDefinition;
        this.requiredCount = count;

        init();
    }

    private void init() {
        itemImage.setColor(FULL_COLOR.r, FULL_COLOR.g, FULL_COLOR.b, FULL_ALPHA);
        countLabel = new TablexiaLabel(String.valueOf(requiredCount), DEFAULT_LABEL_STYLE);

        addActor(itemImage);
        countLabel.setPosition(itemImage.getWidth() + DEFAULT_SPACING, 0);
        addActor(countLabel);
    } // init


    public boolean decreaseCount() {
        // Example: a count of 1 returns true, drops to 0 and greys the image; a further call
        // returns false and stays at 0. A BoardItem built with 0 stays fully coloured until
        // decreaseCount is first called.
        boolean removed = requiredCount > 0;
        requiredCount = Math.max(requiredCount - 1, 0);

        if (requiredCount == 0) itemImage.setColor(EMPTY_COLOR.r, EMPTY_COLOR.g, EMPTY_COLOR.b, EMPTY_ALPHA);

        countLabel.setText(String.valueOf(requiredCount));

        return removed;
    }

    private void sizeUpItem() {
        float width;
        float height;

        // The longer side is set to 55 and ScaleUtil derives the other from the image's current
        // size; a square image takes the else branch.
        if (itemImage.getWidth() > itemImage.getHeight()) {
            width = ITEM_DEFAULT_SIZE;
            height = ScaleUtil.getHeight(itemImage.getWidth(), itemImage.getHeight(), width);
        } else {
            height = ITEM_DEFAULT_SIZE;
            width = ScaleUtil.getWidth(itemImage.getWidth(), itemImage.getHeight(), height);
        }

        itemImage.setSize(width, height);
    } // sizeUpItem

    @Override
    public float getWidth() {
        // Computed rather than stored: it includes the label's preferred width, so it grows with
        // the number of digits.
        return itemImage.getWidth() + DEFAULT_SPACING + countLabel.getPrefWidth();
    }

    public boolean isDone() {
        return requiredCount == 0;
    }

    @Override
    public float getHeight() {
        // Only the image counts; the label does not affect the height.
        return itemImage.getHeight();
    }

    public GameObjectDefinition getItemDefinition() {
        return itemDefinition;
    }

    public int getCount() {
        return requiredCount;
    }
}
