// Stand-in for Google's BaseGameUtils sample helper (play-games samples): starts the resolution of
// a failed connection, or shows the error when there is none.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

    /**
     * Returns true when a resolution was started for a result with requestCode, false when
     * errorText was shown instead.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String errorText) {
        if (result.hasResolution()) {
            result.startResolutionForResult(activity, requestCode);
            return true;
        }
        // Always shows errorText; the sample first tries Play services' own error dialog.
        new AlertDialog.Builder(activity).setMessage(errorText).setNeutralButton(android.R.string.ok, null).show();
        return false;
    }
}
