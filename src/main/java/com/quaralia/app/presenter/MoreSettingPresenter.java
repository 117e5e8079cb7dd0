/*
 * Builds a settings menu out of card-style groups and handles taps on its rows. The model supplies
 * a list of groups, where each group is a list of maps with ITEM_TEXT, ITEM_TIP and ITEM_TAG keys.
 * bindGroups turns each group into a vertical card with dividers. Each row's click area is tagged
 * with ITEM_TAG, or with ITEM_TEXT when there is no tag, and the row is routed to onClick. onClick
 * compares that tag with localized strings to pick an action: open a settings screen, clear
 * caches, open chat settings through the plugin router, or log out. The clear-cache action finds
 * its size label again by the tag addCardGroup gave it, so the two methods share that naming
 * convention.
 */
package com.quaralia.app.presenter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.GroupExpandContract;
import com.quaralia.app.mine.SettingsPresenter;
import com.quaralia.app.view.ComingCallSettingActivity;
import com.quaralia.app.view.NotificationSettingActivity;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.core.util.log.JsLogger;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreSettingPresenter implements View.OnClickListener, GroupExpandContract.Presenter {
    private PageControl                pageControl;
    private GroupExpandContract.View2         view;
    private GroupExpandContract.Model         model;
    /**
     * Left inset in pixels for the dividers between rows inside a card.
     */
    private int                        padding;
    /**
     * Gap in pixels left below each card, separating it from the next one.
     */
    private int                        margin;

    public MoreSettingPresenter(PageControl pageControl, GroupExpandContract.View2 view) {
        this.pageControl = pageControl;
        this.view = view;
        // The model provides both the menu groups and the route string used for the chat settings
        // row.
        model = new SettingsPresenter(pageControl.getContext());
        padding = pageControl.getContext().getResources().getDimensionPixelSize(R.dimen.wpl_personal_item_marginlr);
        margin = pageControl.getContext().getResources().getDimensionPixelSize(R.dimen.wpl_card_item_spacing);

    }

    @Override
    public void start() {
        if (view != null) {
            view.showGroups(model.getGroups());
        }
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view = null;
        }
        if (pageControl != null) {
            pageControl = null;
        }

    }

    @Override
    public void bindGroups(LinearLayout parentLinearLayout, List<List<Map<String, String>>> listItems) {
        // Groups are added in list order, each becoming its own card. A null list or a destroyed
        // presenter adds nothing.
        if (pageControl != null && listItems != null) {
            for (int i = 0; i < listItems.size(); i++) {
                addCardGroup(parentLinearLayout, listItems.get(i));
            }
        }
    }

    @Override
    public void onGroupExpand() {
        // Sizes are measured when the dialog opens. The first is the image loader's disk cache
        // directory. The second is the app cache directory plus CacheUtil's own count. Both are
        // formatted into the prompt.
        String sdcacheSize = FileUtil2.formatFileSize(FileUtil2.getFileSize(ImageLoader.getInstance().getDiskCache().getDirectory()));
        String appcacheSize = FileUtil2.formatFileSize(
                FileUtil2.getFileSize(new File(pageControl.getContext().getCacheDir().getAbsolutePath())) + CacheUtil.getCacheSize());
        DialogUtil.showDefaultDialog(pageControl.getContext(), pageControl.getContext().getString(R.string.set_clear_cache),
                String.format(pageControl.getContext().getString(R.string.set_clear_cache_prompt), sdcacheSize, appcacheSize),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, image disk and memory caches are cleared first, then the app
                        // caches, the two WebView databases and the JS logs.
                        ImageLoader.getInstance().clearDiskCache();
                        ImageLoader.getInstance().clearMemoryCache();
                        CacheUtil.clearCache();
                        FileUtil2.deleteFile(new File(pageControl.getContext().getCacheDir().getAbsolutePath()));
                        pageControl.getContext().deleteDatabase("webview.db");
                        pageControl.getContext().deleteDatabase("webviewCache.db");
                        JsLogger.getInstance().clearLogs();
                        pageControl.toast(pageControl.getContext().getString(R.string.set_clear_cache_success));
                        // This matches the tag addCardGroup sets as ITEM_TEXT plus "_tip", so the
                        // clear-cache row's ITEM_TEXT must equal the set_clear_cache string.
                        TextView tvTips = pageControl.getRootView()
                                .findViewWithTag(pageControl.getContext().getString(R.string.set_clear_cache) + "_tip");
                        // The label is reset to zero bytes without measuring the caches again.
                        tvTips.setText("0B");

                    }
                }, null);
}

    @Override
    public void onClick(View v) {
        // For example, a row whose ITEM_TEXT equals the set_notification string and which has no
        // ITEM_TAG gets that text as its tag, so tapping it opens notification settings.
        String menuTag = (String) v.getTag();
        if (pageControl != null && TextUtils.equals(menuTag, pageControl.getContext().getString(R.string.set_notification))) {
            NotificationSettingActivity.go(pageControl.getContext());
        } else if (pageControl != null && TextUtils.equals(menuTag, pageControl.getContext().getString(R.string.coming_call_title))) {
            ComingCallSettingActivity.go(pageControl.getContext());
        }else if (pageControl != null && TextUtils.equals(menuTag, pageControl.getContext().getString(R.string.set_clear_cache))) {
            onGroupExpand();
        } else if (pageControl != null && TextUtils.equals(menuTag, pageControl.getContext().getString(R.string.set_im_chat))) {
            // The plugin receives method goSetting, and the route target comes from the model.
            Map<String, String> param = new HashMap<>();
            param.put("method", "goSetting");
            PluginManager.getInstance().route(pageControl.getContext(), model.getSearchHint(),
                    "provider", "openNewPage", param, new ResponseCallback<JsonObject>() {
                        @Override
                        public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject extra) {
                            // Only failures give feedback, as a toast of the returned message. A
                            // successful response does nothing here.
                            if (pageControl != null) {
                                pageControl.toast(msg);
                            }
                        }

                        @Override
                        public void onResponse(JsonObject response) {

                        }
                    });
        } else if (pageControl != null && TextUtils.equals(menuTag, pageControl.getContext().getString(R.string.user_btn_logout))) {
            // Logout asks for confirmation first, and nothing happens if the dialog is dismissed.
            DialogUtil.showDefaultDialog(pageControl.getContext(), pageControl.getContext().getString(R.string.prompt),
                    pageControl.getContext().getString(R.string.user_quit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When the push feature flag is on, push is unregistered first.
                            // Activities are finished on either response, so a failed unregister
                            // never blocks logout.
                            if (ConfigManager.getInstance().isFeatureEnabled("epointpush")) {
                                Map<String, String> param = new HashMap<>();
                                param.put("method", "unRegisterPush");
                                PluginManager.getInstance().route(pageControl.getContext(), "epointpush.provider.operation", param, new ResponseCallback<JsonObject>() {
                                    @Override
                                    public void onResponse(@Nullable JsonObject response) {
                                        AppContext.getAppInstance().finishAllActivities(AppContext.getAppInstance());
                                    }

                                    @Override
                                    public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject extra) {
                                        AppContext.getAppInstance().finishAllActivities(AppContext.getAppInstance());

                                    }
                                });
                            } else {
                                // Without push there is nothing to unregister, so activities are
                                // finished at once.
                                AppContext.getAppInstance().finishAllActivities(pageControl.getContext());
                            }

                        }
                    }, null);
        }
    }

    /**
     * 添加卡片样式的菜单分组
     *
     * @param rootView  根布局
     * @param groupData 对应的菜单列表
     */
    private void addCardGroup(LinearLayout rootView, List<Map<String, String>> groupData) {
        // A null or empty group returns early, so no empty card or stray dividers are added.
        if (groupData == null || groupData.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(pageControl.getContext());
        LinearLayout parentcard = new LinearLayout(pageControl.getContext());
        LinearLayout.LayoutParams cardparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only a bottom margin is set, so cards stack with a fixed gap and the first card touches
        // the top.
        cardparams.setMargins(0, 0, 0, margin);
        parentcard.setOrientation(LinearLayout.VERTICAL);
        parentcard.setLayoutParams(cardparams);

        // Full-width dividers frame the card at the top and bottom. Indented ones go between rows,
        // so three items give five dividers in total, two full and two indented.
        parentcard.addView(createDivider(true));
        //children
        for (int i = 0; i < groupData.size(); i++) {
            Map<String, String> data = groupData.get(i);
            View childView = inflater.inflate(R.layout.wpl_card_item_adapter, null);
            if (i != 0) {
                parentcard.addView(createDivider(false));
            }
            String text = data.get("ITEM_TEXT");
            TextView textlabel = (TextView) childView.findViewById(R.id.tv_text);
            textlabel.setText(text);
            // The logout row is drawn differently: red text, no right-hand arrow, and the text
            // centred in its row.
            if (TextUtils.equals(pageControl.getContext().getString(R.string.user_btn_logout), text)) {
                textlabel.setTextColor(Color.RED);
                View tipsLabel = childView.findViewById(R.id.iv_right);
                tipsLabel.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textlabel.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            // A tip label is filled and tagged only when ITEM_TIP is non-empty, and that tag is
            // how onGroupExpand finds it later.
            if (!TextUtils.isEmpty(data.get("ITEM_TIP"))) {
                TextView tipsLabel = childView.findViewById(R.id.tv_tips);
                tipsLabel.setText(data.get("ITEM_TIP"));
                tipsLabel.setTag(data.get("ITEM_TEXT") + "_tip");
            }
            View btnClick = childView.findViewById(R.id.rl_btn);
            if (!TextUtils.isEmpty(data.get("ITEM_TAG"))) {
                btnClick.setTag(data.get("ITEM_TAG"));
            } else {
                btnClick.setTag(data.get("ITEM_TEXT"));
            }
            // Every row shares this one listener, and the tag set just above is what tells rows
            // apart in onClick.
            btnClick.setOnClickListener(this);
            btnClick.setBackgroundResource(R.drawable.frm_click_listitem_bg);
            parentcard.addView(childView);
        }

        parentcard.addView(createDivider(true));
        rootView.addView(parentcard);
}

    /**
     * 分割线
     *
     * @return
     */
    private View createDivider(boolean verticalStand) {
        // Each divider is a one-pixel-high, full-width view tinted with the line color.
        LinearLayout dividerLayout = new LinearLayout(pageControl.getContext());
        LinearLayout.LayoutParams ld = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Dividers between rows are inset on the left by padding. Edge dividers span the full
        // width.
        if (!verticalStand) {
            ld.setMargins(padding, 0, 0, 0);
        }
        dividerLayout.setLayoutParams(ld);
        dividerLayout.setBackgroundResource(R.color.line);
        return dividerLayout;
    }

}
