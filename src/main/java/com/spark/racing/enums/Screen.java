/*
 * Five screen values, LOADING, MENU, GAME, GAMEOVER and MORECARS, without behaviour.
 */
package com.spark.racing.enums;

/**
 * Screen types
 */
public enum Screen {
    LOADING, MENU, GAME, GAMEOVER, MORECARS
}
