/*
 * Hosts the libGDX racing game in a fragment and acts as its link to Android services. The game
 * calls the ActionResolver methods here to toggle banner ads, show interstitials, share, rate, use
 * leaderboards and unlock cars. onCreate sets things up in order: secure preferences load on a
 * background task, then the purchase helper, share manager, Google API client, game fragment,
 * banner and interstitial. Banner visibility changes go through a Handler so the ad view is only
 * touched on the UI thread. The pro flag in GamePref is the shared state: purchase callbacks set
 * it, and every ad path reads it first.
 */
package com.spark.android;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.rtoshiro.secure.SecureSharedPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.spark.android.facebook.ShareManager;
import com.spark.android.purchase.InAppPurcahseHelper;
import com.spark.racing.CarRaceGame;
import com.spark.racing.entities.CarData;
import com.spark.racing.listener.ActionCallBack;
import com.spark.racing.listener.ActionResolver;
import com.spark.racing.listener.event.EventType;
import com.spark.racing.utils.GamePref;
import com.peltemex.trafficracing.R;
import com.peltemex.utilities.UtilitiesBaseApp;
import com.peltemex.utilities.analytics.Tracking;
import com.peltemex.utilities.apprater.Appirater;
import com.peltemex.utilities.forceclose.ExceptionHandler;
import com.peltemex.utilities.notification.NotifUtil;

public class AndroidLauncher extends AppCompatActivity implements AndroidFragmentApplication.Callbacks, InAppPurcahseHelper.CallBack, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActionResolver {

