/*
 * Drives the app's screens under Robolectric for the session tests. Opened screens are tracked as
 * ActivityControllers in screens, so home() can pause them and open() can retire the finished
 * ones. next() and nextController() poll the application's queue of started activities through
 * idleUntil, check the type, and open the screen. The static helpers search a view tree by text or
 * by type, tap the match, or pull down a refresh layout. The login helpers chain loginScreen,
 * logIn and next. The constructor must run before the app reaches the platform, because it sets
 * the platform URL globally.
 */
package com.quaralia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralia.app.changchun.view.OA_LoginActivity;
import com.quaralia.app.view.DeviceCheckActivity;
import com.quaralia.app.view.MainActivity;
import com.quaralia.app.view.StartupActivity;
import com.quaralia.core.storage.AppConfigKeys;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Drives the app in tests as a user would: waits with the main thread (and its clock) running,
 * opens the screen the app starts next, taps texts, reads what a screen shows.
 */
class AppDriver {

    /**
     * The application's shadow records every startActivity made from any screen, which is the
     * queue next() reads.
     */
    final Application app = RuntimeEnvironment.getApplication();
    private final FakePlatform platform;
    /**
     * Only controllers built through open() are kept here. The chat screen built by chatWith is
     * not.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Points the app at this platform.
     */
    AppDriver(FakePlatform platform) {
        // The default endpoint is the FakePlatform's "rest/" path.
        this(platform, platform.url("rest/"));
    }

    /**
     * Points the app at the platform of this address (the platform's replacement, whose calls
     * are not recorded).
     */
    AppDriver(FakePlatform platform, String platformUrl) {
        this.platform = platform;
        // This is a process-wide setting, so every later request in the test uses this address.
        ConfigManager.getInstance().setPlatformUrl(platformUrl);
    }

    /**
     * Opens the screen the app started, which must be of the given type.
     */
    <T extends Activity> T next(Class<T> type) throws Exception {
        return nextController(type).get();
    }

    <T extends Activity> ActivityController<T> nextController(Class<T> type) throws Exception {
        // A one-element array lets the lambda hand the intent it saw back out.
        final Intent[] started = new Intent[1];
        // The intent is taken off the queue once seen. A wrong type fails with the platform calls
        // and the latest toast in the message.
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(state(), type.getName(), started[0].getComponent().getClassName());
        return open(type, started[0]);
    }

