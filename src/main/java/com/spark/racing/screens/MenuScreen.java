/*
 * Builds the main menu: a stage holding the background, the stored high score and highest level,
 * sound and music toggles, a start button, and a row of share, cars, leaderboard, rate and
 * remove-ads buttons along the bottom. The constructor makes only the start button, which switches
 * to the game screen. show() creates all the other actors each time it runs. The online buttons
 * check for internet, log a click event and call the static action resolver while their icon
 * wobbles. resume() stops the endless wobbles, and upgraded() re-spaces the bottom row after the
 * pro flag changes.
 */
package com.spark.racing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.spark.racing.CarRaceGame;
import com.spark.racing.actors.ImageActor;
import com.spark.racing.actors.MusicButton;
import com.spark.racing.actors.PlayButton;
import com.spark.racing.actors.SoundButton;
import com.spark.racing.buttons.Label;
import com.spark.racing.enums.Screen;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.listener.event.EventType;
import com.spark.racing.utils.GamePref;

public class MenuScreen extends BaseScreen {

    final CarRaceGame game;

    /**
     * Owned by this screen: created in the constructor and released in dispose().
     */
    SpriteBatch batch;
    /**
     * Stage taken once from BaseScreen; every actor of the menu is added to it, and scene2d draws
     * actors in the order they were added.
     */
    Stage gameStage;

    /**
     * Built once in the constructor and only re-added in show(), so the same instance and click
     * handler survive repeated shows.
     */
    PlayButton startButton;

    ImageActor fbButton;

    SoundButton soundButton;

    /**
     * Bottom-row buttons, kept as fields so upgraded() and resume() can move them or stop their
     * animations.
     */
    ImageActor shareButton;
    ImageActor moreCars;
    ImageActor gplayScores;
    ImageActor rateGame;
    ImageActor removeAds;

    /**
     * Each caption label sits 40 units above its value label, from y=600 down to y=480; at 50
     * units tall, neighbouring labels overlap by 10.
     */
    Label highScoreLabel;
    Label highScore;

    Label levelLabel;
    Label level;

    /**
     * Set true by show() only when it adds the remove-ads button for a player who is not pro.
     */
    boolean isRemoveAdsActorAdded = false;

