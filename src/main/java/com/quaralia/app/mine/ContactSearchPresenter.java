/*
 * Supplies the data for a contact search screen. The constructor reads a source tag from the
 * intent; only for TAG_ALL does it load the searchable modules, sort them and point each HTML
 * entry at its _search variant. requestModuleCount routes a keyword search to the contact plugin's
 * local or server operation, and stores the parsed rows in searchResults, which getRecentModules
 * returns. The callback then gets the caller's retryTime rather than a result count.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quaralia.app.bean.ModuleBean;
import com.quaralia.app.contract.ModuleContract;
import com.quaralia.app.db.MenuRepository;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人搜索model
 *
 * @ClassName: ContactSearchPresenter
 */
public class ContactSearchPresenter implements ModuleContract.Model {

    /**
     * Defaults to -1 (TAG_ALL) when the intent has no TAG extra.
     */
    private int tag; //tag取值TAG_ALL、TAG_SERVER、TAG_LOCAL

    private List<ModuleBean> modules = new ArrayList<>();//模块列表
    /**
     * The same list object is cleared and refilled on each successful search, so a list obtained
     * earlier from getRecentModules shows the new rows.
     */
    private List<Map<String, String>> searchResults = new ArrayList<>();
    private Gson gson = new Gson();

    public static final String TAG = "TAG";
    public static final int TAG_ALL = -1;
    public static final int TAG_SERVER = 0;
    public static final int TAG_LOCAL = 1;

    public ContactSearchPresenter(Intent intent) {
        tag = intent.getIntExtra(TAG, -1);
        // Only the all-sources case loads modules; TAG_SERVER and TAG_LOCAL leave the module list
        // empty.
        if (tag == -1) {
            modules.addAll(MenuRepository.querySearchModules());
            Collections.sort(modules);//模块排序
            replaceHtmlWithSearch();
        }
    }

    private void replaceHtmlWithSearch() {
        if (modules == null) {
            return;
        }
        for (int i = 0; i < modules.size(); i++) {
            // For example, "pages/list.html" becomes "pages/list_search.html"; entries that do not
            // end in .html are left as they are.
            if (modules.get(i).loadBean.h5Enter.endsWith(".html")) {
                String h5Enter = modules.get(i).loadBean.h5Enter;
                String searchH5Enter = h5Enter.substring(0, h5Enter.lastIndexOf(".html")) + "_search.html";
                modules.get(i).loadBean.h5Enter = searchH5Enter;
            }
        }
    }

    @Override
    public int getTag() {
        return tag;
    }

    @Override
    public List<ModuleBean> getModules() {
        return modules;
    }

    @Override
    public List<Map<String, String>> getRecentModules() {
        return searchResults;
    }

    @Override
    public void requestModuleCount(Context context, String searchKey, ResponseCallback<Integer> responseCallback,
                                   int retryTime) {
        doSearch(context, searchKey, responseCallback, retryTime);
    }

    @Override
    public int getCardCount() {
        // Used as the page size of each search, which always requests page 1 only.
        return 50;
    }

    private void doSearch(Context context, String searchKey, ResponseCallback<Integer> responseCallback, int retryTime) {

        Map<String, String> params = new HashMap<>();
        params.put("method", "searchContactsWithKeyword");
        params.put("keyword", searchKey);
        params.put("currentpageindex", 1 + "");
        params.put("pagesize", getCardCount() + "");
        // Only TAG_LOCAL selects localOperation; TAG_SERVER and TAG_ALL both search on the server.
        PluginManager.getInstance().route(context, "contact", "provider", tag == TAG_LOCAL ? "localOperation" : "serverOperation",
                params, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject jsonObject) {
                        List<Map<String, String>> list = gson.fromJson(jsonObject.getAsJsonArray("infolist"), new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                        // If infolist is absent, Gson returns null, and the empty list then clears
                        // the previous results.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        searchResults.clear();
                        searchResults.addAll(list);
                        if (responseCallback != null) {
                            // The retryTime passed in is handed back as the Integer result;
                            // callers read the rows through getRecentModules.
                            responseCallback.onResponse(retryTime);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, @Nullable String message, @Nullable JsonObject error) {
                        if (responseCallback != null) {
                            // On failure the previous results are kept, and retryTime again takes
                            // the place of the status code.
                            responseCallback.onFailure(retryTime, message, error);
                        }
                    }
                });
    }
}
