/*
 * Dialog that shows several groups of choices in a two-column grid, with one choice per group.
 * setOptions flattens the Option list into a header row per group followed by one row per choice.
 * Each choice row points back to its Option through parentTag and index, and ticking it writes
 * selectedIndex straight into that Option. The bottom bar's first button only dismisses; the
 * second dismisses and then hands the same, already changed, Option list to the listener.
 * setOptions must run before the grid lays out, because the span lookup reads shownItems.
 */
package com.zallavo.im.schedule.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import cc.com.caltetix.library.adapter.base.BaseSectionQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.SectionEntity;

import com.zallavo.R;
import com.zallavo.libs.utils.sys.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectDialog extends Dialog {
    /**
     * The caller's list itself; selections are written into its Option objects, so cancelling does
     * not undo them.
     */
    private List<Option> items;
    /**
     * Flattened rows. Example: groups A with 3 choices and B with 2 give 7 rows, with headers at
     * positions 0 and 4.
     */
    private ArrayList<ShownItem> shownItems;
    private ShownItemAdapter adapter;
    private OnSelectedListener selectedListener;

    public void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public MultiSelectDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public MultiSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * A null options list, or an Option whose options array is null, throws NullPointerException
     * here.
     */
    public void setOptions(List<Option> options) {
        this.items = options;
        shownItems = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            ShownItem parentItem = new ShownItem(option.title);
            shownItems.add(parentItem);
            for (int j = 0; j < option.options.length; j++) {
                ShownItem shownItem = new ShownItem(i, j, option.options[j]);
                shownItems.add(shownItem);
            }
        }
        adapter.setNewData(shownItems);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebinding on each show makes the radio states match the current selectedIndex values.
        adapter.notifyDataSetChanged();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView recyclerView = new RecyclerView(getContext());
        int padding = DensityUtils.dp2px(15);
        recyclerView.setPadding(padding, 0, padding, 0);
        adapter = new ShownItemAdapter();
        recyclerView.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Two columns, so choices sit in pairs and rows of span 2 fill a whole line.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers and footers take the full row
                if (shownItems.size() <= position) {
                    return 2;
                }
                return shownItems.get(position).isHeader ? 2 : 1;
            }

        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(Color.WHITE);

        final View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom, null);
        View divider = new View(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.lineGray));
        divider.setLayoutParams(params);
        // Footers appear in the order added, so the 1 px divider sits above the bottom bar.
        adapter.addFooterView(divider);
        adapter.addFooterView(bottomView);
        setContentView(recyclerView, layoutParams);

        bottomView.findViewById(R.id.textView1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dismisses before notifying, so the listener runs after the dialog is gone.
        bottomView.findViewById(R.id.textView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (selectedListener != null) {
                    selectedListener.onSelected(items);
                }
            }
        });
    }

    class ShownItemAdapter extends BaseSectionQuickAdapter<ShownItem, BaseViewHolder> {

        public ShownItemAdapter() {
            super(R.layout.item_multi_dialog, R.layout.item_multi_dialog_title, null);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, ShownItem item) {
            bindHeader(helper, item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShownItem item) {
            bindItem(helper, item);
        }

        protected void bindHeader(BaseViewHolder helper, final ShownItem item) {
            // The separator line is hidden only for the header at adapter position 0.
            helper.setVisible(R.id.title_line, helper.getLayoutPosition() != 0)
                    .setText(R.id.text_title, item.header);

        }

        protected void bindItem(BaseViewHolder helper, final ShownItem item) {
            String text = item.t;
            helper.setText(R.id.radioButton, text);
            // selectedIndex -1 matches no choice, so a group starts with nothing checked.
            boolean checked = items.get(item.parentTag).selectedIndex == item.index;


            // The listener is cleared before setChecked so that binding a recycled view cannot
            // fire the previous row's listener and write a selection into the wrong group.
            helper.setOnCheckedChangeListener(R.id.radioButton, null).setChecked(R.id.radioButton, checked)
                    .setOnCheckedChangeListener(R.id.radioButton, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Unchecking leaves selectedIndex as it was. Checking another choice
                            // overwrites it, and the refresh below unchecks the old radio because
                            // it no longer matches.
                            if (isChecked) {
                                items.get(item.parentTag).selectedIndex = item.index;
                            }
                            // Every change, checked or not, posts one full refresh to the handler
                            // 20 ms later rather than refreshing inside the callback.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            }, 20);
                        }
                    });

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, and throws
     * if that thread has none.
     */
    Handler handler = new Handler();

    class ShownItem extends SectionEntity<String> {
        /**
         * parentTag indexes items and index indexes that Option's options array; header rows leave
         * both at 0.
         */
        int parentTag;
        int index;

        public ShownItem(String header) {
            super(true, header);
        }

        public ShownItem(int parentItem, int index, String s) {
            super(s);
            this.index = index;
            parentTag = parentItem;
        }


    }

    /**
     * selectedIndex -1 means no choice; obj is carried along and never read by this dialog.
     */
    public static class Option<T> {
        public String title;
        public String[] options;
        public int selectedIndex = -1;
        public T obj;
    }

    public interface OnSelectedListener {
        void onSelected(List<Option> result);
    }

}
