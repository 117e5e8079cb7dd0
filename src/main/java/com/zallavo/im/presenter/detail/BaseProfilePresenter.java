/*
 * Turns a user's profile detail, fetched through the user service, into list items for a detail
 * view. Both contact actions subscribe to a fetch that is bound to the view's lifecycle, and both
 * pass the result to applyUserDetail. That method reads one JSON string twice: first for the
 * "user_tpl" template of groups and fields, then for the values those fields point at by dotted
 * paths. Each field's key pairs are filled in place, so the groups carry template and values
 * together when they reach the subclass's buildItems, which decides the rows.
 */
package com.zallavo.im.presenter.detail;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.presenter.usersetting.contract.UserDetailContract;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.LocaleUtil;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's warning about ignoring the Disposable from subscribe is hidden here; subscriptions are
 * tied to the view through bindToLifecycle instead.
 */
@SuppressLint("CheckResult")
public abstract class BaseProfilePresenter implements UserDetailContract.UserDetailPresenter {

    /**
     * The view that receives the built rows; the subclass keeps its own copy of this same
     * reference.
     */
    UserDetailContract.UserDetailView view;

    public BaseProfilePresenter(UserDetailContract.UserDetailView view) {
        this.view = view;
    }

    @Override
    public void addContact(long currentUid, long contactUid) {
        // Requests an updated detail record for contactUid only; currentUid is not sent. The
        // result goes through the same applyUserDetail path as in removeContact, and failures are
        // only logged.
        KKClient.getService(UserService.class).updateUserDetailInfo(contactUid, true)
                .compose(view.bindToLifecycle())
                .subscribe(new Consumer<KKUserDetailInfo>() {
                               @Override
                               public void accept(KKUserDetailInfo kkUserDetailInfo) throws Exception {
                                   applyInfo(kkUserDetailInfo);
                               }

                               public void applyInfo(KKUserDetailInfo userDetail) throws Exception {
                                   applyUserDetail(userDetail);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Logger.errorWithStack("getUserDetailData fail", throwable);
                               }
                           }
                );
    }

    @Override
    public void removeContact(long currentUid, long contactUid) {

        // Refetches the contact's detail with getUserDetailInfo rather than the update call, then
        // rebuilds the rows the same way as addContact.
        KKClient.getService(UserService.class)
                .getUserDetailInfo(contactUid,true)
                .compose(view.bindToLifecycle())
                .subscribe(new Consumer<KKUserDetailInfo>() {
                               @Override
                               public void accept(KKUserDetailInfo kkUserDetailInfo) throws Exception {
                                   applyInfo(kkUserDetailInfo);
                               }

                               public void applyInfo(KKUserDetailInfo userDetail) throws Exception {
                                   applyUserDetail(userDetail);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Logger.errorWithStack("getUserDetailData fail", throwable);
                               }
                           }
                );
    }

    private void applyUserDetail(KKUserDetailInfo userDetail) {

        // No rows are shown at all when the info part is marked null.
        if (!userDetail.getInfo().isNull()) {
            List<ProfileGroup> groups;
            String profileTpl = userDetail.getInfo().getFullInfo();
            // With an empty full-info string the subclass is still called, but with null groups,
            // so only rows it builds from userDetail alone appear.
            if (!TextUtils.isEmpty(profileTpl)) {
                // Order matters: fillValues writes into the key pairs that parseGroups created, so
                // the template must be parsed first.
                groups = parseTemplate(profileTpl);
                fillValues(groups, profileTpl);
                view.showDetailItems(buildItems(groups, userDetail));
            } else {
                view.showDetailItems(buildItems(null, userDetail));
            }
        }

    }

