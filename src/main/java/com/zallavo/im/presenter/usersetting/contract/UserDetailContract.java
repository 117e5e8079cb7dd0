/*
 * Pairs the presenter and view interfaces of the user detail screen. The presenter shares a card
 * and adds or removes contacts by company and user id, and the view shows items and supplies the
 * language and strings.
 */
package com.zallavo.im.presenter.usersetting.contract;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.presentation.view.LifecycleView;

import java.util.List;

public class UserDetailContract {
    public interface UserDetailPresenter {
        void showUserInfoCard(Activity activity, FragmentManager supportFragmentManager);
        void removeContact(long cid, long uid);
        void addContact(long cid, long uid);
    }

    public interface UserDetailView extends LifecycleView {
        void showDetailItems(List<ContactItem> items);
        String getLang();
        void finish();
        String getString(int res);
    }
}
