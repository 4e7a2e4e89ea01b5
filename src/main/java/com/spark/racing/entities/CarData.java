/*
 * Describes each player car model with its sprite path and its movement and rotation speeds, and
 * maps a model to the image assets for its name, speed graphic, lock state and selection state.
 * Selection and lock state are not stored here: getStatus and getStatusAsset read GamePref on
 * every call and overwrite the status field. getAllCars supplies a fixed list of the four cars.
 */
package com.spark.racing.entities;

import com.spark.racing.handlers.GameAssets;
import com.spark.racing.utils.GamePref;

import java.util.ArrayList;

public class CarData
{
	private Model model;
	private Status status;
	
	public CarData(Model model) {
		
		this.model = model;
		
	}

	public enum Model
	{
		/**
		 * Movement speed is twice the rotation speed for every model, and both fall from the first
		 * model to the last.
		 */
		YELLOW_FIGHTER (GameAssets.GFX.HERO_YELLOW_FIGHTER,0.32f,0.16f),
		BLUE_EXCECUTER (GameAssets.GFX.HERO_BLUE_EXCECUTER,0.28f,0.14f),
		PHOENIX_RACER (GameAssets.GFX.HERO_PHOENIX_RACER,0.26f,0.13f),
		RALLY_MONSTER (GameAssets.GFX.HERO_RALLY_MONSTER,0.22f,0.11f);
		
		float movementSpeed;
		float rotationSpeed;

		public float getMovementSpeed() {
			return movementSpeed;
		}

		public float getRotationSpeed() {
			return rotationSpeed;
		}

		String assetName;
		Model(String assetName,float movementSpeed, float rotationSpeed){
			this.assetName = assetName;
			this.movementSpeed = movementSpeed;
			this.rotationSpeed = rotationSpeed;
		}
		
		public String getAssetName()
		{
			return assetName;
		}
		
		public String getKey(){
			// Builds a flat key from the asset path, so cars/red.png becomes cars_red.png.
			return assetName.replaceAll("/", "_");
		}
	}
	
	public enum Status
	{
		SELECT(GameAssets.GFX.CAR_STATUS_SELECT),
		SELECTED(GameAssets.GFX.CAR_STATUS_SELECTED),
		UNLOCK_TO_SELECT(GameAssets.GFX.CAR_STATUS_UNLOCK_TO_SELECT);
		
		String assetName;
		
		Status(String assetName){
			this.assetName = assetName;
		}
		
		public String getAssetName(){
			return assetName;
		}
	}
	
	public String getAssetName()
	{
		return model.getAssetName();
	}
	
	
	
	/**
	 * Returns null only when model is null, since all four models are matched.
	 */
	public String getSpeedAsset()
	{
        return (model == Model.YELLOW_FIGHTER) ? GameAssets.GFX.SPEED_YELLOW_FIGHTER : ((model == Model.BLUE_EXCECUTER)) ? GameAssets.GFX.SPEED_BLUE_EXCECUTER : (model == Model.PHOENIX_RACER) ? GameAssets.GFX.SPEED_PHOENIX_RACER : (model == Model.RALLY_MONSTER) ? GameAssets.GFX.SPEED_RALLY_MONSTER : null;
	}
	
	public Model getModel()
	{
		return model;
	}
	
	public void setStatus(Status status){
		this.status = status;
	}
	
	/**
	 * Selected outranks unlocked: the selected car reports SELECTED even if its unlock flag is
	 * false. Any value set through setStatus is replaced here.
	 */
	public Status getStatus()
	{
		
		Model selectedCar = GamePref.get().getSelectedCar();
		
		if(selectedCar == model){
			status = Status.SELECTED; 
		}else if(GamePref.get().isCarUnlocked(model)){
			status = Status.SELECT; 
		}else{
			status = Status.UNLOCK_TO_SELECT;
		}
		
		return status;
	}
	
	public String getStatusAsset()
	{
		
		Model selectedCar = GamePref.get().getSelectedCar();
		
		if(selectedCar == model){
			status = Status.SELECTED; 
			return status.getAssetName();
		}else if(GamePref.get().isCarUnlocked(model)){
			status = Status.SELECT; 
			return status.getAssetName();
		}else{
			status = Status.UNLOCK_TO_SELECT;
			return status.getAssetName();
			
		}
		
		
		
	}
	
	public String getCarNameAsset()
	{
		return (model == Model.YELLOW_FIGHTER) ? GameAssets.GFX.NAME_YELLOW_FIGHTER : ((model == Model.BLUE_EXCECUTER)) ? GameAssets.GFX.NAME_BLUE_EXCECUTER : ((model == Model.PHOENIX_RACER)) ? GameAssets.GFX.NAME_PHOENIX_RACER : ((model == Model.RALLY_MONSTER)) ? GameAssets.GFX.NAME_RALLY_MONSTER : null;
	}

	public String getLockStatusAsset()
	{
		// An unlocked car gets CAR_UNLOCKED; YELLOW_FIGHTER gets it even when its unlock flag is
		// false, and each other locked model gets its own locked image.
		return GamePref.get().isCarUnlocked(model) ? GameAssets.GFX.CAR_UNLOCKED : (model == Model.YELLOW_FIGHTER) ? GameAssets.GFX.CAR_UNLOCKED : (model == Model.BLUE_EXCECUTER) ? GameAssets.GFX.CAR_LOCKED_BLUE : (model == Model.PHOENIX_RACER) ? GameAssets.GFX.CAR_LOCKED_PHOENIX : (model == Model.RALLY_MONSTER) ? GameAssets.GFX.CAR_LOCKED_RALLY : null;
	}

	/**
	 * Builds new CarData objects on each call, in an order unlike the enum's: PHOENIX_RACER comes
	 * before BLUE_EXCECUTER.
	 */
	public static ArrayList<CarData> getAllCars(){
		ArrayList<CarData> carDatas = new ArrayList<>();

		carDatas.add(new CarData(Model.YELLOW_FIGHTER));
		carDatas.add(new CarData(CarData.Model.PHOENIX_RACER));
		carDatas.add(new CarData(CarData.Model.BLUE_EXCECUTER));
		carDatas.add(new CarData(CarData.Model.RALLY_MONSTER));

		return carDatas;
	}
	
	

}
