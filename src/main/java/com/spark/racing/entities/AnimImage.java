/*
 * Actor whose clock advances in act() and picks the animation frame in draw(), so it animates only
 * while its stage keeps acting.
 */
package com.spark.racing.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays an animation in a loop, stretched over the actor's bounds and faded by its colour alpha.
 */
public class AnimImage extends Actor {
    private Animation<TextureRegion> animation;
    private float stateTime = 0;

    public AnimImage(Animation<TextureRegion> animation) {
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // stateTime grows without limit; looping getKeyFrame wraps it to the animation's length.
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(animation.getKeyFrame(stateTime, true), getX(), getY(), getWidth(), getHeight());
        // The colour is reset so later draws are not tinted by this actor's colour.
        batch.setColor(Color.WHITE);
    }
}
