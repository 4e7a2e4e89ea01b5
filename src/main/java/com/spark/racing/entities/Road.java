/*
 * A scrolling, screen-sized road background. The constructor and setFileName load a texture with
 * repeat wrapping so its coordinates can shift forever. Each act call scrolls the texture and adds
 * the same amount to the race distance, and draw paints it opaque behind the other actors.
 */
package com.spark.racing.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.spark.racing.CarRaceGame;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.utils.GamePref;

/**
 * The scrolling road background on which the game actors travel.
 */

public class Road extends Actor {

    public Sprite screenBackground;
    private float speed;

    private String fileName;

    private Texture roadTexture;

    private int gameLevel = 1;

    public Road(float screenWidth, float levelHeight, String assetFileName) {

        fileName = assetFileName;


        screenBackground = new Sprite();
        screenBackground.setSize(screenWidth, levelHeight);

        // Repeat wrap lets the scroll in act keep shifting texture coordinates without the image
        // running out.
        roadTexture = GameAssets.manager.get(assetFileName);
        roadTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        roadTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        screenBackground.setRegion(roadTexture);
        setWidth(screenWidth);
        setHeight(levelHeight);
        // draw uses the sprite's own position, which stays at its default, so this actor position
        // does not move the drawn road.
        setPosition(0, levelHeight);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        roadTexture = GameAssets.manager.get(fileName);
        roadTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        roadTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        screenBackground.setRegion(roadTexture);
        gameLevel = GamePref.get().getLevel();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // A fixed step of 0.022 texture units per act call; the same value feeds the distance
        // counter.
        speed = 0.022f;

        screenBackground.scroll(0, -speed);
        // Scrolling goes on while paused, but distance is only counted when the game is not
        // paused.
        if(!CarRaceGame.gamePaused)
            CarRaceGame.addDistance(speed);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Moves the road to the back of its parent's children so it is drawn under the cars.
        setZIndex(0);
        batch.disableBlending();
        // Resets to opaque white so a tint left by the previous actor does not reach the road;
        // blending is turned back on afterwards for the actors drawn next.
        batch.setColor(1, 1, 1, 1.0f);
        screenBackground.draw(batch);
        batch.enableBlending();
    }

    public String getFileName() {
        return fileName;
    }
}
