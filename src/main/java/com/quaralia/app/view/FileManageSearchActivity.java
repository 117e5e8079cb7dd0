/*
 * Searches, without regard to case, for file names under a set of root folders and returns the
 * absolute path of the picked file. The roots come from the "allowedTypes" extra, or CacheUtil's
 * default attach path when it is missing. Each title-bar search clears results, walks every root
 * through collect, and refreshes ResultAdapter, which reads that same list. A tap on a row
 * finishes the screen with RESULT_OK and the row's path in "resultData".
 */
package com.quaralia.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.PageControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the files of the file page's folders ("allowedTypes": its scan roots; the attach
 * folder without them) by name; the chosen file's path goes back as "resultData".
 */
public class FileManageSearchActivity extends FrmBaseActivity {

    /**
     * The search, the adapter and the click listener all share this list. Rows are looked up in it
     * by list position, and it changes only in onNbSearch, just before notifyDataSetChanged.
     */
    private final List<File> results = new ArrayList<>();
    private String[] roots;
    private ResultAdapter adapter;

    public static void go(Activity activity, boolean hasSelection, String[] allowedTypes, boolean canUpload,
                          boolean selectAll, int requestCode) {
        Intent intent = new Intent(activity, FileManageSearchActivity.class);
        intent.putExtra("pageStyle", PageControl.STYLE_SEARCH);
        intent.putExtra("allowedTypes", allowedTypes);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_file_search_activity);
        roots = getIntent().getStringArrayExtra("allowedTypes");
        // A null or empty array becomes a single default root, so the search loop always has at
        // least one folder to walk.
        if (roots == null || roots.length == 0) {
            roots = new String[]{CacheUtil.getDefaultAttachPath()};
        }
        initView();
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.lv);
        adapter = new ResultAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The list position indexes results directly, because the adapter maps one row to
                // one entry in the same order.
                data.putExtra("resultData", results.get(position).getAbsolutePath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onNbSearch(String keyword) {
        results.clear();
        if (!TextUtils.isEmpty(keyword)) {
            for (String root : roots) {
                // The keyword is lower-cased with the default locale, the same way collect
                // lower-cases each name. For example, "Rep" finds "monthly_report.PDF".
                collect(new File(root), keyword.toLowerCase(Locale.getDefault()));
            }
        }
        adapter.notifyDataSetChanged();
        // An empty keyword leaves the list empty but hides the status page, so a cleared search
        // shows a blank list rather than the no-result picture.
        if (results.isEmpty() && !TextUtils.isEmpty(keyword)) {
            pageControl.getStatusPage().showStatus(R.mipmap.img_file_none_bg, getString(R.string.search_no_result));
        } else {
            pageControl.getStatusPage().hideStatus();
        }
    }

    @Override
    public void onNbSearchClear() {
        // Clearing reuses the empty-keyword path: results are emptied and the status page is
        // hidden.
        onNbSearch("");
    }

    private void collect(File dir, String keyword) {
        // listFiles returns null when the path is not a directory or cannot be read, so a missing
        // root or an unreadable folder is skipped without an error.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The walk is depth-first and follows the listing order. Folders are only descended
            // into and are never added, even when their own name matches.
            if (file.isDirectory()) {
                collect(file, keyword);
            } else if (file.getName().toLowerCase(Locale.getDefault()).contains(keyword)) {
                results.add(file);
            }
        }
    }

    private class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the icon, name and size are all set on every call and a reused
            // row keeps nothing from its previous file.
            if (convertView == null) {
                convertView = View.inflate(FileManageSearchActivity.this, R.layout.wpl_filemanage_adapter, null);
            }
            File file = results.get(position);
            ((ImageView) convertView.findViewById(R.id.iv_head)).setImageResource(
                    FileUtil2.getFileIconRes(FileManageSearchActivity.this, file.getName()));
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(file.getName());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(FileUtil2.formatFileSize(file.length()));
            return convertView;
        }
    }
}
