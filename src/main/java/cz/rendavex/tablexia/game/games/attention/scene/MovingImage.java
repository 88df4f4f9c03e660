/*
 * An endlessly scrolling strip. One texture region is drawn repeatedly, in parts of a fixed width,
 * from the actor's x to the viewport's right edge, shifted left by an offset that grows with
 * speed. When mirrored, every second part is flipped horizontally so the joins match.
 */
package cz.rendavex.tablexia.game.games.attention.scene;

import com.badlogic.gdx.graphics.g2d.*;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cz.rendavex.tablexia.game.games.attention.AttentionGame;

public class MovingImage extends Actor {

    private final AttentionGame attentionGame;
    private final TextureRegion region;
    private final float partWidth;
    private final boolean mirrored;
    private float speed;
    private float offset;

    public MovingImage(AttentionGame attentionGame, TextureRegion region, float partWidth, float height, float posY, boolean mirrored, float speed) {
        this.attentionGame = attentionGame;
        this.region = region;
        this.partWidth = partWidth;
        this.mirrored = mirrored;
        this.speed = speed;
        setBounds(0, posY, partWidth, height);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The modulo keeps the offset within one repeat period, which is two parts when mirrored
        // because a normal and a flipped part form the pattern. With mirrored parts of 500 px, an
        // offset reaching 1050 wraps to 50.
        offset = (offset + speed * delta) % (mirrored ? 2 * partWidth : partWidth);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        float right = attentionGame.getViewportLeftX() + attentionGame.getViewportWidth();
        float x = getX() - offset;
        for (int i = 0; x < right; i++, x += partWidth) {
            // A negative width flips the part, so it is drawn from its right edge at x plus
            // partWidth.
            if (mirrored && i % 2 == 1) batch.draw(region, x + partWidth, getY(), -partWidth, getHeight());
            else batch.draw(region, x, getY(), partWidth, getHeight());
        }
    }

    public void stop() {
        speed = 0;
    }
}
