/*
 * Draws the player's car and moves it between road lanes by queuing scene2d actions. Taps go
 * through tryMoveLeft/tryMoveRight, which call moveToLane; moveToAdjacentLane and forceMoveToLane
 * instead snap the car back onto a lane that fits the current lane type. Every lane change slides
 * the car to the lane centre while tilting it and back, then reports the target point to the
 * LaneChanged listener. act keeps the collision bounds in step with the moved position, and draw
 * renders two smoke trails, the car sprite and a one-off firework when the high score is reached.
 */
package com.spark.racing.entities;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.utils.GamePref;

import java.util.ArrayList;

/**
 * The player's car. It moves between the lanes of {@link GameRenderer} through Actions, which is why
 * it is an Actor. Each lane change is reported to {@link LaneChanged}.
 */

public class PlayerCar extends Actor {
    /**
     * Static and not final, so the value is shared by every PlayerCar and can be changed from
     * outside.
     */
    public static int MAX_LIFE=3;
    private Rectangle bounds = new Rectangle();
    private int hitPoints;
    /**
     * Index into the lane type's x-position array; the constructor sets it to 0, so -1 is seen
     * only before that.
     */
    private int lane = -1;

    /**
     * One shared action instance that ends the repair window; it returns true so the enclosing
     * sequence completes after a single run.
     */
    Action repairAction = new Action()
    {
        @Override
        public boolean act(float delta) {
            Log.v("PlayerCar", "PlayerCar#ISREPAIRED");
            isRepairing = false;
            return true;
        }
    };
    public boolean isSecondaryCar;
    /**
     * The first car whose status is SELECTED; the constructor expects such a car to exist, since
     * its asset name is read right away.
     */
    CarData selectedCar;
    Texture carTexture;
    Sprite playerCarSprite;
    LaneChanged laneChanged;
    float stateTime;
    /**
     * Two smoke trails behind the car plus the high-score firework, all started once in the
     * constructor.
     */
    ParticleEffect particleEffect, particleEffect2, fireWork;
    boolean drawFireWork = false;
    boolean isRepairing = false;
    private GameRenderer gameRenderer;
    private OnHighScoreCallback onHighScoreCallback;
    public void setOnHighScoreCallback(OnHighScoreCallback onHighScoreCallback) {
        this.onHighScoreCallback = onHighScoreCallback;
    }

    public PlayerCar(GameRenderer gameRenderer) {
        this.gameRenderer = gameRenderer;

        isSecondaryCar = false;
        ArrayList<CarData> carDatas = CarData.getAllCars();
        for (CarData carData : carDatas) {
            if (carData.getStatus() == CarData.Status.SELECTED) {
                selectedCar = carData;
                break;
            }

        }
        carTexture = GameAssets.manager.get(selectedCar.getAssetName(), Texture.class);

        carTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        playerCarSprite = new Sprite(carTexture);

        // The 90 by 130 size must match the width and height used for the smoke polygons in draw.
        setWidth(90);
        setHeight(130);
        setOrigin(getWidth() / 2, getHeight() / 2);
        lane = 0;
        // Subtracting half the width centres the car on lane 0's x position.
        setPosition(gameRenderer.getGameLane().type.getXpos()[0] - getWidth() / 2, 100);
        // This also starts a 0.4 second repair window, so the car ignores lane changes right after
        // it is created.
        setHitPoints(getMAX_LIFE());
        stateTime = 0;

        particleEffect = new ParticleEffect(GameAssets.getCarSmoke());
        particleEffect.start();

        particleEffect2 = new ParticleEffect(GameAssets.getCarSmoke());
        particleEffect2.start();

        fireWork = new ParticleEffect(GameAssets.getFireWorks());
        fireWork.start();

    }

    public void setOnLaneChanged(LaneChanged laneChanged) {
        this.laneChanged = laneChanged;
    }

    public boolean isSecondaryCar() {
        return isSecondaryCar;
    }