    /**
     * Opens a screen; the screens that have finished meanwhile are stopped and destroyed, as
     * Android does once the new one shows.
     */
    <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The loop walks a copy because it removes from screens as it goes.
        for (ActivityController<?> earlier : new ArrayList<>(screens)) {
            if (earlier.get().isFinishing()) {
                // Lifecycle order matters: pause, then stop, then destroy.
                earlier.pause().stop().destroy();
                screens.remove(earlier);
            }
        }
        // The new controller is added after the pruning, so it is never retired by its own open().
        screens.add(controller);
        return controller;
    }

    /** The Home key: every open screen pauses and stops, and the app is in the background. */
    void home() {
        // Nothing is resumed here; a test resumes a screen through its own controller.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop();
        }
    }

    /**
     * Runs the main thread, with its clock, until the condition holds (10 s at most).
     */
    void idleUntil(Callable<Boolean> condition) throws Exception {
        // There are 1000 rounds. Each round moves the main clock 100 ms and sleeps 10 ms of real
        // time, so the condition gets about 10 s of real waiting and up to 100 s of app time.
        for (int i = 0; i < 1000; i++) {
            // Due work runs before the first check, so a condition that already holds returns
            // without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Moving the clock fires delayed posts, such as timeouts and handler callbacks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The real sleep lets other threads, such as network replies, make progress.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out; " + state());
    }

    private String state() {
        // Gives failure messages context; the platform part is left out when the driver has no
        // platform.
        return (platform == null ? "" : "platform calls: " + platform.calls + "; ") + "toast: " + ShadowToast.getTextOfLatestToast();
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when no dialog was ever shown or the latest one has already been dismissed.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Taps the view showing exactly this text (or the row holding it, when the text itself takes
     * no taps), a second after whatever came before, as a person would.
     */
    static void click(View root, String text) {
        // Moving the clock a second first lets delayed work from the previous step finish, so the
        // target view is in place.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View view = find(root, text);
        assertTrue(text + " in " + texts(root), view != null);
        // Climbs to the first clickable ancestor. If none is clickable, the loop stops at the root
        // and the root is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's pull down from the middle of this list's refresh layout, in small steps, through
     * its window. When the layout takes it, its spinner runs to its place, whose end (a drawn
     * frame's View.onAnimationEnd, which Robolectric's animations never call) starts the refresh.
     */
    static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // Window coordinates, so the touch events can go through the root view as a real touch
        // would.
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2f;
        float y = at[1] + layout.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = layout.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are 20 moves of 40 px each, 20 ms apart. The finger ends 800 px below where it
        // started, at 400 ms, and lifts there at 420 ms.
        for (int step = 1; step <= 20; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y + step * 40, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 420, MotionEvent.ACTION_UP, x, y + 800, 0));
        // A second on the clock lets the spinner's move run before its end is forced below.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View spinner = layout.getChildAt(i);
            // Found by simple name because the test cannot refer to the spinner's class as a type.
            if (spinner.getClass().getSimpleName().equals("CircleImageView")) {
                // getDeclaredMethod finds only methods the spinner's own class declares; it throws
                // NoSuchMethodException otherwise.
                java.lang.reflect.Method end = spinner.getClass().getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(spinner);
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and pre-order: the root itself is checked first, and the first match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // For a plain View the loop condition fails at once, so only groups are descended.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View view, String text) {
        // Needs the whole text to match exactly; contentEquals also compares styled text. Hidden
        // views still match here, unlike in texts().
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone subtree adds nothing, so failure messages list only what is on
        // screen.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Logs in as zhangsan from the start-up screen (after its first run and the privacy notice)
     * and returns the main screen, with the screens started on the way taken.
     */
    MainActivity logIn() throws Exception {
        // No device code is given, so the device check step is skipped.
        return logIn("secret", null);
    }

    /**
     * Logs in as zhangsan, the IM stand-in's user 10001, and returns the main screen once IM is
     * logged in too (the office login logs in to IM).
     */
    MainActivity logInToIm() throws Exception {
        platform.loginGoesThrough("1");
        // The sequenceid 10001 set here is the uid awaited below.
        platform.ok("getuserinfo_guid_v7", "{\"loginid\":\"zhangsan\",\"userguid\":\"u-zhangsan\",\"displayname\":\"张三\",\"sequenceid\":\"10001\"}");
        MainActivity main = logIn();
        // Returns only after the IM side reports that uid, which the login itself triggers.
        ImServiceStandIn.awaitMain(() -> KKClient.getService(AuthService.class).getUid() == 10001L);
        return main;
    }

    /** The chat with this IM user, opened as a page does (the ccim provider's goChatting). */
    static ChatActivity chatWith(Activity from, String sequenceid, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "goChatting");
        params.put("sequenceid", sequenceid);
        params.put("usertype", "1");
        params.put("name", name);
        // The route is expected to start the chat from `from`. That intent is read from `from`'s
        // own shadow, not the application's.
        PluginManager.getInstance().route(from, "ccim.provider.openNewPage", params, null);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Logs in as zhangsan with this password; with a trusted-device code, the device check that
     * the platform asks for comes first and the code is typed there.
     */
    MainActivity logIn(String password, String deviceCode) throws Exception {
        MainActivity main = logIn(loginScreen(), "zhangsan", password, deviceCode);
        // With a condition that is always true, this is one idle pass of the main looper.
        idleUntil(() -> true);
        // Discards what the login started, so a later next() sees only what comes after.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** The login screen, from the start-up screen after its first run and the privacy notice. */
    OA_LoginActivity loginScreen() throws Exception {
        // Marks the first run done and the privacy notice agreed, so the start-up screen goes on
        // to the login screen.
        FrameDataStore.putEncryptedValue(AppConfigKeys.KEY_IS_FIRST, "1");
        FrameDataStore.putEncryptedValue("PrivacyisAgree", "1");
        open(StartupActivity.class, null);
        return next(OA_LoginActivity.class);
    }

    /** Logs in on this login screen as this user and returns the main screen as it opens. */
    MainActivity logIn(OA_LoginActivity login, String loginid, String password, String deviceCode) throws Exception {
        ((EditText) login.findViewById(R.id.et_loginid)).setText(loginid);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        if (deviceCode != null) {
            // With a code, the device check must open before the main screen. The code is written
            // into every EditText inside verifycode.
            ViewGroup code = next(DeviceCheckActivity.class).findViewById(R.id.verifycode);
            for (int i = 0; i < code.getChildCount(); i++) {
                if (code.getChildAt(i) instanceof EditText) {
                    ((EditText) code.getChildAt(i)).setText(deviceCode);
                }
            }
        }
        return next(MainActivity.class);
    }

    /** The main screen's page of the given type. */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first fragment of the type. If none matches, it fails and lists the
        // fragments that are there.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not in " + main.getSupportFragmentManager().getFragments());
    }
}
