/*
 * Toggles music when tapped and shows the matching on or off image. It keeps no on/off state of
 * its own: each frame, draw asks the shared UtilAudio instance whether music is on, so the image
 * follows the setting wherever it was changed. Each tap is also reported as a click event through
 * the game's static resolver.
 */
package com.spark.racing.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.spark.racing.CarRaceGame;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.listener.event.EventType;
import com.spark.racing.utils.UtilAudio;

public class MusicButton extends Actor {

    private Rectangle bounds;
    private Texture musicOn, musicOff;
    private static final String SOUND_ON_PREFERENCE = "sound_on";
    private static final String MUSIC_ON_PREFERENCE = "music_on";

    public MusicButton(Rectangle bounds) {
        this.bounds = bounds;

        musicOn = GameAssets.manager.get(GameAssets.GFX.BUTTON_MUSIC_ON);
        musicOff = GameAssets.manager.get(GameAssets.GFX.BUTTON_MUSIC_OFF);
        // Linear filtering keeps both images smooth when drawn at the bounds size.
        musicOn.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        musicOff.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // The sequence holds only a 4-second delay, so it has no visible effect.
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(Actions.delay(4));
        this.addAction(sequenceAction);

        setWidth(bounds.width);
        setHeight(bounds.height);
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);

        addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Uses the static resolver, which only the CarRaceGame constructor taking a
                // resolver sets.
                CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("MusicButton"));
                UtilAudio.getInstance().toggleMusic();

                return true; // Characterises that actual action has occurred.
            }
        });
    }


    @Override
    public void act(float delta) {
        super.act(delta);


    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);

        // Checked on every frame, so a toggle shows on the next draw.
        if(UtilAudio.getInstance().isMusicOn())
            batch.draw(musicOn, bounds.x, bounds.y, bounds.width, bounds.height);
        else
            batch.draw(musicOff, bounds.x, bounds.y, bounds.width, bounds.height);
    }
}
