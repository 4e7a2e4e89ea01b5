/*
 * Opens the car screen from the menu and walks its four cars with the next (389,108) and previous
 * (115,108) buttons. It checks the name, picture, top-speed and status images that Device.state()
 * reports. The second test tries each unlock path in turn: rating, a Facebook share, reaching
 * level 50 and the Pro purchase.
 */
package com.spark.racing.screens;

import com.spark.android.iaputil.IabHelper;
import com.spark.racing.buttons.Label;
import com.spark.racing.entities.CarData;
import com.spark.racing.entities.GameRenderer;
import com.spark.racing.utils.GamePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Browsing, choosing and unlocking cars.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreCarsScreenTest {
    /**
     * Prefix of the Device.state() lines for images under gfx/morecars/, including the two-space
     * indent.
     */
    private static final String MORE = "  ImageActor gfx/morecars/";

    private Device device;

    /**
     * 166,114 is the menu's more-cars button; the test stops at once if the tap opens anything
     * else.
     */
    private void cars() {
        device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
        device.tap(166, 114);
        assertTrue(device.screen() instanceof MoreCarsScreen);
    }

    /**
     * Checks every line against one state() snapshot and gives false as soon as one is missing.
     */
    private boolean shows(String... lines) {
        List<String> state = device.state();
        for (String line : lines) {
            if (!state.contains(line)) return false;
        }
        return true;
    }

    @Test
    public void browsesTheFourCarsAndTheNextRaceUsesTheChosenOne() throws Exception {
        cars();
        assertTrue(shows(MORE + "name_yellow_fighter.png at 24,472", MORE + "car_unlocked.png at 0,252",
                MORE + "topspeed_180.png at 240,252", MORE + "status_selected.png at 103,170"));
        assertFalse(device.state().toString().contains("btn_prev"));
        device.tap(389, 108);
        assertTrue(shows(MORE + "name_phoenix_racer.png at 24,472", MORE + "car_locked_phoenix.png at 0,252",
                MORE + "topspeed_260.png at 240,252", MORE + "status_unlock_to_select.png at 103,170",
                "  ImageActor gfx/buttons/btn_prev.png at 24,85"));
        // Two more taps reach the fourth and last car, where btn_next is gone. The two taps back
        // then return to PHOENIX_RACER.
        device.tap(389, 108);
        device.tap(389, 108);
        assertTrue(shows(MORE + "name_rally_monster.png at 24,472", MORE + "topspeed_300.png at 240,252"));
        assertFalse(device.state().toString().contains("btn_next"));
        device.tap(115, 108);
        device.tap(115, 108);
        assertTrue(shows(MORE + "name_phoenix_racer.png at 24,472"));

        // The screen is left and reopened so that it is built again from the changed preference.
        GamePref.get().setCarUnlocked(CarData.Model.PHOENIX_RACER, true);
        device.back();
        device.tap(166, 114);
        device.tap(389, 108);
        assertTrue(shows(MORE + "status_select.png at 103,170"));
        device.tap(240, 182);
        assertEquals(CarData.Model.PHOENIX_RACER, GamePref.get().getSelectedCar());
        assertTrue(shows(MORE + "status_selected.png at 103,170"));
        device.back();
        device.tap(240, 220);
        // Starts a race and reads the private selectedCar of the player car, taken from the
        // stage's first actor, to show the race uses the stored choice.
        GameRenderer renderer = (GameRenderer) ((GameScreen) device.screen()).getStage().getActors().first();
        Field selected = renderer.playerCar.getClass().getDeclaredField("selectedCar");
        selected.setAccessible(true);
        assertEquals(CarData.Model.PHOENIX_RACER, ((CarData) selected.get(renderer.playerCar)).getModel());
    }

    @Test
    public void carsUnlockByRatingSharingAndThePurchase() throws Exception {
        cars();
        device.tap(389, 108);
        device.tap(240, 182);
        assertTrue(device.state().contains("started: android.intent.action.VIEW market://details?id=com.peltemex.trafficracing"));
        // The two waits pin the rating unlock to between 1.5 and 2.2 seconds after the store page
        // opens.
        device.waitSeconds(1.5);
        assertFalse(GamePref.get().isCarUnlocked(CarData.Model.PHOENIX_RACER));
        device.waitSeconds(0.7);
        assertTrue(GamePref.get().isCarUnlocked(CarData.Model.PHOENIX_RACER));
        assertTrue(shows(MORE + "car_unlocked.png at 0,252", MORE + "status_select.png at 103,170"));

        // With a Facebook token set, a share answered as cancelled unlocks nothing; the tap at
        // 120,360 followed by an ok answer unlocks BLUE_EXCECUTER.
        device.facebookLogin();
        device.tap(389, 108);
        device.tap(240, 182);
        device.result(false);
        assertFalse(GamePref.get().isCarUnlocked(CarData.Model.BLUE_EXCECUTER));
        device.tap(120, 360);
        device.result(true);
        assertTrue(GamePref.get().isCarUnlocked(CarData.Model.BLUE_EXCECUTER));
        assertTrue(shows(MORE + "car_unlocked.png at 0,252"));

        device.tap(389, 108);
        device.tap(240, 182);
        device.frame();
        assertFalse(GamePref.get().isCarUnlocked(CarData.Model.RALLY_MONSTER));
        while (GamePref.get().getLevel() < 50) GamePref.get().levelUp();
        // The unlock is checked after levelUp has raised the level to 50 and a separate Label has
        // been given the text LEVEL.
        new Label(new com.badlogic.gdx.math.Rectangle(), Label.Font.WHITE_GLOW, Label.Size.SCALE1).setText("LEVEL");
        assertTrue(GamePref.get().isCarUnlocked(CarData.Model.RALLY_MONSTER));

        GamePref.get().resetCurrentScore();
        GamePref.get().setCarUnlocked(CarData.Model.RALLY_MONSTER, false);
        device.back();
        device.tap(166, 114);
        for (int i = 0; i < 3; i++) device.tap(389, 108);
        // The purchase tap finds this sku owned, which turns Pro on and hides the banner.
        IabHelper.ownedSkus.add("trafficracingpro");
        device.tap(240, 182);
        device.frame();
        assertTrue(GamePref.get().isUpgradedToPro());
        assertTrue(shows(MORE + "car_unlocked.png at 0,252", MORE + "status_select.png at 103,170", "banner: hidden"));
        // With Pro off again the car stays unlocked, so the purchase stored the unlock itself.
        GamePref.get().setUpgradedToPro(false);
        assertTrue(GamePref.get().isCarUnlocked(CarData.Model.RALLY_MONSTER));
    }
}
