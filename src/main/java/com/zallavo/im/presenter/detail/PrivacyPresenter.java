/*
 * Loads the user's privacy settings, shows them as checkable rows, and writes the user's choices
 * back. onDataLoaded fetches a JSON string, stores the chat flag and any extra setting items in a
 * PrivacyState, and renders them. onItemsLoaded sends the checked states back as user info fields.
 * The add-me row always comes first; a tip and the extra items follow only when the server sent
 * items.
 */
package com.zallavo.im.presenter.detail;

import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.listitem.CheckableItem;
import com.zallavo.im.model.listitem.TextItem;
import com.zallavo.im.presenter.usersetting.contract.UserSettingContract;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KeyValuePair;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.holder.ChatFlagInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivacyPresenter implements UserSettingContract.Callback2 {

    /**
     * Row key for the add-me setting; it is sent with the user_info prefix.
     */
    public static final String CHAT_FLAG_KEY = "chat_flag";
    UserSettingContract.UserSettingView view;
    PrivacyState holder;

    public PrivacyPresenter(UserSettingContract.UserSettingView view) {
        this.view = view;
        holder = new PrivacyState();
    }

    private void renderItems() {
        List<ContactItem> settingItems = new ArrayList<>();
        settingItems.addAll(buildFlagRows());
        // Without loaded items only the chat-flag row is shown, with no tip.
        if (holder.items != null) {
            settingItems.add(new TextItem(AppContext.context.getString(R.string.privacy_ext_contact_tip)));
            settingItems.addAll((buildItemRows()));
        }

        view.showSettingItems(settingItems);
    }

    private List<? extends ContactItem> buildItemRows() {
        List<CheckableItem> items = new ArrayList<>();
        for (KeyValuePair settingItem : holder.items) {
            CheckableItem item = new CheckableItem();
            item.setKey(settingItem.getKey());
            // Only a value of exactly "0" is unchecked; null or any other value shows as checked.
            item.setChecked(!TextUtils.equals(settingItem.getValue(), "0"));
            // Names come from the item's language map, keyed by the view's language code; an
            // absent entry gives a null name.
            item.setName(settingItem.getLanguageMap().get(view.getLang()));
            items.add(item);
        }
        return items;
    }

    private List<? extends ContactItem> buildFlagRows() {
        List<CheckableItem> rows = new ArrayList<>();
        CheckableItem checkableItem1 = new CheckableItem();
        checkableItem1.setKey(CHAT_FLAG_KEY);
        checkableItem1.setName(AppContext.context.getString(R.string.string_need_add_me));
        // Checked only when the stored flag equals 1; before a load the flag is 0, so the row is
        // unchecked.
        checkableItem1.setChecked(holder.chatFlag == 1);
        rows.add(checkableItem1);
        return rows;
    }

    @Override
    public void onDataLoaded() {
        view.showLoading(true);
        KKClient.getService(UserService.class)
                .getCustomSetting()
                .compose(view.<String>bindToLifecycle())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // An empty response is neither parsed nor rendered, and the
                                   // loading indicator is left as it is.
                                   if (!TextUtils.isEmpty(s)) {
                                       view.hideLoading();
                                       ChatFlagInfo chatFlagInfo = GsonHolder.gson.fromJson(s, ChatFlagInfo.class);
                                       holder.chatFlag = chatFlagInfo.getChatFlag();
                                       holder.items = chatFlagInfo.getDatas();
                                       renderItems();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.hideLoading();
                                // Only response errors carry a code and message to show; other
                                // failures just end the loading state.
                                if(throwable instanceof ExceptionHandle.ResponseThrowable){
                                    view.showMessage(((ExceptionHandle.ResponseThrowable) throwable).code,((ExceptionHandle.ResponseThrowable) throwable).message);
                                }
                            }
                        }
                );
    }

    @Override
    public void onItemsLoaded(List<CheckableItem> items) {
        // A null list sends nothing.
        if (items != null) {
            submitSettings(items);
        }
    }

    private void submitSettings(List<CheckableItem> items) {
        List<KKStringPair> params = new ArrayList<>();
        HashMap<String, String> fieldShowControlMap = new HashMap<>();
        for (CheckableItem item : items) {
            String key = item.getKey();
            // Only the chat flag key gets the "user_info." prefix; other keys are sent as they
            // are.
            if (TextUtils.equals(item.getKey(), "chat_flag")) {
                key = "user_info." + item.getKey();
            }
            params.add(new KKStringPair(key, String.valueOf(item.isChecked() ? 1 : 0)));
            fieldShowControlMap.put(key, item.isChecked() ? "1" : "0");
        }
        long currentId = KKClient.getService(AuthService.class).getUid();
        // Adds a summary pair whose value is the whole key-to-state map as JSON. For chat_flag
        // checked and a key "phone" unchecked, params are user_info.chat_flag=1, phone=0 and
        // user_info.field_show_control={"user_info.chat_flag":"1","phone":"0"}, with the map's key
        // order unspecified. A repeated key appears twice in params but only once in the map,
        // holding its last state.
        KKStringPair pair = new KKStringPair("user_info.field_show_control", GsonHolder.gson.toJson(fieldShowControlMap));
        params.add(pair);
        KKClient.getService(UserService.class)
                .updateUserInfoField(currentId, params)
                .compose(view.<Boolean>bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                               // The update's boolean result is not acted on; only errors are
                               // logged.
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Logger.errorWithStack("updatePrivacySetting: ", throwable);
                               }
                           }
                );
    }

    /**
     * Last loaded settings; items is null until a load sets it.
     */
    class PrivacyState {
        int chatFlag;
        List<KeyValuePair> items;

    }
}
