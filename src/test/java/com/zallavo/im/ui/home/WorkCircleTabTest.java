package com.zallavo.im.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zallavo.R;
import com.zallavo.friendcircle.ui.CircleFragment;
import com.zallavo.im.ImServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The IM home's work circle tab (shown while AppConfig2.isTabWorkCircleEnabled): a tap shows the
 * moments feed (CircleFragment) in place of the other tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkCircleTabTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    @Test
    public void workCircleTabShowsTheMomentsFeed() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = home.findViewById(R.id.tab_circle);
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        ImServiceStandIn.awaitMain(() -> home.getSupportFragmentManager().findFragmentByTag("circle") != null
                && home.getSupportFragmentManager().findFragmentByTag("circle").isVisible());

        Fragment feed = home.getSupportFragmentManager().findFragmentByTag("circle");
        assertTrue(feed instanceof CircleFragment);
        assertNotNull(feed.getView().findViewById(R.id.rv_list));
        assertTrue(tab.isSelected());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("msg").isHidden());
    }
}
