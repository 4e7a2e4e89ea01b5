/*
 * Scene2d actor that draws one texture with the actor's transform and tint and reports touches
 * through a callback that receives its name. Because updateTexture renames the actor to the new
 * asset, a callback that switches on the name always sees the texture currently shown.
 */
package com.spark.racing.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.spark.racing.handlers.GameAssets;

/**
 * Draws a texture in its bounds with the actor's rotation, scale and colour. The actor's name is
 * the asset name of the texture it shows.
 */
public class ImageActor extends Actor {
    private Texture texture;
    /**
     * Null until setOnClick is called; it can be swapped or cleared at any time, because touchDown
     * reads it on each touch.
     */
    private OnClick onClick;

    public ImageActor(Rectangle bounds, Texture texture, String name) {
        this.texture = texture;
        setName(name);
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        // Rotation and scale pivot around the middle, so the buttons wobble in place.
        setOrigin(bounds.width / 2, bounds.height / 2);
        // Only touchDown is overridden, so the callback fires on press rather than on release.
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Without an onClick the touch is not consumed and goes on to the screen.
                if (onClick == null) {
                    return false;
                }
                onClick.onClick(getName());
                return true;
            }
        });
    }

    public interface OnClick {
        public void onClick(String name);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * The texture must already be loaded in GameAssets.manager.
     */
    public void updateTexture(String assetName) {
        texture = GameAssets.manager.get(assetName, Texture.class);
        setName(assetName);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Multiplying by parentAlpha lets a fading parent group fade this actor as well.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The whole texture is the source region, stretched to the bounds and rotated and scaled
        // about the origin.
        batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation(), 0, 0, texture.getWidth(), texture.getHeight(), false, false);
        // Actors that do not set a colour draw with whatever is left on the batch.
        batch.setColor(Color.WHITE);
    }
}
