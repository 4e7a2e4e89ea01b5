/*
 * Groups two enums naming a show/hide state and move direction.
 */
package com.spark.racing.actors;

public class EntityStates {

    public enum MoveState {
        SHOW, HIDE
    }

    public enum MoveTo {
        TOP, BOTTOM, LEFT, RIGHT

    }
}
