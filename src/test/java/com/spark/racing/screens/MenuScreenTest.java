/*
 * Drives the menu through Device. Each test builds a new Device, which relaunches the app with its
 * static state cleared, and waits up to 10 seconds for MenuScreen. It then taps game coordinates,
 * with y counted up from the bottom, and checks Device.state() lines, GamePref and the logged
 * analytics events. restart() relaunches the app, so anything checked after it must come back from
 * storage. The asserted strings and coordinates are exact, so moving an actor or renaming an image
 * breaks these tests.
 */
package com.spark.racing.screens;

import com.badlogic.gdx.audio.Sound;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.spark.racing.utils.GamePref;
import com.spark.racing.utils.UtilAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The menu, its sound and music buttons, and the menu offline.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {

    /**
     * Set by menu(), so every test calls menu() before restart() or any tap.
     */
    private Device device;

    private void menu() {
        device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
    }

    /**
     * Goes through step() so the before/after difference is printed, then requires the relaunched
     * app to reach the menu again within 10 seconds.
     */
    private void restart() throws Exception {
        device.step("restart");
        assertTrue(device.waitFor(MenuScreen.class, 10));
    }

    @Test
    public void showsTheStoredBestsAndBackQuits() throws Exception {
        menu();
        // Twelve add() calls and one levelUp() are expected to read back as best score 12 and best
        // level 2 once saved.
        for (int i = 0; i < 12; i++) GamePref.get().add();
        GamePref.get().levelUp();
        GamePref.get().saveHighScore();
        // The restart drops the in-memory GamePref and score, so the labels below prove the bests
        // were stored.
        restart();
        List<String> state = device.state();
        assertTrue(state.contains("  Label \"12\" at 60,560"));
        assertTrue(state.contains("  Label \"2\" at 60,480"));
        assertTrue(state.contains("  ImageActor gfx/logos/logo_game.png at 10,670"));
        assertTrue(state.contains("  ImageActor gfx/buttons/btn_facebook.png at 410,426"));
        assertTrue(state.contains("  PlayButton gfx/buttons/btn_start.png at 80,180"));
        assertTrue(state.contains("  ImageActor gfx/buttons/btn_remove_ads.png at 359,85"));
        assertTrue(state.contains("  ImageActor gfx/buttons/btn_rate_game.png at 285,85"));
        assertTrue(state.contains("banner: shown"));
        // Back on the menu finishes the activity, Device.frame() then closes it, and state()
        // reports the app closed.
        device.back();
        assertTrue(device.state().contains("app: closed"));
    }

    @Test
    public void soundToggleStaysAndSilencesTheEffects() throws Exception {
        menu();
        List<String> played = new ArrayList<>();
        // Records each Sound method called. Methods returning long get 0L, because a proxy that
        // returns null for a primitive return type throws.
        Sound recorder = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class},
                (proxy, method, args) -> {
                    played.add(method.getName());
                    return method.getReturnType() == long.class ? 0L : null;
                });
        for (String name : new String[]{"hit", "click"}) {
            Field sound = UtilAudio.class.getDeclaredField(name);
            sound.setAccessible(true);
            sound.set(null, recorder);
        }
        // The SoundButton sits at 410,574, so 439,603 lands 29 pixels inside it on both axes.
        device.tap(439, 603);
        assertFalse(GamePref.get().isSoundOn());
        assertTrue(device.state().contains("  SoundButton off at 410,574"));
        assertTrue(FirebaseAnalytics.logged.contains("SoundButton action=Click"));
        UtilAudio.getInstance().playHit();
        UtilAudio.getInstance().playClick();
        // The recorder was in place before the tap, so an empty list shows that neither the
        // toggle's tap nor the direct play calls reached a Sound while sound is off.
        assertTrue(played.isEmpty());

        restart();
        assertFalse(GamePref.get().isSoundOn());
        device.tap(439, 603);
        assertTrue(GamePref.get().isSoundOn());
        assertTrue(device.state().contains("  SoundButton on at 410,574"));
    }

    @Test
    public void musicToggleStaysAndTheRaceObeysIt() throws Exception {
        menu();
        // Lands 29 pixels inside the MusicButton at 410,500, as with the sound button.
        device.tap(439, 529);
        assertFalse(GamePref.get().isMusicOn());
        assertTrue(device.state().contains("  MusicButton off at 410,500"));
        restart();
        assertTrue(device.state().contains("  MusicButton off at 410,500"));
        // 240,220 falls on the PlayButton at 80,180 and starts a race; with music off, UtilAudio
        // holds no music at all.
        device.tap(240, 220);
        assertNull(UtilAudio.getInstance().getMusic());
        device.back();
        device.tap(439, 529);
        assertTrue(GamePref.get().isMusicOn());
        device.tap(240, 220);
        assertTrue(UtilAudio.getInstance().getMusic().isPlaying());
        device.back();
        assertFalse(UtilAudio.getInstance().getMusic().isPlaying());
    }

    @Test
    public void offlineTheNetworkButtonsIgnoreTaps() throws Exception {
        menu();
        device.network(false);
        List<String> before = device.state();
        int events = FirebaseAnalytics.logged.size();
        // x takes the values 92, 166, 240, 314 and 388 at y 114. 166 is the more-cars button,
        // which is skipped here and used below.
        for (int x = 92; x <= 388; x += 74) {
            if (x != 166) device.tap(x, 114);
        }
        // Lands 29 pixels inside the Facebook button at 410,426.
        device.tap(439, 455);
        assertEquals(before, device.state());
        assertEquals(events, FirebaseAnalytics.logged.size());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Opens the car screen, moves to PHOENIX_RACER and taps its action. Online, that unlock
        // lands within 2.2 seconds (see MoreCarsScreenTest), so its absence after 2.5 seconds
        // shows the offline tap did nothing.
        device.tap(166, 114);
        device.tap(389, 108);
        device.tap(240, 182);
        device.waitSeconds(2.5);
        assertFalse(GamePref.get().isCarUnlocked(com.spark.racing.entities.CarData.Model.PHOENIX_RACER));
        device.network(true);
        device.tap(240, 182);
        assertTrue(device.state().contains("started: android.intent.action.VIEW market://details?id=com.peltemex.trafficracing"));
    }
}
