/*
 * Contract through which shared game code reaches platform services: connectivity checks, Facebook
 * and generic sharing, rating, ad display and interstitial state, secure preferences, analytics
 * events, car unlocking, and Google Play score submission and viewing. Screens call it through
 * CarRaceGame.actionResolver, and unlockCar reports its outcome later through the supplied
 * ActionCallBack.
 */
package com.spark.racing.listener;

import com.github.rtoshiro.secure.SecureSharedPreferences;
import com.spark.racing.entities.CarData;
import com.spark.racing.listener.event.EventType;

public interface ActionResolver {

    public boolean isIntenetAvailable();

    public void shareScoreOnFacebook(int score);

    public void shareHighScoreOnFacebook(int score);

    public boolean wasInterClosed();

    public void resetInterClosed();

    public void rate();

    public void share();

    public void removeAds();

    public int getInterAdFrequency();

    public SecureSharedPreferences getPreferences();

    public boolean isPreferenceLoaded();

    public void onEvent(EventType eventType);

    public void showAds(boolean show);

    public void showInterAds();

    public void unlockCar(CarData.Model model, ActionCallBack callback);

    public void connect(boolean show);

    public void googlePlaySubmit(int highScore);

    public void googlePlayView();

    public String getAppName();
}
