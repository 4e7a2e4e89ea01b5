// Stand-in for javiersantos' AppUpdater (com.github.javiersantos:AppUpdater): offers the store page
// when the store reports a newer version name than the installed one.
package com.github.javiersantos.appupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Unlike the library, nothing is fetched from a store: init compares only the static storeVersion
 * with the installed versionName.
 */
public class AppUpdater {

    /** Newest version name the store reports, such as "1.3"; null when it reports none. */
    public static String storeVersion;

    private final Activity activity;

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        if (storeVersion == null || !isNewer(storeVersion, installedVersion())) {
            return;
        }
        final Uri store = Uri.parse("market://details?id=" + activity.getPackageName());
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("Version " + storeVersion + " is available.")
                .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, store)))
                .setNegativeButton("Later", null)
                .show();
    }

    private String installedVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compares dotted numbers part by part, a missing part counting as 0: "1.10" is newer than
     * "1.9".
     */
    private static boolean isNewer(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A part that is not a plain integer, such as "2b" in "1.2b", makes parseInt throw
            // NumberFormatException.
            int diff = (i < a.length ? Integer.parseInt(a[i]) : 0) - (i < b.length ? Integer.parseInt(b[i]) : 0);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }
}
