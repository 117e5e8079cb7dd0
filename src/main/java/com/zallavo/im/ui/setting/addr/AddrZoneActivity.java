/*
 * Drills down through regions one level at a time. load queries the region database off the main
 * thread for the children of a parent and fills the list. Picking a region either pushes it on
 * path and loads its children or, when it has none, finishes with that region as the result. Back
 * pops path and reloads the level above, and each new load disposes the one before it.
 */
package com.zallavo.im.ui.setting.addr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallavo.R;
import com.zallavo.im.manager.RegionDatabase;
import com.zallavo.im.model.region.RegionInfo;
import com.zallavo.im.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Region picker for the address: province, then city, then district, from the region database.
 * Picking a region without sub-regions returns it to the caller as the "data" extra; back goes up
 * one level.
 */
public class AddrZoneActivity extends BaseActivity {

    /**
     * regions and names are parallel: the list shows names, and a tap at a position picks the
     * entry of regions at that same position.
     */
    private final List<RegionInfo> regions = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /** The regions picked so far, outermost first. */
    private final List<RegionInfo> path = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.im_addr_zone_title));
        ListView listView = new ListView(this);
        // The adapter works on the names list itself, so load refills that list and only needs
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRegionPicked(regions.get(position));
            }
        });
        setContentView(listView);
        // Level 1 with an empty parent id is the top level.
        load(1, "");
    }

    private void onRegionPicked(RegionInfo region) {
        // This check runs on the main thread, unlike load.
        if (RegionDatabase.getInstance().hasChildRegions(this, region.getId())) {
            path.add(region);
            load(region.getLevel() + 1, region.getId());
        } else {
            Intent data = new Intent();
            data.putExtra("data", region);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void load(int level, String parentId) {
        if (disposable != null) {
            // Disposing the earlier query keeps a slow answer for a level the user has left from
            // replacing the current list.
            disposable.dispose();
        }
        disposable = RegionDatabase.getInstance().observeRegions(this, level, parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RegionInfo>>() {
                    @Override
                    public void accept(List<RegionInfo> list) {
                        regions.clear();
                        names.clear();
                        regions.addAll(list);
                        for (RegionInfo region : list) {
                            names.add(region.getName());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped, and the list keeps what it showed before.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (path.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // With path [province, city] showing districts, back drops the city and reloads the
        // province's children, the cities.
        path.remove(path.size() - 1);
        if (path.isEmpty()) {
            load(1, "");
        } else {
            RegionInfo parent = path.get(path.size() - 1);
            load(parent.getLevel() + 1, parent.getId());
        }
    }

    @Override
    protected void onDestroy() {
        // Ends a query that is still running so it cannot touch the adapter after the screen is
        // gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
