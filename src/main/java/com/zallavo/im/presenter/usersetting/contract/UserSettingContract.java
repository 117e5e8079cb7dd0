/*
 * Pairs the user-setting view, which shows setting items in a given language, with a callback that
 * reports when data and checkable sub-items have loaded.
 */
package com.zallavo.im.presenter.usersetting.contract;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.listitem.CheckableItem;
import com.zallavo.presentation.view.LifecycleView;

import java.util.List;

public class UserSettingContract {
    public interface UserSettingView extends LifecycleView {
        String getLang();
        void showSettingItems(List<ContactItem> items);
    }


    public interface Callback2 {
        void onDataLoaded();
        void onItemsLoaded(List<CheckableItem> subItems);
    }
}