    public void setSecondaryCar(boolean secondaryCar) {
        isSecondaryCar = secondaryCar;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs after super.act so the bounds use the position that the move actions have just
        // applied.
        updateBounds();
        stateTime = stateTime + delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Smoke offsets: the first trail sits 30 units right and 8 up from the car's corner, and
        // the second sits another 30 to the right.
        float dx = 30, dy = 8;
        if (particleEffect != null && particleEffect2 != null) {
            float xPoint = getX() + dx;
            float yPoint = getY() + dy;
            float theta = getRotation();
            float centerX = getOriginX();
            float centerY = getOriginY();

            float width = 90f;
            float height = 130f;

            // Rotated car outline; its bounding box gives the smoke position.
            float[] vertices = {0, 0, width, 0, width, height, 0, height};
            Polygon polygon = new Polygon(vertices);

            polygon.setOrigin(centerX, centerY);
            polygon.setPosition(xPoint, yPoint);

            // The tilt sign follows the last move direction. With no tilt, smoke1 is at (x+30,
            // y+8) and smoke2 at (x+60, y+8); with a tilt, the lowest corner of the rotated box is
            // used.
            if(theta!=0)
            {
                if(moveToLeft) {
                    polygon.setRotation(theta);
                }
                else
                {
                    polygon.setRotation(-theta);
                }

            }

            float smokeX1 = polygon.getBoundingRectangle().x;
            float smokeY1 = polygon.getBoundingRectangle().y;

            float[] vertices2 = {0, 0, width, 0, width, height, 0, height};
            Polygon polygon2 = new Polygon(vertices2);
            polygon2.setOrigin(centerX, centerY);
            polygon2.setPosition(xPoint + dx, yPoint);

            if(theta!=0)
            {
                if(moveToLeft) {
                    polygon2.setRotation(theta);
                }
                else
                {
                    polygon2.setRotation(-theta);
                }

            }

            float smokeX2 = polygon2.getBoundingRectangle().x;
            float smokeY2 = polygon2.getBoundingRectangle().y;

            particleEffect.setPosition(smokeX1, smokeY1);
            particleEffect2.setPosition(smokeX2, smokeY2);

            // Smoke is drawn before the car so the car sprite covers it.
            particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
            particleEffect2.draw(batch, Gdx.graphics.getDeltaTime());
        }

        // Tints the batch with the actor's colour so alpha actions on the car affect the sprite.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a);

        batch.draw(playerCarSprite, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1f, 1f, getRotation());

        // Checked every frame; marking the animation as shown and calling the listener both happen
        // on each frame that the preference reports true.
        if (GamePref.get().isHighScoreReached()) {
            drawFireWork = true;
            GamePref.get().setHighScoreAnimationShown(true);
            Log.v("PlayerCar", "FireWork#GamePref.get().isHighScoreReached true");
            if(onHighScoreCallback!=null) {

                onHighScoreCallback.onHighScoreReached();
            }

        }
        if (drawFireWork) {
            Log.v("PlayerCar", "FireWork#fireWork.start");
            fireWork.setPosition(240, 500);
            if (fireWork != null && !fireWork.isComplete()) {
                Log.v("PlayerCar", "FireWork#fireWork.draw");
                fireWork.draw(batch, Gdx.graphics.getDeltaTime());
            }
            // Once the effect finishes, drawing stops until something sets drawFireWork again.
            if (fireWork.isComplete()) {
                Log.v("PlayerCar", "FireWork#isComplete");
                drawFireWork = false;
            }
        }
    }

