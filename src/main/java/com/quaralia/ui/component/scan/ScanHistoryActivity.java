/*
 * Lists earlier scan results stored in SearchRecordStore under the "scan" type, the key
 * ScanCaptureActivity saves under. requestData rebuilds one shared list and hands it to the list
 * control. A tap returns the row's text as SCAN_RESULT with RESULT_OK, and a long press offers
 * delete, copy or send.
 */
package com.quaralia.ui.component.scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;

import com.quaralia.core.storage.SearchRecordStore;
import com.quaralia.core.util.common.AppUtils;
import com.quaralia.ui.R;
import com.quaralia.ui.component.template.listview.FrmListActivity;
import com.quaralia.ui.widget.dialog.DialogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ScanHistoryActivity extends FrmListActivity {
    /**
     * Changing this key changes what both this screen and ScanCaptureActivity read and write.
     */
    public final static String SEARCH_TYPE = "scan";

    /**
     * One list instance backs both the SimpleAdapter and listViewControl, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<Map<String, String>> data = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(getString(R.string.scan_history_title));
        setMenuEnable(false);
        setRefreshEnable(false);
    }

    @Override
    public Type getListModelType() {
        // Rows come from SearchRecordStore, so neither a model type nor a network call is
        // supplied.
        return null;
    }

    @Override
    public Call<ResponseBody> getCall() {
        return null;
    }

    @Override
    public void requestData(boolean refresh) {
        // Clearing first keeps a reload from duplicating rows; each keyword becomes a one-entry
        // map under "text", the key getAdapter binds to text1.
        data.clear();
        for (String searchKeywords : SearchRecordStore.getSearchKeywords(SEARCH_TYPE)) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("text", searchKeywords);
            data.add(item);
        }
        listViewControl.setListData(data);
        refreshAdapter();
    }

    @Override
    public BaseAdapter getAdapter() {
        return new SimpleAdapter(this, data,
                android.R.layout.simple_list_item_1, new String[]{"text"},
                new int[]{android.R.id.text1});
    }

    @Override
    public void onListItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra(ScanCaptureActivity.SCAN_RESULT, data.get(position).get("text"));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onListItemLongClick(View view, final int position) {
        String[] items = new String[]{getString(R.string.delete), getString(R.string.copy), getString(R.string.send)};
        DialogUtil.showSimpleListDialog(this, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String text = data.get(position).get("text");
                // which follows the items array order: 0 delete, 1 copy, 2 send.
                switch (which) {
                    case 0:
                        // The stored record goes with the row, so it stays gone on the next requestData.
                        SearchRecordStore.deleteSearchRecord(text, SEARCH_TYPE);
                        // After the removal, position no longer matches later rows, so the list is
                        // handed back and redrawn at once.
                        data.remove(position);
                        listViewControl.setListData(data);
                        refreshAdapter();
                        break;
                    case 1:
                        AppUtils.copyToClipboard(ScanHistoryActivity.this, text);
                        break;
                    case 2:
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_SEND);
                        intent2.putExtra(Intent.EXTRA_TEXT,text);
                        intent2.setType("text/plain");
                        // The chooser lets the user pick the app that receives the row text as
                        // plain text.
                        startActivity(Intent.createChooser(intent2, getString(R.string.send)));
                        break;
                }
            }
        });
    }
}
