/*
 * Bridge handler that launches another installed app from a JSON request whose "param" field holds
 * a URI. The URI path is split on semicolons: the first segment names the package whose launch
 * intent is looked up. An optional second segment, together with the URI's query parameters, is
 * used to start a specific component. Callback codes report the outcome: 0 when the app was
 * started as asked, 4 when the specific component could not be started and the package's launch
 * intent was used instead, and 3 when the package has no launch intent.
 */
package com.zallavo.im.jsapi.biz.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 打开其他app
 */

public class AppAwake extends AbsBridgeHandler {
    public AppAwake(JsBridgeWrapper wrapper) {
        super(wrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        try {
            JSONObject jsonObject = new JSONObject(data);
            String param = jsonObject.optString("param");
            Uri uri = Uri.parse(param);

            // Example: a param of "com.example;com.example.Main?id=1" has the path
            // "com.example;com.example.Main", so urls becomes ["com.example", "com.example.Main"],
            // and the query id=1 later becomes an extra.
            String[] urls = uri.getPath().split(";");



            // When the bridge has no activity, nothing is launched and no callback is made.
            if (urls.length > 0 && jsBridgeWrapper.getActivity() != null) {
                Context context = jsBridgeWrapper.getActivity().getContext();
                Intent intent = getIntent(context,urls[0]);

                if (intent != null) {
                    // With a second segment, the explicit component is tried first; the launch
                    // intent fetched above serves only as the fallback, reported with code 4.
                    if (urls.length > 1) {
                        if (startActivity(context,urls[0], urls[1], uri)) {
                            doCallBack(cb, "", 0);
                        } else {
                            context.startActivity(intent);
                            doCallBack(cb, "", 4);
                        }
                    }else {
                        context.startActivity(intent);
                        doCallBack(cb, "", 0);
                    }
                } else {
                    doCallBack(cb, "", 3);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the component named by the two path segments and returns true only if startActivity
     * returned without throwing. It returns false at once when clsName equals this app's own
     * package name, so the handler falls back to the launch intent. Any exception, for example
     * from a component that does not exist, is caught and also yields false.
     */
    private boolean startActivity(Context mContext, String clsName, String pkgName, Uri uri) {
        if (mContext.getPackageName().equals(clsName)) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(clsName, pkgName));
            // NEW_TASK runs the target in its own task, and CLEAR_TOP removes activities above it
            // if it is already running there.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Every query parameter becomes a string extra under its own name, so ?id=1&t=x adds
            // id="1" and t="x".
            Set<String> paramSet = uri.getQueryParameterNames();
            if (paramSet != null && paramSet.size() > 0) {
                for (String key : paramSet){
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
            }
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry, which the handler reports as code 3.
     */
    public Intent getIntent(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(packageName);
    }


}
