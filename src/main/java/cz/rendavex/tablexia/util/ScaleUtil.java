/*
 * Aspect-preserving resizing: a 200 × 100 region scaled to width 500 gets height 250, and getWidth
 * is the inverse.
 */
package cz.rendavex.tablexia.util;

public class ScaleUtil {

    public static float getHeight(float width, float height, float newWidth) {
        return height * newWidth / width;
    }

    public static float getWidth(float width, float height, float newHeight) {
        return width * newHeight / height;
    }
}
