package com.spark.racing.entities;

import com.spark.racing.utils.GamePref;

import java.util.ArrayList;

/**
 * One selectable car. Its status is derived from GamePref on each read rather than kept.
 */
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
		 * The arguments are texture path, movement speed and rotation speed. For every model the
		 * rotation speed is half the movement speed.
		 */
		YELLOW_FIGHTER ("gfx/heros/hero_default.png",0.32f,0.16f),
		BLUE_EXCECUTER ("gfx/heros/hero_facebook.png",0.28f,0.14f),
		PHOENIX_RACER ("gfx/heros/hero_rate.png",0.26f,0.13f),
		RALLY_MONSTER ("gfx/heros/hero_pro_1.png",0.22f,0.11f);
		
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
		
		/**
		 * The asset path with slashes turned into underscores, e.g. "gfx/heros/hero_default.png"
		 * gives "gfx_heros_hero_default.png".
		 */
		public String getKey(){
			return assetName.replaceAll("/", "_");
		}
	}
	
	public enum Status
	{
		SELECT("gfx/morecars/status_select.png"),
		SELECTED("gfx/morecars/status_selected.png"),
		UNLOCK_TO_SELECT("gfx/morecars/status_unlock_to_select.png");
		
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
	
	
	
	public String getSpeedAsset()
	{
        // Every Model value has a branch, so null comes back only when model is null.
        return (model == Model.YELLOW_FIGHTER) ? "gfx/morecars/topspeed_180.png" : ((model == Model.BLUE_EXCECUTER)) ? "gfx/morecars/topspeed_220.png" : (model == Model.PHOENIX_RACER) ? "gfx/morecars/topspeed_260.png" : (model == Model.RALLY_MONSTER) ? "gfx/morecars/topspeed_300.png" : null;
	}
	
	public Model getModel()
	{
		return model;
	}
	
	public void setStatus(Status status){
		this.status = status;
	}
	
	/**
	 * Recomputed from preferences on each call, overwriting any value passed to setStatus. The
	 * selected car wins even if it is not marked unlocked.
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
		return (model == Model.YELLOW_FIGHTER) ? "gfx/morecars/name_yellow_fighter.png" : ((model == Model.BLUE_EXCECUTER)) ? "gfx/morecars/name_blue_executer.png" : ((model == Model.PHOENIX_RACER)) ? "gfx/morecars/name_phoenix_racer.png" : ((model == Model.RALLY_MONSTER)) ? "gfx/morecars/name_rally_monster.png" : null;
	}

	public String getLockStatusAsset()
	{
		// YELLOW_FIGHTER always gets the unlocked image, whatever its stored flag says.
		return GamePref.get().isCarUnlocked(model) ? "gfx/morecars/car_unlocked.png" : (model == Model.YELLOW_FIGHTER) ? "gfx/morecars/car_unlocked.png" : (model == Model.BLUE_EXCECUTER) ? "gfx/morecars/car_locked_blue.png" : (model == Model.PHOENIX_RACER) ? "gfx/morecars/car_locked_phoenix.png" : (model == Model.RALLY_MONSTER) ? "gfx/morecars/car_locked_rally.png" : null;
	}

	/**
	 * The list order differs from the enum order: PHOENIX_RACER comes before BLUE_EXCECUTER.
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
