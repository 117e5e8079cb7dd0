/*
 * Starts DataPickerActivity through startForResult, which starts the activity and returns an
 * observable of the chosen entries. The test subscribes a TestObserver, builds the activity from
 * the started intent, checks and unchecks rows in its ListView, and presses confirm. Nothing is
 * emitted before confirm. On confirm, the checked entries are emitted once in list order and the
 * observable completes.
 */
package com.zallavo.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.zallavo.R;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement.Fields.Input.DataPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

import java.util.Collections;
import java.util.List;

/**
 * A data-picker field of a chat attachment (job #46) as DataPickerFieldProvider opens it: the
 * field's local entries are listed with the chosen one checked, no more than the field's limit can
 * be checked, and confirm hands the checked entries back in list order.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPickerActivityTest {

    /**
     * Three entries. Only A has an "att" object, which must come back intact.
     */
    private static final String LOCAL_DATA = "[{\"text\":\"A\",\"value\":1,\"att\":{\"k\":\"a\"}},"
            + "{\"text\":\"B\",\"value\":2},{\"text\":\"C\",\"value\":3}]";

    @Test
    public void localEntriesAreChosenUpToTheLimitAndHandedBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Limit 2, with B already chosen. The chosen entry is matched to the list row at index 1.
        TestObserver<List<DataPicker>> result = DataPickerActivity.startForResult(app, null, LOCAL_DATA, 2,
                Collections.singletonList("{\"text\":\"B\",\"value\":2}")).test();
        Intent started = shadowOf(app).getNextStartedActivity();
        DataPickerActivity activity = Robolectric.buildActivity(DataPickerActivity.class, started).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_data_picker);
        assertEquals(3, list.getCount());
        assertTrue(list.isItemChecked(1));
        // Checking A makes two, which reaches the limit, so the tap on C is refused and C stays
        // unchecked.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        assertFalse(list.isItemChecked(2));
        result.assertNoValues();

        // B was checked before A, yet the result comes back in list order: A, then B.
        activity.findViewById(R.id.btn_data_picker_confirm).performClick();
        result.assertComplete();
        List<DataPicker> chosen = result.values().get(0);
        assertEquals(2, chosen.size());
        assertEquals("A", chosen.get(0).getText());
        assertEquals("a", chosen.get(0).getAtt().get("k").getAsString());
        assertEquals("B", chosen.get(1).getText());
        assertTrue(activity.isFinishing());
    }
}
