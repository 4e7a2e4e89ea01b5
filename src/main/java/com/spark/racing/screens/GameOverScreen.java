/*
 * Builds the game-over screen each time it is shown: a blurred background, logos, the retry,
 * leaderboard, home, Facebook and share buttons, and two columns of labels read from GamePref. The
 * columns set the last run's score and level beside the stored high score and high level. Each
 * button logs a CLICK event through CarRaceGame.actionResolver before acting, and the buttons that
 * need the network do nothing when isInternetAvailable is false. One second after the screen
 * appears, an action on the retry button gives the interstitial ad a chance to show.
 */
package com.spark.racing.screens;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.spark.racing.CarRaceGame;
import com.spark.racing.actors.ImageActor;
import com.spark.racing.actors.PlayButton;
import com.spark.racing.buttons.Label;
import com.spark.racing.enums.Screen;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.listener.event.EventType;
import com.spark.racing.utils.GamePref;

/**
 * Screen shown after Game Over
 */

public class GameOverScreen extends BaseScreen {
    Stage gameStage;
    PlayButton startButton;
    final CarRaceGame game;
    Label highScoreLabel;
    Label levelLabel;
    Label newScoreLabel;
    Label newLevelLabel;
    ImageActor scoresBtn;
    ImageActor homeBtn;
    ImageActor facebookBtn;
    ImageActor shareBtn;

    Label highScore;
    Label newScore;
    Label newLevel;
    Label level;


