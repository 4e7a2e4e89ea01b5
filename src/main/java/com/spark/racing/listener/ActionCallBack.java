/*
 * Single-method callback that reports through a flag whether a requested action succeeded.
 */
package com.spark.racing.listener;

public interface ActionCallBack {

    public void onFinished(boolean success);

}
