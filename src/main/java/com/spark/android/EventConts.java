/*
 * Holds the strings passed as category, action and label to the analytics logEvent calls. They are
 * grouped into ads, sharing, rating, purchasing, car unlocks and screens.
 */
package com.spark.android;

public class EventConts {
    /**
     * The values are the literal strings sent to analytics, so changing a value splits its events
     * from the ones already recorded.
     */
    public static final String ADS = "Ads";


    public static final String EVENT = "Event";

    public static final String FACEBOOK_SHARE = "FacebookShare";
    public static final String FAILIURE = "Failiure";
    public static final String INTERSTITIAL = "Interstitial";
    public static final String LEADERBOARD = "LeaderBoard";
    public static final String SHARE = "Share";
    public static final String RATE = "Rate";


    /// purchasing
    public static final String PURCHASING = "Purchasing";
    public static final String PURCHASE = "Purchase";
    public static final String SUCCESS = "Success";

    public static final String ERROR = "Error";
    public static final String ADS_REMOVE = "AdsRemove";

    /**
     * Category for unlock events; the car names below act as actions, as in the CARS_UNLOCK and
     * PHOENIX_RACER pair logged by unlockCar.
     */
    public static final String CARS_UNLOCK = "CarUnlock";
    public static final String YELLOW_FIGHTER = "YellowFighter";
    public static final String BLUE_EXCECUTER = "BlueExcecuter";
    public static final String RALLY_MONSTER = "EallyMonster";
    public static final String PHOENIX_RACER = "PhoenixRacer";

    public static final String CARS_SELECT = "CarSelect";

    ///  game  screen events
    public static final String SCREEN_GAME = "GameScreen";
    public static final String SCREEN_GAME_OVER = "GameOverScreen";
    public static final String SCREEN_MORE_CARS = "MoreCarsScreen";
    public static final String SCREEN_MENU = "MenuScreen";


}
