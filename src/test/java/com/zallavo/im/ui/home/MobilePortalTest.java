/*
 * Checks that the message tab's second page loads the federation portal and reloads it when the
 * federation address changes. Setup saves the configured address list and teardown puts it back,
 * because the test overwrites that shared setting. The test sets an address, builds the home,
 * switches the pager to its second page and finds the WJBridgeWebView by walking the decor view.
 * It then reads the URL last loaded into that view's system WebView through Robolectric's shadow.
 * Changing the address and then pausing and resuming the activity must load the new portal.
 */
package com.zallavo.im.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.R;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.jsapi.jsbridge.WJBridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

/**
 * The work portal (#59) as the IM home's message tab shows it with the portal on: the second page
 * of the message tab loads the portal page of the federation web address that the IM login handed
 * in, and loads it anew when that address has changed on coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class MobilePortalTest {

    /**
     * Holds the address list from before the test, which restoreFedUrl writes back.
     */
    private List<String> fedUrls;

    @Before
    public void startIm() {
        ImServiceStandIn.start();
        fedUrls = KKVersionConfig.getWebFedUrl();
    }

    @After
    public void restoreFedUrl() {
        KKVersionConfig.setWebFedUrl(fedUrls);
    }

    @Test
    public void portalPageLoadsTheFederationPortalAndFollowsItsAddress() {
        // The address is set before the activity is built, so the home's first load already uses
        // it.
        KKVersionConfig.setWebFedUrl(Collections.singletonList("http://127.0.0.1:8081"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        ImServiceStandIn.awaitMain(() -> home.findViewById(R.id.viewPager) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tabLayout).getVisibility());
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The web view is searched for only after the page switch and is waited on until it
        // appears in the tree.
        ImServiceStandIn.awaitMain(() -> portal(home.getWindow().getDecorView()) != null);
        // The expected URL is the configured address with the /fed/work-portal/ path appended.
        assertEquals("http://127.0.0.1:8081/fed/work-portal/", lastLoaded(home));

        KKVersionConfig.setWebFedUrl(Collections.singletonList("http://127.0.0.1:8082"));
        // No wait follows the resume, so the new load must already be recorded when resume
        // returns.
        controller.pause().resume();
        assertEquals("http://127.0.0.1:8082/fed/work-portal/", lastLoaded(home));
    }

    private static String lastLoaded(MainActivity home) {
        // Throws NullPointerException when no portal view is in the tree.
        return shadowOf(portal(home.getWindow().getDecorView()).getSystemWebView()).getLastLoadedUrl();
    }

    /**
     * Depth-first search that returns the first WJBridgeWebView found, or null when there is none.
     */
    private static WJBridgeWebView portal(View view) {
        if (view instanceof WJBridgeWebView) {
            return (WJBridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WJBridgeWebView found = portal(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
