/*
 * Car-selection carousel that shows one entry of CarData.getAllCars() at a time, with its name,
 * lock, speed and status images, previous and next arrows, and four car sprites that slide across.
 * carIndex is the shared cursor: show() resets it to 0, the arrows change it, updateCar() swaps
 * the four images for the current entry and hides an arrow at either end, and the two move methods
 * animate the sprites to match. Tapping the lock or status image asks the action resolver to
 * unlock the car and records success in GamePref, or, for a car already unlocked, stores it as the
 * selected car.
 */
package com.spark.racing.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.spark.racing.CarRaceGame;
import com.spark.racing.actors.ImageActor;
import com.spark.racing.actors.MoreCar;
import com.spark.racing.entities.CarData;
import com.spark.racing.enums.Screen;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.listener.ActionCallBack;
import com.spark.racing.listener.event.EventType;
import com.spark.racing.utils.GamePref;

import java.util.ArrayList;

public class MoreCarsScreen extends BaseScreen {
    final CarRaceGame game;
    SpriteBatch batch;
    Stage gameStage;

    ImageActor carNameActor;
    ImageActor carLockActor;
    ImageActor speedActor;
    ImageActor carStatusActor;
    ImageActor previousActor;
    ImageActor nextActor;

    /**
     * The move methods pair car1 to car4 with carIndex 0 to 3; they hold the yellow fighter,
     * phoenix racer, blue excecuter and rally monster images in that order.
     */
    MoreCar car1;
    MoreCar car2;
    MoreCar car3;
    MoreCar car4;

    ArrayList<CarData> carDatas;

    /**
     * Index into carDatas for the car shown. It stays between 0 and size-1 because updateCar()
     * hides the arrow that would step past either end.
     */
    int carIndex = 0;

