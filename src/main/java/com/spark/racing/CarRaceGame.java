/*
 * Sets up the game and holds the state the rest of the program reads through static members:
 * speed, level, pause flag, distance driven, and the platform resolver. On create it records the
 * real screen size, initializes the screen manager with this game and shows its loading screen.
 * handleInterAd cycles a counter that decides when the resolver's interstitial flag is reset, and
 * upgradedToPro passes a pro upgrade on to whichever screen is current.
 */
package com.spark.racing;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.spark.racing.listener.ActionResolver;
import com.spark.racing.screens.BaseScreen;
import com.spark.racing.screens.MenuScreen;
import com.spark.racing.screens.MoreCarsScreen;
import com.spark.racing.screens.ScreensManager;

public class CarRaceGame extends Game {
    public static ActionResolver actionResolver;
    protected static int REAL_WIDTH;
    protected static int REAL_HEIGHT;
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;
    public static int GAME_SPEED = 30;
    public static float level = 1f;
    private static int adFrequency;
    /**
     * Accumulated as a float so small per-frame amounts add up, and truncated only when read.
     */
    private static float mileage = 0;

    public static boolean gamePaused = false;
    private int adCount = 1;

    public CarRaceGame() {
        // Leaves the static resolver as it was; only the count of calls between resets is fixed,
        // at 1.
        adFrequency = 1;
    }

    @Override
    public void dispose() {
    }

    public CarRaceGame(ActionResolver actionResolver) {
        // Must be stored before the next line, because getActionResolver reads this static field.
        CarRaceGame.actionResolver = actionResolver;
        adFrequency = getActionResolver().getInterAdFrequency();
    }

    @Override
    public void create() {
        // Read once here; getScaledHeight divides by these, so before create they are zero and its
        // result is not finite.
        REAL_WIDTH = Gdx.graphics.getWidth();
        REAL_HEIGHT = Gdx.graphics.getHeight();

        ScreensManager.get().init(this);
        setScreen(ScreensManager.get().getLoadingScreen());
    }

    public static ActionResolver getActionResolver() {
        return actionResolver;
    }

    public static float getScaledHeight(float height) {
        // Scale the value from the virtual width to the real screen width,
        // then map it back onto the virtual height relative to the real screen height.
        float reducedHeight = (REAL_WIDTH * height) / WIDTH;
        // Example: 1080x1920 real screen, height 100 gives 1080*100/480 = 225, then 800*225/1920 =
        // 93.75.
        return (HEIGHT * reducedHeight) / REAL_HEIGHT;
    }

    @Override
    public void resume() {
        super.resume();
    }

    public static void addDistance(float amount) {
        mileage += amount;
    }

    public static int getDistance() {
        // Casting drops the fraction, so 12.9 reads as 12.
        return (int) mileage;
    }

    public void handleInterAd() {
        // With adFrequency 3, successive calls see count 1 (reset, count becomes 2), then 2
        // (becomes 3), then 3 (back to 1), so the reset happens once every three calls.
        if (adCount == 1) {
            actionResolver.resetInterClosed();
            adCount++;
        } else if (adCount == adFrequency) {
            adCount = 1;
        } else
            adCount++;
    }

    public void upgradedToPro() {

        BaseScreen currentScreen = ScreensManager.get().getCurrentScreen();
        if (currentScreen != null) {
            // Only menu and more-cars screens react; any other screen ignores the upgrade.
            if (currentScreen instanceof MenuScreen) {
                ((MenuScreen) currentScreen).upgraded();
            }else if (currentScreen instanceof MoreCarsScreen) {
                ((MoreCarsScreen) currentScreen).updateCar();
            }
        }
    }
}
