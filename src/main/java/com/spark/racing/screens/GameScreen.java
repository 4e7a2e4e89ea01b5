/*
 * Hosts the racing gameplay: a GameRenderer filling its own stretched stage, plus two input paths
 * that move the player's car between lanes. A touch picks the lane directly from the equal-width
 * vertical strip of the screen it lands in. A horizontal fling steps one lane left or right and
 * never leaves the road. Both read the lane layout from the type of gameRenderer.gameLane: two
 * tracks, three tracks, or two roads with four lanes. Music plays while the screen is shown and
 * pauses when it is hidden.
 */
package com.spark.racing.screens;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.spark.racing.CarRaceGame;
import com.spark.racing.entities.GameRenderer;
import com.spark.racing.entities.Lane;
import com.spark.racing.enums.Screen;
import com.spark.racing.utils.UtilAudio;

/**
 * Controls rendering of game. Creates an instance of {@link GameRenderer}
 */

public class GameScreen extends BaseScreen implements GestureDetector.GestureListener {
    private CarRaceGame game;

    private GameRenderer gameRenderer;
    int touchScreenX = 0;

    public GameScreen(final CarRaceGame g) {
        super(g);
        this.game = g;
        // Replaces the stage with one stretched to the fixed WIDTH x HEIGHT game size, so the
        // renderer works in those units at any device resolution.
        stage = new Stage(new StretchViewport(CarRaceGame.WIDTH, CarRaceGame.HEIGHT));
        gameRenderer = new GameRenderer(game);
        stage.addActor(gameRenderer);
        gameRenderer.setFillParent(true);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the virtual area after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float dt) {
        super.render(dt);
    }

    @Override
    public void show() {
        super.show();
        // Adds a gesture detector with this screen as listener, which is what routes fling below;
        // the other gesture callbacks return false.
        getInputMultiplexer().addProcessor(new GestureDetector(this));
        setActiveBackButton(true);
        UtilAudio.getInstance().playMusic();
    }

    @Override
    public void hide() {
        UtilAudio.getInstance().pauseMusic();
        super.hide();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // The lane is read once, so every later check tests the starting lane: in THREE_TRACKS a
        // right fling from lane 0 moves to 1, and the playerLane == 1 test stays false, giving one
        // step per fling.
        int playerLane = gameRenderer.playerCar.getLane();

        if (gameRenderer.gameLane.getType() == Lane.TYPE.TWO_TRACKS) {
            // Horizontal speeds within ±100 are ignored, so slow swipes do nothing.
            if (velocityX < -100 ) {
                if(playerLane != 0)
                    gameRenderer.playerCar.moveToLane(0);
            }
            if (velocityX > 100) {
                if(playerLane != 1)
                    gameRenderer.playerCar.moveToLane(1);
            }
        } else if (gameRenderer.gameLane.getType() == Lane.TYPE.THREE_TRACKS) {
            if (velocityX < -100) {
                if (playerLane == 1) {
                    gameRenderer.playerCar.moveToLane(0);
                }
                if (playerLane == 2) {
                    gameRenderer.playerCar.moveToLane(1);
                }
            }
            if (velocityX > 100) {
                if (playerLane == 0) {
                    gameRenderer.playerCar.moveToLane(1);
                }
                if (playerLane == 1) {
                    gameRenderer.playerCar.moveToLane(2);
                }
            }
        } else if (gameRenderer.gameLane.getType() == Lane.TYPE.TWO_ROADS) {
            // There are four lanes here: each fling moves one lane toward the swipe, and lanes 0
            // and 3 are the edges, with no move further out.
            if (velocityX < -100) {
                if (playerLane == 1) {
                    gameRenderer.playerCar.moveToLane(0);
                }
                if (playerLane == 2) {
                    gameRenderer.playerCar.moveToLane(1);
                }
                if (playerLane == 3) {
                    gameRenderer.playerCar.moveToLane(2);
                }
            }
            if (velocityX > 100) {
                if (playerLane == 0) {
                    gameRenderer.playerCar.moveToLane(1);
                }
                if (playerLane == 1) {
                    gameRenderer.playerCar.moveToLane(2);
                }
                if (playerLane == 2) {
                    gameRenderer.playerCar.moveToLane(3);
                }

            }
        }


        // Returns false, so the fling is not reported as consumed.
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {

        return false;
    }

    @Override
    public void pinchStop() {

    }

    /**
     * Maps the raw touch x, in screen pixels, onto lanes by splitting the width into equal strips,
     * then passes the touch on to the base screen.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        int w = getScreenW();
        touchScreenX = screenX;

        if (gameRenderer.gameLane.getType() == Lane.TYPE.TWO_TRACKS) {
            float track = w / 2;
            if (screenX < track) {
                gameRenderer.playerCar.moveToLane(0);
            } else if (screenX < track * 2) {
                gameRenderer.playerCar.moveToLane(1);
            }
        } else if (gameRenderer.gameLane.getType() == Lane.TYPE.THREE_TRACKS) {
            // w is an int, so the division truncates; for w 1080, track is 360 and a touch at x
            // 500 lands in lane 1.
            float track = w / 3;
            if (screenX < track) {
                gameRenderer.playerCar.moveToLane(0);
            } else if (screenX < track * 2) {
                gameRenderer.playerCar.moveToLane(1);
            } else {
                gameRenderer.playerCar.moveToLane(2);
            }
        } else if (gameRenderer.gameLane.getType() == Lane.TYPE.TWO_ROADS) {
            float track = w / 4;
            if (screenX < track) {
                gameRenderer.playerCar.moveToLane(0);
            } else if (screenX < track * 2) {
                gameRenderer.playerCar.moveToLane(1);
            } else if (screenX < track * 3) {
                gameRenderer.playerCar.moveToLane(2);
            } else {
                gameRenderer.playerCar.moveToLane(3);
            }

        }

        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public void keyBackPressed() {
        setScreen(Screen.MENU);
    }
}
