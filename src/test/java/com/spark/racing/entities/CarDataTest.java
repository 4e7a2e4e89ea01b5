/*
 * Checks car data after the menu has loaded preferences. The list order is fixed. Each car's
 * status and images are read from the stored selection and unlocks whenever asked, so the same
 * objects change after preferences change without fetching the list again. The first car starts
 * selected, and the others need unlocking and show their own locked images.
 */
package com.spark.racing.entities;

import com.spark.racing.entities.CarData.Model;
import com.spark.racing.entities.CarData.Status;
import com.spark.racing.screens.MenuScreen;
import com.spark.racing.utils.GamePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;

/**
 * The cars in list order, with statuses and images that follow the stored selection and unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDataTest {

    @Test
    public void statusesAndImagesFollowSelectionAndUnlocks() {
        Device device = new Device(System.out);
        device.waitFor(MenuScreen.class, 10);
        List<CarData> cars = CarData.getAllCars();
        CarData yellow = cars.get(0), phoenix = cars.get(1);
        assertEquals(Model.YELLOW_FIGHTER, yellow.getModel());
        assertEquals(Model.PHOENIX_RACER, phoenix.getModel());
        assertEquals(Model.BLUE_EXCECUTER, cars.get(2).getModel());
        assertEquals(Model.RALLY_MONSTER, cars.get(3).getModel());

        assertEquals(Status.SELECTED, yellow.getStatus());
        assertEquals("gfx/morecars/status_selected.png", yellow.getStatusAsset());
        assertEquals(Status.UNLOCK_TO_SELECT, phoenix.getStatus());
        assertEquals("gfx/morecars/status_unlock_to_select.png", phoenix.getStatusAsset());
        assertEquals("gfx/morecars/car_locked_phoenix.png", phoenix.getLockStatusAsset());
        assertEquals("gfx/morecars/car_locked_blue.png", cars.get(2).getLockStatusAsset());
        assertEquals("gfx/morecars/car_locked_rally.png", cars.get(3).getLockStatusAsset());

        // Unlocking the second car makes it selectable and swaps its lock image for the shared
        // unlocked one.
        GamePref.get().setCarUnlocked(Model.PHOENIX_RACER, true);
        assertEquals(Status.SELECT, phoenix.getStatus());
        assertEquals("gfx/morecars/status_select.png", phoenix.getStatusAsset());
        assertEquals("gfx/morecars/car_unlocked.png", phoenix.getLockStatusAsset());

        // Selecting it moves SELECTED away from the first car, which falls back to SELECT and
        // keeps the unlocked image.
        GamePref.get().setSelectedCar(Model.PHOENIX_RACER);
        assertEquals(Status.SELECTED, phoenix.getStatus());
        assertEquals(Status.SELECT, yellow.getStatus());
        assertEquals("gfx/morecars/car_unlocked.png", yellow.getLockStatusAsset());
    }
}