    private void updateBounds() {
        bounds.set(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * True when the last lane change went to a lower index. It sets the direction of the +45 or
     * -45 degree tilt, and draw reads it to rotate the smoke.
     */
    boolean moveToLeft=true;
    public void tryMoveLeft() {
        // Any running action blocks input, including an unfinished slide, the repair delay and the
        // adjacent-lane delay. This stops a second tap from queuing a move before the first ends.
        if (getActions().size == 0) {
            if (lane != 0) {
                moveToLane(lane - 1);
            }
        }

    }

    public void tryMoveRight() {
        if (getActions().size == 0) {
            // Taps reach at most lane 2; lane 3 is reached only through moveToLane or
            // forceMoveToLane.
            if (lane != 2) {
                moveToLane(lane + 1);
            }

        }

    }

    /**
     * Waits 0.5 seconds and then moves the car onto a valid lane for the current lane type,
     * reading the lane at that moment rather than when it was scheduled.
     */
    public void moveToAdjacentLane()
    {

        Action completeAction=new Action()
        {
            @Override
            public boolean act(float delta) {
                Lane.TYPE laneType=gameRenderer.gameLane.type;

                // Lanes 0 and 1 are moved to themselves, so the tilt animation plays again without
                // any sideways travel.
                if(lane==0)
                {
                    forceMoveToLane(0);
                }
                else if(lane==1)
                {
                    forceMoveToLane(1);
                }
                else {

                    // Lanes 2 and 3 map to lane 1 on TWO_TRACKS, to lane 2 on THREE_TRACKS, and
                    // keep their own index on TWO_ROADS; any other type leaves the car untouched.
                    if (laneType == Lane.TYPE.TWO_TRACKS) {
                        if (lane == 2)
                            forceMoveToLane(1);
                        else if (lane == 3)
                            forceMoveToLane(1);
                    } else if (laneType == Lane.TYPE.THREE_TRACKS) {
                        if (lane == 2)
                            forceMoveToLane(2);
                        else if (lane == 3)
                            forceMoveToLane(2);
                    }
                    else if(laneType== Lane.TYPE.TWO_ROADS)
                    {
                        if (lane == 2)
                            forceMoveToLane(2);
                        else if (lane == 3)
                            forceMoveToLane(3);
                    }
                }

                return true;
            }
        };
        Action actions=Actions.sequence(Actions.delay(0.5f),completeAction);
        addAction(actions);

    }

    /**
     * Same as moveToLane but without the same-lane check, so it always animates and always
     * notifies the listener.
     */
    private void forceMoveToLane(int lane) {
        // When the lane does not change, this takes the else branch and the car tilts to -45.
        if (this.lane > lane) {
            moveToLeft=true;
        }
        else
        {
            moveToLeft=false;
        }

        this.lane = lane;
        float x = 0;

        // A lane outside 0 to 3 leaves x at 0, which sends the car to the left edge.
        switch (lane) {


            case 0:
                x = gameRenderer.gameLane.type.getXpos()[0] - getWidth() / 2;
                break;
            case 1:
                x =  gameRenderer.gameLane.type.getXpos()[1] - getWidth() / 2;
                break;
            case 2:
                x =  gameRenderer.gameLane.type.getXpos()[2] - getWidth() / 2;
                break;

            case 3:
                x =  gameRenderer.gameLane.type.getXpos()[3] - getWidth() / 2;
                break;

        }

        float y = getY();

        if(moveToLeft)
        {

            // Moving and rotating run in parallel, so the car reaches its lane while tilting to 45
            // degrees and back. For example, going from lane 2 to lane 1 slides to xpos[1]-45 and
            // tilts positive, which is counterclockwise.
            addAction(Actions.parallel(Actions.moveTo(x, y, selectedCar.getModel().getMovementSpeed()),
                    Actions.sequence(Actions.rotateTo(45, selectedCar.getModel().getRotationSpeed()),Actions.rotateTo(0, selectedCar.getModel().getRotationSpeed()))));

        }
        else {
            addAction(Actions.parallel(Actions.moveTo(x, y, selectedCar.getModel().getMovementSpeed()),
                    Actions.sequence(Actions.rotateTo(-45, selectedCar.getModel().getRotationSpeed()),Actions.rotateTo(0, selectedCar.getModel().getRotationSpeed()))));

        }

        if (laneChanged != null) {
            // The listener gets the target point at the start of the slide, not where the car ends
            // up.
            laneChanged.onLaneChanged(x, y);
        }

    }

    public void moveToLane(int lane) {


        // A request for the current lane does nothing, with no animation and no callback.
        if (this.lane == -1 || this.lane!=lane) {
            if (this.lane > lane) {
                moveToLeft=true;
            }
            else
            {
                moveToLeft=false;
            }

            this.lane = lane;
            float x = 0;

            switch (lane) {
                case 0:
                    x = gameRenderer.gameLane.type.getXpos()[0] - getWidth() / 2;
                    break;
                case 1:
                    x =  gameRenderer.gameLane.type.getXpos()[1] - getWidth() / 2;
                    break;
                case 2:
                    x =  gameRenderer.gameLane.type.getXpos()[2] - getWidth() / 2;
                    break;
                case 3:
                    x =  gameRenderer.gameLane.type.getXpos()[3] - getWidth() / 2;
                    break;
            }
            float y = getY();

            if(moveToLeft)
            {

                addAction(Actions.parallel(Actions.moveTo(x, y, selectedCar.getModel().getMovementSpeed()),
                        Actions.sequence(Actions.rotateTo(45, selectedCar.getModel().getRotationSpeed()),Actions.rotateTo(0, selectedCar.getModel().getRotationSpeed()))));

            }
            else {
                addAction(Actions.parallel(Actions.moveTo(x, y, selectedCar.getModel().getMovementSpeed()),
                        Actions.sequence(Actions.rotateTo(-45, selectedCar.getModel().getRotationSpeed()),Actions.rotateTo(0, selectedCar.getModel().getRotationSpeed()))));

            }
            if (laneChanged != null) {
                laneChanged.onLaneChanged(x, y);
            }
        }

    }

    public int getLane() {
        return lane;
    }
    /**
     * Returns the same Rectangle each time, refreshed in place by every act call.
     */
    public Rectangle getBounds() {
        return bounds;
    }
    public int getHitPoints() {
        return hitPoints;
    }
    public boolean isRepairing() {
        return isRepairing;
    }
    /**
     * Stores the given value as the hit point count and ignores the repair window.
     */
    public void addHitPoints(int hitPoints) {
        this.hitPoints = hitPoints;
    }
    // Ignored while the short repair delay from the previous change is still running.
    public void setHitPoints(int hitPoints) {
        if (!isRepairing) {

            Log.v("PlayerCar", "PlayerCar#ISRUNNING");
            // This sequence also counts in getActions, so tryMoveLeft and tryMoveRight refuse
            // moves for the 0.4 seconds.
            addAction(Actions.sequence(Actions.delay(0.4f),repairAction));

            isRepairing = true;
            addHitPoints(hitPoints);

        }
        else
        {
            Log.v("PlayerCar", "PlayerCar#ISREPAIRING");
        }
    }

    public int getMAX_LIFE() {
        return MAX_LIFE;
    }

    /**
     * Called once per lane change with the car's target lower-left corner.
     */
    public interface LaneChanged {
        void onLaneChanged(float newX, float newY);
    }

    public interface OnHighScoreCallback {
        void onHighScoreReached();
    }

}