    public MoreCarsScreen(CarRaceGame game) {
        super(game);
        this.game = game;
        batch = new SpriteBatch();
        gameStage = getStage();
        // The list is fetched once per screen instance; show() and the handlers only index into
        // it.
        carDatas = CarData.getAllCars();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    public void show() {
        super.show();
        setActiveBackButton(true);
        gameStage.addActor(new ImageActor(new Rectangle(0, 0, CarRaceGame.WIDTH, CarRaceGame.HEIGHT), getTexture(GameAssets.GFX.BG_MENU_BLURRED_BG),GameAssets.GFX.BG_MENU_BLURRED_BG));
        // Each show starts from the first car, matching car1 being the one slid in below.
        carIndex = 0;
        CarData carData = carDatas.get(carIndex);

        gameStage.addActor(carNameActor = new ImageActor(new Rectangle(24, 472, 432, 250), getTexture(carData.getCarNameAsset()), carData.getCarNameAsset()));
        gameStage.addActor(carLockActor = new ImageActor(new Rectangle(0, 252, 240, 216), getTexture(carData.getLockStatusAsset()), carData.getLockStatusAsset()));
        // Lock tap acts only for UNLOCK_TO_SELECT and, unlike the status tap, makes no internet
        // check; its callback looks the car up again by carIndex when it finishes.
        carLockActor.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                CarData carData = carDatas.get(carIndex);
                if(carData.getStatus() == CarData.Status.UNLOCK_TO_SELECT) {
                    CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("Unlock_" + carData.getModel().toString()));
                    CarRaceGame.actionResolver.unlockCar(carData.getModel(), new ActionCallBack() {
                        @Override
                        public void onFinished(boolean success) {
                            if(success) {
                                CarData carData = carDatas.get(carIndex);
                                CarData.Model carModel = carData.getModel();
                                // Only these three models are written as unlocked; for any other
                                // model nothing is stored. updateCar() runs on success and on
                                // failure alike.
                                if(carModel == CarData.Model.PHOENIX_RACER) {
                                    GamePref.get().setCarUnlocked(CarData.Model.PHOENIX_RACER, true);
                                }
                                else if(carModel == CarData.Model.BLUE_EXCECUTER) {
                                    GamePref.get().setCarUnlocked(CarData.Model.BLUE_EXCECUTER, true);
                                }
                                else if(carModel == CarData.Model.RALLY_MONSTER) {
                                    GamePref.get().setCarUnlocked(CarData.Model.RALLY_MONSTER, true);
                                }
                            }
                            updateCar();
                        }
                    });

                }
            }
        });
        gameStage.addActor(speedActor = new ImageActor(new Rectangle(240, 252, 240, 216), getTexture(carData.getSpeedAsset()),carData.getSpeedAsset()));
        gameStage.addActor(carStatusActor = new ImageActor(new Rectangle(103, 170, 274, 24), getTexture(carData.getStatusAsset()), carData.getStatusAsset()));
        carStatusActor.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                // final so the callback records the car that was tapped, even if carIndex has
                // changed by the time the unlock finishes.
                final CarData carData = carDatas.get(carIndex);
                if(carData.getStatus() == CarData.Status.UNLOCK_TO_SELECT) {
                    if(isInternetAvailable()) {
                        CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("Unlock_" + carData.getModel().toString()));
                        CarRaceGame.actionResolver.unlockCar(carData.getModel(), new ActionCallBack() {
                            @Override
                            public void onFinished(boolean success) {
                                CarData.Model carModel = carData.getModel();
                                if(success) {
                                    if(carModel == CarData.Model.PHOENIX_RACER) {
                                        GamePref.get().setCarUnlocked(CarData.Model.PHOENIX_RACER, true);
                                    }
                                    else if(carModel == CarData.Model.BLUE_EXCECUTER) {
                                        GamePref.get().setCarUnlocked(CarData.Model.BLUE_EXCECUTER, true);
                                    }
                                    else if(carModel == CarData.Model.RALLY_MONSTER) {
                                        GamePref.get().setCarUnlocked(CarData.Model.RALLY_MONSTER, true);
                                    }
                                }
                                updateCar();
                            }
                        });
                    }
                }
                else if(carData.getStatus() == CarData.Status.SELECT) {
                    // A SELECT-status tap stores the chosen model; any model other than the three
                    // named falls back to YELLOW_FIGHTER.
                    CarRaceGame.actionResolver.onEvent(EventType.CLICK.setAction("Select_" + carData.getModel().toString()));
                    CarData.Model carModel = carData.getModel();
                    if(carModel == CarData.Model.PHOENIX_RACER) {
                        GamePref.get().setSelectedCar(CarData.Model.PHOENIX_RACER);
                    }
                    else if(carModel == CarData.Model.BLUE_EXCECUTER) {
                        GamePref.get().setSelectedCar(CarData.Model.BLUE_EXCECUTER);
                    }
                    else if(carModel == CarData.Model.RALLY_MONSTER) {
                        GamePref.get().setSelectedCar(CarData.Model.RALLY_MONSTER);
                    }
                    else {
                        GamePref.get().setSelectedCar(CarData.Model.YELLOW_FIGHTER);
                    }
                    updateCar();
                }
            }
        });
        gameStage.addActor(previousActor = new ImageActor(new Rectangle(24, 85, 182, 46), getTexture(GameAssets.GFX.BUTTON_PREV),GameAssets.GFX.BUTTON_PREV));
        previousActor.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                // The index is changed before updateCar() and the move call so both work on the
                // new car.
                carIndex--;
                updateCar();
                moveCurrentCarBackward();
            }
        });
        gameStage.addActor(nextActor = new ImageActor(new Rectangle(298, 85, 182, 46), getTexture(GameAssets.GFX.BUTTON_NEXT),GameAssets.GFX.BUTTON_NEXT));
        nextActor.setOnClick(new ImageActor.OnClick() {
            @Override
            public void onClick(String name) {
                carIndex++;
                updateCar();
                moveCurrentCarForward();
            }
        });

        // At index 0 the previous arrow is hidden; the next arrow is hidden at once only if the
        // list holds a single car.
        previousActor.setVisible(carIndex == 0 ? false : true);
        nextActor.setVisible((carIndex == carDatas.size() - 1) ? false : true);

        // All four sprites start at x=-320, so a 300-wide sprite ends at x=-20, fully off the left
        // edge.
        car1 = new MoreCar(new Rectangle(-320, 486, 300, 160), getTexture(GameAssets.GFX.HERO_YELLOW_FIGHTER_MORE), GameAssets.GFX.HERO_YELLOW_FIGHTER_MORE);
        car2 = new MoreCar(new Rectangle(-320, 486, 300, 160), getTexture(GameAssets.GFX.HERO_PHOENIX_RACER_MORE), GameAssets.GFX.HERO_PHOENIX_RACER_MORE);
        car3 = new MoreCar(new Rectangle(-320, 486, 300, 160), getTexture(GameAssets.GFX.HERO_BLUE_EXCECUTER_MORE), GameAssets.GFX.HERO_BLUE_EXCECUTER_MORE);
        car4 = new MoreCar(new Rectangle(-320, 486, 300, 160), getTexture(GameAssets.GFX.HERO_RALLY_MONSTER_MORE), GameAssets.GFX.HERO_RALLY_MONSTER_MORE);
        car1.updatePosition(-320, 486);
        gameStage.addActor(car1);
        gameStage.addActor(car2);
        gameStage.addActor(car3);
        gameStage.addActor(car4);

        // Slides the first car from x=-320 to its resting spot at x=76 over 0.4 s.
        car1.addAction(Actions.moveTo(76, 486, 0.4f));
    }

    /**
     * Runs after a decrement: the car at the new index returns to x=76 and the car after it goes
     * back off the left to x=-320. Going from 2 to 1, car2 slides back from x=480 to 76 while car3
     * returns to -320.
     */
    private void moveCurrentCarBackward() {
        if(carIndex == 0) {
            car1.addAction(Actions.moveTo(76, 486, 0.4f));
            car2.addAction(Actions.moveTo(-320, 486, 0.4f));
        }
        else if(carIndex == 1) {
            car2.addAction(Actions.moveTo(76, 486, 0.4f));
            car3.addAction(Actions.moveTo(-320, 486, 0.4f));
        }
        else if(carIndex == 2) {
            car3.addAction(Actions.moveTo(76, 486, 0.4f));
            car4.addAction(Actions.moveTo(-320, 486, 0.4f));
        }
        else if(carIndex == 3) {

        }
    }

    /**
     * Runs after an increment: the previous car leaves off the right to x=480 and the new one
     * slides to x=76. Going from 0 to 1, car1 moves 76→480 while car2 enters from -320→76.
     */
    private void moveCurrentCarForward() {
        if(carIndex == 0) {

        }
        else if(carIndex == 1) {
            car1.addAction(Actions.moveTo(480, 486, 0.4f));
            car2.addAction(Actions.moveTo(76, 486, 0.4f));
        }
        else if(carIndex == 2) {
            car2.addAction(Actions.moveTo(480, 486, 0.4f));
            car3.addAction(Actions.moveTo(76, 486, 0.4f));
        }
        else if(carIndex == 3) {
            car3.addAction(Actions.moveTo(480, 486, 0.4f));
            car4.addAction(Actions.moveTo(76, 486, 0.4f));
        }
    }

    /**
     * Called after every index change and after every unlock or select result. It asks the current
     * entry for its four asset names again and swaps the textures by name, then resets arrow
     * visibility.
     */
    public void updateCar() {
        CarData carData = carDatas.get(carIndex);
        carNameActor.updateTexture(carData.getCarNameAsset());
        carLockActor.updateTexture(carData.getLockStatusAsset());
        speedActor.updateTexture(carData.getSpeedAsset());
        carStatusActor.updateTexture(carData.getStatusAsset());
        previousActor.setVisible(carIndex == 0 ? false : true);
        nextActor.setVisible((carIndex == carDatas.size() - 1) ? false : true);
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
    }

    @Override
    public void keyBackPressed() {
        // Back returns to the main menu instead of leaving the app.
        setScreen(Screen.MENU);
    }
}
