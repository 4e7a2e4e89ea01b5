/*
 * Runs super.onCreate only after the media info, Facebook executor and flush behaviour are set, so
 * RacingApp's own start-up already finds them.
 */
package device;

import android.Manifest;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.spark.android.RacingApp;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Device stand-in for the phone around the application: before RacingApp starts, it grants the
 * network permission, keeps the Facebook SDK's background work (settings fetches, event flushes)
 * on hold, since no server is reachable, and tells the media player how long each track is.
 */
public class DeviceApp extends RacingApp {
    /**
     * The Facebook SDK's background tasks, held and never run.
     */
    public static final List<Runnable> heldTasks = new ArrayList<>();

    @Override
    public void onCreate() {
        ShadowApplication shadow = shadowOf(this);
        shadow.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        shadow.grantPermissions(Manifest.permission.INTERNET);
        // Every source reports a 2000 ms duration and no preparation delay, whatever track it
        // names.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        FacebookSdk.setExecutor(heldTasks::add);
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        super.onCreate();
        FacebookSdk.setCacheDir(getCacheDir());
    }
}
