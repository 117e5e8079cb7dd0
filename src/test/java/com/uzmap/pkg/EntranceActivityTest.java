/*
 * Starts EntranceActivity under Robolectric and reads the URL last loaded by the WebView that is
 * the first child of its content view. One test checks that START_URL loads by default, that its
 * asset exists and contains a body tag, and that an intent's data URI replaces it. The other
 * checks that once the first screen is destroyed, FloatingBall.getInstance returns an instance
 * bound to the next screen.
 */
package com.uzmap.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.uzmap.pkg.uzcore.external.widget.FloatingBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The engine's screen opens the widget's start page, which ships in the app's assets, unless the
 * intent names another page.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceActivityTest {

    private static String loaded(Intent intent) {
        EntranceActivity activity = Robolectric.buildActivity(EntranceActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the WebView to be the first child of the content view, or the cast fails.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void theStartPageShipsAndOpens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntranceActivity.class);
        assertEquals(EntranceActivity.START_URL, loaded(intent));
        String asset = EntranceActivity.START_URL.substring("file:///android_asset/".length());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            // The \A delimiter makes next return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<body>"));
        }

        intent.setData(Uri.parse("file:///android_asset/widget/other.html"));
        assertEquals("file:///android_asset/widget/other.html", loaded(intent));
    }

    @Test
    public void theDebugBallGoesToTheNextScreenWhenItsScreenIsGone() {
        ActivityController<EntranceActivity> first = Robolectric.buildActivity(EntranceActivity.class).setup();
        FloatingBall.getInstance(first.get());
        // The assertion below depends on the first screen being destroyed before the next one is
        // built.
        first.destroy();
        EntranceActivity next = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        assertSame(next, FloatingBall.getInstance(next).getContext());
    }
}
