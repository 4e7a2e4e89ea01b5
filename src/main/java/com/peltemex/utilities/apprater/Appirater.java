/*
 * Counts launches in a private SharedPreferences file and shows a rating dialog on each launch
 * once the count reaches the threshold. The dialog's buttons either reset the count or set one of
 * two permanent flags that stop all further counting.
 */
package com.peltemex.utilities.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.peltemex.utilities.notification.NotifUtil;

/**
 * Asks the user to rate the app once it has been launched often enough.
 */
public class Appirater {

    /**
     * Launches counted before the dialog first shows. "Remind me later" starts the count again.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 5;
    /**
     * Keys in the "appirater" preferences: an int count and two boolean flags that are only ever
     * set to true.
     */
    private static final String LAUNCHES = "launches", RATED = "rated", DECLINED = "declined";

    /**
     * Call on each launch with an activity. After rating or "No thanks" nothing is counted or shown
     * again.
     */
    public static void appLaunched(final Context context, String appTitle) {
        final SharedPreferences prefs = context.getSharedPreferences("appirater", Context.MODE_PRIVATE);
        if (prefs.getBoolean(RATED, false) || prefs.getBoolean(DECLINED, false))
            return;
        // The count is stored before the check, so the launch that shows the dialog is counted
        // too: with 4 stored, this launch makes 5 and prompts.
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launches).apply();
        // The check is >= rather than ==, so dismissing the dialog without pressing a button
        // writes nothing and the dialog shows again on every later launch.
        if (launches >= LAUNCHES_UNTIL_PROMPT) {
            new AlertDialog.Builder(context)
                    .setTitle(appTitle)
                    .setMessage("If you enjoy " + appTitle + ", please take a moment to rate it.")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean(RATED, true).apply();
                            // RATED is written before the store is opened, so the prompt stays off
                            // whatever happens on the store page.
                            context.startActivity(NotifUtil.storeIntent(context.getPackageName()));
                        }
                    })
                    .setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putInt(LAUNCHES, 0).apply();
                        }
                    })
                    .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean(DECLINED, true).apply();
                        }
                    })
                    .show();
        }
    }
}
