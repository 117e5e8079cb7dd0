/*
 * Generic group info view: it shows group and chat info, an item list and operation results, has
 * three tab status setters and loading controls.
 */
package com.zallavo.presentation.view;

import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import java.util.List;

public interface GroupInfoView<T>{
    /**
     * Status values 1 to 3 for passing to the setTab methods.
     */
    int STATUS_A=1;
    int STATUS_B=2;
    int STATUS_C=3;

    void showGroupInfo(KKGroupInfo groupInfo);

    void showChatInfo(KKChatInfo chatInfo);

    void showItems(List<T> list);

    void showResult(boolean success,int count);

    void setTabA(int statusTab);

    void setTabB(int statusTab);

    void setTabC(int statusTab);

    void showErrorCode(int resId,String msg);

    void refreshView();
    public void showLoading();
    public void hideLoading();

}
