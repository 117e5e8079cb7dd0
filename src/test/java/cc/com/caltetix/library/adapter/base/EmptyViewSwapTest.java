/*
 * Builds a list with an empty adapter, sets a first empty view and lays out at 480 by 800, then
 * sets a second view with a fixed 120 px height and lays out again; the checks show one row whose
 * first child is the new view and whose height follows that view's layout params.
 */
package cc.com.caltetix.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * An empty list whose empty view is swapped while it is shown (a search page puts "searching" in
 * place of "no results" as the user types): the shown row takes the new view and the list lays
 * out again.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyViewSwapTest {

    @Test
    public void swappingTheShownEmptyViewKeepsTheRowAndShowsTheNewView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A layout id is given, but with no data only the empty row is ever created.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The first view is laid out once so that the swap replaces a view already sitting in a
        // row.
        adapter.setEmptyView(text(activity, "No results"));
        layout(list);

        TextView searching = text(activity, "Searching…");
        // The fixed height lets the test see that the row was measured again with the new view.
        searching.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        adapter.setEmptyView(searching);
        layout(list);

        assertEquals(1, list.getChildCount());
        assertSame(searching, ((ViewGroup) list.getChildAt(0)).getChildAt(0));
        assertEquals(120, list.getChildAt(0).getHeight());
    }

    private static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        return view;
    }

    /**
     * Measure and layout are called by hand at a fixed size; the test never runs the main looper.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
