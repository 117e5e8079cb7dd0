/*
 * Defines the user-profile contract that UserInfoPresenterImpl implements. The presenter loads,
 * refreshes, observes and updates a user by uid. The view shows basic info, detail, and company
 * info with departments, and can close itself.
 */
package com.zallavo.presentation.contract;

import com.zallavo.presentation.auth.Presenter;
import com.zallavo.presentation.auth.UserInfoPresenterImpl;
import com.zallavo.presentation.view.BaseView;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import java.util.List;

public interface UserInfoContract {
    /**
     * The view is typed to the concrete presenter, so setPresenter gives access to members outside
     * the interface, such as deleteContact.
     */
    interface UserInfoView extends BaseView<UserInfoPresenterImpl> {
        void showCorpInfo(KKCorpInfo corpInfo, List<KKUserDept> deptList);
        void showUserDetail(KKUserDetailInfo detailInfo);
        void showUserInfo(KKUserInfo info);

        void finish();
    }
    interface UserInfoPresenter extends Presenter{
        void observeUserInfo(long ulUid);

        void refreshUserDetail(long ulUid);

        void loadUserInfo(long ulUid, boolean fromCache);

        void updateUserInfo(long ulUid);
    }
}
