/*
 * Embeds the libGDX game as a support fragment. The launcher passes its CarRaceGame through the
 * constructor, and onCreateView starts that game.
 */
package com.spark.android;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.spark.racing.CarRaceGame;

public class GameFragment extends AndroidFragmentApplication {
    CarRaceGame carRaceGame;

    /**
     * The framework uses this empty form when it recreates the fragment; carRaceGame is then null.
     */
    public GameFragment() {
    }

    @SuppressLint("ValidFragment")
    public GameFragment(CarRaceGame carRaceGame) {
        this.carRaceGame = carRaceGame;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Requests two multisample anti-aliasing samples for the game surface.
        config.numSamples = 2;
        return initializeForView(carRaceGame, config);
    }
}
