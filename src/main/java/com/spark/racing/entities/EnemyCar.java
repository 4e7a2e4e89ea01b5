/*
 * Spawns one falling obstacle: usually a random enemy car with exhaust smoke, sometimes an
 * extra-life pickup named LIFE rather than CAR. After its delay it slides down until its y is
 * minus its height, faster at higher levels. act refreshes a collision rectangle each frame, and
 * crash replaces the fall with a fading spin before the actor removes itself.
 */
package com.spark.racing.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.utils.GamePref;

public class EnemyCar extends Actor {

	private Texture carTexture;
	private Sprite carSprite;
	private Rectangle bounds = new Rectangle();
	
	 ParticleEffect particleEffect;
	 ParticleEffect particleEffect2;
	
	boolean crashed=false;
	float addDelay;
	private int gameLevel;

	/**
	 * x is the horizontal centre of the spawn point; remainingLife only widens the random range
	 * when below PlayerCar.MAX_LIFE.
	 */
	public EnemyCar(float x, float y, float addDelay, int remainingLife){

		this.addDelay = addDelay;
		// Value 12 may spawn an extra life, only when the player has lost one
		int rnd = MathUtils.random(0, remainingLife == PlayerCar.MAX_LIFE ? 11 : 12);
		this.gameLevel =GamePref.get().getLevel();
		
		if (rnd ==12){
			
			// At level 1 a drawn 12 always yields a life; at level 4 only one in four does, and
			// the rest reroll to a normal car.
			int add = MathUtils.random(1,GamePref.get().getLevel());
			if(add == 1){
				carTexture = GameAssets.manager.get(GameAssets.GFX.SCORE_LIFE);
				setName("LIFE");
				setWidth(30);
				setHeight(30);
			}else{
				rnd =MathUtils.random(0,11);
				carTexture = getCarTexture(rnd);
				
				particleEffect = new ParticleEffect(GameAssets.getCarSmokeEnemy());
				particleEffect.start();
				
				particleEffect2 = new ParticleEffect(GameAssets.getCarSmokeEnemy());
				particleEffect2.start();
				
				setWidth(90);
				setHeight(130);
			}
		
		}else{
			
			carTexture = getCarTexture(rnd);
			particleEffect = new ParticleEffect(GameAssets.getCarSmokeEnemy());
			particleEffect.start();
			
			particleEffect2 = new ParticleEffect(GameAssets.getCarSmokeEnemy());
			particleEffect2.start();
			
			setWidth(90);
			setHeight(130);
			
		
		}
		
	
				
		setPosition(x-(getWidth()/2), y);
		carTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		carSprite = new Sprite(carTexture);
		
		
		// Fall duration is drawn between 1.2 and 1.3 seconds minus level / 75, so at level 15 it
		// lies between 1.0 and 1.1 seconds.
		addAction(Actions.sequence(Actions.delay(addDelay),Actions.moveTo(getX(),-getHeight(),MathUtils.random(1.2f-gameLevel/75f, 1.3f-gameLevel/75f))));
		
	}
	
	/**
	 * Each value 0 to 11 maps to one texture and sets the name CAR; any other value returns null.
	 */
	public Texture getCarTexture(int rnd){
		Texture carTexture = null;
		
		if (rnd ==0){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_1);
			setName("CAR");
		}
		
		if (rnd ==1){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_2);
			setName("CAR");
		}
		if (rnd ==2){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_3);
			setName("CAR");
		}
		if (rnd ==3){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_4);
			setName("CAR");
		}
		if (rnd ==4){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_5);
			setName("CAR");
		}
		if (rnd ==5){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_6);
			setName("CAR");
		}
		if (rnd ==6){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_7);
			setName("CAR");
		}
		if (rnd ==7){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_8);
			setName("CAR");
		}
		if (rnd ==8){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_9);
			setName("CAR");
		}
		if (rnd ==9){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_10);
			setName("CAR");
		}
		if (rnd ==10){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_11);
			setName("CAR");
		}
		if (rnd ==11){
			carTexture = GameAssets.manager.get(GameAssets.GFX.ENEMYS_CAR_12);
			setName("CAR");
		}
		
		return carTexture;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);

		// Runs after super.act so the rectangle matches the position the actions just set.
		updateBounds();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

        if(!getName().equals("LIFE")) {
            if (particleEffect != null && particleEffect2!=null) {
                float smokePadding = 30;
                float carX = getX();
                float carY = getY();
                
                // Smoke sources sit 30 and 60 units right of the car's left edge and 128 above its
                // bottom, near the top of the 130-high sprite.
                particleEffect.setPosition(smokePadding + carX, carY+ 128);
                particleEffect2.setPosition((smokePadding * 2) + carX, carY+ 128);
                
                if(!crashed){
                // Only the second effect is drawn, and only before a crash while the car is above
                // y 10.
                if(carY>10)	
                	particleEffect2.draw(batch, Gdx.graphics.getDeltaTime());

                
                }
                
                // Below y 10 both effects are disposed again on each frame.
                if (carY < 10) {
                	particleEffect.dispose();
                	particleEffect2.dispose();
                }
            }
        }
        // Tinting the batch with the actor colour makes the crash fade visible; the origin at the
        // sprite centre makes rotation spin in place.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a);
        batch.draw(carSprite, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1, 1, getRotation());
    }

	private void updateBounds()
	{
		bounds.set(getX(),getY(),getWidth(),getHeight());
	
	}

	
	
	/**
	 * clearActions stops the pending fall first. front picks the x target and above the y target,
	 * absolute positions of plus or minus 200, and the cases alternate spin direction; the car is
	 * removed after 1.5 seconds while the 1 second fade runs alongside.
	 */
	public  void  crash(boolean front, boolean above){
		crashed = true;
		clearActions();
		addAction(Actions.fadeOut(1));
		
		
		if(front && above)
			addAction(Actions.sequence(Actions.parallel(Actions.rotateTo(360,1.5f),Actions.moveTo(200,200,1.5f)),Actions.removeActor()));
		if(front && !above)
			addAction(Actions.sequence(Actions.parallel(Actions.rotateTo(-360,1.5f),Actions.moveTo(200,-200,1.5f)),Actions.removeActor()));
		if(!front && above)
			addAction(Actions.sequence(Actions.parallel(Actions.rotateTo(-360,1.5f),Actions.moveTo(-200,200,1.5f)),Actions.removeActor()));
		if(!front && !above)
			addAction(Actions.sequence(Actions.parallel(Actions.rotateTo(360,1.5f),Actions.moveTo(-200,-200,1.5f)),Actions.removeActor()));
		
	}
	
	/**
	 * Returns the live rectangle, which act overwrites every frame.
	 */
	public Rectangle getBounds()
	{
		return bounds;
	}


}
