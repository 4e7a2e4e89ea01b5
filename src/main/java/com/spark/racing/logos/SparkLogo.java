/*
 * Scene2d actor that draws the logo texture as a sprite. Each frame the sprite is synced with the
 * actor's position, origin, rotation, scale and alpha, so stage actions such as moveTo, scaleTo
 * and fades drive the picture. act can also spin it 10 degrees per frame and, under
 * CENTER_HORIZONTAL gravity, recentre it across the game width. A touch on it fires the optional
 * OnClick.
 */
package com.spark.racing.logos;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.spark.racing.CarRaceGame;
import com.spark.racing.handlers.GameAssets;

/**
 * Class for displaying spark logo on overlay
 */

public class SparkLogo extends Actor {
    private Rectangle bounds;
    private Sprite sprite;
    private boolean rotateLogo = false;
    private int rotation = 0;

    public SparkLogo(int x, int y) {
        // Width is fixed at 200 and height goes through CarRaceGame.getScaledHeight, so only x and
        // y come from the caller.
        bounds = new Rectangle(x, y, 200, CarRaceGame.getScaledHeight(200));
        Texture t = GameAssets.manager.get(GameAssets.GFX.LOGO_PELTEMEX);
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sprite = new Sprite(t);
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(Actions.delay(4));
        addAction(sequenceAction);

        setWidth(bounds.width);
        setHeight(bounds.height);
        sprite.setSize(bounds.width,bounds.height);
        setBounds(bounds.x,bounds.y,bounds.width,bounds.height);
        // Returning true consumes the touch even when no OnClick is set.
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (onClick != null) {
                    onClick.onClick();
                }
                return true;
            }
        });
    }

    public void startRotation(boolean rotate) {
        rotateLogo = rotate;
    }


    public enum Gravity {
        CENTER_VERTICAL, CENTER_HORIZONTAL,NONE
    }

    Gravity gravity = Gravity.NONE;

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    public interface OnClick {
        public void onClick();
    }

    OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Origin is the centre, so rotation and scale pivot about the middle of the logo.
        setOrigin(getWidth() / 2, getHeight() / 2);
        // When not spinning, rotation is forced back to 0 every frame, which overrides any rotate
        // action on this actor.
        if (rotateLogo)
            setRotation(getRotationAngle());
        else
            setRotation(0);

        // Sets x again on every frame, so horizontal moveTo targets are lost; with width 200, x
        // becomes (WIDTH - 200) / 2.
        if(gravity== Gravity.CENTER_HORIZONTAL){
            float w = CarRaceGame.WIDTH;
            float x = (w-getWidth())/2;
            setX(x);
        }

        sprite.setPosition(getX(),getY());
        sprite.setOrigin(getOriginX(),getOriginY());
        sprite.setRotation(getRotation());
        sprite.setScale(getScaleX(),getScaleY());
        sprite.setAlpha( getColor().a);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        sprite.draw(batch);
    }

    public int getRotationAngle() {
        rotation += 10;
        return rotation % 360;
    }
}