    private List<ProfileGroup> parseTemplate(String tpl) {
        try {
            JSONObject jsonObject = new JSONObject(tpl);
            // Returns null when the JSON has no "user_tpl" entry or cannot be parsed, and
            // fillValues and buildItems treat that as no template.
            if (jsonObject.has("user_tpl")) {
                return parseGroups(jsonObject.optJSONArray("user_tpl"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<ProfileGroup> parseGroups(JSONArray groupsJsonArray) {
        List<ProfileGroup> list = new ArrayList<>();
        try {
            // A JSONException partway through keeps the groups already added, so a partial list is
            // returned rather than null.
            for (int i = 0; i < groupsJsonArray.length(); i++) {
                ProfileGroup group = GsonHolder.gson.fromJson(groupsJsonArray.getJSONObject(i).toString(), ProfileGroup.class);
                for (ProfileField field : group.items) {
                    ArrayList<KKStringPair> keyPairs = new ArrayList<>();
                    // An address field is shown from four values: province, city and county pairs
                    // come first and the field's own key comes last, so later concatenation reads
                    // in that order.
                    if (TextUtils.equals(field.keyPath, "user_info.address")) {
                        KKStringPair v1 = new KKStringPair();
                        KKStringPair v2 = new KKStringPair();
                        KKStringPair v3 = new KKStringPair();
                        v1.setKey("user_info.province");
                        v2.setKey("user_info.city");
                        v3.setKey("user_info.county");
                        keyPairs.add(v1);
                        keyPairs.add(v2);
                        keyPairs.add(v3);
                    }
                    // Every field, address included, ends with a pair for its own key path, so
                    // each field has at least one pair.
                    KKStringPair keyPair = new KKStringPair();
                    keyPair.setKey(field.keyPath);
                    keyPairs.add(keyPair);
                    field.keyPairs = keyPairs;
                }
                list.add(group);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private void fillValues(List<ProfileGroup> groups, String userData) {
        // the template may be missing or unparsable
        if (groups == null) {
            return;
        }
        try {
            // The same full-info string that held the template is parsed again as the source of
            // values.
            JSONObject rootJson = new JSONObject(userData);
            for (ProfileGroup g : groups) {
                fillField(g, rootJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void fillField(ProfileGroup group, JSONObject rootJson) {
        if (rootJson == null) {
            return;
        }
        for (ProfileField field : group.items) {
            for (KKStringPair keyPair : field.keyPairs) {
                // Splits a dotted path such as "user_info.city" into ["user_info", "city"] for
                // resolveValue; the result is written into the pair in place.
                String[] keys = keyPair.getKey().split("\\.");
                String value = resolveValue(keys, 0, rootJson);
                keyPair.setValue(value);
            }
        }
    }

    /**
     * 递归解析个人信息
     *
     * @param keys     字段名
     * @param i        计数
     * @param jsonNode 已经解析好信息的数据
     */
    private String resolveValue(String[] keys, int i, JSONObject jsonNode) {
        if (jsonNode == null) {
            return "";
        }
        // Walks one object level per key and reads the last key as a string. For ["user_info",
        // "city"], i=0 takes the "user_info" object and i=1 returns its "city" string. A missing
        // middle object yields null and so "", and a missing last key gives optString's empty
        // string.
        if (i == keys.length - 1) {
            return jsonNode.optString(keys[i]);
        } else {
            return resolveValue(keys, i + 1, jsonNode.optJSONObject(keys[i]));
        }
    }

    /**
     * groups is null when the template is absent or unparsable; otherwise every field's key pairs
     * already hold resolved values.
     */
    abstract List<ContactItem> buildItems(List<ProfileGroup> groups, KKUserDetailInfo userDetail);

    /**
     * One template field, mapped by Gson from a "user_tpl" item; keyPairs is not in the JSON and
     * is set by parseGroups.
     */
    class ProfileField {
        protected ArrayList<KKStringPair> keyPairs;

        @SerializedName("data_type")
        protected String type;

        @SerializedName("key")
        protected String keyPath;

        @SerializedName("order")
        protected String order;

        @SerializedName("name_display_flag")
        protected String displayFlag;

        @SerializedName("underline")
        protected String underLine;

        @SerializedName("modify")
        protected String modify;

        @SerializedName("language")
        protected HashMap<String, String> language;

        @SerializedName("display_name_zh")
        protected String displayName;

        /**
         * The name comes from LocaleUtil applied to the language map; the lang argument does not
         * enter the lookup.
         */
        public String getLocalizedName(String lang) {
            return LocaleUtil.getLocalizedValue(language);
        }

    }

    /**
     * One template group; title_display_flag decides in the subclass whether the section title is
     * shown.
     */
    class ProfileGroup {
        @SerializedName("order")
        protected String order;

        @SerializedName("title")
        protected String groupName;

        @SerializedName("title_display_flag")
        protected String displayFlag;

        @SerializedName("items")
        protected List<ProfileField> items;

    }

}
