/*
 * Renders three button-message form fields through AttachmentAdapter in a RecyclerView and reads
 * the rows it lays out. The fields are parsed from JSON with Gson, wrapped as FieldAttachmentItems
 * and set on an editable adapter. The list is measured and laid out so that rows exist, and the
 * picker row is rebound to check that its entry rows are not duplicated.
 */
package com.zallavo.im.adapters.attachment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallavo.R;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement.Fields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The form fields of a button message (job #46) as AttachmentAdapter shows them: a checkbox and a
 * radio field list their options under the field's title, and a data-picker field keeps its title
 * row first and one entry row per chosen entry when the row is bound again.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentFieldRowsTest {

    /**
     * One field of each kind: a checkbox with one option "Tea", a radio with one option "Big", and
     * a data picker with one chosen entry "R1".
     */
    private static final String FIELDS = "["
            + "{\"name\":\"Drink\",\"input\":{\"type\":\"checkbox\",\"name\":\"Tea\",\"checkbox\":true}},"
            + "{\"name\":\"Size\",\"input\":{\"type\":\"radio\",\"name\":\"Big\",\"radio\":true}},"
            + "{\"name\":\"Room\",\"input\":{\"type\":\"datapicker\",\"id\":\"d1\",\"datapicker\":[{\"text\":\"R1\"}]}}]";

    @Test
    public void fieldRowsShowTheirTitlesAndOptions() {
        // A plain activity only gives the RecyclerView a context to inflate rows in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AttachmentAdapter adapter = new AttachmentAdapter();
        list.setAdapter(adapter);
        List<AttachmentItem> items = new ArrayList<>();
        // Gson maps each JSON object onto a Fields, and each field becomes one adapter item, in
        // order.
        for (Fields field : new Gson().fromJson(FIELDS, Fields[].class)) {
            items.add(new FieldAttachmentItem(field));
        }
        // The adapter is made editable before the data is set, so the rows are bound in their
        // editable form.
        adapter.setEditable(true);
        adapter.setNewData(items);
        layOut(list);

        // Rows come in data order, so child 0 is the checkbox field; its options are listed under
        // llAreaRoot.
        View checkbox = list.getChildAt(0);
        assertEquals("Drink", text(checkbox, R.id.tvAreaName));
        ViewGroup checkboxOptions = (ViewGroup) checkbox.findViewById(R.id.llAreaRoot);
        assertEquals(1, checkboxOptions.getChildCount());
        assertEquals("Tea", text(checkboxOptions.getChildAt(0), R.id.tvAreaName));

        View radio = list.getChildAt(1);
        assertEquals("Size", text(radio, R.id.tvAreaName));
        // A radio option shows its name in the option button's text view, not in tvAreaName.
        assertEquals("Big", text(((ViewGroup) radio.findViewById(R.id.llAreaRoot)).getChildAt(0), R.id.text_attachment_button));

        // Rebinding the picker row must still leave its title row first and exactly one row for
        // its one entry, so there are two children and not more.
        adapter.notifyItemChanged(2);
        layOut(list);
        ViewGroup picker = (ViewGroup) list.getChildAt(2).findViewById(R.id.llAreaValue);
        assertEquals(2, picker.getChildCount());
        assertEquals("Room", text(picker.getChildAt(0), R.id.tvAreaName));
        assertEquals("R1", text(picker.getChildAt(1), R.id.tvItemName));
    }

    private static void layOut(RecyclerView list) {
        // A fixed 1080 by 1920 exact size gives the list room to measure and place its rows
        // without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        // Reads the text of the TextView with the given id inside a row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
