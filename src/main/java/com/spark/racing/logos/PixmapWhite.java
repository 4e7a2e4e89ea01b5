/*
 * Builds a 1x1 white texture once in the constructor and stretches it over the actor's bounds on
 * each draw; tint and alpha come only from the batch's current colour.
 */
package com.spark.racing.logos;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A white rectangle: one white pixel stretched over the bounds.
 */
public class PixmapWhite extends Actor {
    private Texture texture;

    public PixmapWhite(Rectangle bounds) {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        texture = new Texture(pixmap);
        // The texture holds its own GPU copy of the pixels, so the pixmap can be freed straight
        // away.
        pixmap.dispose();
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
