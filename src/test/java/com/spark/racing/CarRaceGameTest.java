/*
 * Tests the game's interstitial counter through a proxy resolver, and its static height scaling.
 * The proxy answers every call with the configured frequency resource and records the call number
 * at which resetInterClosed arrives.
 */
package com.spark.racing;

import com.peltemex.trafficracing.R;
import com.spark.racing.listener.ActionResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The interstitial counter and the height scaling.
 */
@RunWith(RobolectricTestRunner.class)
public class CarRaceGameTest {

    @Test
    public void resetsInterstitialOnceEveryFrequencyCallsAndScalesHeight() {
        List<Integer> resets = new ArrayList<>();
        int[] call = {0};
        ActionResolver resolver = (ActionResolver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActionResolver.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resetInterClosed")) resets.add(call[0]);
                    return RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.InterstitialAd_frequency);
                });
        CarRaceGame game = new CarRaceGame(resolver);
        // The expected resets at calls 1, 4 and 7 mean the first call resets and then every third
        // call does.
        for (call[0] = 1; call[0] <= 7; call[0]++) game.handleInterAd();
        assertEquals(Arrays.asList(1, 4, 7), resets);

        CarRaceGame.REAL_WIDTH = 720;
        CarRaceGame.REAL_HEIGHT = 1280;
        // On a 720 by 1280 screen a height of 100 scales to 93.75, a factor of 0.9375.
        assertEquals(93.75f, CarRaceGame.getScaledHeight(100), 0.001f);
    }
}
