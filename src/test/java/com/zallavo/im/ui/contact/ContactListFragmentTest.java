package com.zallavo.im.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.adapters.contact.ContactSection;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.contact.ContactItem2;
import com.zallavo.im.model.contact.GroupItem;
import com.zallavo.im.ui.contact.externalContact.renderers.SearchRenderer;
import com.zallavo.im.util.choose.datasource.DataSource2;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.choose.preset.ChooseOptions;

import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The IM contact list (ContactListFragment with its ContactPresenter): the rows of a data source
 * are shown under their group rows, a tap runs the row's own action, and the search text narrows
 * the list to the rows whose names hold it. The IM module is bound to the host's stand-in of
 * the IM service process.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {
    /**
     * The item type the SearchRenderer draws. Every row made by row() uses it, so all three rows
     * belong to the one section.
     */
    private static final int ROW = 1;

    /**
     * Names of the tapped rows, in the order of their taps; filled by each row's own click
     * listener.
     */
    private final List<String> clicked = new ArrayList<>();
    private ContactListFragment fragment;
    private BaseQuickAdapter adapter;

    @Before
    public void setUp() {
        ImServiceStandIn.start();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme before setup inflates its decor.
        host.get().setTheme(R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = host.setup().get();
        fragment = new ContactListFragment();
        // Sections and data source are given to the fragment before the transaction adds it.
        fragment.setSections(Arrays.asList(new ContactSection(new SearchRenderer(ROW))));
        fragment.setDataSource(new DataSource2<ContactItem>() {
            @Override
            public Observable<List<ContactItem>> getDataList(ChooseOptions options) {
                // Group 10 holds one row and group 20 holds two. The expected list puts Dept 10
                // before Dept 20, with each group's rows in their emitted order.
                return Observable.just(Arrays.<ContactItem>asList(row(1, "Li Lei", 20), row(2, "Han Meimei", 10), row(3, "Lily", 20)));
            }

            @Override
            public List<ContactItem> getHeaderItems() {
                return null;
            }

            @Override
            public ChooseGroup getGroupEntity(long groupId) {
                // Any group id gets the title "Dept " plus the id, so group 20 shows as "Dept 20".
                return new ChooseGroup(groupId, "Dept " + groupId, "D");
            }

            @Override
            public boolean showSideBar() {
                return false;
            }
        });
        // commitNow adds the fragment at once, so its view exists; the idle then delivers the data
        // source's rows and any posted work before the adapter is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        adapter = (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.list)).getAdapter();
    }

    private ContactItem2 row(long uid, final String name, long groupId) {
        ContactItem2 item = new ContactItem2(ROW).setUid(uid).setName(name);
        item.setGroupId(groupId);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(name);
            }
        });
        return item;
    }

    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            // Every adapter row, group rows included, is read as a ContactItem. String.valueOf
            // turns the name into text.
            names.add(String.valueOf(((ContactItem) item).getName()));
        }
        return names;
    }

    @Test
    public void rowsAreShownUnderTheirGroupsAndATapRunsTheRowAction() {
        assertEquals(Arrays.asList("Dept 10", "Han Meimei", "Dept 20", "Li Lei", "Lily"), shownNames());
        assertTrue(adapter.getData().get(0) instanceof GroupItem);

        View row = new View(RuntimeEnvironment.getApplication());
        // Position 4 of [Dept 10, Han Meimei, Dept 20, Li Lei, Lily] is Lily, so only its listener
        // runs.
        adapter.getOnItemClickListener().onItemClick(adapter, row, 4);
        assertEquals(Arrays.asList("Lily"), clicked);
    }

    @Test
    public void searchTextKeepsTheRowsWhoseNameHoldsItAndClearingItRestoresTheGroups() {
        // "li" keeps Li Lei and Lily and drops the group rows. "MEI" keeps only Han Meimei, so the
        // match ignores case; the empty text brings the grouped list back.
        fragment.filter(new SpannableStringBuilder("li"));
        assertEquals(Arrays.asList("Li Lei", "Lily"), shownNames());

        fragment.filter(new SpannableStringBuilder("MEI"));
        assertEquals(Arrays.asList("Han Meimei"), shownNames());

        fragment.filter(new SpannableStringBuilder(""));
        assertEquals(Arrays.asList("Dept 10", "Han Meimei", "Dept 20", "Li Lei", "Lily"), shownNames());
    }
}
