// Stand-in for Google Play services' ConnectionResult (com.google.android.gms:play-services-base):
// an error code and, when the user can fix it, the intent of the screen that does.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult {

    /** No account is signed in. Resolved by the sign-in screen. */
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;
    private final Intent resolution;

    public ConnectionResult(int errorCode, Intent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        // Call only when hasResolution is true; otherwise a null intent is passed to
        // startActivityForResult.
        activity.startActivityForResult(resolution, requestCode);
    }
}
