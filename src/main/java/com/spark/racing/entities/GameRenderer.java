/*
 * Runs the race screen as a scene2d table. The constructor stacks the road, score bar, player car,
 * labels and life display, and act drives everything each frame. act first plays a READY/SET/GO
 * countdown with one step per second. It then spawns a wave of enemy cars every 1.5 seconds, adds
 * a point, and switches the lane layout as the score moves through bands of 30. Each frame it
 * checks every enemy against the player for off-screen removal, life pickups and crashes, and at
 * zero hit points it saves the score and leaves for the game-over screen. gameLane is shared:
 * createEnemyCar reads spawn positions from it, and levelUpAction changes its type.
 */
package com.spark.racing.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.spark.racing.CarRaceGame;
import com.spark.racing.actors.ImageActor;
import com.spark.racing.actors.LifeActor;
import com.spark.racing.buttons.Label;
import com.spark.racing.enums.Screen;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.screens.ScreensManager;
import com.spark.racing.utils.GamePref;
import com.spark.racing.utils.UtilAudio;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class GameRenderer extends Table implements PlayerCar.OnHighScoreCallback {

	public enum Transition {
		INITIAL_DELAY, PLAYING, LEVEL_UP
	}

	/**
	 * Value stored in status when hit points run out; isGameOver compares against it.
	 */
	private static String GAME_OVER = "gameover";

	/**
	 * nanoTime of the last wave; act spawns again once 1.5e9 ns (1.5 s) have passed.
	 */
	private long lastCarTime = 0;
	private String status = "";
	/**
	 * Current layout band, compared with the score band so a level-up fires only when the band
	 * changes.
	 */
	Lane.TYPE laneType = Lane.TYPE.TWO_TRACKS;
	/**
	 * nanoTime of the last countdown step; starting at 0 makes the first step show on the first
	 * frame.
	 */
	long actLastDelta = 0;
	/**
	 * Countdown step: 0 READY, 1 SET, 2 GO, 3 clears the text and starts PLAYING.
	 */
	int gameReady = 0;

	private CarRaceGame game;
	private Transition transition;

	public Lane gameLane;
	private Road backgroundRoad;
	public PlayerCar playerCar;
	private Array<EnemyCar> enemyCars;

	Label score;
	Label gameInfo;
	Label highScoreLabel;
	Label levelInfo;
	LifeActor lifeActor;
	AnimImage explosion;

	public GameRenderer(CarRaceGame game) {
		this.game = game;
		this.transition = Transition.INITIAL_DELAY;
		gameLane = new Lane(Lane.TYPE.TWO_ROADS);
		GamePref.get().resetCurrentScore();
		setBounds(0, 0, CarRaceGame.WIDTH, CarRaceGame.HEIGHT);
		setClip(true);

		backgroundRoad = new Road(getWidth(), getHeight(), gameLane.getType()
				.getRoad());
		addActor(backgroundRoad);

		// Score bar across the top 56 pixels of the 800-high screen.
		addActor(new ImageActor(new Rectangle(0f, 800f - 56f, 480f, 56f),
				GameAssets.manager
						.get(GameAssets.GFX.SCORE_TAB, Texture.class),
				GameAssets.GFX.BG_MENU));

		playerCar = new PlayerCar(this);
		playerCar.setOnLaneChanged(new PlayerCar.LaneChanged() {

			@Override
			public void onLaneChanged(float x, float y) {
			}
		});
		playerCar.setOnHighScoreCallback(GameRenderer.this);
		addActor(playerCar);

		enemyCars = new Array<EnemyCar>();

		score = new Label(new Rectangle(10f, 800f - 50f, 470f, 50f),
				Label.Font.RED_GRADIENT, Label.Size.SCALE0p8);
		score.setText("");
		addActor(score);

		this.gameInfo = new Label(new Rectangle(0f, 400f, 480f, 100f),
				Label.Font.RED_GRADIENT, Label.Size.SCALE0p6);
		this.gameInfo.setText("");
		this.addActor(gameInfo);

		highScoreLabel = new Label(new Rectangle(0f, 400f, 480f, 100f),
				Label.Font.RED_GRADIENT, Label.Size.SCALE0p6);
		highScoreLabel.setText("");
		addActor(highScoreLabel);

		// Level text sits left-aligned in the same top bar as the score.
		levelInfo = new Label(new Rectangle(24f, 800f - 50f, 480f, 50f),
				Label.Font.RED_GRADIENT, Label.Size.SCALE0p4);
		levelInfo.setAlign(Align.left);
		levelInfo.setText(GamePref.get().getLevelString());
		addActor(levelInfo);

		lifeActor = new LifeActor(new Rectangle(346, 800f - 40f, 30, 30));
		addActor(lifeActor);

		// Built once here and added to the table only when the game ends.
		explosion = new AnimImage(GameAssets.getExplotionAnimation());

	}

	public void setTransition(Transition transition) {
		this.transition = transition;
	}

	/**
	 * Drops every enemy from both the tracking list and the table, so a new layout starts on an
	 * empty road.
	 */
	public void removeAllEnemeys() {
		Iterator<EnemyCar> iter = enemyCars.iterator();
		while (iter.hasNext()) {
			EnemyCar enemyCar = iter.next();
			iter.remove();
			removeActor(enemyCar);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (transition == Transition.INITIAL_DELAY) {
			// One step per 1e9 ns (one second); each step drops the text from y 800 to 400 over
			// 0.4 s.
			if (TimeUtils.nanoTime() - actLastDelta > 1e9f) {
				gameInfo.setPosition(0, 800);
				gameInfo.addAction(Actions.moveTo(0, 400, 0.4f));
				if (gameReady == 0) {
					gameInfo.setText("READY");
				} else if (gameReady == 1) {
					gameInfo.setText("SET");
				} else if (gameReady == 2) {
					gameInfo.setText("GO");
				} else if (gameReady == 3) {
					gameInfo.setText("");
					setTransition(Transition.PLAYING);
				}
				gameReady++;

				actLastDelta = TimeUtils.nanoTime();
			}

		} else if (transition == Transition.LEVEL_UP) {
		}

		// Waves start only after the countdown and stop once the game is over.
		if (TimeUtils.nanoTime() - lastCarTime > 1.5e9f && !isGameOver()
				&& transition == Transition.PLAYING) {
			createEnemyCar();

			if (!isGameOver()) {
				// No point is added while the player car is repairing.
				if (!playerCar.isRepairing()) {
					GamePref.get().add();
				}

				// Position in a 30-point cycle picks the layout: 1–8 two tracks, 11–18 three
				// tracks, 21–29 two roads, while 0, 9, 10, 19 and 20 change nothing. Example:
				// score 41 gives 11, so the three-track layout is set if it is not already active.
				int scoreNo = GamePref.get().getScore() % 30;

				if (scoreNo > 0 && scoreNo < 9
						&& laneType != Lane.TYPE.TWO_TRACKS) {
					laneType = Lane.TYPE.TWO_TRACKS;
					removeAllEnemeys();
					GamePref.get().levelUp();
					levelInfo.setText(GamePref.get().getLevelString());
					levelUpAction();
				} else if (scoreNo > 10 && scoreNo < 19
						&& laneType != Lane.TYPE.THREE_TRACKS) {
					laneType = Lane.TYPE.THREE_TRACKS;
					removeAllEnemeys();
					GamePref.get().levelUp();
					levelInfo.setText(GamePref.get().getLevelString());
					levelUpAction();
				} else if (scoreNo > 20 && scoreNo < 30
						&& laneType != Lane.TYPE.TWO_ROADS) {
					laneType = Lane.TYPE.TWO_ROADS;
					removeAllEnemeys();
					GamePref.get().levelUp();
					levelInfo.setText(GamePref.get().getLevelString());
					levelUpAction();
				}
			}
		}

		Iterator<EnemyCar> iter = enemyCars.iterator();
		while (iter.hasNext()) {
			try {
				EnemyCar enemyCar = iter.next();

				// A car whose right edge has passed the left side of the screen is dropped.
				if (enemyCar.getBounds().x + enemyCar.getWidth() <= 0) {
					iter.remove();
					removeActor(enemyCar);
				}

				if (enemyCar.getBounds().overlaps(playerCar.getBounds())) {

					// A car named LIFE is a pickup: it is hidden and dropped, and it adds a hit
					// point unless the player is already at the maximum.
					if (enemyCar.getName().equals("LIFE")) {
						enemyCar.setVisible(false);
						iter.remove();
						UtilAudio.getInstance().playClick();
						Gdx.input.vibrate(50);
						int remainLife = playerCar.getHitPoints();
						if (remainLife != playerCar.getMAX_LIFE()) {
							playerCar.addHitPoints(playerCar.getHitPoints() + 1);
						}
						continue;
					} else {
						UtilAudio.getInstance().playHit();
					}
					iter.remove();

					// The crash flags tell whether the enemy is right of and above the player; for
					// example, right and below gives crash(true, false).
					if (enemyCar.getX() > playerCar.getX()) {
						if (enemyCar.getY() > playerCar.getY()) {
							enemyCar.crash(true, true);
						} else {
							enemyCar.crash(true, false);
						}
					} else {
						if (enemyCar.getY() > playerCar.getY()) {
							enemyCar.crash(false, true);
						} else {
							enemyCar.crash(false, false);
						}
					}
					// Each crash costs one hit point, and reaching zero marks the game over, which
					// the checks below act on in this same frame.
					playerCar.setHitPoints(playerCar.getHitPoints() - 1);
					Gdx.input.vibrate(50);
					if (playerCar.getHitPoints() <= 0) {
						status = GAME_OVER;
						Gdx.input.vibrate(50);
						UtilAudio.getInstance().playHit();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		lifeActor.setRemainingLife(playerCar.getHitPoints());

		if (transition != Transition.INITIAL_DELAY) {
			score.setText("" + GamePref.get().getScore());
		}

		// Hides the car and plays the explosion in its place: fade in over 1 s, hold for 4.5 s,
		// fade out over 1 s, then remove.
		if (isGameOver()) {
			playerCar.setVisible(false);
			explosion.setX(playerCar.getX());
			explosion.setY(playerCar.getY());
			explosion.setWidth(playerCar.getWidth());
			explosion.setHeight(playerCar.getHeight());
			explosion.addAction(Actions.sequence(Actions.show(),
					Actions.fadeIn(1), Actions.delay(4.5f), Actions.fadeOut(1),
					Actions.hide(), Actions.removeActor()));
			addActor(explosion);
		}

		// Saves the high score, submits the score through actionResolver and switches to the
		// game-over screen.
		if (status.equals(GAME_OVER)) {
			GamePref.get().saveHighScore();
			CarRaceGame.actionResolver.googlePlaySubmit(GamePref.get().getScore());
			ScreensManager.get().setScreen(Screen.GAMEOVER);
		}
	}

	/**
	 * Callers set laneType first; the banner then drops in and holds for 1.5 s before
	 * completeAction blanks it.
	 */
	public void levelUpAction() {
		// The new band's lanes, road and a seat for the car in them.
		gameLane.setType(laneType);
		backgroundRoad.setFileName(laneType.getRoad());
		playerCar.moveToAdjacentLane();
		gameInfo.setPosition(0, 800);
		gameInfo.setText("LEVEL " + GamePref.get().getLevelString());
		// Clears earlier actions so an old slide or blanking step cannot act on the new banner.
		gameInfo.clearActions();
		Action actions = new SequenceAction(Actions.sequence(
				Actions.moveTo(0, 400, 0.4f), Actions.delay(1.5f),
				completeAction));
		gameInfo.addAction(actions);
	}

	/**
	 * Final step of the high-score banner; like completeAction, it returns false and so keeps
	 * running.
	 */
	Action highScorecompleteAction = new Action() {

		@Override
		public boolean act(float delta) {
			highScoreLabel.setText("");
			return false;
		}
	};

	/**
	 * Returning false keeps this step unfinished, so its sequence stays on it and blanks the text
	 * every frame until the label's actions are cleared.
	 */
	Action completeAction = new Action() {

		@Override
		public boolean act(float delta) {
			gameInfo.setText("");
			return false;
		}
	};

	@Override
	public void onHighScoreReached() {
		highScoreLabel.setPosition(0, 800);
		Action actions = Actions.sequence(
				Actions.parallel(Actions.fadeIn(0.4f),
						Actions.moveTo(0, 500, 0.4f)), Actions.delay(1),
				Actions.fadeOut(0.5f), highScorecompleteAction);
		highScoreLabel.addAction(actions);
		highScoreLabel.setText("New Highscore !");
	}

	private void createEnemyCar() {

		int laneSize = gameLane.getLaneSize();
		// Uses 1 to laneSize-1 cars, so each wave leaves at least one lane open; with two lanes,
		// exactly one car spawns.
		int randomLanesNos = MathUtils.random(1, laneSize - 1);

		// Distinct lane indexes, so no two cars in a wave share a lane.
		Set<Integer> randomLanes = getUniqueRandomNumbers(0, laneSize - 1,
				randomLanesNos);
		float addDelay = 0.0f;

		for (Integer laneNo : randomLanes) {
			float xPosition = gameLane.getXposition(laneNo);
			EnemyCar enemyCar = new EnemyCar(xPosition, getHeight(), addDelay, playerCar.getHitPoints());
			enemyCars.add(enemyCar);
			addActor(enemyCar);
			
			// finalX = nextFloat * (0.2 - 1.0) + 1.0, which lies in (0.2, 1.0]; for example,
			// nextFloat 0.5 gives 0.6, which staggers each later car's delay.
			float minX = 1.0f;
			float maxX = 0.2f;
			
			Random rand = new Random();
			float finalX = rand.nextFloat() * (maxX - minX) + minX;
			addDelay += finalX;
		}
		// Restarts the 1.5 s wave timer.
		lastCarTime = TimeUtils.nanoTime();
	}

	/**
	 * Draws from the inclusive range until numbersNeeded distinct values exist; numbersNeeded must
	 * not exceed maxNum - minNum + 1 or the loop never ends, and the LinkedHashSet keeps draw
	 * order.
	 */
	public static Set<Integer> getUniqueRandomNumbers(int minNum, int maxNum,
			int numbersNeeded) {
		Set<Integer> generated = new LinkedHashSet<Integer>();
		while (generated.size() < numbersNeeded) {

			Integer next = MathUtils.random(minNum, maxNum);

			if (!generated.contains(next)) {
				generated.add(next);
			}
		}
		return generated;
	}

	public Lane getGameLane() {
		return gameLane;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Resets the batch tint to white so a colour left by earlier drawing does not tint the
		// children.
		batch.setColor(Color.WHITE);
		super.draw(batch, parentAlpha);
	}

	private boolean isGameOver() {
		return status != null && status.equals(GAME_OVER);
	}
}
