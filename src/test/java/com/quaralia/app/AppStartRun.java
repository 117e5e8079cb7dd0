package com.quaralia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralia.app.view.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as Android would start it, in Robolectric: the manifest's Application is created,
 * the launcher activity is started, and every screen (and dialog) the app moves on to is followed
 * for up to a minute of the app's time, or until the app closes its last screen. Each screen's
 * visible texts are printed and a picture of it is saved in target/app-start/.
 * Not a test: its name keeps it out of the normal test run; it is run with
 * mvn -B -o test -Dtest=AppStartRun (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

    private static final File OUT = new File("target/app-start");
    private static final int MAX_SECONDS = 60;
    private int shots;

    @Test
    public void run() throws Exception {
        OUT.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        say("Application (from the manifest): " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("Launcher activity: " + launch.getComponent().getClassName());
        Activity current = start(launch);

        Dialog lastDialog = null;
        for (int second = 0; second < MAX_SECONDS; second++) {
            if (current instanceof StartupActivity) {
                tapThroughGuide((StartupActivity) current);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                current = start(next);
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                say("");
                say("[" + (second + 1) + " s] A dialog over " + current.getClass().getSimpleName() + ":");
                show(dialog.getWindow().getDecorView(), "dialog");
                TextView only = onlyButton(dialog.getWindow().getDecorView());
                if (only != null) {
                    say("A tap on its only button, " + only.getText() + ":");
                    only.performClick();
                    ShadowLooper.idleMainLooper();
                }
            }
            if (current.isFinishing()) {
                say("");
                say(current.getClass().getSimpleName() + " has closed; the app has no screen left.");
                break;
            }
        }
        say("");
        say("The app goes no further without its server (the office platform's REST API at the "
                + "platform_url setting). Pictures: " + OUT.getPath());
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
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
        if (pager == null || pager.getVisibility() != View.VISIBLE) {
            return;
        }
        int count = ((ViewPager) pager).getAdapter().getCount();
        say("The first-run guide shows " + count + " pages; a tap on each:");
        for (int i = 0; i < count; i++) {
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
            texts.add("[field] " + (TextUtils.isEmpty(value) ? "(" + edit.getHint() + ")" : value));
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!TextUtils.isEmpty(text)) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private void picture(View root, String name) {
        File file = new File(OUT, String.format("%02d-%s.png", ++shots, name));
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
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
