/*
 * Wraps the Facebook SDK login and share-dialog flow behind one result channel. A caller sets a
 * ShareFacebookCallback and passes a ShareItem to shareLink. If a valid access token exists, the
 * class shows the share dialog right away; otherwise it starts a login first. Both the login
 * callback registered in initCallback and the share-dialog callback feed integer codes into
 * onResult, which maps each code to a further action or to onShareResult on the callback. The
 * hosting activity must forward onActivityResult here, because the shared CallbackManager delivers
 * both login and dialog results.
 */
package com.spark.android.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareFacebook {

    /**
     * Share outcome codes passed to onShareResult; onResult checks them in the same int space as
     * the login codes below, so every value must stay distinct.
     */
    public static final int SHARE_SUCCESS = 0;
    public static final int SHARE_FAILED = 1;
    public static final int SHARE_CANCELLED = 2;


    /**
     * Login outcome codes; onResult handles LOGIN_EXPIRED by calling login() again.
     */
    public static final int LOGIN_EXPIRED = 3;
    public static final int LOGIN_FAILED = 4;
    public static final int LOGIN_SUCCESS = 5;
    public static final int LOGIN_CANCELLED = 6;

    static final String TAG = "ShareFacebook";
    protected Context mContext = null;
    protected Activity mActivity = null;
    protected boolean mTrackingPendingCall = false;
    /**
     * Item from the latest shareLink call, kept so that a share started before login can be
     * retried from the login success path.
     */
    private ShareItem shareItem;
    /**
     * Facebook share dialog
     */
    private ShareDialog mShareDialog = null;
    /**
     * Share callback
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        // Each dialog outcome becomes a SHARE_* code and goes through onResult, which passes it
        // unchanged to onShareResult.
        @Override
        public void onCancel() {
            onResult(SHARE_CANCELLED);
        }

        @Override
        public void onError(FacebookException error) {
            onResult(SHARE_FAILED);
        }

        @Override
        public void onSuccess(final Sharer.Result result) {
            onResult(SHARE_SUCCESS);
        }
    };
    /**
     * Share Callback
     */
    ShareFacebookCallback shareFacebookCallback;
    protected ShareFacebook shareFacebook;
    /**
     * Facebook callback manager
     */
    private CallbackManager mCallbackManager;


    /**
     * The context must be an Activity, because it is cast here and later used to start login and
     * host the dialog; initCallback runs here so the CallbackManager exists before any activity
     * result is forwarded.
     */
    public ShareFacebook(Context context) {
        mContext = context;
        shareFacebook = this;
        mActivity = (Activity) mContext;

        initCallback();
    }


    public void setCallBack(ShareFacebookCallback callback) {
        shareFacebookCallback = callback;
    }

    /**
     * Initialise Callback
     */
    public void initCallback() {
        LoginManager loginManager = LoginManager.getInstance();
        // The login callback below and the share dialog built later both register on this manager.
        mCallbackManager = CallbackManager.Factory.create();
        loginManager.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Stores the new token so isLoggedIn, which reads the current token, sees the
                // login.
                AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                // Success takes two paths: onResult retries share() for the stored item, and the
                // callback is also told, which in ShareManager starts the image upload.
                onResult(LOGIN_SUCCESS);
                if (shareFacebookCallback != null) {
                    shareFacebookCallback.uploadImageToFirebase(LOGIN_SUCCESS);
                }
            }

            @Override
            public void onError(FacebookException exception) {
                // Clearing the token makes isLoggedIn false, so the next share attempt starts a
                // fresh login.
                AccessToken.setCurrentAccessToken(null);
                onResult(LOGIN_FAILED);
                if (shareFacebookCallback != null) {
                    shareFacebookCallback.uploadImageToFirebase(LOGIN_FAILED);
                }

            }

            @Override
            public void onCancel() {
                onResult(LOGIN_CANCELLED);
                if (shareFacebookCallback != null) {
                    shareFacebookCallback.uploadImageToFirebase(LOGIN_CANCELLED);
                }
            }
        });
    }

    /**
     * LOGIN_SUCCESS retries share() and LOGIN_EXPIRED restarts login. A failed or cancelled login
     * reaches the callback as SHARE_CANCELLED, and SHARE_* codes pass through unchanged, always
     * with an empty response string. Any other value is ignored.
     */
    private void onResult(int result) {
        if (result == LOGIN_SUCCESS) {
            share();
        } else if (result == LOGIN_FAILED) {
            shareFacebookCallback.onShareResult(this, SHARE_CANCELLED, "");
        } else if (result == LOGIN_CANCELLED) {
            shareFacebookCallback.onShareResult(this, SHARE_CANCELLED, "");
        } else if (result == LOGIN_EXPIRED) {
            login();
        } else if (result == SHARE_FAILED || result == SHARE_CANCELLED || result == SHARE_SUCCESS) {
            shareFacebookCallback.onShareResult(this, result, "");
        }
    }

    /**
     * Login into the facebook Account
     */
    public void login() {
        // An empty list is passed, so no specific permission is named in the request; the audience
        // and native-with-fallback behavior are set on the shared LoginManager singleton and stay
        // for later logins.
        List<String> permissionNeeds = new ArrayList<String>();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.setDefaultAudience(DefaultAudience.EVERYONE);
        loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        loginManager.logInWithPublishPermissions((Activity) mContext, permissionNeeds);
    }

    /**
     * Logout from facebook
     */
    public void logout() {
        // Any Throwable from the SDK is printed and swallowed, so logout never throws to its
        // caller.
        try {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.logOut();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG,
                "activity result in plugin: requestCode("
                        + requestCode + "), resultCode(" + resultCode + ")");
        // Hands the result to the SDK, which invokes whichever login or share callback is
        // registered for that request code.
        mCallbackManager.onActivityResult(requestCode, resultCode, intent);
        mTrackingPendingCall = false;
    }

    /**
     * @return true if already is logged in facebook
     */
    public boolean isLoggedIn() {
        // A token that exists but has expired counts as logged out, so share() falls back to
        // login().
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return ((accessToken != null) && !accessToken.isExpired());
    }

    /**
     * Share the link
     *
     * @param shareItem
     */
    public void shareLink(ShareItem shareItem) {
        // Stored before share() so that a login triggered here can finish the share from the login
        // success path.
        this.shareItem = shareItem;
        share();
    }

    private void share() {
        if (isLoggedIn()) {
            shareWithDialog();
        } else {
            login();
        }
    }

    /**
     * Share content with dialog
     */
    private void shareWithDialog() {
        try {
            // With no item, the share is reported as cancelled and no dialog is shown.
            if (shareItem == null) {
                onResult(SHARE_CANCELLED);
            } else {
                // The dialog is built and registered once, then reused for later shares.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog((Activity) mContext);
                    mShareDialog.registerCallback(mCallbackManager,
                            shareCallback);
                }
                // The content is built and shown on the UI thread; an exception inside this
                // Runnable is thrown after the surrounding try has returned, so it is not turned
                // into SHARE_FAILED here.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle(shareItem.getTitle()).setContentDescription(shareItem.getDesc()).setContentUrl(Uri.parse(shareItem.getUrl())).setImageUrl(shareItem.getImageUrl()).build();
                        mShareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                    }
                });
            }
        } catch (Throwable e) {
            // Failures while creating or registering the dialog are reported as SHARE_FAILED.
            e.printStackTrace();
            onResult(SHARE_FAILED);
        }
    }

    /**
     * onShareResult carries the final SHARE_* code, and uploadImageToFirebase receives each login
     * outcome code from the login callback.
     */
    public interface ShareFacebookCallback {
        void onShareResult(ShareFacebook shareFacebook, int responseCode, String response);

        void uploadImageToFirebase(int loginResult);
    }

}
