/*
 * Bridges an Rx caller and a picker screen. startForResult parks each subscriber's emitter in a
 * static map under a running request number and passes that number with the field's settings as
 * extras. The activity later takes the emitter out by that number exactly once, so whichever of
 * deliver, the load error or onDestroy runs first is the only one to signal it. The entries list
 * backs the ListView row for row, so checked positions map straight to entries.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zallavo.R;
import com.zallavo.im.net.http.api.DataPickerApi;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement.Fields.Input.DataPicker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The entry list of a data-picker field: the entries come from the field's src (fetched through
 * DataPickerApi) or, without a src, from its local data. Up to limit entries are chosen (one tap
 * for a limit of 1); the ones already chosen start checked. startForResult emits the chosen list
 * once, completes without a value when the screen is left, and fails when the entries can't be
 * loaded.
 */
public class DataPickerActivity extends BaseActivity {

    private static final String EXTRA_REQUEST = "request";
    private static final String EXTRA_SRC = "src";
    private static final String EXTRA_LOCAL_DATA = "localData";
    private static final String EXTRA_LIMIT = "limit";
    private static final String EXTRA_SELECTED = "selected";

    /**
     * Emitters waiting for a result, keyed by request number. Every access synchronizes on the map
     * itself, and an entry leaves only through takeEmitter.
     */
    private static final Map<Integer, ObservableEmitter<List<DataPicker>>> REQUESTS = new HashMap<>();
    /**
     * Next request number; it is read and incremented only inside the REQUESTS lock.
     */
    private static int nextRequest;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<DataPicker> entries = new ArrayList<>();
    private ListView listView;
    private int limit;

    public static Observable<List<DataPicker>> startForResult(final Context context, final String src, final String localDataJson,
                                                              final int limit, final List<String> selectedData) {
        return Observable.create(new ObservableOnSubscribe<List<DataPicker>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DataPicker>> emitter) {
                // Each subscription gets its own number and its own launch, so subscribing twice
                // opens two screens.
                int request;
                synchronized (REQUESTS) {
                    request = nextRequest++;
                    REQUESTS.put(request, emitter);
                }
                Intent intent = new Intent(context, DataPickerActivity.class);
                intent.putExtra(EXTRA_REQUEST, request);
                intent.putExtra(EXTRA_SRC, src);
                intent.putExtra(EXTRA_LOCAL_DATA, localDataJson);
                intent.putExtra(EXTRA_LIMIT, limit);
                if (selectedData != null) {
                    // Copied into an ArrayList because the extra takes one; each string is a JSON
                    // entry that showEntries parses back.
                    intent.putStringArrayListExtra(EXTRA_SELECTED, new ArrayList<>(selectedData));
                }
                // Only an activity context can start the screen without NEW_TASK.
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /** Parses the field's local data (a JSON array of entries); null or blank gives no entries. */
    static List<DataPicker> parseEntries(String json) {
        // A string that parses but is not a JSON array, such as an object, also gives an empty
        // list.
        if (TextUtils.isEmpty(json) || !new JsonParser().parse(json).isJsonArray()) {
            return new ArrayList<>();
        }
        return GsonHolder.gson.fromJson(json, new TypeToken<List<DataPicker>>() {
        }.getType());
    }

    /** An entry counts as already chosen when its value (or, without one, its text) matches. */
    static boolean isSameEntry(DataPicker a, DataPicker b) {
        // When either side has a value, values decide alone: value "1" against no value is a
        // mismatch even if the texts agree. Only when both lack a value are texts compared, and
        // two null texts count as equal.
        if (a.getValue() != null || b.getValue() != null) {
            return a.getValue() != null && a.getValue().equals(b.getValue());
        }
        return TextUtils.equals(a.getText(), b.getText());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_activity_data_picker);
        // A missing, zero or negative limit becomes 1, which selects single-choice mode.
        limit = Math.max(1, getIntent().getIntExtra(EXTRA_LIMIT, 1));
        listView = (ListView) findViewById(R.id.lv_data_picker);
        listView.setChoiceMode(limit == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In single choice the tap itself is the answer.
                if (limit == 1) {
                    deliver();
                } else if (listView.isItemChecked(position) && listView.getCheckedItemCount() > limit) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(DataPickerActivity.this, getString(R.string.choose_max_count, limit), Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button confirm = (Button) findViewById(R.id.btn_data_picker_confirm);
        // The confirm button is shown only in multiple choice.
        confirm.setVisibility(limit == 1 ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver();
            }
        });

        String src = getIntent().getStringExtra(EXTRA_SRC);
        if (TextUtils.isEmpty(src)) {
            // With no src, entries come from the local JSON right away.
            showEntries(parseEntries(getIntent().getStringExtra(EXTRA_LOCAL_DATA)));
        } else {
            // The fetch is kept in disposables so onDestroy cancels it. Results arrive on the main
            // thread, where the list is touched.
            disposables.add(DataPickerApi.getDataPickers(src)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<DataPicker>>() {
                        @Override
                        public void accept(List<DataPicker> list) {
                            showEntries(list);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A load failure is reported once as an error. Taking the emitter here
                            // leaves none for onDestroy, so no completion follows the error.
                            ObservableEmitter<List<DataPicker>> emitter = takeEmitter();
                            if (emitter != null) {
                                emitter.onError(throwable);
                            }
                            finish();
                        }
                    }));
        }
    }

    private void showEntries(List<DataPicker> list) {
        // Entries and the adapter are replaced together, which keeps row positions aligned with
        // entries indices; deliver relies on that.
        entries.clear();
        if (list != null) {
            entries.addAll(list);
        }
        List<String> texts = new ArrayList<>(entries.size());
        for (DataPicker entry : entries) {
            texts.add(entry.getText());
        }
        // Row layouts match the choice mode set in onCreate.
        listView.setAdapter(new ArrayAdapter<>(this, limit == 1 ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, texts));
        ((TextView) findViewById(R.id.tv_data_picker_empty)).setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (selected == null) {
            return;
        }
        // Each preselected JSON entry checks every row it matches, so duplicate rows are all
        // checked; an entry that parses to null is skipped.
        for (String json : selected) {
            DataPicker chosen = GsonHolder.gson.fromJson(json, DataPicker.class);
            for (int i = 0; i < entries.size(); i++) {
                if (chosen != null && isSameEntry(entries.get(i), chosen)) {
                    listView.setItemChecked(i, true);
                }
            }
        }
    }

    /**
     * Collects checked rows in list order; an empty selection still emits an empty list.
     */
    private void deliver() {
        List<DataPicker> result = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            if (listView.isItemChecked(i)) {
                result.add(entries.get(i));
            }
        }
        // Emits once, then completes. If the emitter was already taken, nothing is sent, but the
        // screen still closes.
        ObservableEmitter<List<DataPicker>> emitter = takeEmitter();
        if (emitter != null) {
            emitter.onNext(result);
            emitter.onComplete();
        }
        finish();
    }

    private ObservableEmitter<List<DataPicker>> takeEmitter() {
        synchronized (REQUESTS) {
            // Removing rather than reading makes every later call return null. A missing request
            // extra looks up -1.
            return REQUESTS.remove(getIntent().getIntExtra(EXTRA_REQUEST, -1));
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        // Only a real exit completes the caller without a value. A destroy for a configuration
        // change keeps the emitter, so the recreated activity, with the same intent and request
        // number, can still deliver.
        if (isFinishing()) {
            ObservableEmitter<List<DataPicker>> emitter = takeEmitter();
            if (emitter != null) {
                emitter.onComplete();
            }
        }
        super.onDestroy();
    }
}
