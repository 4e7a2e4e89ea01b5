/*
 * Maps each lane layout to the x centres of its lanes and its road image, and Lane holds the
 * current layout so callers read a lane's position by index.
 */
package com.spark.racing.entities;

import com.spark.racing.handlers.GameAssets;

public class Lane {

	public static enum TYPE {
		/**
		 * Centres on the 480-wide screen, with lanes evenly spaced (240, 150 and 120 apart).
		 */
		TWO_TRACKS(new int[] { 120, 360 }, GameAssets.GFX.ROAD_TAR_2_TRACKS),
		THREE_TRACKS(new int[] { 90, 240, 390 },
				GameAssets.GFX.ROAD_TAR_3_TRACKS),

		TWO_ROADS(new int[] { 60, 180, 300, 420 },
				GameAssets.GFX.ROAD_TAR_2_ROADS);

		int[] xpos;
		String road;

		private TYPE(int[] xpos, String road) {
			this.xpos = xpos;
			this.road = road;
		}

		public int[] getXpos() {
			return xpos;
		}

		public String getRoad() {
			return road;
		}
	}

	TYPE type;

	public Lane(TYPE type) {
		this.type = type;
	}

	/**
	 * lane must be 0 to getLaneSize()-1, or the array access throws.
	 */
	public int getXposition(int lane) {
		return type.getXpos()[lane];
	}

	public void setType(TYPE type) {
		this.type = type;
	}

	public int getLaneSize() {
		return type.xpos.length;
	}

	public TYPE getType() {
		return type;
	}
}
