/*
 * Sends error text to the Android log under the fixed tag DebugLogs.
 */
package com.spark.android;

import android.util.Log;

/**
 * Debug messages
 */
class DebugLogs {


    public static void e(String e) {
            Log.e("DebugLogs", e);

    }

}