    /**
     * Request code handed to resolveConnectionFailure and matched in onActivityResult, so the
     * connection attempt resumes after the sign-in screen returns.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final String TAG = "CarRacing";
    ActionCallBack actionCallBack;
    AdRequest adRequest;
    AdView adView;
    RelativeLayout adsContainer;
    AppUpdater appUpdater;
    CarRaceGame carRaceGame;
    InAppPurcahseHelper inAppPurcahseHelper;
    AdRequest interAdRequest;
    private InterstitialAd interstitial;
    private GoogleApiClient mGoogleApiClient;
    /**
     * mResolvingConnectionFailure blocks a second resolution while one is running; mSignInClicked
     * is raised by connect() so that a later failure launches the sign-in resolution.
     */
    private boolean mResolvingConnectionFailure = false, mSignInClicked = false, mAutoStartSignInFlow = false;
    /**
     * seeScore tells onConnected whether to open the leaderboard once the connection succeeds.
     */
    private boolean connected = false, seeScore = false;
    /**
     * Set when an interstitial is closed; the game polls it through wasInterClosed and clears it
     * with resetInterClosed.
     */
    private boolean interClosed = false;
    private final int SHOW_ADS = 1, HIDE_ADS = 0;
    ProgressDialog pd = null;
    /**
     * Last car passed to unlockCar; savePurchase checks it to decide whether a purchase also
     * answers a RALLY_MONSTER unlock.
     */
    CarData.Model model;
    /**
     * Built while the activity is constructed, so it is bound to the main looper; showAds posts
     * here, and the ad view is changed on the UI thread whichever thread the game calls from.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_ADS:
                    adView.setVisibility(View.GONE);
                    adView.pause();
                    break;
                case SHOW_ADS:
                    // hide ads if already purchased.
                    if (!isUpgradedToPro()) {
                        adView.setVisibility(View.VISIBLE);
                        adView.bringToFront();
                        adView.resume();
                    } else {
                        adView.setVisibility(View.GONE);
                        adView.pause();
                    }
                    break;
            }
        }
    };
    ShareManager shareManager;
    SecureSharedPreferences sharedPreferences;
    /**
     * Stays false until SecurePreferenceLoader finishes; until then getPreferences returns null.
     */
    private boolean prefLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before setContentView, which requestWindowFeature
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Installed first so that a crash in the rest of the setup is still reported through the
        // tracking object.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this, track()));

        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_layout);

        // Preferences are built off the UI thread; the game should check isPreferenceLoaded before
        // it calls getPreferences.
        new SecurePreferenceLoader().execute();
        pd = createProgressDialog(this);
        pd.setCancelable(false);
        inAppPurcahseHelper = new InAppPurcahseHelper(this);
        inAppPurcahseHelper.setCallBack(this);

        shareManager = new ShareManager(this);
        // Each callback dismisses the shared progress dialog; only a link share answers the stored
        // unlock callback, and it reports true only when the share status is SUCCESS.
        shareManager.setShareCallback(new ShareManager.ShareCallback() {
            @Override
            public void onFinished(ShareManager.Status status, ShareManager.Type type) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (type == ShareManager.Type.SHARE_LINK) {
                    if (actionCallBack != null) {
                        RacingApp.analytics().logEvent(EventConts.FACEBOOK_SHARE, EventConts.BLUE_EXCECUTER, "LinkShared");
                        actionCallBack.onFinished(status == ShareManager.Status.SUCCESS);
                    }
                } else if (type == ShareManager.Type.SHARE_SCORE) {
                    RacingApp.analytics().logEvent(EventConts.FACEBOOK_SHARE, EventConts.SHARE, "ScoreShared");
                }
            }

            @Override
            public void onImageUploaded() {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
            }

            @Override
            public void onLoading(ShareManager.Type type) {

                // The single dialog is dismissed first, so a repeated loading call reshows it
                // instead of stacking a second one.
                if (pd.isShowing())
                    pd.dismiss();
                pd.setIndeterminate(true);
                pd.setMessage("Please wait..");
                pd.show();

            }
        });

        // Built but not connected here; connect() starts the connection on demand, and onStop
        // disconnects it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        adsContainer = (RelativeLayout) findViewById(R.id.adsContainer);
        carRaceGame = new CarRaceGame(this);
        // The game instance goes straight into the fragment, so the launcher and the fragment
        // share one CarRaceGame.
        GameFragment fragment = new GameFragment(carRaceGame);
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        tr.replace(R.id.container, fragment);
        tr.commit();


        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
        // Requests built with these registered devices get test ads on those devices.
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("264BD5061334316E9E9F85CF2B1241A4");
        adBuilder.addTestDevice("37122C93435400DDA59933E4CD5F6965");
        adBuilder.addTestDevice("E46DB3B0035EAA5746497C514320DA55");
        adBuilder.addTestDevice("C98201BF098AFD4F69DF9875CDB9C5A5");
        adRequest = adBuilder.build();
        adView.loadAd(adRequest);
        // Pins the banner to the bottom of the ad container, above the game view.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adsContainer.addView(adView, adParams);


        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.InterstitialAd_unit_id));
        AdRequest.Builder adInterBuilder = new AdRequest.Builder();
        adInterBuilder.addTestDevice("264BD5061334316E9E9F85CF2B1241A4");
        adInterBuilder.addTestDevice("37122C93435400DDA59933E4CD5F6965");
        adInterBuilder.addTestDevice("E46DB3B0035EAA5746497C514320DA55");
        adInterBuilder.addTestDevice("C98201BF098AFD4F69DF9875CDB9C5A5");
        interAdRequest = adInterBuilder.build();
        // Preloading now lets showInterAds display the ad at once when the game asks.
        interstitial.loadAd(adRequest);


        appUpdater = new AppUpdater(this);
        appUpdater.init();
        NotifUtil.showNotification(this, getIntent().getExtras());
        Appirater.appLaunched(this, "Traffic Racing");
    }

    @Override
    public void exit() {
        // Exiting is handed to the normal back-press handling.
        onBackPressed();
    }

    /**
     * Chooses the dialog theme by API level: level 21 (Lollipop) and up gets AlertDialog_Theme,
     * older devices AlertDialog_Holo; the dialog is never cancelable.
     */
    public static ProgressDialog createProgressDialog(@NonNull Context context) {
        ProgressDialog progressDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(context, R.style.AlertDialog_Theme);
        } else {
            progressDialog = new ProgressDialog(context, R.style.AlertDialog_Holo);
        }
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((UtilitiesBaseApp) getApplicationContext()).setCurrentActivity(this);
    }

    public Tracking track() {
        return ((UtilitiesBaseApp) getApplicationContext()).track();
    }

    @Override
    public void showAds(boolean show) {
        handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }

    @Override
    public void unlockCar(CarData.Model model, final ActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
        this.model = model;
        if (model == CarData.Model.PHOENIX_RACER) {
            rate();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    RacingApp.analytics().logEvent(EventConts.CARS_UNLOCK, EventConts.PHOENIX_RACER, "unlockedCar");
                    actionCallBack.onFinished(true);
                }
            }, 2000);
        } else if (model == CarData.Model.BLUE_EXCECUTER) {
            String gameBanner = "https://images.example/ScoreImages/banner.jpg";
            shareManager.shareLink(gameBanner);
        } else if (model == CarData.Model.RALLY_MONSTER) {
            removeAds();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The client is dropped whenever the activity stops; connect() or a sign-in result must
        // reconnect it.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

    }

    @Override
    public boolean isPreferenceLoaded() {
        return prefLoaded;
    }

    @Override
    public void shareHighScoreOnFacebook(int score) {
        RacingApp.analytics().logEvent(EventConts.EVENT, EventConts.FACEBOOK_SHARE, "shareHighScoreOnFacebook");
        shareManager.setShareImage(ShareManager.SHARE_BASEIMAGE2);
        shareManager.shareScore(score);
    }

    @Override
    public void shareScoreOnFacebook(int score) {
        RacingApp.analytics().logEvent(EventConts.EVENT, EventConts.FACEBOOK_SHARE, "shareScoreOnFacebook");
        shareManager.setShareImage(ShareManager.SHARE_BASEIMAGE1);
        shareManager.shareScore(score);
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (seeScore) {
            googlePlayView();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is retried at once.
        mGoogleApiClient.connect();
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only a sign-in started by the user leads to a resolution; the flags are cleared first so
        // the same attempt is not resolved twice.
        if (mResolvingConnectionFailure) {
            return;
        }
        if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Every result goes to both helpers whatever its request code, before the sign-in result
        // is handled.
        shareManager.onActivityResult(requestCode, responseCode, intent);
        // In app purchase
        inAppPurcahseHelper.onActivityResult(requestCode, responseCode, intent);
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            // Only a successful sign-in reconnects; a cancelled one leaves the client disconnected
            // until connect() is called again.
            if (responseCode == RESULT_OK) {
                mGoogleApiClient.connect();
            }
        }
    }


    @Override
    public void googlePlaySubmit(int score) {
        // The score is dropped without notice when the client is not connected.
        if (mGoogleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_leaders), score);
        }
    }

    @Override
    public void googlePlayView() {
        if (mGoogleApiClient.isConnected()) {
            RacingApp.analytics().logEvent(EventConts.EVENT, EventConts.LEADERBOARD, "Show LeaderBoard");
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                    getString(R.string.leaderboard_leaders)), 100);
        }
    }

    @Override
    public void connect(boolean seeScore) {
        // When the client is not connected, the request marks a user sign-in and connects;
        // onConnected opens the leaderboard only if seeScore is true. When it is already
        // connected, the leaderboard opens at once whatever seeScore is.
        this.seeScore = seeScore;
        if (!mGoogleApiClient.isConnected()) {
            mSignInClicked = true;
            mGoogleApiClient.connect();
            connected = true;
        } else
            googlePlayView();
    }

    @Override
    public boolean isIntenetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onDestroy() {
        // Releases the purchase helper and then ends the whole process, so no game state outlives
        // the activity.
        inAppPurcahseHelper.onDestroy();
        super.onDestroy();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void share() {
        RacingApp.analytics().logEvent(EventConts.EVENT, EventConts.SHARE, "ShareIntent");
        int score = GamePref.get().getHighScore();
        String msg = getResources().getString(R.string.share_message);
        // Fills the placeholders in the message template; for example, with a high score of 1200,
        // "@score@" becomes "1200".
        msg = msg.replace("@score@", String.valueOf(score));
        msg = msg.replace("@appName@", getAppName());
        msg = msg.replace("@gameUrl@", "http://play.google.com/store/apps/details?id=" + getPackageName());

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getAppName());
        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void rate() {
        // Tries the store app through the market scheme first; if no app handles it, the web store
        // page opens instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            RacingApp.analytics().logEvent(EventConts.EVENT, EventConts.RATE, "RateApp");
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    @Override
    public String getAppName() {
        // The name comes from the utilities library's resources, not this app's R.
        int stringId = com.peltemex.utilities.R.string.app_name;
        return getString(stringId);
    }

    @Override
    public void showInterAds() {
        // Shown only when the resource switch is on and pro is not bought, and only if an ad has
        // loaded; otherwise the call does nothing visible. On close, the listener reloads the ad
        // and raises interClosed.
        if (getResources().getBoolean(R.bool.admob_interstitial_on) && !isUpgradedToPro()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitial.isLoaded()) {
                        RacingApp.analytics().logEvent(EventConts.ADS, EventConts.INTERSTITIAL, "Show");
                        interstitial.show();
                    }
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitial.loadAd(adRequest);
                            interClosed = true;
                        }
                    });
                }
            });
        }
    }


    @Override
    public boolean wasInterClosed() {
        return interClosed;
    }

    @Override
    public void resetInterClosed() {
        interClosed = false;
    }

    @Override
    public int getInterAdFrequency() {
        // The frequency is read from resources on each call, so it can be tuned without code
        // changes.
        return getResources().getInteger(R.integer.InterstitialAd_frequency);
    }

    @Override
    public void removeAds() {
        RacingApp.analytics().logEvent(EventConts.ADS_REMOVE, EventConts.PURCHASING, "");
        // The result comes back through onPurchased or onAlreadyPurchased, and both lead to
        // savePurchase.
        inAppPurcahseHelper.purchase("trafficracingpro");
    }

    @Override
    public void onFailiure() {
    }

    @Override
    public SecureSharedPreferences getPreferences() {
        return sharedPreferences;
    }

    @Override
    public void onAlreadyPurchased(String productId) {
        savePurchase();
    }

    /**
     * Saves the pro flag, hides the banner, tells the game, and answers the RALLY_MONSTER unlock
     * if that was the pending request.
     */
    private void savePurchase() {
        GamePref.get().setUpgradedToPro(true);
        showAds(false);
        if (carRaceGame != null)
            carRaceGame.upgradedToPro();
        if (model != null && model == CarData.Model.RALLY_MONSTER && actionCallBack != null) {
            actionCallBack.onFinished(true);
        }
    }

    public boolean isUpgradedToPro() {
        return GamePref.get().isUpgradedToPro();
    }

    @Override
    public void onPurchased(String productId) {
        RacingApp.analytics().logEvent(EventConts.ADS_REMOVE, EventConts.PURCHASE, EventConts.SUCCESS);
        savePurchase();
    }

    @Override
    public void onEvent(EventType eventType) {
        // Event types other than these three are not logged.
        if (eventType == EventType.CLICK) {
            RacingApp.analytics().LogEventClick(eventType.getAction());
        } else if (eventType == EventType.SCREEN) {
            RacingApp.analytics().LogEventScreen(eventType.getAction());
        } else if (eventType == EventType.EVENT) {
            RacingApp.analytics().logEvent(eventType.getCategory(), eventType.getAction(), eventType.getLabel());
        }
    }


    /**
     * Builds the encrypted preferences off the UI thread and raises prefLoaded on the UI thread
     * once they exist.
     */
    class SecurePreferenceLoader extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prefLoaded = false;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The field is written here on the worker thread; prefLoaded only turns true after
            // onPostExecute has seen it as non-null.
            sharedPreferences = new SecureSharedPreferences(AndroidLauncher.this);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (sharedPreferences != null) {
                prefLoaded = true;
            }
        }
    }
}
