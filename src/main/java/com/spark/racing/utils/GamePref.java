/*
 * Singleton holding settings and progress for the race game. Persistent values (music and sound
 * flags, best score and level, car unlocks, the pro flag, the selected car) go through the
 * SecureSharedPreferences taken from CarRaceGame.actionResolver when the instance is built. The
 * current run's score, level and high-score-animation flag live in memory and are reset by
 * resetCurrentScore. saveHighScore compares the run against the stored bests, and
 * isHighScoreReached decides when a new record has just been passed.
 */
package com.spark.racing.utils;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.github.rtoshiro.secure.SecureSharedPreferences;
import com.spark.racing.CarRaceGame;
import com.spark.racing.entities.CarData;

public class GamePref {
    public static final String PREFERENCES_NAME = "game_preferences";
    private static final String MUSIC_ON_PREFERENCE = "music_on";
    private static final String SOUND_ON_PREFERENCE = "sound_on";
    private static final String SCORE_PREFERENCE = "score";
    private static final String LEVEL_PREFERENCE = "level";
    private static final String SELECTED_CAR_PREFERENCE = "selected_car";
    private static final String RACING_PRO = "racing_pro";

    private static GamePref instance;
    /**
     * score and levelString are static while the rest of the run state is per instance;
     * resetCurrentScore is what zeroes score.
     */
    static int score = 0;
    static String levelString;
    private String scoreString;
    private int level=1;
    boolean highScoreAnimationShown=false;

    /**
     * Initialised when get first builds the instance, so CarRaceGame.actionResolver must already
     * be set by then.
     */
    private SecureSharedPreferences prefs = CarRaceGame.actionResolver.getPreferences();

    private GamePref() {
    }

    public String getScoreString() {
        return scoreString;
    }

    public static GamePref get() {
        if (instance == null) {
            instance = new GamePref();
        }
        return instance;
    }

    public boolean isMusicOn() {
        return prefs.getBoolean(MUSIC_ON_PREFERENCE, true);
    }

    public void setMusic(boolean on, boolean flush) {
        prefs.edit().putBoolean(MUSIC_ON_PREFERENCE, on);
        if (flush) {
            flush();
        }
    }

    public boolean isSoundOn() {
        return prefs.getBoolean(SOUND_ON_PREFERENCE, true);
    }

    public void setSound(boolean on, boolean flush) {
        prefs.edit().putBoolean(SOUND_ON_PREFERENCE, on);
        if (flush) {
            flush();
        }
    }
    public int getScore() {
        return score;
    }
    public int getLevel() {
        return level;
    }

    /**
     * scoreString follows score only through this method, so it is null until a run's first add().
     */
    public void add() {
        score++;
        scoreString = Integer.toString(score);
    }
    /**
     * levelString is refreshed here and again on every getLevelString call, so the getter is
     * correct even before any levelUp.
     */
    public void levelUp() {
        level++;
        levelString = Integer.toString(level);
    }
    public String getLevelString() {
        levelString = Integer.toString(level);
        return levelString;
    }

    /**
     * Starts a new run at score 0 and level 1 and lets the record animation fire again.
     */
    public void resetCurrentScore() {
        score=0;
        scoreString=null;
        level=1;
        highScoreAnimationShown=false;
    }

    /**
     * Each best is written only when strictly greater than the stored one; e.g. a run ending at
     * score 12 with stored 12 leaves it unchanged, while 13 replaces it.
     */
    public void saveHighScore() {
        if (getScore() > getHighScore()) {
            SecureSharedPreferences.Editor editor = prefs.edit();
            editor.putInt(SCORE_PREFERENCE, getScore());
            flush();
        }
        if (getLevel() > getHighLevel()) {
            SecureSharedPreferences.Editor editor = prefs.edit();
            editor.putInt(LEVEL_PREFERENCE, getLevel());
            flush();
        }
    }

    public int getHighScore() {
        return prefs.getInt(SCORE_PREFERENCE, 0);
    }

    public int getHighLevel() {
        return prefs.getInt(LEVEL_PREFERENCE,0);
    }


    public void flush() {
    }

    // Helpers
    public Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFERENCES_NAME);
    }

    /**
     * YELLOW_FIGHTER is always available; RALLY_MONSTER is also available to pro users without its
     * own key; other models need their stored key to be true, default false.
     */
    public boolean isCarUnlocked(CarData.Model model){
        if (model == CarData.Model.YELLOW_FIGHTER)
            return true;
        else if(model == CarData.Model.RALLY_MONSTER){
            return prefs.getBoolean(model.getKey(), false) || isUpgradedToPro();
        }

        return prefs.getBoolean(model.getKey(), false);
    }

    public void setCarUnlocked(CarData.Model model,boolean unlock){
        SecureSharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean( model.getKey(), unlock );
        flush();
    }

    public void setUpgradedToPro(boolean upgraded){
        prefs.edit().putBoolean(RACING_PRO, upgraded);
        flush();
    }

    public boolean isUpgradedToPro(){
        return prefs.getBoolean(RACING_PRO, false);
    }

    /**
     * Maps the stored asset name back to a model; an unknown or missing name falls back to
     * YELLOW_FIGHTER.
     */
    public CarData.Model getSelectedCar() {
        String model = prefs.getString(SELECTED_CAR_PREFERENCE, CarData.Model.YELLOW_FIGHTER.getAssetName());
        if(model.equals(CarData.Model.YELLOW_FIGHTER.getAssetName()))
            return CarData.Model.YELLOW_FIGHTER;
        else if(model.equals(CarData.Model.BLUE_EXCECUTER.getAssetName()))
            return  CarData.Model.BLUE_EXCECUTER;
        else if(model.equals(CarData.Model.PHOENIX_RACER.getAssetName()))
            return  CarData.Model.PHOENIX_RACER;
        else if(model.equals(CarData.Model.RALLY_MONSTER.getAssetName()))
            return  CarData.Model.RALLY_MONSTER;
        else
            return CarData.Model.YELLOW_FIGHTER;
    }

    public void setSelectedCar(CarData.Model model){
        SecureSharedPreferences.Editor editor = prefs.edit();
        editor.putString(SELECTED_CAR_PREFERENCE, model.getAssetName());
        flush();
    }

    public void setHighScoreAnimationShown(boolean highScoreAnimationShown){
        this.highScoreAnimationShown=highScoreAnimationShown;
    }
    /**
     * Requires an existing best above zero, so a first-ever run never triggers; e.g. stored best
     * 20 and current 21 returns true until setHighScoreAnimationShown(true). Because it compares
     * against the stored value, it must be checked before saveHighScore raises that value.
     */
    public boolean isHighScoreReached() {
        boolean highScoreReached=false;
        int currentScore=getScore();
        int existingHighScore=getHighScore();
        if(existingHighScore!=0 && currentScore>existingHighScore && !highScoreAnimationShown){
            Log.v("PlayerCar", "FireWork#isHighScoreReached");
            highScoreReached=true;
        }
        return highScoreReached;
    }

}
