/*
 * Robolectric tests that drive BaseQuickAdapter and its subclasses through a real RecyclerView:
 * each test builds an adapter, attaches it, calls settle so rows are bound and laid out, then
 * checks child views, item types and listener calls. Positions are checked twice, as adapter
 * positions of the laid-out children and as the data positions the callbacks receive, which leave
 * out the header row. The expand test runs on the adapter alone, with no list.
 */
package cc.com.caltetix.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import cc.com.caltetix.library.adapter.base.listener.OnItemClickListener;
import cc.com.caltetix.library.adapter.base.loadmore.LoadMoreView;
import cc.com.caltetix.library.adapter.base.loadmore.SimpleLoadMoreView;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it has a window to hold
        // the list.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no animator a removed row is dropped at the next layout instead of lingering as a
        // disappearing child, so getChildCount right after settle counts only live rows.
        list.setItemAnimator(null);
        // The 4000 px height lets every row of these short lists be laid out, so child indices
        // match adapter positions.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 4000));
    }

    /** Lays the list out and runs what it posted. */
    private void settle() {
        // Runs what notify calls and listeners posted before measuring, then again afterwards for
        // work posted during layout.
        shadowOf(Looper.getMainLooper()).idle();
        // Measure and layout are forced by hand at the same 480 by 4000 size, so the test does not
        // wait for a frame to be drawn.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(String s) {
        TextView view = new TextView(activity);
        view.setText(s);
        return view;
    }

    /** One TextView a row (id text1) with a clickable child (id text2). */
    static class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Items in the order convert saw them, letting tests check which data rows were bound and
         * that header, footer and empty rows never reach convert.
         */
        final List<String> converted = new ArrayList<>();

        TextAdapter(List<String> data) {
            super(data);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            android.widget.LinearLayout row = new android.widget.LinearLayout(parent.getContext());
            TextView label = new TextView(parent.getContext());
            label.setId(android.R.id.text1);
            TextView button = new TextView(parent.getContext());
            button.setId(android.R.id.text2);
            button.setText("x");
            row.addView(label);
            row.addView(button);
            return createBaseViewHolder(row);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            converted.add(item);
            // Registering text2 sends a tap on the "x" view to the child-click listener and not to
            // the row's click listener.
            helper.setText(android.R.id.text1, item).addOnClickListener(android.R.id.text2);
        }
    }

    @Test
    public void rowsShowItemsBetweenHeaderAndFooterAndReportDataPositions() {
        TextAdapter adapter = new TextAdapter(new ArrayList<>(Arrays.asList("a", "b", "c")));
        final List<Integer> clicks = new ArrayList<>();
        final List<Integer> childClicks = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicks.add(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                childClicks.add(position);
            }
        });
        // Both header views share one row, so only one adapter position precedes the data: header
        // 0, a 1, b 2, c 3, footer 4.
        adapter.addHeaderView(text("head 1"));
        adapter.addHeaderView(text("head 2"));
        adapter.addFooterView(text("foot"));
        list.setAdapter(adapter);
        settle();

        assertEquals(Arrays.asList("a", "b", "c"), adapter.converted);
        assertEquals(5, list.getChildCount());
        assertEquals(1, adapter.getHeaderLayoutCount());
        assertEquals(2, ((ViewGroup) list.getChildAt(0)).getChildCount());
        assertEquals("b", ((TextView) list.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(BaseQuickAdapter.FOOTER_VIEW, adapter.getItemViewType(4));

        // Child 2 is adapter position 2, which less the one header row is data position 1; the
        // child click on child 3 likewise reports 2.
        list.getChildAt(2).performClick();
        list.getChildAt(3).findViewById(android.R.id.text2).performClick();
        assertEquals(Arrays.asList(1), clicks);
        assertEquals(Arrays.asList(2), childClicks);

        // A tap through the touch listener reports the same data position.
        final List<Integer> taps = new ArrayList<>();
        list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View view, int position) {
                taps.add(position);
            }
        });
        // Child 1 is row "a"; a down and an up at the same point 10 ms apart form a tap, reported
        // as data position 0.
        View row = list.getChildAt(1);
        float x = row.getLeft() + 2;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Arrays.asList(0), taps);

        // With the header row gone and "a" removed, rows are b, c and the footer, so b is now
        // child 0.
        adapter.removeAllHeaderView();
        adapter.remove(0);
        settle();
        assertEquals(3, list.getChildCount());
        assertEquals("b", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void emptyViewTakesThePlaceOfTheRows() {
        // Null data is taken as empty; once the empty view is set it stands in for everything,
        // header and footer included, so there is a single position.
        TextAdapter adapter = new TextAdapter(null);
        adapter.addHeaderView(text("head"));
        adapter.addFooterView(text("foot"));
        list.setAdapter(adapter);
        adapter.setEmptyView(text("nothing"));
        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(0));

        // With headerAndEmpty on, the header row returns at position 0 and the empty row moves to
        // 1.
        adapter.setHeaderAndEmpty(true);
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(1));

        // One real item removes the empty row: header, a and footer make three children, and
        // convert ran only for a.
        adapter.addData("a");
        settle();
        assertEquals(Arrays.asList("a"), adapter.converted);
        assertEquals(3, list.getChildCount());
    }

    static class Entity implements MultiItemEntity {
        final int type;

        Entity(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    @Test
    public void itemTypesPickTheirLayouts() {
        BaseMultiItemQuickAdapter<Entity, BaseViewHolder> adapter = new BaseMultiItemQuickAdapter<Entity, BaseViewHolder>(
                Arrays.asList(new Entity(1), new Entity(2))) {
            {
                // simple_list_item_1 has only text1 while simple_list_item_2 also has text2, which
                // is how the test tells the inflated layouts apart.
                addItemType(1, android.R.layout.simple_list_item_1);
                addItemType(2, android.R.layout.simple_list_item_2);
            }

            @Override
            protected void convert(BaseViewHolder helper, Entity item) {
                helper.setText(android.R.id.text1, "type " + item.type);
            }
        };
        list.setAdapter(adapter);
        settle();

        assertEquals(null, list.getChildAt(0).findViewById(android.R.id.text2));
        assertTrue(list.getChildAt(1).findViewById(android.R.id.text2) != null);
        assertEquals("type 2", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void loadMoreAsksOnceAPageAndFollowsItsStates() {
        TextAdapter adapter = new TextAdapter(new ArrayList<>(Arrays.asList("a", "b")));
        final int[] requests = {0};
        LoadMoreView loadMoreView = new SimpleLoadMoreView();
        // After the first settle the two rows plus one load-more row make three positions, and
        // binding that row has already asked once, in the loading state.
        adapter.setLoadMoreView(loadMoreView);
        list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requests[0]++;
            }
        }, list);
        settle();
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, requests[0]);
        assertEquals(LoadMoreView.STATUS_LOADING, loadMoreView.getLoadMoreStatus());

        // The failed row asks again when tapped.
        adapter.loadMoreFail();
        settle();
        // Failing shows the fail view in the row at position 2; a click on that row counts as a
        // new request.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(cc.com.caltetix.library.adapter.R.id.caltetix_load_more_fail).getVisibility());
        list.getChildAt(2).performClick();
        settle();
        assertEquals(2, requests[0]);

        // A page in: the row waits again and asks when it is bound.
        adapter.getData().add("c");
        // The page is added by hand with its own insert notice; after loadMoreComplete the row,
        // now at position 3, is bound again and that binding makes the third request.
        adapter.notifyItemInserted(2);
        adapter.loadMoreComplete();
        settle();
        assertEquals(3, requests[0]);

        // Binding the row in the end state shows the end view and makes no request.
        adapter.loadMoreEnd();
        settle();
        assertEquals(LoadMoreView.STATUS_END, loadMoreView.getLoadMoreStatus());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(cc.com.caltetix.library.adapter.R.id.caltetix_load_more_end).getVisibility());
        assertEquals(3, requests[0]);

        // loadMoreEnd(true) hides the row, leaving three positions; setNewData brings it back next
        // to d, and disabling load more drops it.
        adapter.loadMoreEnd(true);
        assertEquals(3, adapter.getItemCount());
        adapter.setNewData(new ArrayList<>(Arrays.asList("d")));
        assertEquals(2, adapter.getItemCount());
        adapter.setEnableLoadMore(false);
        assertEquals(1, adapter.getItemCount());
    }

    static class Group extends AbstractExpandableItem<Object> {
        @Override
        public int getLevel() {
            return 0;
        }
    }

    @Test
    public void expandAllPutsEverySubItemBelowItsParent() {
        // outer holds a and the collapsed inner group with x; open is already expanded and its sub
        // item already follows it in the data.
        Group outer = new Group();
        Group inner = new Group();
        inner.addSubItem("x");
        outer.addSubItem("a");
        outer.addSubItem(inner);
        Group open = new Group();
        open.setExpanded(true);
        open.addSubItem("shown already");
        List<Object> data = new ArrayList<Object>(Arrays.asList(outer, "b", open, "shown already"));
        BaseQuickAdapter<Object, BaseViewHolder> adapter = new BaseQuickAdapter<Object, BaseViewHolder>(data) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
            }
        };

        // Expands recursively in place: outer's items go right after outer and inner's x right
        // after inner, while open, expanded already, adds nothing, so its item appears once.
        adapter.expandAll();

        assertEquals(Arrays.asList(outer, "a", inner, "x", "b", open, "shown already"), adapter.getData());
        assertTrue(outer.isExpanded() && inner.isExpanded());
    }

    @Test
    public void providersBindAndClickTheirRows() {
        final List<String> seen = new ArrayList<>();
        MultipleItemRvAdapter<String, BaseViewHolder> adapter = new MultipleItemRvAdapter<String, BaseViewHolder>(
                new ArrayList<>(Arrays.asList("a", "bb"))) {
            {
                // Called from the instance initializer, which runs after the superclass
                // constructor has returned.
                finishInitialize();
            }

            @Override
            protected int getViewType(String item) {
                // The view type is the item length: a is type 1, bb is type 2.
                return item.length();
            }

            @Override
            public void registerItemProvider() {
                // The loop variable is final per pass, so each provider keeps its own type, 1 or
                // 2.
                for (final int type : new int[]{1, 2}) {
                    mProviderDelegate.registerProvider(new BaseItemProvider<String, BaseViewHolder>() {
                        @Override
                        public int getViewType() {
                            return type;
                        }

                        @Override
                        public int getLayoutRes() {
                            return android.R.layout.simple_list_item_1;
                        }

                        @Override
                        public void convert(BaseViewHolder helper, String item, int position) {
                            seen.add(type + ":" + item + "@" + position);
                        }

                        @Override
                        public void onClick(BaseViewHolder helper, String item, int position) {
                            seen.add("click " + item + "@" + position);
                        }

                        @Override
                        public boolean onLongClick(BaseViewHolder helper, String item, int position) {
                            return false;
                        }
                    });
                }
            }
        };
        // The header shifts rows by one: child 2 is bb, and both convert and onClick get data
        // position 1, not adapter position 2.
        adapter.addHeaderView(text("head"));
        list.setAdapter(adapter);
        settle();
        list.getChildAt(2).performClick();

        assertEquals(Arrays.asList("1:a@0", "2:bb@1", "click bb@1"), seen);
    }
}
