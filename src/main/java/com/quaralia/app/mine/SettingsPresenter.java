/*
 * Builds the settings page's grouped item list once, in the constructor, and serves it through
 * getGroups. Groups come in a fixed order: notifications with incoming calls, cache clearing with
 * its current size as a tip, an IM chat group only when IM is enabled, and logout last. Each item
 * is a map holding KEY_TEXT and, when a tip exists, KEY_TIP. getSearchHint returns the first
 * available IM plugin name.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.contract.GroupExpandContract;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页面model
 *
 * @ClassName: SettingsPresenter
 */
public class SettingsPresenter implements GroupExpandContract.Model {

    /**
     * Kept so buildItems can measure the app's cache directory.
     */
    private Context context;
    private String imPluginName;
    private String cacheText;
    private String notificationText;
    private String comingCallText;
    private String imChatText;
    private String logoutText;

    private List<List<Map<String, String>>> groups;

    public static final String KEY_TEXT = "ITEM_TEXT";
    public static final String KEY_TIP = "ITEM_TIP";
    public static final String KEY_TAG = "ITEM_TAG";

    public SettingsPresenter(Context context) {
        this.context = context;
        // Resolved once here; getSearchHint returns this value unchanged.
        imPluginName = ImPluginManager.getInstance().getFirstAvailableImPlugin();
        cacheText = context.getString(R.string.set_clear_cache);
        notificationText = context.getString(R.string.set_notification);
        comingCallText = context.getString(R.string.coming_call_title);
        imChatText = context.getString(R.string.set_im_chat);
        logoutText = context.getString(R.string.user_btn_logout);

        // Called last because buildItems reads the text fields set above. The list, and the cache
        // size in it, are a snapshot taken at construction.
        groups = buildItems();
    }

    @Override
    public List<List<Map<String, String>>> getGroups() {
        return groups;
    }

    @Override
    public String getSearchHint() {
        return imPluginName;
    }

    /**
     * 组装列表元素
     *
     * @return
     */
    private List<List<Map<String, String>>> buildItems() {
        List<List<Map<String, String>>> groups = new ArrayList<>();

        // 通知
        List<Map<String, String>> group1 = new ArrayList<>();
        group1.add(createSimpleItem(notificationText));
        group1.add(createSimpleItem(comingCallText));
        groups.add(group1);

        // 清理缓存
        List<Map<String, String>> group2 = new ArrayList<>();
        // The tip adds the app cache directory, CacheUtil's size and the image loader's disk cache
        // before formatting, for example 2 MB + 1 MB + 3 MB shown as one total.
        long imageCache = FileUtil2.getFileSize(ImageLoader.getInstance().getDiskCache().getDirectory());
        String cacheSize = FileUtil2.formatFileSize(
                FileUtil2.getFileSize(new File(context.getCacheDir().getAbsolutePath())) + CacheUtil.getCacheSize() + imageCache);
        group2.add(createItem(cacheText, cacheSize));
        groups.add(group2);

        // 即时通讯
        if (ImPluginManager.getInstance().isImEnabled()) {
            List<Map<String, String>> group3 = new ArrayList<>();
            group3.add(createSimpleItem(imChatText));
            groups.add(group3);
        }

        // 退出
        List<Map<String, String>> groupN = new ArrayList<>();
        groupN.add(createSimpleItem(logoutText));
        groups.add(groupN);

        return groups;
    }

    private Map<String, String> createItem(String name, String tip) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_TEXT, name);
        // A null or empty tip leaves KEY_TIP out of the map, so simple items carry only KEY_TEXT.
        if (!TextUtils.isEmpty(tip)) {
            map.put(KEY_TIP, tip);
        }
        return map;
    }

    private Map<String, String> createSimpleItem(String name) {
        return createItem(name, null);
    }
}
