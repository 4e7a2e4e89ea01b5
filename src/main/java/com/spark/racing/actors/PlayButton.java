/*
 * ImageActor with its own OnClick subtype, so play-button listeners have a distinct type and still
 * fit setOnClick.
 */
package com.spark.racing.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

/**
 * The start and retry buttons.
 */
public class PlayButton extends ImageActor {

    public interface OnClick extends ImageActor.OnClick {
    }

    public PlayButton(Rectangle bounds, Texture texture, String name) {
        super(bounds, texture, name);
    }
}
