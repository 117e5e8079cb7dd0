/*
 * Builds a fixed list of six setting entries once at construction, each pairing a string resource
 * label with a mipmap icon. getSettingItems returns the list and saveSettingItems replaces it
 * wholesale.
 */
package com.quaralia.app.mine;

import android.content.Context;

import com.quaralia.app.R;
import com.quaralia.app.bean.SettingItemBean;
import com.quaralia.app.contract.SettingContract;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenter implements SettingContract.Model {

    private List<SettingItemBean> settingItems;
    private Context mContext;

    public SettingPresenter(Context context) {
        this.mContext = context;
        // mContext must be set before this call, since every label is read from resources.
        initSettingItems();
    }

    @Override
    public List<SettingItemBean> getSettingItems() {
        return settingItems;
    }

    @Override
    public void saveSettingItems(List<SettingItemBean> items) {
        // Keeps the caller's list reference, so later getSettingItems calls return that same list.
        this.settingItems = items;
    }

    private void initSettingItems() {
        String account = mContext.getString(R.string.set_account_save);
        String myfile = mContext.getString(R.string.set_myfile);
        String setMyCard = mContext.getString(R.string.set_myCard);
        String helper = mContext.getString(R.string.about_title);
        String feedback = mContext.getString(R.string.feedback_title);
        String setting = mContext.getString(R.string.set_title);

        // The display order is fixed here: card, files, account, feedback, about, settings. A new
        // entry must be inserted at the wanted position.
        settingItems = new ArrayList<>();

        SettingItemBean po = new SettingItemBean(setMyCard, R.mipmap.my_card);
        settingItems.add(po);

        po = new SettingItemBean(myfile, R.mipmap.img_mine_file_icon);
        settingItems.add(po);
        po = new SettingItemBean(account, R.mipmap.img_mine_accont_icon);
        settingItems.add(po);

        po = new SettingItemBean(feedback, R.mipmap.img_mine_feedback_icon);
        settingItems.add(po);
        po = new SettingItemBean(helper, R.mipmap.img_mine_about_icon);
        settingItems.add(po);
        po = new SettingItemBean(setting, R.mipmap.img_mine_setting_icon);
        settingItems.add(po);
    }

}
