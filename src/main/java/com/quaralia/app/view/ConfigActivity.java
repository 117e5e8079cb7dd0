/*
 * Diagnostic page that lists platform settings and component versions in two lists, with debug
 * switches for a test tool and for an H5 debug panel. Test-tool calls go through the plugin router
 * using one shared request map, which each caller clears before setting its method. The H5 switch
 * is stored as "1" or "0" under DEBUG_PANEL_KEY. The right navigation button copies every list
 * entry to the clipboard, and a long press on one entry offers to copy just that entry.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quaralia.app.R;
import com.quaralia.app.helper.UrlConfig;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.AppUtils;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.reflect.ReflectUtil;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.widget.SwitchButton;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigActivity extends FrmBaseActivity implements AdapterView.OnItemLongClickListener,
        ActivityControl {
    @BindView(R.id.lv_platform)
    ListView lvPlatform;
    @BindView(R.id.lv_plugin)
    ListView lvPlugin;
    @BindView(R.id.tb_debug)
    SwitchButton sb;
    @BindView(R.id.ll_debug)
    LinearLayout llDebug;
    @BindView(R.id.tb_h5debug)
    SwitchButton tbH5Debug;

    private List<String> platformItems;
    private List<String> pluginItems;
    /**
     * Shared request map for every test-tool call. Each caller clears it and puts a single method
     * key before routing.
     */
    Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_config_activity);
        ButterKnife.bind(this);
        setTitle("配置参数");
        initView();
        initData();
    }

    @Override
    public void initView() {
        // The first right-hand navigation text serves as the copy-all button, which onNbRight
        // handles.
        getNbViewHolder().rightTexts[0].setText(getString(R.string.copy));
        getNbViewHolder().rightTexts[0].setVisibility(View.VISIBLE);

        lvPlatform.setOnItemLongClickListener(this);
        lvPlugin.setOnItemLongClickListener(this);
        map = new HashMap<>();

        // The current test-tool state is queried even when the feature is disabled and its panel
        // hidden below.
        queryTestToolState();
        if (!ConfigManager.getInstance().isFeatureEnabled("testtool")) {
            llDebug.setVisibility(View.GONE);
        } else {
            // Only when the feature is enabled does the page register for the tool's close notice,
            // which turns the switch off.
            registerCloseCallBack();
        }
        // An absent key means off. Any stored value other than "0" means on, so "1" and any other
        // text both check the switch.
        if (TextUtils.isEmpty(FrameDataStore.getEncryptedValue(UrlConfig.DEBUG_PANEL_KEY))) {
            tbH5Debug.setChecked(false);
        } else {
            boolean isOpen = !"0".equals(FrameDataStore.getEncryptedValue(UrlConfig.DEBUG_PANEL_KEY));
            tbH5Debug.setChecked(isOpen);
        }
    }

    private void initData() {
        //数据集初始化
        platformItems = new ArrayList<>();
        // Each entry is a label and a value on two lines. %1s and %2s are plain %s with a minimum
        // width of 1 and 2, not positional arguments.
        platformItems.add(String.format("%1s\n%2s", "中间平台接口地址：", getString(R.string.platform_url)));
        platformItems.add(String.format("%1s\n%2s", "中间平台appkey：", getString(R.string.app_key)));
        platformItems.add(String.format("%1s\n%2s", "平台类型(1-手机,2-平板,5-通用)：", getString(R.string.platform)));
        platformItems.add(String.format("%1s\n%2s", "业务接口地址(中间平台配置)：", ConfigManager.getInstance().getBusinessRestUrl()));
        pluginItems = new ArrayList<>();

        //取wpl的版本
        pluginItems.add(String.format("%1s\n版本号：%2s", "工作平台客户端", getString(R.string.wpl_version) + "(20190313)"));
        pluginItems.add(String.format("组件名：%1s\n版本号：%2s", "core", "7.4.1.a"));
        pluginItems.add(String.format("组件名：%1s\n版本号：%2s", "plugin", "1.0.0a"));
        pluginItems.add(String.format("组件名：%1s\n版本号：%2s", "ui", "1.4.0.b"));

        // Adds one row per registered plugin key, named by the text before its first dot; a key
        // "a.b.c" gives "a". Keys whose first segment is workplatform are skipped.
        for (String pluginKeys : PluginManager.getInstance().getPlugins().keySet()) {
            // The dot is escaped because split takes a regular expression. A key with no dot
            // yields the whole key.
            String packageName = pluginKeys.split("\\.")[0];
            if ("workplatform".equals(packageName)) {
                continue;
            }
            // The version is read by reflection from com.quaralia.<name>.BuildConfig.VERSION_NAME,
            // so this assumes each plugin follows that package name.
            pluginItems.add(String.format("组件名：%1s\n版本号：%2s", packageName,
                    ReflectUtil.getField("com.quaralia." + packageName + ".BuildConfig", "VERSION_NAME")));
        }

        //数据集装载
        lvPlatform.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, platformItems));
        lvPlugin.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, pluginItems));
    }

    @OnClick({R.id.btn_debug, R.id.btn_h5debug})
    public void setDebug(View view) {
        if (view.getId() == R.id.btn_debug) {
            // Sends open when the switch is off and close when on; the switch is set from the reply.
            if (!sb.isChecked()) {
                map.clear();
                map.put("method", "openTestTool");
            } else {
                map.clear();
                map.put("method", "closeTestTool");
            }
            // The test tool's reply decides the switch, so a failed call leaves the switch
            // unchanged and only shows the error.
            PluginManager.getInstance().route(pageControl.getContext(), "testtool.provider.operation",
                    map, new ResponseCallback<JsonObject>() {

                        @Override
                        public void onResponse(JsonObject response) {
                            //成功的回调：开关跟随回复的 isOpen（打开 1，关闭 0）
                            sb.setChecked(response.get("isOpen").getAsInt() == 1);
                        }

                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMsg,
                                              @Nullable JsonObject data) {
                            //失败的回调
                            toast(errorMsg);
                        }
                    });
        } else if (view.getId() == R.id.btn_h5debug) {
            // Writes the store first and then flips the switch, keeping the two in step. A tap on
            // the row toggles from the switch's current state.
            if (tbH5Debug.isChecked()) {
                FrameDataStore.putEncryptedValue(UrlConfig.DEBUG_PANEL_KEY, "0");
                tbH5Debug.setChecked(false);
            } else {
                FrameDataStore.putEncryptedValue(UrlConfig.DEBUG_PANEL_KEY, "1");
                tbH5Debug.setChecked(true);
            }
        }
    }

    @Override
    public void onNbRight(View right, int buttonWidth) {
        super.onNbRight(right, buttonWidth);
        // 复制配置参数到剪贴板
        String copyContent = "";
        // Joins every entry of both lists, platform entries first, each followed by a newline. Two
        // platform items, for example, give "p1\np2\n" followed by the plugin rows.
        for (String str : platformItems) {
            copyContent += (str + "\n");
        }
        for (String str : pluginItems) {
            copyContent += (str + "\n");
        }

        AppUtils.copyToClipboard(getContext(), copyContent);

        toast(getString(R.string.copy_success));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
        //复制指定配置参数到剪贴板
        if (adapterView == lvPlatform) {
            // i is final so the dialog's copy button can copy the same entry later. The dialog
            // title shows the entry's full text.
            DialogUtil.showTwoButtonDialog(getContext(), platformItems.get(i),
                    "", true, getString(R.string.copy),
                    getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.copyToClipboard(getContext(), platformItems.get(i));
                            toast(getString(R.string.copy_success));
                        }
                    }, null);
        } else if (adapterView == lvPlugin) {
            DialogUtil.showTwoButtonDialog(getContext(), pluginItems.get(i),
                    "", true, getString(R.string.copy),
                    getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.copyToClipboard(getContext(), pluginItems.get(i));
                            toast(getString(R.string.copy_success));
                        }
                    }, null);
        }
        // Returning false leaves the long press unconsumed, so the list's default handling
        // continues after the dialog is shown.
        return false;
    }

    /**
     * Asks the test tool to report when it closes; any successful reply turns the debug switch
     * off, and failures are ignored.
     */
    private void registerCloseCallBack() {
        map.clear();
        map.put("method", "setCloseCallBack");
        PluginManager.getInstance().route(pageControl.getContext().getApplicationContext(), "testtool.provider.operation", map,
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        //刷新页面开关状态
                        sb.setChecked(false);
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject data) {
                    }
                });
    }

    /**
     * Reads whether the test tool is open. A reply value of 1 checks the switch, any other number
     * unchecks it, and a failure leaves the switch as it was.
     */
    private void queryTestToolState() {
        map.clear();
        map.put("method", "getIsOpenTestTool");
        PluginManager.getInstance().route(pageControl.getContext().getApplicationContext(), "testtool.provider.operation", map,
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        int state = response.get("isOpenTestTool").getAsInt();
                        sb.setChecked(state == 1);
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject data) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pageControl is dropped after the base onDestroy, so no later callback in this activity
        // may rely on it.
        if (pageControl != null) {
            pageControl = null;
        }
    }

    /**
     * Opens this page from the given Context with a plain explicit intent and no extra flags.
     */
    public static void go(Context context) {
        Intent i = new Intent(context, ConfigActivity.class);
        context.startActivity(i);
    }
}
