/*
 * Requests the "getOUAndUserList" operation for one unit guid, picking the local or server contact
 * route by fromType and parsing the whole JSON reply into an OUBean. The Context given at
 * construction is kept and used for every request, and results or failures go to the callback only
 * when it is non-null.
 */
package com.quaralia.app.widget.chooseperson.model;

import android.content.Context;
import android.support.annotation.Nullable;

import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePersonModule;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：组织架构model
 */
public class ChoosePersonModuleModel implements IChoosePersonModule.IModel {
    private final Context context;
    private final Gson gson;

    public ChoosePersonModuleModel(Context context) {
        this.context = context;
        gson = new Gson();
    }

    @Override
    public void requestOUAndUserList(int fromType, String ouGuid, final ResponseCallback<OUBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getOUAndUserList");
        // A null ouGuid becomes an empty string, so the map never holds null for this key.
        String value = ouGuid == null ? "" : ouGuid;
        params.put("ouguid", value);

        String apiName;
        // Only fromType 0 uses the local provider; any other value, such as 1, goes to the server.
        if (fromType == 0) {
            apiName = "contact.provider.localOperation";
        } else {
            apiName = "contact.provider.serverOperation";
        }
        PluginManager.getInstance().route(context, apiName, params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                try {
                    // A parse or callback exception is turned into onFailure with code 0, which in
                    // turn reaches callBack only if it is non-null.
                    OUBean OUBean = gson.fromJson(response, OUBean.class);
                    if (callBack != null) {
                        callBack.onResponse(OUBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, e.getMessage(), null);
                }
            }

            @Override
            public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject data) {
                if (callBack != null) {
                    callBack.onFailure(errCode, errMsg, data);
                }
            }
        });
    }
}
