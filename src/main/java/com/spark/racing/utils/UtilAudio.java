/*
 * Eagerly created singleton that plays the background music and three sound effects, all taken
 * from GameAssets.manager. Each play method checks the current GamePref flag first and fetches its
 * asset only on first use, caching it in a static field, so the asset must already be loaded by
 * that first call. The toggles flip the stored flags; dispose and stopSounds act only on assets
 * already fetched.
 */
package com.spark.racing.utils;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.spark.racing.handlers.GameAssets;

public class UtilAudio {
    private static Music music;
    private static UtilAudio ourInstance = new UtilAudio();
    private static Sound click;



    private static Sound hit;
    private static Sound explode;

    private UtilAudio() {
    }

    public static UtilAudio getInstance() {
        return ourInstance;
    }

    public Music getMusic() {
        return music;
    }

    /**
     * When the flag is off nothing happens, so a track already playing keeps playing; looping and
     * half volume are set once, when the music is first fetched.
     */
    public void playMusic() {

        boolean musicOn = GamePref.get().isMusicOn();

        if (musicOn) {
            if (music == null) {
                music = GameAssets.manager.get(GameAssets.AFX.BG_SCORE_FUNKYELEMENT, Music.class);
                music.setLooping(true);
                music.setVolume(0.50f);

            }
            music.play();
        }
    }

    public boolean isMusicOn() {
        return GamePref.get().isMusicOn();
    }
    public boolean isSoundOn() {
        return GamePref.get().isSoundOn();
    }

    public void playHit() {
        boolean soundOn = GamePref.get().isSoundOn();
        if (soundOn) {
            if (hit == null) {
                hit = GameAssets.manager.get(GameAssets.AFX.EFX_HIT, Sound.class);
            }
            hit.play();
        }
    }

    public void playClick() {
        boolean soundOn = GamePref.get().isSoundOn();
        if (soundOn) {
            if (click == null) {
                click = GameAssets.manager.get(GameAssets.AFX.EFX_CLICK, Sound.class);
            }
            click.play();
        }
    }
    public void playExplode() {
        boolean soundOn = GamePref.get().isSoundOn();
        if (soundOn) {
            if (explode == null) {
                explode = GameAssets.manager.get(GameAssets.AFX.EFX_EXPLODE, Sound.class);
            }
            explode.play();
        }
    }

    /**
     * Only writes the flag; callers must start or pause music themselves to match it.
     */
    public void toggleMusic() {
        boolean musicOn = GamePref.get().isMusicOn();
        GamePref.get().setMusic(!musicOn,true);
    }

    public void toggleSound() {

        boolean soundOn = GamePref.get().isSoundOn();
        GamePref.get().setSound(!soundOn,true);
    }

    /**
     * Disposes each cached asset that was fetched; ones never played are still null and skipped.
     */
    public static void dispose() {
        if(music!=null)
            music.dispose();
        if(click!=null)
            click.dispose();
        if(hit!=null)
            hit.dispose();
        if(explode!=null)
            explode.dispose();
    }

    public void pauseMusic(){
        if(music!=null && music.isPlaying())
            music.pause();
    }

    /**
     * Stops every playing instance of each fetched effect; music is handled separately by
     * pauseMusic.
     */
    public void stopSounds(){
        if(click!=null)
            click.stop();
        if(hit!=null)
            hit.stop();
        if(explode!=null)
            explode.stop();
    }

}
