/*
 * Defines four game states, RUNNING, PAUSED, OVER and ABOUT, with no behaviour.
 */
package com.spark.racing.enums;

public enum GameState {
    RUNNING, PAUSED, OVER, ABOUT
}
