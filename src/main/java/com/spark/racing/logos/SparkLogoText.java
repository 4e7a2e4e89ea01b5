/*
 * Shows the logo text as a Sprite that mirrors the actor every frame: actions change the actor,
 * act() copies its position, origin, scale and alpha onto the sprite, and draw() only draws the
 * sprite. An optional gravity keeps the text centred across the game width.
 */
package com.spark.racing.logos;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.spark.racing.CarRaceGame;
import com.spark.racing.handlers.GameAssets;

/**
 * Class for displaying spark logo text on overlay
 */
public class SparkLogoText extends Actor {
    private Sprite sprite;

    public SparkLogoText(Rectangle bounds) {
        // The texture must already be loaded in GameAssets.manager.
        Texture t = GameAssets.manager.get(GameAssets.GFX.LOGO_PELTEMEX_TEXT, Texture.class);
        // Linear filtering smooths the text while scale actions resize it.
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sprite = new Sprite(t);
        sprite.setSize(bounds.width, bounds.height);
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        // Scale actions grow the text around its middle.
        setOrigin(bounds.width / 2, bounds.height / 2);
    }

    public enum Gravity {
        CENTER_HORIZONTAL
    }

    /**
     * Null by default, which leaves x to the actor and its actions.
     */
    Gravity gravity;

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // This overrides any x set by moveTo actions: width 300 gives x = (480 - 300) / 2 = 90.
        if (gravity == Gravity.CENTER_HORIZONTAL) {
            setX((CarRaceGame.WIDTH - getWidth()) / 2);
        }

        // The sprite copies the actor's state so that move, scale and fade actions show up when
        // drawn.
        sprite.setPosition(getX(), getY());
        sprite.setOrigin(getOriginX(), getOriginY());
        sprite.setScale(getScaleX(), getScaleY());
        // Only alpha is copied and draw ignores parentAlpha, so the colour's RGB and a parent's
        // fade do not affect the text.
        sprite.setAlpha(getColor().a);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        sprite.draw(batch);
    }
}