    public MenuScreen(CarRaceGame game) {
        super(game);
        this.game = game;
        batch = new SpriteBatch();
        gameStage = getStage();
        startButton = new PlayButton(new Rectangle(80, 180, 320, 80), getTexture(GameAssets.GFX.BUTTON_START), GameAssets.GFX.BUTTON_START);
        startButton.setTouchable(Touchable.enabled);
        // MenuScreen.this is needed because the call is made from inside the anonymous listener.
        startButton.setOnClick(new PlayButton.OnClick() {
            @Override
            public void onClick(String name) {
                MenuScreen.this.setScreen(Screen.GAME);
            }
        });
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    public void show() {
        super.show();
        // Read once here to pick the x positions of the four shared bottom buttons; the remove-ads
        // check below reads the preference again.
        boolean isUpgradedToPro = GamePref.get().isUpgradedToPro();
        setActiveBackButton(true);
        // Ads are requested on every show of the menu, whatever the pro flag.
        CarRaceGame.actionResolver.showAds(true);

        // Added first so the full-screen background is drawn beneath every later actor.
        gameStage.addActor(new ImageActor(new Rectangle(0, 0, CarRaceGame.WIDTH, CarRaceGame.HEIGHT), getTexture(GameAssets.GFX.BG_MENU),GameAssets.GFX.BG_MENU));
        highScoreLabel = new Label(new Rectangle(60, 600, 470, 50), Label.Font.WHITE_GLOW, Label.Size.SCALE0p4);
        highScoreLabel.setText("HIGH SCORE");
        highScoreLabel.setAlign(Align.left);
        gameStage.addActor(highScoreLabel);

        highScore = new Label(new Rectangle(60, 560, 470, 50), Label.Font.RED_GRADIENT, Label.Size.SCALE0p4);
        // Appending "" turns the stored int into the label's text.
        highScore.setText(GamePref.get().getHighScore() + "");
        highScore.setAlign(Align.left);
        gameStage.addActor(highScore);

        levelLabel = new Label(new Rectangle(60, 520, 470, 50), Label.Font.WHITE_GLOW, Label.Size.SCALE0p4);
        levelLabel.setText("LEVEL");
        levelLabel.setAlign(Align.left);
        gameStage.addActor(levelLabel);

        level = new Label(new Rectangle(60, 480, 470, 50), Label.Font.RED_GRADIENT, Label.Size.SCALE0p4);
        level.setText(GamePref.get().getHighLevel() + "");
        level.setAlign(Align.left);
        gameStage.addActor(level);


        gameStage.addActor(
                new ImageActor(new Rectangle(10, 670, 460, 114), getTexture(GameAssets.GFX.LOGO_GAME),GameAssets.GFX.LOGO_GAME)
        );

        // Sound, music and Facebook buttons form a right-hand column at x=410, stepping down 74
        // units each (574, 500, 426).
        gameStage.addActor(soundButton = new SoundButton(new Rectangle(410, 574, 58, 58)));


        gameStage.addActor(new MusicButton(new Rectangle(410, 500, 58, 58)));


        gameStage.addActor(fbButton = new ImageActor(new Rectangle(410, 426, 58, 58), getTexture(GameAssets.GFX.BUTTON_FACEBOOK),GameAssets.GFX.BUTTON_FACEBOOK));
        fbButton.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                // When offline the tap does nothing at all, not even the analytics event.
                if(isInternetAvailable()) {
                    CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("FaceBookButtonHome"));
                    int highScore = GamePref.get().getHighScore();
                    // Clearing first keeps repeated taps from stacking a second wobble on top of a
                    // running one.
                    fbButton.clearActions();
                    RepeatAction ra = new RepeatAction();
                    // One cycle turns the icon to +20 degrees and then to -20 degrees at 0.3 s
                    // each, 0.6 s in all; each parallel wraps a single action, so it acts just
                    // like that action.
                    ra.setAction(
                            Actions.sequence(
                                    Actions.parallel(
                                            Actions.rotateTo(20, 0.3f)
                                    ),
                                    Actions.parallel(
                                            Actions.rotateTo(-20, 0.3f)
                                    )
                            )
                    );
                    // FOREVER repeats the wobble with no end. resume() stops it by clearing actions
                    // and resetting the rotation to 0.
                    ra.setCount(RepeatAction.FOREVER);
                    fbButton.addAction(ra);
                    CarRaceGame.actionResolver.shareHighScoreOnFacebook(highScore);
                }
            }
        });

        gameStage.addActor(startButton);

        // Pro layout steps 82 units (88, 170, 252, 334); the non-pro layout steps 74 units (63,
        // 137, 211, 285), leaving x=359 (285+74) for the remove-ads button.
        gameStage.addActor(shareButton = new ImageActor(new Rectangle(isUpgradedToPro ? 88 : 63, 85, 58, 58), getTexture(GameAssets.GFX.BUTTON_SHARE),GameAssets.GFX.BUTTON_SHARE));
        shareButton.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                if(isInternetAvailable()) {
                    CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("ShareButtonHome"));
                    shareButton.clearActions();
                    SequenceAction sa = new SequenceAction();
                    RepeatAction ra = new RepeatAction();
                    ra.setAction(
                            Actions.sequence(
                                    Actions.parallel(
                                            Actions.rotateTo(20, 0.3f)
                                    ),
                                    Actions.parallel(
                                            Actions.rotateTo(-20, 0.3f)
                                    )
                            )
                    );
                    // Two cycles last 1.2 s, after which the sequence runs the reset action below.
                    ra.setCount(2);
                    sa.addAction(ra);
                    // Clears every action on the button, this sequence included, and sets rotation
                    // back to 0 so the icon ends upright.
                    sa.addAction(new Action() {
                        @Override
                        public boolean act(float delta) {
                            shareButton.clearActions();
                            shareButton.setRotation(0);
                            return false;
                        }
                    });
                    shareButton.addAction(sa);
                    // Sharing starts at once; the wobble runs alongside it.
                    CarRaceGame.actionResolver.share();
                }
            }
        });
        gameStage.addActor(moreCars = new ImageActor(new Rectangle(isUpgradedToPro ? 170 : 137, 85, 58, 58), getTexture(GameAssets.GFX.BUTTON_CARS), GameAssets.GFX.BUTTON_CARS));
        moreCars.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                MenuScreen.this.setScreen(Screen.MORECARS);
            }
        });
        // Submits the stored high score to the leaderboard, then calls connect(true), with the
        // icon wobbling until resume().
        gameStage.addActor(gplayScores = new ImageActor(new Rectangle(isUpgradedToPro ? 252 : 211, 85, 58, 58), getTexture(GameAssets.GFX.BUTTON_SCORES), GameAssets.GFX.BUTTON_SCORES));
        gplayScores.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                if(isInternetAvailable()) {
                    CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("LeaderBoardButtonHome"));
                    gplayScores.clearActions();
                    RepeatAction ra = new RepeatAction();
                    ra.setAction(
                            Actions.sequence(
                                    Actions.parallel(
                                            Actions.rotateTo(20, 0.3f)
                                    ),
                                    Actions.parallel(
                                            Actions.rotateTo(-20, 0.3f)
                                    )
                            )
                    );
                    // FOREVER never ends on its own; resume() resets the rotation and clears it.
                    ra.setCount(RepeatAction.FOREVER);
                    gplayScores.addAction(ra);
                    CarRaceGame.actionResolver.googlePlaySubmit(GamePref.get().getHighScore());
                    CarRaceGame.actionResolver.connect(true);
                }
            }
        });
        gameStage.addActor(rateGame = new ImageActor(new Rectangle(isUpgradedToPro ? 334 : 285, 85, 58, 58), getTexture(GameAssets.GFX.BUTTON_RATE_GAME), GameAssets.GFX.BUTTON_RATE_GAME));
        rateGame.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                if(isInternetAvailable()) {
                    CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("RateGameButton"));
                    rateGame.clearActions();
                    RepeatAction ra = new RepeatAction();
                    ra.setAction(
                            Actions.sequence(
                                    Actions.parallel(
                                            Actions.rotateTo(20, 0.3f)
                                    ),
                                    Actions.parallel(
                                            Actions.rotateTo(-20, 0.3f)
                                    )
                            )
                    );
                    ra.setCount(RepeatAction.FOREVER);
                    rateGame.addAction(ra);
                    CarRaceGame.actionResolver.rate();
                }
            }
        });
        // Only a player who is not pro gets this button; for a pro player removeAds stays null,
        // which upgraded() checks.
        if(!GamePref.get().isUpgradedToPro()) {
            isRemoveAdsActorAdded = true;
            gameStage.addActor(removeAds = new ImageActor(new Rectangle(359, 85, 58, 58), getTexture(GameAssets.GFX.BUTTON_REMOVE_ADS), GameAssets.GFX.BUTTON_REMOVE_ADS));
            removeAds.setOnClick(new ImageActor.OnClick() {
                @Override
                public void onClick(String name) {
                    if(isInternetAvailable()) {
                        CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("RemoveAdsButtonHome"));
                        removeAds.clearActions();
                        SequenceAction sa = new SequenceAction();
                        RepeatAction ra = new RepeatAction();
                        ra.setAction(
                                Actions.sequence(
                                        Actions.parallel(
                                                Actions.rotateTo(20, 0.3f)
                                        ),
                                        Actions.parallel(
                                                Actions.rotateTo(-20, 0.3f)
                                        )
                                )
                        );
                        // Same two-cycle wobble with a self-reset as the share button, so resume()
                        // does not need to handle it.
                        ra.setCount(2);
                        sa.addAction(ra);
                        sa.addAction(new Action() {
                            @Override
                            public boolean act(float delta) {
                                removeAds.clearActions();
                                removeAds.setRotation(0);
                                return false;
                            }
                        });
                        removeAds.addAction(sa);
                        CarRaceGame.actionResolver.removeAds();
                    }
                }
            });
        }
    }

    /**
     * Must run only after show() has created the bottom buttons, because it uses them without null
     * checks. It moves the four buttons to the layout for the current pro flag. Once pro is set,
     * it hides the remove-ads button and detaches it from its stage.
     */
    public void upgraded() {
        boolean isUpgradedToPro = GamePref.get().isUpgradedToPro();
        shareButton.setX(isUpgradedToPro ? 88 : 63);
        moreCars.setX(isUpgradedToPro ? 170 : 137);
        gplayScores.setX(isUpgradedToPro ? 252 : 211);
        rateGame.setX(isUpgradedToPro ? 334 : 285);
        if(isUpgradedToPro && removeAds != null) {
            removeAds.setVisible(false);
            if(removeAds.getStage() != null)removeAds.remove();
        }
        else if(removeAds != null) removeAds.setX(359);
    }
    @Override
    public void resume() {
        super.resume();
        if(fbButton != null) {
            fbButton.setRotation(0);
            fbButton.clearActions();
        }
        if(gplayScores != null) {
            gplayScores.setRotation(0);
            gplayScores.clearActions();
        }
        if(rateGame != null) {
            rateGame.setRotation(0);
            rateGame.clearActions();
        }

    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
    }

    @Override
    public void keyBackPressed() {
        // Back on the main menu closes the whole application rather than moving to another screen.
        Gdx.app.exit();
    }


}
