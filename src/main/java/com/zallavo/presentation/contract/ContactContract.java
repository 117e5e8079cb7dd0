/*
 * Declares the contact screen's contracts. The view shows errors and the empty state and checks
 * and normalizes raw contact strings. The search contract extends Presenter and shows phone and
 * email results, checks a user and looks up a uid in a list of records.
 */
package com.zallavo.presentation.contract;

import com.zallavo.presentation.auth.Presenter;
import com.zallavo.presentation.view.BaseView;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import java.util.List;

public interface ContactContract {
    interface ContactView extends BaseView<Presenter> {
        void showErrorMessage(int resId, String msg);

        void showEmptyContacts();

        void hideEmptyContacts();

        boolean isValidContact(String contact);

        String normalizeContact(String contact);

    }

    interface ContactSearchView extends Presenter {
        void showSearchResult(String phone, String email);
        boolean checkUser(KKUserInfo userInfo);
        boolean containsUser(long ulUid, List<KKStringPair> records);
    }

}
