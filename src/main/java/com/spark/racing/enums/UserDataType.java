/*
 * Three tags, GROUND, RUNNER and ENEMY, declared here without any behaviour.
 */
package com.spark.racing.enums;

public enum UserDataType {
    GROUND, RUNNER, ENEMY
}
