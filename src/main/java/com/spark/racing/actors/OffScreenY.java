package com.spark.racing.actors;

/**
 * Vertical edge choice: top or bottom.
 */
public enum OffScreenY {
    TOP,
    BOTTOM
}
