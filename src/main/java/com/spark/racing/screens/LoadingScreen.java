/*
 * Shows a white background, queues every asset group in show, then advances the asset manager one
 * step per frame in render. Once loading is complete and the platform reports preferences loaded,
 * it switches to the menu. While loading, the logo and its caption are each added once, as soon as
 * their own textures are ready, and play scripted move, scale and fade animations.
 */
package com.spark.racing.screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.spark.racing.CarRaceGame;
import com.spark.racing.enums.Screen;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.logos.PixmapWhite;
import com.spark.racing.logos.SparkLogo;
import com.spark.racing.logos.SparkLogoText;

public class LoadingScreen extends BaseScreen {

    private SparkLogo sparkLogo;
    private SparkLogoText sparkLogoText;
    private int rotation = 0;
    private boolean logoAdded = false;
    private boolean logoTextAdded = false;

    final CarRaceGame game;
    float progress = 0;

    /**
     * Returns false, so when it is reached as the last step of the caption's sequence, that
     * sequence never completes and stays on the actor.
     */
    Action logoMoveToCenterComplete = new Action() {
        @Override
        public boolean act(float delta) {
            return false;
        }
    };
    Action logoTextMoveToCenterComplete = new Action() {
        @Override
        public boolean act(float delta) {
            return false;
        }
    };

    public LoadingScreen(CarRaceGame g) {
        super(g);
        this.game = g;
        // Back-key handling is disabled while assets load, matching the empty keyBackPressed.
        setActiveBackButton(false);
    }

    @Override
    public void show() {
        super.show();
        getStage().addActor(new PixmapWhite(new Rectangle(0, 0, getScreenW(), getScreenH())));
        GameAssets.init();
        GameAssets.loadGfx();
        GameAssets.loadAfx();
        GameAssets.loadFonts();
        GameAssets.loadParticleEffects();
    }

    @Override
    public void render(float dt) {
        super.render(dt);

        // Each update loads a slice of the queued assets, so loading proceeds only while render
        // keeps running.
        GameAssets.manager.update();

        progress = GameAssets.manager.getProgress();
        // Both conditions are required: loaded assets alone do not leave this screen until
        // preferences are ready.
        if (progress >= 1.0 && CarRaceGame.actionResolver.isPreferenceLoaded()) {
            setScreen(Screen.MENU);
        }
        // The flag keeps the logo from being added again on later frames once its texture is
        // loaded.
        if (GameAssets.manager.isLoaded(GameAssets.GFX.LOGO_PELTEMEX) && !logoAdded) {
            logoAdded = true;
            addLogo();
        }
        if (GameAssets.manager.isLoaded(GameAssets.GFX.LOGO_PELTEMEX_TEXT) && !logoTextAdded) {
            logoTextAdded = true;
            addLogoText();
        }
    }

    public void addLogo() {
        sparkLogo = new SparkLogo(140, 800);
        sparkLogo.setPosition(140, 800);
        sparkLogo.setGravity(SparkLogo.Gravity.CENTER_HORIZONTAL);
        // Starts at a fifth of its size. The first step scales it to full size while it drops from
        // y 800 to 390 over 0.7 seconds; it then waits 1.7 seconds and grows to 1.5 over 1.2
        // seconds.
        sparkLogo.setScale(0.2f,0.2f);
        getStage().addActor(sparkLogo);
        // Removes the 4-second delay that SparkLogo queues in its constructor.
        sparkLogo.clearActions();
        sparkLogo.setRotation(0);
        sparkLogo.startRotation(false);
        Action logoAction = new SequenceAction(Actions.parallel(Actions.moveTo(140, 390, 0.7f, Interpolation.smoother),
                Actions.scaleTo(1.0f, 1f, 0.7f)), Actions.delay(1.7f),
                Actions.parallel(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 1.2f, Interpolation.smoother))));
        sparkLogo.addAction(logoAction);

    }

    public void addLogoText() {
        sparkLogoText = new SparkLogoText(new Rectangle(90, 0, 300, 43));
        sparkLogoText.setPosition(90, 0);
        sparkLogoText.clearActions();
        sparkLogoText.setGravity(SparkLogoText.Gravity.CENTER_HORIZONTAL);

        getStage().addActor(sparkLogoText);
        Action logoTextAction = new SequenceAction(
                Actions.parallel(Actions.sequence(Actions.moveTo(57, 318, 0.7f, Interpolation.smoother), Actions.fadeIn(0.7f)),
                        Actions.scaleTo(1.5f, 1, 0.5f)
                ), Actions.delay(1), Actions.fadeOut(1.2f), logoMoveToCenterComplete);
        sparkLogoText.addAction(logoTextAction);
    }

    public void moveLogoToBottom() {

    }

    public void showGameLogo() {

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public int getRotation() {
        rotation += 10;
        return rotation % 360;
    }

    @Override
    public void keyBackPressed() {

    }
}
