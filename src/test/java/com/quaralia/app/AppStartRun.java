/*
 * run() loads the data file and starts the replacement servers and the broker. It then calls
 * runApp(), and a finally block stops everything. runApp() is a loop of one-second rounds: it acts
 * on the current screen, lets a second pass through waitOneSecond(), then moves to any newly
 * started activity or deals with a new dialog. The shared fields carry state across rounds.
 * handled keeps each screen from being acted on twice, lastToast and notificationsShown keep
 * output from repeating, mainShown ends the loop, and shots numbers the pictures. All output goes
 * through say() and show().
 */
package com.quaralia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabefen.meetingserver.MeetingServer;
import com.quaralia.app.changchun.view.OA_LoginActivity;
import com.quaralia.app.view.DeviceCheckActivity;
import com.quaralia.app.view.MainActivity;
import com.quaralia.app.view.StartupActivity;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.message.service.MessageMqttService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallavo.sdk.standin.ImServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import platform.PlatformServer;

/**
 * Runs the app as Android would start it, in Robolectric, with the office platform's replacement
 * (stubs/platform, on its data file) started first on this machine at the platform_url setting's
 * port, and the MQTT broker (mosquitto) that its data names, all stopped when the run ends. The
 * manifest's Application is created, the launcher activity is started, and every screen (and
 * dialog) the app moves on to is followed for up to a minute of the app's time, or until the app closes its last screen or has shown each tab of its
 * main screen. After the guide the run types a user of the data file (the first one, or the one
 * whose loginid -Dstart.user names) with a wrong password, then the right one, and the data
 * file's trusted-device code when the platform asks for it. Each screen's visible texts (and
 * toasts) are printed and a picture of it is saved in target/app-start/. The message push
 * service that the app starts after the login is created, and each notification it shows (a
 * message published through the broker) is printed.
 * Not a test: its name keeps it out of the normal test run; it is run with
 * mvn -B -o test -Dtest=AppStartRun (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

    private static final File OUT = new File("target/app-start");
    private static final File PLATFORM_DATA = new File("stubs/platform/platform-data.json");
    /**
     * Loop rounds; each one is a waitOneSecond(), so this is about a minute of app time.
     */
    private static final int MAX_SECONDS = 60;
    /**
     * A running count that gives each picture a two-digit prefix, so the files sort in the order
     * they were taken.
     */
    private int shots;
    private String lastToast;
    /**
     * Screens already acted on. The handlers return early when add() reports a screen is already
     * present, because the loop revisits the current screen every second.
     */
    private final Set<Activity> handled = new HashSet<>();
    private JsonObject data;
    /**
     * Set once every tab has been shown; it ends the loop.
     */
    private boolean mainShown;
    private ServiceController<MessageMqttService> push;
    /**
     * Index into the notification list: how many notifications have already been printed.
     */
    private int notificationsShown;

    @Test
    public void run() throws Exception {
        OUT.mkdirs();
        try (Reader reader = new InputStreamReader(Files.newInputStream(PLATFORM_DATA.toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        // The port comes from the app's own platform_url, so the app's requests reach the
        // replacement without changing its settings.
        int port = URI.create(ConfigManager.getInstance().getPlatformUrl()).getPort();
        PlatformServer platform = PlatformServer.start(port, PLATFORM_DATA);
        say("The office platform's replacement (stubs/platform, data " + PLATFORM_DATA.getPath()
                + ") listens on 127.0.0.1:" + platform.port() + "; platform_url: "
                + ConfigManager.getInstance().getPlatformUrl());
        MeetingServer.startServer();
        say("The meeting server's replacement (stubs/com/drabefen/meetingserver) listens on 127.0.0.1:"
                + MeetingServer.PORT);
        JsonObject app = data.getAsJsonObject("app");
        String mqttUri = app.getAsJsonObject("commonparams").get("message-mqtt-uri").getAsString();
        // Address, user name and password are all taken from the data file's app section.
        MqttBroker broker = MqttBroker.start(mqttUri, app.get("mqtt-username").getAsString(), app.get("mqtt-password").getAsString());
        say("The MQTT broker of the message push (mosquitto) listens on " + mqttUri);
        say("The IM server's replacement (stubs/com/zallavo/sdk/standin/ImServerStandIn, started with the IM"
                + " stand-in) listens on " + ImServerStandIn.start() + "; the IM login hands the client this address");
        try {
            // The finally block stops every server even when the run throws.
            runApp();
        } finally {
            if (push != null) {
                // The push service is destroyed first, while the broker it is connected to is
                // still running.
                push.destroy();
            }
            broker.stop();
            MeetingServer.stopServer();
            ImServerStandIn.stop();
            platform.stop();
        }
    }

    private void runApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("Application (from the manifest): " + app.getClass().getName());
        // a device has an ANDROID_ID (the platform trusts devices by it); Robolectric's has none
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        // The manifest's launcher activity, resolved the way a home screen would resolve it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("Launcher activity: " + launch.getComponent().getClassName());
        Activity current = start(launch);

        Dialog lastDialog = null;
        // The loop ends when the time runs out, when the main screen's tabs are done, or at the
        // break when the current screen finishes.
        for (int second = 0; second < MAX_SECONDS && !mainShown; second++) {
            if (current instanceof StartupActivity) {
                tapThroughGuide((StartupActivity) current);
            } else if (current instanceof OA_LoginActivity && ShadowDialog.getLatestDialog() == lastDialog) {
                logIn((OA_LoginActivity) current);
            } else if (current instanceof DeviceCheckActivity) {
                typeDeviceCode((DeviceCheckActivity) current);
            } else if (current instanceof MainActivity) {
                showTabs((MainActivity) current);
            }
            waitOneSecond();
            // A newly started activity becomes the current screen and skips the dialog check this
            // round. The previous screen is neither finished nor destroyed here.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                current = start(next);
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is new and still showing is handled, and each dialog only once.
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                say("");
                say("[" + (second + 1) + " s] A dialog over " + current.getClass().getSimpleName() + ":");
                show(dialog.getWindow().getDecorView(), "dialog");
                // A dialog with exactly one clickable text gets that tapped. Otherwise the privacy
                // agree button is tapped if present. A dialog with neither is left open.
                TextView only = onlyButton(dialog.getWindow().getDecorView());
                if (only == null) {
                    only = button(dialog.getWindow().getDecorView(), app.getString(R.string.privacy_agree));
                }
                if (only != null) {
                    say("A tap on its button " + only.getText() + ":");
                    only.performClick();
                    // Runs what the tap posted before the round goes on.
                    ShadowLooper.idleMainLooper();
                }
            }
            // Checked after any tap, since a dialog's button may close the screen.
            if (current.isFinishing()) {
                say("");
                say(current.getClass().getSimpleName() + " has closed; the app has no screen left.");
                break;
            }
        }
        say("");
        say(mainShown ? "The run ends on the main screen. Pictures: " + OUT.getPath()
                : "The run ends on " + current.getClass().getSimpleName() + ". Pictures: " + OUT.getPath());
    }

    /**
     * A second of the app's time, in steps, with the app's network calls answered meanwhile; a
     * new toast or notification is printed. The message push service that the app starts is
     * created, as the system would (the host runs no service on its own).
     */
    private void waitOneSecond() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Ten steps of 100 ms make one second of app clock. Each step also sleeps 30 ms of real
        // time, 300 ms in all, so the servers' replies can arrive.
        for (int step = 0; step < 10; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.toString().equals(lastToast)) {
                lastToast = toast.toString();
                say("  Toast: " + lastToast);
            }
            // Every started-service intent is taken off the queue. Only the first
            // MessageMqttService is built; the rest are consumed and ignored.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                if (push == null && MessageMqttService.class.getName().equals(service.getComponent().getClassName())) {
                    say("  The app starts its message push (MessageMqttService): its MQTT client connects to the broker.");
                    // Created, then started with flags 0 and start id 1, as the system would for a
                    // first start.
                    push = Robolectric.buildService(MessageMqttService.class, service).create().startCommand(0, 1);
                }
            }
            List<Notification> shown = shadowOf(notifications).getAllNotifications();
            // Prints only the notifications past the last printed index, so each is printed once.
            for (; notificationsShown < shown.size(); notificationsShown++) {
                say("  Notification: " + shadowOf(shown.get(notificationsShown)).getContentTitle() + ": "
                        + shadowOf(shown.get(notificationsShown)).getContentText());
            }
        }
    }

    /**
     * The login screen: the user of the data file with a wrong password (the platform's error
     * shows), then with the right one.
     */
    private void logIn(OA_LoginActivity activity) throws Exception {
        if (!handled.add(activity)) {
            return;
        }
        // The first user is the default. A user whose loginid equals start.user replaces it, and
        // the last match wins. If the property is unset, getProperty returns null, nothing equals
        // it, and the first user stays.
        JsonObject user = data.getAsJsonArray("users").get(0).getAsJsonObject();
        for (int i = 0; i < data.getAsJsonArray("users").size(); i++) {
            JsonObject other = data.getAsJsonArray("users").get(i).getAsJsonObject();
            if (other.get("loginid").getAsString().equals(System.getProperty("start.user"))) {
                user = other;
            }
        }
        String loginid = user.get("loginid").getAsString();
        // Appending a character guarantees a password that differs from the right one.
        String wrong = user.get("password").getAsString() + "x";
        say("Typed: " + loginid + " with the wrong password " + wrong + ", a tap on the login button:");
        type(activity, loginid, wrong);
        // Waits up to 10 s for a new toast, the platform's error, or for the screen to finish,
        // whichever comes first.
        for (int second = 0; second < 10 && !activity.isFinishing(); second++) {
            String before = lastToast;
            waitOneSecond();
            if (lastToast != null && !lastToast.equals(before)) {
                break;
            }
        }
        show(activity.getWindow().getDecorView(), "OA_LoginActivity-wrong-password");
        say("Typed: " + loginid + " with the right password, a tap on the login button:");
        // What follows the right password is picked up by the main loop's check for a newly
        // started activity.
        type(activity, loginid, user.get("password").getAsString());
    }

    private void type(OA_LoginActivity activity, String loginid, String password) {
        ((EditText) activity.findViewById(R.id.et_loginid)).setText(loginid);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The device check: the data file's trusted-device code, typed into its boxes.
     */
    private void typeDeviceCode(DeviceCheckActivity activity) {
        if (!handled.add(activity)) {
            return;
        }
        // Only the first EditText inside verifycode is filled.
        String code = data.getAsJsonObject("app").get("device-code").getAsString();
        say("Typed the trusted-device code " + code + ":");
        EditText field = firstEdit(activity.findViewById(R.id.verifycode));
        field.setText(code);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The main screen: a tap on each tab of its tab bar, each shown once.
     */
    private void showTabs(MainActivity activity) throws InterruptedException {
        if (!handled.add(activity)) {
            return;
        }
        // A second first, so the main screen's start-up work has settled before the tabs are
        // tapped.
        waitOneSecond();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.ll_tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            List<String> title = new ArrayList<>();
            // The tab's label is its first visible text. The printout falls back to "#n" when it
            // has none.
            collect(tabs.getChildAt(i), title);
            say("");
            say("A tap on the tab " + (title.isEmpty() ? "#" + (i + 1) : title.get(0)) + ":");
            tabs.getChildAt(i).performClick();
            waitOneSecond();
            show(activity.getWindow().getDecorView(), "MainActivity-tab-" + (i + 1));
        }
        mainShown = true;
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The dialog's clickable text that reads exactly so.
     */
    private static TextView button(View root, String text) {
        // Only visible, clickable, non-empty texts are candidates, and the text must match
        // exactly.
        List<TextView> buttons = new ArrayList<>();
        clickableTexts(root, buttons);
        for (TextView button : buttons) {
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        return null;
    }

    private Activity start(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so any screen the app starts can
        // be built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the new screen's posted start-up work before its texts and picture are taken.
        ShadowLooper.idleMainLooper();
        say("");
        say("Screen: " + type.getName());
        show(activity.getWindow().getDecorView(), type.getSimpleName());
        return activity;
    }

    /**
     * The guide of the first run: a tap on each page, the last one goes on to the checks.
     */
    private void tapThroughGuide(StartupActivity activity) {
        View pager = activity.findViewById(R.id.vp_guide);
        // Without a visible guide, as on a run that is not the first, nothing is tapped.
        if (pager == null || pager.getVisibility() != View.VISIBLE) {
            return;
        }
        int count = ((ViewPager) pager).getAdapter().getCount();
        say("The first-run guide shows " + count + " pages; a tap on each:");
        for (int i = 0; i < count; i++) {
            // Page indices are passed in order. A tap on the last page moves the app on.
            activity.onPageClick(pager, i);
            ShadowLooper.idleMainLooper();
        }
        show(activity.getWindow().getDecorView(), "StartupActivity-after-guide");
    }

    /**
     * The dialog's button, when it has exactly one clickable text.
     */
    private static TextView onlyButton(View root) {
        List<TextView> buttons = new ArrayList<>();
        clickableTexts(root, buttons);
        // Returns null for zero buttons and for several, leaving those dialogs to the caller's
        // fallback.
        return buttons.size() == 1 ? buttons.get(0) : null;
    }

    private static void clickableTexts(View view, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.isClickable() && !TextUtils.isEmpty(((TextView) view).getText())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickableTexts(group.getChildAt(i), out);
            }
        }
    }

    private void show(View root, String name) {
        // Gives every tree, dialogs included, a fixed 1080×1920 size before its texts are read and
        // it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            say("  " + text);
        }
        picture(root, name);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            String value = edit.getText().toString();
            // An empty field prints its hint in parentheses, or "(empty)" when it has none.
            texts.add("[field] " + (TextUtils.isEmpty(value) ? "(" + (edit.getHint() == null ? "empty" : edit.getHint()) + ")" : value));
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!TextUtils.isEmpty(text)) {
                // Newlines are flattened so each text prints on one line.
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // of a pager's pages, only the one on the screen
                if (!(view instanceof ViewPager) || group.getChildAt(i).getLeft() == view.getScrollX()) {
                    collect(group.getChildAt(i), texts);
                }
            }
        }
    }

    private void picture(View root, String name) {
        // For example, the third picture of the login screen is saved as 03-OA_LoginActivity.png.
        File file = new File(OUT, String.format("%02d-%s.png", ++shots, name));
        try {
            // A zero width or height makes createBitmap throw. Any failure is only printed, and
            // the run goes on.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A white background first, so transparent areas do not come out as empty pixels in
            // the PNG.
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            say("  (picture: " + file.getPath() + ")");
        } catch (Throwable e) {
            say("  (no picture: " + e + ")");
        }
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
