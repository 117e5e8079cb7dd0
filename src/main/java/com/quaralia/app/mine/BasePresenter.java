/*
 * Loads and caches a contact's profile through the plugin router, either for the signed-in user
 * (package-private constructor) or for another contact found by userguid or sequenceid.
 * requestFollow reads the local contact store, then chains to the second-level OU list and, when
 * isLocal is set, to the full OU path. requestUnfollow reads the server and takes the OU list from
 * that same response. Results land in the contactInfo, secondOUList and fullOUName fields, and the
 * getters return these as they are, so each reads null until its request has answered. reloadData
 * relies on contactInfo, so one of the two requests must have succeeded first.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.contract.ProfileContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePresenter implements ProfileContract.Model {
    protected Context context;
    private String userguid;
    private String sequenceid;
    private Map<String, String> contactInfo;
    private List<Map<String, String>> secondOUList;
    /**
     * True only when built by the package-private constructor; requestUnfollow then asks for the
     * personal record instead of looking up by userguid or sequenceid.
     */
    private boolean isPersonal;
    /**
     * Stays null in personal mode, so requestUnfollow skips its photo URL caching.
     */
    private String imPluginName = null;
    // 显示组织路径的字段和链接的Url等
    private String fullOUName;
    private String mailSendUrl;
    private boolean isLocal;
    private Gson gson;

    /**
     * Personal mode: sequenceid, mailSendUrl and imPluginName are never set here.
     */
    BasePresenter(Context c) {
        context = c;
        isPersonal = true;
        userguid = ConfigManager.getInstance().getUserInfo().optString("userguid");
        gson = new Gson();
    }

    /**
     * guid may be empty; the lookups then fall back to sequenceid.
     */
    public BasePresenter(Context c, String guid, String sequenceid, boolean isLocal) {
        this.context = c;
        this.userguid = guid;
        this.sequenceid = sequenceid;
        this.isLocal = isLocal;
        mailSendUrl = FrameDataStore.getEncryptedValue("mail-send-url");
        this.isPersonal = false;
        this.gson = new Gson();
        imPluginName = ImPluginManager.getInstance().getFirstAvailableImPlugin();
    }

    @Override
    public boolean isFollowed() {
        return isLocal;
    }

    @Override
    public void requestFollow(ResponseCallback<JsonObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getContactDetailInfo");
        if (!TextUtils.isEmpty(userguid)) {
            params.put("userguid", userguid);
        } else {
            params.put("sequenceid", sequenceid);
        }
        PluginManager.getInstance().route(context, "contact.provider.localOperation", params, new ResponseCallback<JsonObject>() {

            @Override
            public void onResponse(JsonObject response) {
                contactInfo = gson.fromJson(response, new TypeToken<Map<String, String>>() {
                }.getType());
                // A record without userguid is reported as failure code -1 through this callback's
                // own onFailure, so the caller's callback still receives it.
                if (contactInfo == null || contactInfo.get("userguid") == null) {
                    onFailure(-1, null, null);
                } else {
                    // Replacing the field with the stored userguid lets loadSecondOUList query by
                    // userguid even when this lookup went by sequenceid.
                    userguid = contactInfo.get("userguid");
                    // The caller's success comes from loadSecondOUList once the list is parsed;
                    // the full OU name is requested afterwards and may arrive later.
                    loadSecondOUList(callback);
                    if (isLocal) {
                        loadFullOUName();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                if (callback != null) {
                    callback.onFailure(errorCode, msg, errorBean);
                }
            }

        });
    }

    @Override
    public void requestUnfollow(ResponseCallback<JsonObject> callback) {
        Map<String, String> params = new HashMap<>();
        if (isPersonal) {
            params.put("method", "getPersonalDetailInfo");
        } else {
            params.put("method", "getContactDetailInfo");
            if (!TextUtils.isEmpty(userguid)) {
                params.put("userguid", userguid);
            } else {
                params.put("sequenceid", sequenceid);
            }
        }
        PluginManager.getInstance().route(context, "contact.provider.serverOperation", params, new ResponseCallback<JsonObject>() {

            @Override
            public void onResponse(JsonObject response) {
                // The array is pulled out and removed first because the rest of the object is then
                // read as a map of string to string.
                if (response.has("secondoulist")) {
                    secondOUList = gson.fromJson(response.get("secondoulist"), new TypeToken<List<Map<String, String>>>() {
                    }.getType());
                    response.remove("secondoulist");
                }
                contactInfo = gson.fromJson(response, new TypeToken<Map<String, String>>() {
                }.getType());
                if (imPluginName != null && contactInfo != null) {
                    // Stores the contact's photo as an absolute URL, keyed by the contact's
                    // sequenceid.
                    ConfigManager.getInstance().putExtra(contactInfo.get("sequenceid"), ConfigManager.getInstance().toAbsoluteUrl(contactInfo.get("photourl")));
                }
                if (callback != null) {
                    // Data reaches the caller through the getters, not through the response.
                    // loadFullOUName starts only after this call, so getUserId is still null
                    // inside the caller's handler unless an earlier request set it.
                    callback.onResponse(null);
                }
                loadFullOUName();
            }

            @Override
            public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                if (callback != null) {
                    callback.onFailure(errorCode, msg, errorBean);
                }
            }

        });
    }

    @Override
    public void reloadData() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "addRecentContact");
        params.putAll(contactInfo);
        PluginManager.getInstance().route(context, "contact.provider.localOperation", params, null);
    }

    @Override
    public Map<String, String> getUserInfo() {
        return contactInfo;
    }

    @Override
    public List<Map<String, String>> getTagList() {
        return secondOUList;
    }

    @Override
    public String getUserId() {
        return fullOUName;
    }

    @Override
    public String getUserName() {
        return mailSendUrl;
    }

    @Override
    public String getAvatarUrl() {
        return imPluginName;
    }

    /**
     * Runs only while contactInfo exists and no name is cached. It asks the local or server store,
     * depending on isLocal, for the OU named by contactInfo's ouguid, and ignores failures, so a
     * later call can retry.
     */
    private void loadFullOUName() {
        if (contactInfo != null && fullOUName == null) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "getOUInfo");
            params.put("ouguid", contactInfo.get("ouguid"));
            PluginManager.getInstance().route(context, "contact", "provider", isLocal ? "localOperation" : "serverOperation", params, new ResponseCallback<JsonObject>() {

                @Override
                public void onResponse(JsonObject response) {
                    if (response != null && response.has("fullouname")) {
                        fullOUName = response.get("fullouname").getAsString();
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                }

            });
        }
    }

    private void loadSecondOUList(ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getSecondOUList");
        params.put("userguid", userguid);
        PluginManager.getInstance().route(context, "contact.provider.localOperation", params, new ResponseCallback<JsonObject>() {

            @Override
            public void onResponse(JsonObject response) {
                secondOUList = gson.fromJson(response.get("infolist"), new TypeToken<List<Map<String, String>>>() {
                }.getType());
                if (callback != null) {
                    callback.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                if (callback != null) {
                    callback.onFailure(errorCode, msg, errorBean);
                }
            }
        });
    }
}
