/*
 * Shows the saved search keywords for one search type as rows of clickable chips, and starts a new
 * row when the next chip would not fit. Records come from SearchRecordStore in loadRecords and are
 * held in records, which addRecord, removeRecord and clearRecords change together with the store.
 * showRecords lays that list out. The type comes from an XML attribute or from setSearchType, and
 * every public method that reads or changes records does nothing while the type is null. Clicking
 * a chip passes its trimmed text to the SearchRecordListener.
 */
package com.quaralia.ui.component.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.core.storage.SearchRecordStore;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.ui.R;

import java.util.List;

/**
 * @类名 搜索记录
 */
public class SearchRecordView extends LinearLayout {
    public String searchType;
    /**
     * Newest first, since addRecord inserts at index 0; stays null until loadRecords runs with a
     * type.
     */
    public List<String> records;
    public SearchRecordListener recordListener;

    public TextView tvTitle;
    public ImageView ivClear;
    public LinearLayout recordContainer;
    /**
     * Read once at construction and used only for the row-fit check in showRecords.
     */
    public int screenWidth;

    public SearchRecordView(Context context) {
        this(context, null);
    }

    public SearchRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child views are inflated before the attributes are read, because loadRecords below
        // calls showRecords, which needs recordContainer.
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchRecordView);
        searchType = typedArray.getString(R.styleable.SearchRecordView_searchType);
        typedArray.recycle();
        //获取屏幕宽度
        screenWidth = DeviceUtils.getScreenWidth(getContext());
        // Loads now only if the XML gave a type; otherwise the view waits for setSearchType and a
        // later loadRecords.
        loadRecords();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.frm_search_record_view, this);
        tvTitle = findViewById(R.id.tv_title);
        ivClear = findViewById(R.id.iv_clear);
        recordContainer = findViewById(R.id.ll_container);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRecords();
            }
        });
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSearchRecordListener(SearchRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * 加载搜索记录
     */
    public void loadRecords() {
        if (searchType != null) {
            records = SearchRecordStore.getSearchKeywords(searchType);
            showRecords();
        }
    }

    /**
     * 添加搜索记录
     *
     * @param record 记录
     */
    public void addRecord(String record) {
        if (searchType == null) {
            return;
        }
        // Nothing happens if the record is already first. Otherwise it is saved and moved to the
        // front, with any older copy removed so there are no duplicates; for example [b, a] plus a
        // gives [a, b]. The chips are not redrawn until showRecords runs.
        if (records.isEmpty() || !records.get(0).equals(record)) {
            SearchRecordStore.saveSearchRecord(record, searchType);
            records.remove(record);
            records.add(0, record);
        }
    }

    /**
     * 删除所有搜索记录
     */
    public void clearRecords() {
        if (searchType != null) {
            // The list is cleared only when the store reports deleted rows, but the view is hidden
            // either way.
            if (SearchRecordStore.deleteSearchRecordsByType(searchType) > 0) {
                records.clear();
            }
            setVisibility(GONE);
        }
    }

    /**
     * 删除某条搜索记录
     *
     * @param record 搜索记录
     */
    public void removeRecord(String record) {
        if (searchType == null) {
            return;
        }
        // The in-memory list changes only if the store actually deleted a row.
        if (SearchRecordStore.deleteSearchRecord(record, searchType) > 0) {
            records.remove(record);
        }
    }

    /**
     * 显示搜索记录
     */
    public void showRecords() {
        if (searchType == null) {
            return;
        }
        if (records == null || records.isEmpty()) {
            setVisibility(GONE);
        } else {
            recordContainer.removeAllViews();
            //测量模式
            int measureMode = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (String str : records) {
                LinearLayout lastLine = null;
                if (recordContainer.getChildCount() > 0) {
                    // The last row is measured again on each pass because it grew when the
                    // previous chip was added.
                    lastLine = (LinearLayout) recordContainer.getChildAt(recordContainer.getChildCount() - 1);
                    lastLine.measure(measureMode, measureMode);
                }
                TextView textView = createRecordView(str);
                textView.measure(measureMode, measureMode);
                // The width budget is screenWidth minus 40 px. For example, with a 1080 px screen,
                // a 900 px row and a 200 px chip, 1100 > 1040, so the chip starts a new row.
                if (lastLine == null || textView.getMeasuredWidth() + lastLine.getMeasuredWidth() > screenWidth - 40) {
                    lastLine = new LinearLayout(getContext());
                    lastLine.setOrientation(LinearLayout.HORIZONTAL);
                    lastLine.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    recordContainer.addView(lastLine);
                }
                lastLine.addView(textView);
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * 创建搜索记录视图
     *
     * @param record 记录
     * @return TextView
     */
    public TextView createRecordView(String record) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A right and bottom margin in pixels spaces the chips apart within and between rows.
        params.setMargins(0, 0, 10, 10);
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.frm_searchbar_bg);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(record);
        textView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        textView.setTextSize(16);
        textView.setPadding(15, 10, 15, 10);
        textView.setLayoutParams(params);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chip's own text is sent, trimmed; nothing happens if no listener is set.
                String content = ((TextView) view).getText().toString().trim();
                if (recordListener != null) {
                    recordListener.onSearchRecord(content);
                }
            }
        });
        return textView;
    }

    public interface SearchRecordListener {
        void onSearchRecord(String keyword);
    }

}