    /**
     * Only the retry button is created here; every other actor is built in show, from values read
     * at that moment.
     */
    public GameOverScreen(CarRaceGame g) {
        super(g);
        this.game = g;
        gameStage = getStage();
        // Built once per screen instance, so its click handler is registered a single time while
        // show adds it to the stage on each showing.
        startButton = new PlayButton(new Rectangle(156, 300, 168, 168), getTexture(GameAssets.GFX.BUTTON_RETRY), GameAssets.GFX.BUTTON_RETRY);
        startButton.setTouchable(Touchable.enabled);
        startButton.setOnClick(new PlayButton.OnClick() {
            @Override
            public void onClick(String name) {
                CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("RetryButtonGOScreen"));
                setScreen(Screen.GAME);
            }
        });

    }

    @Override
    public void render(float dt) {
        super.render(dt);
    }

    @Override
    public void show() {
        super.show();
        // Back-key handling is enabled for this screen; keyBackPressed below sends the player to
        // the menu.
        this.setActiveBackButton(true);
        // Added first so it is drawn beneath everything else, because scene2d draws actors in the
        // order they were added.
        ImageActor bgImg = new ImageActor(new Rectangle(0, 0, CarRaceGame.WIDTH, CarRaceGame.HEIGHT), getTexture(GameAssets.GFX.BG_MENU_BLURRED_BG), GameAssets.GFX.BG_MENU_BLURRED_BG);
        gameStage.addActor(bgImg);
        ImageActor logoGameOver = new ImageActor(new Rectangle(90, 660, 300, 50), getTexture(GameAssets.GFX.LOGO_GAME_OVER), GameAssets.GFX.LOGO_GAME_OVER);
        gameStage.addActor(logoGameOver);
        ImageActor logoGame = new ImageActor(new Rectangle(300, 718, 156, 58), getTexture(GameAssets.GFX.LOGO_GAME),
                GameAssets.GFX.LOGO_GAME);
        gameStage.addActor(logoGame);
        facebookBtn = new ImageActor(new Rectangle(81, 198, 318, 50), getTexture(GameAssets.GFX.BUTTON_FACEBOOK_GAME_OVER),
                GameAssets.GFX.BUTTON_FACEBOOK_GAME_OVER);
        gameStage.addActor(facebookBtn);

        scoresBtn = new ImageActor(new Rectangle(95, 88, 70, 70), getTexture(GameAssets.GFX.BUTTON_SCORES),
                GameAssets.GFX.BUTTON_SCORES);
        gameStage.addActor(scoresBtn);

        homeBtn = new ImageActor(new Rectangle(205, 88, 70, 70), getTexture(GameAssets.GFX.BUTTON_HOME),
                GameAssets.GFX.BUTTON_HOME);
        gameStage.addActor(homeBtn);

        shareBtn = new ImageActor(new Rectangle(315, 88, 70, 70), getTexture(GameAssets.GFX.BUTTON_SHARE),
                GameAssets.GFX.BUTTON_SHARE);
        gameStage.addActor(shareBtn);

        scoresBtn.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                // Without a connection the tap is ignored, and no click event is logged.
                if (isInternetAvailable()) {
                    CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("LeaderBoardGOScreen"));
                    // Submits the stored high score from GamePref, not the score of the run just
                    // ended, before calling connect(true).
                    CarRaceGame.actionResolver.googlePlaySubmit(GamePref.get().getHighScore());
                    CarRaceGame.actionResolver.connect(true);
                }
            }
        });

        homeBtn.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("HomeButtonGOScreen"));
                setScreen(Screen.MENU);
            }
        });

        facebookBtn.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                if (isInternetAvailable()) {
                    CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("FacebookShareGOScreen"));
                    // Shares the last run's score rather than the high score, unlike the
                    // leaderboard button.
                    int score = GamePref.get().getScore();
                    CarRaceGame.actionResolver.shareScoreOnFacebook(score);

                }
            }
        });

        shareBtn.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                if (isInternetAvailable()) {
                    CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("ShareGOScreen"));
                    CarRaceGame.actionResolver.share();

                }
            }
        });

        // Added after the background and logos so the retry button sits on top of them.
        gameStage.addActor(startButton);

        // One-shot action: returning true tells scene2d it is finished, so it runs once per show.
        Action switchScreenAction = new Action() {
            @Override
            public boolean act(float delta) {
                // Requests an interstitial only if wasInterClosed reports false;
                // game.handleInterAd runs in both cases.
                if (!CarRaceGame.actionResolver.wasInterClosed())
                    CarRaceGame.actionResolver.showInterAds();
                game.handleInterAd();
                return true;
            }
        };

        // Runs from the stage's act loop, so the ad check happens about one second after the
        // screen appears rather than during show.
        startButton.addAction(Actions.sequence(Actions.delay(1), switchScreenAction));

        // The right column at x 280 uses scale 0.4 for the stored bests, and each caption sits 30
        // units above its value (580 over 550, 510 over 480).
        highScoreLabel = new Label(new Rectangle(280, 580, 470, 50), Label.Font.WHITE_GLOW, Label.Size.SCALE0p4);
        highScoreLabel.setText("HIGH SCORE");
        highScoreLabel.setAlign(Align.left);
        gameStage.addActor(highScoreLabel);

        highScore = new Label(new Rectangle(280, 550, 470, 50), Label.Font.RED_GRADIENT, Label.Size.SCALE0p4);
        highScore.setText(GamePref.get().getHighScore() + "");
        highScore.setAlign(Align.left);
        gameStage.addActor(highScore);

        levelLabel = new Label(new Rectangle(280, 510, 470, 50), Label.Font.WHITE_GLOW, Label.Size.SCALE0p4);
        levelLabel.setText("HIGH LEVEL");
        levelLabel.setAlign(Align.left);
        gameStage.addActor(levelLabel);

        level = new Label(new Rectangle(280, 480, 470, 50), Label.Font.RED_GRADIENT, Label.Size.SCALE0p4);
        level.setText(GamePref.get().getHighLevel() + "");
        level.setAlign(Align.left);
        gameStage.addActor(level);

        // The left column at x 40 repeats the same layout at scale 0.2 for the run just finished,
        // read from getScore and getLevel.
        newScoreLabel = new Label(new Rectangle(40, 580, 470, 50), Label.Font.WHITE_GLOW, Label.Size.SCALE0p2);
        newScoreLabel.setText("NEW SCORE");
        newScoreLabel.setAlign(Align.left);
        gameStage.addActor(newScoreLabel);

        newScore = new Label(new Rectangle(40, 550, 470, 50), Label.Font.RED_GRADIENT, Label.Size.SCALE0p2);
        newScore.setText(GamePref.get().getScore() + "");
        newScore.setAlign(Align.left);
        gameStage.addActor(newScore);

        newLevelLabel = new Label(new Rectangle(40, 510, 470, 50), Label.Font.WHITE_GLOW, Label.Size.SCALE0p2);
        newLevelLabel.setText("LEVEL");
        newLevelLabel.setAlign(Align.left);
        gameStage.addActor(newLevelLabel);

        newLevel = new Label(new Rectangle(40, 480, 470, 50), Label.Font.RED_GRADIENT, Label.Size.SCALE0p2);
        newLevel.setText(GamePref.get().getLevel() + "");
        newLevel.setAlign(Align.left);
        gameStage.addActor(newLevel);

    }

    /**
     * Back goes to the menu like the home button but logs no click event.
     */
    @Override
    public void keyBackPressed() {

        setScreen(Screen.MENU);
    }
}
