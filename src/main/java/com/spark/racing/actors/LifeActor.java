/*
 * Draws one copy of the life texture for each remaining life, up to three, at fixed offsets inside
 * its bounds. setRemainingLife changes the count that draw reads every frame; the actor keeps no
 * other state.
 */
package com.spark.racing.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.spark.racing.handlers.GameAssets;

public class LifeActor extends Actor {

    private Rectangle bounds;
    private Texture lifeTexture;
    private TextureRegion life1, life2, life3;
    private int padding = 10;
    private int maxLife = 3;
    private int remainingLife = 3;

    public LifeActor(Rectangle bounds) {
        this.bounds = bounds;


        lifeTexture = GameAssets.manager.get(GameAssets.GFX.SCORE_LIFE, Texture.class);
        // Linear filtering keeps the icon smooth when stretched to the bounds size.
        lifeTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        life1 = new TextureRegion(lifeTexture);
        life2 = new TextureRegion(lifeTexture);
        life3 = new TextureRegion(lifeTexture);

        // The sequence holds only a 4-second delay, so it changes no property of the actor.
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(Actions.delay(4));
        this.addAction(sequenceAction);

        setWidth(bounds.width);
        setHeight(bounds.height);
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public void setRemainingLife(int remainingLife) {
        this.remainingLife = remainingLife;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);

        // Icons are laid out right to left, 30 wide with 10 spacing
        if (remainingLife > 0) {
            // The first life sits furthest right, at x+80, so as lives drop the leftmost icon
            // disappears first; each icon is drawn at the full bounds width, while the offsets
            // stay fixed.
            batch.draw(life1, bounds.x + 30f + 10f + 30f + 10f, bounds.y, bounds.width, bounds.height);
        }
        if (remainingLife > 1) {
            batch.draw(life2, bounds.x + 30f + 10f, bounds.y, bounds.width, bounds.height);
        }
        if (remainingLife > 2) {
            batch.draw(life3, bounds.x, bounds.y, bounds.width, bounds.height);
        }


    }
}
