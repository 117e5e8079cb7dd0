/*
 * Handles plugin calls that open, close and query the test tool, choosing the branch from the
 * "method" argument. Opening needs the overlay permission. With it, request logging is switched
 * on, the floating window is shown, the status is persisted and isOpen becomes true. Without it, a
 * dialog offers to request the permission. The open, close and query branches each answer once
 * through the callback with a one-key JSON object holding 1 or 0. An unknown method sends no
 * response.
 */
package com.quaralia.testtool.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.plugin.Plugin;
import com.quaralia.testtool.R;
import com.quaralia.testtool.TestToolLauncher;
import com.quaralia.testtool.floatview.FloatWindow;
import com.quaralia.testtool.util.FloatPermissionUtil;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

public class TestToolHandler extends Plugin
{
    public static final String OPEN_TEST_TOOL = "openTestTool"; //打开测试工具
    
    public static final String CLOSE_TEST_TOOL = "closeTestTool"; //关闭测试工具
    
    public static String GET_IS_OPEN_TEST_TOOL = "getIsOpenTestTool"; //是否已经打开测试工具
    
    public static String SET_CLOSE_CALLBACK = "setCloseCallBack"; //设置关闭（关闭悬浮窗，关闭测试工具）的回调
    
    /**
     * Static, so every handler instance shares it for the life of the process. It starts false,
     * only the open and close branches change it, and it is not read back from the preferences.
     */
    public static boolean isOpen = false;
    
    public static String PREF_NAME = "EpointTestTool";
    
    public static String PREF_STATUS_KEY = "EpointTestTool_Status";
    
    private Gson gson;
    
    @Override
    public void execute(final Context context, Map<String, String> args, final ResponseCallback<JsonObject> callBack)
    {
        // Gson is created on the first call and reused by later calls on this instance.
        if (null == gson)
        {
            gson = new Gson();
        }
        String method = args.get("method");
        if (TextUtils.equals(SET_CLOSE_CALLBACK, method))
        {
            // No response is sent for this method. The callback is kept in FloatWindow's static
            // field and replaces any earlier one.
            FloatWindow.callBack = callBack;
        }
        else if (TextUtils.equals(OPEN_TEST_TOOL, method))
        {
            JsonObject results = new JsonObject();
            if (FloatPermissionUtil.hasPermission(context))
            {
                SimpleRequest.NEED_LOG = true;
                isOpen = true;
                TestToolLauncher.showFloatWindow(context);
                SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                preferences.edit().putBoolean(PREF_STATUS_KEY, true).apply();
                // toJsonTree(1) yields the JSON number 1, so the reply is {"isOpen":1}.
                results.add("isOpen", gson.toJsonTree(1));
            }
            else
            {
                DialogUtil.showTwoButtonDialog(context,
                        context.getString(R.string.permissionhint),
                        null,
                        true,
                        "开启",
                        "退出",
                        new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Because of this cast, this branch needs an Activity context; any
                                // other Context type throws ClassCastException when the listener
                                // runs.
                                FloatPermissionUtil.requestPermission((Activity) context);
                            }
                        },
                        null);
                // The reply of 0 is sent at once, before the user answers the dialog, so granting
                // the permission later does not produce a second reply.
                results.add("isOpen", gson.toJsonTree(0));
            }
            callBack.onResponse(results);
        }
        else if (TextUtils.equals(CLOSE_TEST_TOOL, method))
        {
            // Clears the logging flag and isOpen before updating the window, then replies
            // {"isOpen":0}.
            SimpleRequest.NEED_LOG = false;
            isOpen = false;
            TestToolLauncher.showFloatWindowOnly(context);
            JsonObject results = new JsonObject();
            results.add("isOpen", gson.toJsonTree(0));
            callBack.onResponse(results);
        }
        else if (TextUtils.equals(GET_IS_OPEN_TEST_TOOL, method))
        {
            JsonObject results = new JsonObject();
            // The query uses a different key, "isOpenTestTool", and reports the in-memory flag as
            // 1 or 0.
            results.add("isOpenTestTool", gson.toJsonTree(isOpen ? 1 : 0));
            callBack.onResponse(results);
        }
    }
}
