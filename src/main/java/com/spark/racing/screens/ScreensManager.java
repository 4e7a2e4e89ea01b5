/*
 * Lazily created singleton that switches the game between its five screens. init must run before
 * setScreen, because each switch reports a SCREEN event through CarRaceGame.actionResolver and
 * then hands a freshly built screen to the stored game. The screen fields keep the latest instance
 * of each kind. dispose drops those references, clears GameAssets.manager and resets the
 * singleton, so the next get builds a new manager.
 */
package com.spark.racing.screens;

import com.spark.racing.CarRaceGame;
import com.spark.racing.enums.Screen;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.listener.event.EventType;

public class ScreensManager {
    public static ScreensManager instance;
    public CarRaceGame game;
    public BaseScreen currentScreen;
    public LoadingScreen loadingScreen;
    public MenuScreen menuScreen;
    public GameScreen gameScreen;
    public GameOverScreen gameOverScreen;
    public MoreCarsScreen moreCarsScreen;

    /**
     * Returns the shared instance, creating it on first call; it stays until dispose sets it back
     * to null.
     */
    public static ScreensManager get() {
        if (instance == null) {
            instance = new ScreensManager();
        }
        return instance;
    }

    public void init(CarRaceGame game) {
        this.game = game;
    }

    /**
     * Each case builds a new screen rather than reusing the stored one; currentScreen is assigned
     * after game.setScreen, so it still holds the previous screen while that call runs.
     */
    public void setScreen(Screen mScreen) {
        BaseScreen newScreen=null;
        switch (mScreen) {
            case LOADING:
                CarRaceGame.actionResolver.onEvent(EventType.SCREEN.setAction("LoadingScreen"));
                newScreen = getLoadingScreen();
                game.setScreen(newScreen);
                break;
            case MENU:
                CarRaceGame.actionResolver.onEvent(EventType.SCREEN.setAction("MenuScreen"));
                newScreen = getMenuScreen();
                game.setScreen(newScreen);
                break;
            case GAME:
                CarRaceGame.actionResolver.onEvent(EventType.SCREEN.setAction("GameScreen"));
                newScreen = getGameScreen();
                game.setScreen(newScreen);
                break;
            case GAMEOVER:
                CarRaceGame.actionResolver.onEvent(EventType.SCREEN.setAction("GameOverScreen"));
                newScreen = getGameOverScreen();
                game.setScreen(newScreen);
                break;
            case MORECARS:
                CarRaceGame.actionResolver.onEvent(EventType.SCREEN.setAction("MoreCarsScreen"));
                newScreen = getMoreCarsScreen();
                game.setScreen(newScreen);
                break;

        }
        currentScreen = newScreen;
    }

    public BaseScreen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Each getter constructs a new screen and overwrites the cached field, so calling one twice
     * yields two distinct objects.
     */
    public LoadingScreen getLoadingScreen() {
        loadingScreen = new LoadingScreen(game);
        return loadingScreen;
    }

    public MenuScreen getMenuScreen() {
        menuScreen = new MenuScreen(game);
        return menuScreen;
    }
    public GameScreen getGameScreen() {
        gameScreen = new GameScreen(game);
        return gameScreen;
    }
    public GameOverScreen getGameOverScreen() {
        gameOverScreen = new GameOverScreen(game);
        return gameOverScreen;
    }
    public MoreCarsScreen getMoreCarsScreen() {
        moreCarsScreen = new MoreCarsScreen(game);
        return moreCarsScreen;
    }

    /**
     * Clearing GameAssets.manager unloads the shared assets, so no screen should draw after this
     * runs.
     */
    public void dispose() {
        if (loadingScreen != null) {
            loadingScreen = null;
        }
        if (menuScreen != null) {
            menuScreen = null;
        }
        if (gameScreen != null) {
            gameScreen = null;
        }
        if (gameOverScreen != null) {
            gameOverScreen = null;
        }
        GameAssets.manager.clear();
        instance = null;
    }
}
