/*
 * Shared plumbing for game screens. Each screen owns a Stage of the fixed virtual size; show()
 * routes input through a multiplexer of that stage and the screen, and render() clears to black,
 * then acts and draws the stage. Every InputProcessor method declines its event here, so
 * subclasses override the ones they need. They must implement keyBackPressed, which is reached
 * only after setActiveBackButton(true). Textures come from the shared asset manager, and screen
 * changes go through ScreensManager.
 */
package com.spark.racing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.spark.racing.CarRaceGame;
import com.spark.racing.enums.Screen;
import com.spark.racing.handlers.GameAssets;

/**
 * Base of every screen. Touches and keys reach the stage first, then the screen itself.
 */
public abstract class BaseScreen implements com.badlogic.gdx.Screen, InputProcessor {
    /**
     * A fixed 480x800 virtual stage, stretched to fill any screen size.
     */
    protected Stage stage;
    /**
     * Rebuilt on every show(), so when a screen is shown again it gets a new multiplexer and
     * anything added to the old one is dropped.
     */
    private InputMultiplexer inputMultiplexer;
    private boolean backButtonActive = false;

    /**
     * The game parameter is not kept.
     */
    public BaseScreen(CarRaceGame game) {
        stage = new Stage(new StretchViewport(CarRaceGame.WIDTH, CarRaceGame.HEIGHT));
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Null until show() has run.
     */
    public InputMultiplexer getInputMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void show() {
        // The stage comes first, so an actor that handles a touch consumes it and the screen's own
        // methods never see it.
        inputMultiplexer = new InputMultiplexer(stage, this);
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Without this, Android handles back itself and keyDown never sees it.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void render(float dt) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(dt);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera on the virtual stage, so world coordinates stay within
        // 0..WIDTH and 0..HEIGHT after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Frees only the stage; textures from GameAssets.manager belong to that manager.
        stage.dispose();
    }

    /**
     * While active, the back key goes to keyBackPressed().
     */
    public void setActiveBackButton(boolean active) {
        backButtonActive = active;
    }

    public abstract void keyBackPressed();

    public void setScreen(Screen screen) {
        ScreensManager.get().setScreen(screen);
    }

    /**
     * The texture must already be loaded in GameAssets.manager.
     */
    public Texture getTexture(String name) {
        return GameAssets.manager.get(name, Texture.class);
    }

    public boolean isInternetAvailable() {
        return CarRaceGame.getActionResolver().isIntenetAvailable();
    }

    /**
     * Real screen width in pixels, the unit of the touch coordinates.
     */
    public int getScreenW() {
        return Gdx.graphics.getWidth();
    }

    /**
     * Real screen height in pixels.
     */
    public int getScreenH() {
        return Gdx.graphics.getHeight();
    }

    @Override
    public boolean keyDown(int keycode) {
        // show() catches back on every screen, so while the flag is off the key is returned
        // unhandled and nothing happens.
        if (backButtonActive && keycode == Input.Keys.BACK) {
            keyBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Returning false lets the event pass on to any later processor unless a subclass overrides
     * the method.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
