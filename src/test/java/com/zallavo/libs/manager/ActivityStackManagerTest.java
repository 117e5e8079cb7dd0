/*
 * Checks ActivityStackManager's lifecycle events and its per-class instance limit with plain
 * Robolectric activities. AppContext.application is set before getInstance. The subscriber appends
 * events in order, so the latest event is always the last in the list.
 */
package com.zallavo.libs.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.zallavo.libs.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackManagerTest {

    @Test
    public void reportsBackgroundReturnAndKeepsOneInstance() {
        AppContext.application = (Application) RuntimeEnvironment.getApplication();
        ActivityStackManager manager = ActivityStackManager.getInstance();
        final List<AtyEventInfo> events = new ArrayList<>();
        manager.observeAtyEvent().subscribe(new Consumer<AtyEventInfo>() {
            @Override
            public void accept(AtyEventInfo info) {
                events.add(info);
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // After setup the newest activity is the one reported as last.
        assertSame(first.get(), manager.getLastActivity());
        first.pause().stop();
        // With its only activity stopped the app is in the background, and the STOP event asks for
        // a notice.
        AtyEventInfo stop = events.get(events.size() - 1);
        assertEquals(AtyEventInfo.EAtyEvent.STOP, stop.getEvent());
        assertTrue(stop.isShowNotice());

        first.start().resume();
        AtyEventInfo resume = events.get(events.size() - 1);
        assertEquals(AtyEventInfo.EAtyEvent.RESUME, resume.getEvent());
        // Coming back gives a RESUME marked as both from the background and in the foreground,
        // with no notice.
        assertTrue(resume.isFromBackground() && resume.isForeground());
        assertFalse(resume.isShowNotice());

        // The manager is registered once per process, so the rule is checked in the same test.
        manager.keepActivity(KeptActivity.class, 1);
        // With keepActivity set to 1 for this class, creating the second instance finishes the
        // first and the newest stays.
        Activity older = Robolectric.buildActivity(KeptActivity.class).setup().get();
        Activity newer = Robolectric.buildActivity(KeptActivity.class).setup().get();
        assertTrue(older.isFinishing());
        assertFalse(newer.isFinishing());
    }

    /**
     * A class of its own, so the instance limit touches no other activity in the test.
     */
    public static class KeptActivity extends Activity {
    }
}
