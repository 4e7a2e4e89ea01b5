/*
 * ImageActor for car pictures that adds only a direct position setter; all drawing and touch
 * handling is inherited.
 */
package com.spark.racing.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

/**
 * A car picture on the cars screen, slid in and out by moveTo actions.
 */
public class MoreCar extends ImageActor {

    public MoreCar(Rectangle bounds, Texture texture, String name) {
        super(bounds, texture, name);
    }

    public void updatePosition(float x, float y) {
        setPosition(x, y);
    }
}
