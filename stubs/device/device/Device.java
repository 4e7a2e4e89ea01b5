/*
 * Plays a phone for the tests on top of Robolectric. The constructor and start(Intent) launch
 * AndroidLauncher and its GL surface, and frame() advances drawing and the main looper together in
 * real time. Each input method (tap, fling, back, press, result, push, open) ends with frames so
 * the game reacts before anything is read. state() gathers the screen's actors, the log, the
 * dialog, the banner, the settings and the notifications as text lines, and step(String) prints
 * the lines that appeared or vanished.
 */
package device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;
import com.github.javiersantos.appupdater.AppUpdater;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.messaging.RemoteMessage;
import com.peltemex.trafficracing.R;
import com.peltemex.utilities.UtilitiesBaseApp;
import com.peltemex.utilities.pushnotification.MyFirebaseMessagingService;
import com.spark.android.AndroidLauncher;
import com.spark.racing.actors.LifeActor;
import com.spark.racing.actors.MusicButton;
import com.spark.racing.actors.SoundButton;
import com.spark.racing.buttons.Label;
import com.spark.racing.entities.CarData;
import com.spark.racing.entities.PlayerCar;
import com.spark.racing.entities.Road;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.screens.BaseScreen;
import com.spark.racing.screens.ScreensManager;
import com.spark.racing.utils.GamePref;
import com.spark.racing.utils.UtilAudio;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Device stand-in for the phone that runs the game, with Robolectric as Android. It starts the
 * app as Android does, plays the GL surface (480x800, frames at 60 a second in real time, the main
 * looper's clock kept with them), the touch screen, the back key, dialog buttons, notification
 * taps, the network, the store's version of the app, the Play Games and Facebook accounts and
 * the other apps that answer activities started for a result, and prints what a player would
 * see. step(String) carries out one line of a script.
 */
public class Device {
    public static final int WIDTH = 480, HEIGHT = 800;
    private static final long FRAME = 16_666_667L;
    private static final Pattern DATA = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)");

    private final PrintStream out;
    /**
     * Every GL10 call but glGetString does nothing here, unlike a GL driver, so nothing is really
     * drawn.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? GLES20.glGetString((Integer) args[0]) : null);
    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher activity;
    public AndroidFragmentApplication fragment;
    public AndroidGraphics graphics;
    /**
     * Activities started and toasts shown since the app started, in order.
     */
    public final List<String> log = new ArrayList<>();
    private final Deque<ShadowActivity.IntentForResult> forResult = new ArrayDeque<>();
    private long lastIdle;
    private int toastsSeen;

    public Device(PrintStream out) {
        this.out = out;
        StandIns.reset();
        start(new Intent());
    }

    /**
     * Starts the app as the launcher does: a fresh process, AndroidLauncher through its
     * lifecycle, then the GL surface, which creates the game.
     */
    public void start(Intent intent) {
        freshProcess();
        controller = Robolectric.buildActivity(AndroidLauncher.class, intent).setup();
        activity = controller.get();
        fragment = (AndroidFragmentApplication) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        graphics = (AndroidGraphics) fragment.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        lastIdle = realNanos();
        frame();
    }

    /**
     * Android kills the process when the launcher is destroyed: what lived in it starts over.
     */
    private void freshProcess() {
        try {
            Field pref = GamePref.class.getDeclaredField("instance");
            pref.setAccessible(true);
            pref.set(null, null);
            Field score = GamePref.class.getDeclaredField("score");
            score.setAccessible(true);
            score.set(null, 0);
            for (String name : new String[]{"music", "click", "hit", "explode"}) {
                Field sound = UtilAudio.class.getDeclaredField(name);
                sound.setAccessible(true);
                sound.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ScreensManager.instance = null;
        GameAssets.instance = null;
        GameAssets.whiteGlowFont = GameAssets.mainFont = GameAssets.scoreFont = GameAssets.scoreFont14 = null;
        GameAssets.carSmoke = GameAssets.carSmokeEnemy = GameAssets.fireWorks = null;
        ((UtilitiesBaseApp) RuntimeEnvironment.getApplication()).setCurrentActivity(null);
        log.clear();
        forResult.clear();
        activity = null;
    }

    /**
     * Real time: Robolectric gives the app's System.nanoTime() the main looper's clock instead.
     */
    private static long realNanos() {
        Instant now = Instant.now();
        return now.getEpochSecond() * 1_000_000_000L + now.getNano();
    }

    /**
     * Draws one frame, waits for the next one in real time, then runs what is due on the main
     * looper, whose clock (the app's clock) moves with real time.
     */
    public void frame() {
        if (activity == null) return;
        long begin = realNanos();
        // Android draws from the surface's own GL thread. Here the frame is drawn on the calling
        // thread, and the looper is then idled by the real time that passed.
        graphics.onDrawFrame(gl);
        try {
            Thread.sleep(Math.max(0, (FRAME - (realNanos() - begin)) / 1_000_000));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        long now = realNanos();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastIdle));
        lastIdle = now;
        if (activity.isFinishing() && !activity.isDestroyed()) close();
    }

    /**
     * The screen the game shows.
     */
    public com.badlogic.gdx.Screen screen() {
        return ((Game) fragment.getApplicationListener()).getScreen();
    }

    /**
     * Frames until the game shows a screen of that class, for at most the given seconds.
     */
    public boolean waitFor(Class<?> screen, double seconds) {
        long end = realNanos() + (long) (seconds * 1e9);
        while (activity != null && !screen.isInstance(screen()) && realNanos() < end) frame();
        return activity != null && screen.isInstance(screen());
    }

    public void waitSeconds(double seconds) {
        long end = realNanos() + (long) (seconds * 1e9);
        while (activity != null && realNanos() < end) frame();
    }

    /**
     * Lifecycle steps that pause the game wait for the GL thread to draw: frames come from
     * another thread meanwhile.
     */
    private void withFrames(Runnable step) {
        AtomicBoolean busy = new AtomicBoolean(true);
        Thread glThread = new Thread(() -> {
            while (busy.get()) {
                graphics.onDrawFrame(gl);
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        glThread.start();
        try {
            step.run();
        } finally {
            busy.set(false);
        }
        try {
            glThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The launcher finishes or the app is swiped away: the activity is destroyed and the process
     * ends.
     */
    public void close() {
        if (activity == null) return;
        withFrames(() -> {
            controller.pause().stop();
            controller.destroy();
        });
        freshProcess();
    }

    /**
     * A dialog in front takes the touches: the game sees none.
     */
    private void touch(int action, float x, float y) {
        // A phone would deliver these touches to the dialog's window. Here they are dropped, so a
        // dialog's buttons are reached only through press or back.
        if (showingDialog() != null) return;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A finger down and up at x, y of the game's space (y up from the bottom).
     */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
        frame();
    }

    /**
     * A quick horizontal swipe from the middle of the screen, -1 to the left, 1 to the right.
     */
    public void fling(int direction) {
        float x = WIDTH / 2f, y = 200;
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, x + direction * 40 * i, y);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x + direction * 160, y);
        frame();
        frame();
    }

    /**
     * The back key goes to the dialog in front, if one shows, else to the activity's window.
     */
    public void back() {
        Dialog dialog = showingDialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) dialog.dispatchKeyEvent(key);
            else activity.dispatchKeyEvent(key);
        }
        frame();
        frame();
    }

    /**
     * A button of the dialog in front with that text is pressed.
     */
    public void press(String text) {
        for (Button button : buttons(showingDialog())) {
            if (button.getText().toString().equals(text)) {
                button.performClick();
                break;
            }
        }
        frame();
        frame();
    }

    /**
     * The dialog in front: the newest that shows in the running activity. When an activity goes,
     * its dialogs go with it.
     */
    private Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (dialogs.get(i).isShowing() && owner == activity) return dialogs.get(i);
        }
        return null;
    }

    /**
     * The buttons a dialog shows, as they are named in AlertDialog's builder: positive, neutral,
     * negative.
     */
    private static List<Button> buttons(Dialog dialog) {
        List<Button> buttons = new ArrayList<>();
        if (!(dialog instanceof AlertDialog)) return buttons;
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) buttons.add(button);
        }
        return buttons;
    }

    public void network(boolean online) {
        // Offline means no active network at all, and online is always a connected Wi-Fi network,
        // with no mobile or partial states.
        NetworkInfo info = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    public void facebookLogin() {
        AccessToken.setCurrentAccessToken(facebookToken());
    }

    /**
     * The token of a logged-in player, granting what a real Facebook login grants by default.
     */
    private static AccessToken facebookToken() {
        // Unlike a real login, the token has a fixed value and user id and only the public_profile
        // permission.
        return new AccessToken("device-token", FacebookSdk.getApplicationId(), "player",
                Collections.singletonList("public_profile"), null, AccessTokenSource.WEB_VIEW, null, null);
    }

    /**
     * The newest activity started for a result answers as that activity would: Facebook's login
     * and share dialogs with the data of their protocol, the Play Games sign-in by signing an
     * account in.
     */
    public void result(boolean ok) throws ReflectiveOperationException {
        drainStarted();
        // Only the newest activity started for a result is answered; older ones stay queued for
        // later calls.
        ShadowActivity.IntentForResult started = forResult.pollLast();
        if (started == null) return;
        Intent request = started.intent, data = null;
        if (request.getComponent() != null && request.getComponent().getClassName().equals(FacebookActivity.class.getName())) {
            Bundle loginRequest = request.getBundleExtra("com.facebook.LoginFragment:Request");
            if (loginRequest != null && ok) {
                Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
                Method token = result.getDeclaredMethod("createTokenResult", Class.forName("com.facebook.login.LoginClient$Request"), AccessToken.class);
                token.setAccessible(true);
                data = new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) token.invoke(null,
                        loginRequest.getParcelable("request"), facebookToken()));
            } else if (loginRequest == null) {
                Bundle posted = new Bundle();
                posted.putString("postId", "device-post");
                data = NativeProtocol.createProtocolResultIntent(request, ok ? posted : null, ok ? null : new FacebookOperationCanceledException());
            }
        } else if (ok && "com.google.android.gms.SIGN_IN".equals(request.getAction())) {
            signIn();
        }
        shadowOf(activity).receiveResult(request, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        frame();
    }

    public void signIn() {
        // Signing in only sets a static field; no account flow runs.
        GoogleApiClient.signedInAccount = "player";
    }

    /**
     * A push message with that data reaches the messaging service.
     */
    public void push(String data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("device");
        Matcher entry = DATA.matcher(data);
        while (entry.find()) message.addData(entry.group(1), entry.group(2));
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        if (activity != null) frame();
    }

    /**
     * The player taps the newest posted notification with that title: its content intent, if it
     * has one, is sent.
     */
    public void open(String title) throws PendingIntent.CanceledException {
        StatusBarNotification newest = null;
        for (StatusBarNotification posted : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (title.equals(String.valueOf(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && (newest == null || posted.getPostTime() > newest.getPostTime()
                    || posted.getPostTime() == newest.getPostTime() && posted.getId() > newest.getId())) newest = posted;
        }
        if (newest != null && newest.getNotification().contentIntent != null) newest.getNotification().contentIntent.send();
        if (activity != null) frame();
    }

    /**
     * One line of a script: prints the step and what changed on the device.
     */
    public void step(String line) throws Exception {
        String[] word = line.trim().split("\\s+");
        if (word[0].isEmpty() || word[0].startsWith("#")) return;
        List<String> before = state();
        out.println("> " + line.trim());
        String rest = line.trim().substring(word[0].length()).trim();
        if (activity == null && !java.util.Arrays.asList("restart", "push", "open", "update", "show").contains(word[0])) {
            out.println("  (the app is closed)");
            return;
        }
        switch (word[0]) {
            case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
            case "fling": fling(word[1].equals("left") ? -1 : 1); break;
            case "back": back(); break;
            case "wait": waitSeconds(Double.parseDouble(word[1])); break;
            case "offline": network(false); frame(); break;
            case "online": network(true); frame(); break;
            case "signin": signIn(); break;
            case "fblogin": facebookLogin(); break;
            case "result": result(word[1].equals("ok")); break;
            case "push": push(rest); break;
            case "press": press(rest); break;
            case "open": open(rest); break;
            case "update": AppUpdater.storeVersion = rest; break;
            case "restart":
                close();
                Intent launch = new Intent();
                Matcher entry = DATA.matcher(rest);
                while (entry.find()) launch.putExtra(entry.group(1), entry.group(2));
                start(launch);
                waitSeconds(0.5);
                break;
            case "show":
                for (String shown : state()) out.println("  " + shown);
                return;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
        List<String> after = state();
        List<String> gone = new ArrayList<>(before);
        for (String now : after) {
            if (!gone.remove(now)) out.println("  + " + now);
        }
        for (String was : gone) out.println("  - " + was);
    }

    /**
     * Robolectric hands the started activities back newest first: they are kept in the order
     * they started.
     */
    private void drainStarted() {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        Deque<ShadowActivity.IntentForResult> forResultStarted = new ArrayDeque<>();
        for (ShadowActivity.IntentForResult started; (started = shadow.getNextStartedActivityForResult()) != null; ) {
            forResultStarted.push(started);
        }
        forResult.addAll(forResultStarted);
        Deque<String> started = new ArrayDeque<>();
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
            started.push("started: " + describe(intent));
        }
        log.addAll(started);
        List<Toast> toasts = shadow.getShownToasts();
        for (Toast toast : toasts.subList(toastsSeen, toasts.size())) log.add("toast: " + field(toast, Toast.class, "mText"));
        toastsSeen = toasts.size();
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) text.append(' ').append(intent.getData());
        if (intent.getComponent() != null) text.append(' ').append(intent.getComponent().getShortClassName());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : new java.util.TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
            }
        }
        return text.toString();
    }

    /**
     * What a player sees and what the app has done, a line each.
     */
    public List<String> state() {
        List<String> state = new ArrayList<>();
        drainStarted();
        if (activity == null) {
            state.add("app: closed");
            state.addAll(log);
        } else {
            com.badlogic.gdx.Screen screen = screen();
            state.add("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
            if (screen instanceof BaseScreen) actors(((BaseScreen) screen).getStage().getRoot(), state);
            state.addAll(log);
            Dialog dialog = showingDialog();
            if (dialog != null) {
                ShadowAlertDialog alert = dialog instanceof android.app.AlertDialog ? shadowOf((android.app.AlertDialog) dialog) : null;
                state.add("dialog: " + (alert == null ? dialog.getClass().getSimpleName() : alert.getTitle() + " | " + alert.getMessage()));
                List<String> names = new ArrayList<>();
                for (Button button : buttons(dialog)) names.add(button.getText().toString());
                if (!names.isEmpty()) state.add("dialog buttons: " + String.join(", ", names));
            }
            View banner = ((android.view.ViewGroup) activity.findViewById(R.id.adsContainer)).getChildAt(0);
            state.add("banner: " + (banner.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            if (activity.isPreferenceLoaded()) state.add(settings());
        }
        for (Notification notification : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            state.add("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        StandIns.report(state);
        return state;
    }

    private static String settings() {
        GamePref pref = GamePref.get();
        StringBuilder unlocked = new StringBuilder();
        for (CarData car : CarData.getAllCars()) {
            if (pref.isCarUnlocked(car.getModel())) unlocked.append(' ').append(car.getModel());
        }
        return "settings: sound " + (pref.isSoundOn() ? "on" : "off") + ", music " + (pref.isMusicOn() ? "on" : "off")
                + ", high score " + pref.getHighScore() + ", best level " + pref.getHighLevel()
                + ", car " + pref.getSelectedCar() + ", unlocked" + unlocked + ", pro " + pref.isUpgradedToPro();
    }

    private static void actors(Group group, List<String> state) {
        for (Actor actor : group.getChildren()) {
            // What has left the screen to the left or the bottom is out of sight.
            if (!actor.isVisible() || actor.getRight() <= 0 || actor.getTop() <= 0) continue;
            String what = actor.getName();
            if (actor instanceof Label) {
                what = "\"" + field(actor, Label.class, "label") + "\"";
                if (what.equals("\"\"")) continue;
            } else if (actor instanceof SoundButton) {
                what = GamePref.get().isSoundOn() ? "on" : "off";
            } else if (actor instanceof MusicButton) {
                what = GamePref.get().isMusicOn() ? "on" : "off";
            } else if (actor instanceof PlayerCar) {
                what = "lane " + ((PlayerCar) actor).getLane() + ", lives " + ((PlayerCar) actor).getHitPoints();
            } else if (actor instanceof Road) {
                what = ((Road) actor).getFileName();
            } else if (actor instanceof LifeActor) {
                what = "lives " + field(actor, LifeActor.class, "remainingLife");
            }
            if (actor instanceof Group) {
                actors((Group) actor, state);
            } else {
                state.add("  " + actor.getClass().getSimpleName() + (what == null ? "" : " " + what)
                        + " at " + Math.round(actor.getX()) + "," + Math.round(actor.getY()));
            }
        }
    }

    private static Object field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
