package com.drabefen.fastmeetingcloud.contract;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Phone conference in a meeting: local contacts, calling out and hanging up phone numbers.
 */
public interface IPhoneMeetingContract {

    interface IPhoneMeetingView extends IBaseView<IPhoneMeetingPresenter> {
        void setSearchDataLayoutVisibility(boolean isVisibility);

        void setMemberDataLayoutVisibility(boolean isVisibility);

        void refreshMemberSearchList(List<CallUserInfo> memberSearchList);

        void setEmptyLayoutEnable(boolean enable);

        void showEditContactDialog(CallUserInfo callUserInfo);

        void showCallOutDialog(ArrayList<CallUserInfo> callUserInfos, String callName, boolean isManyCall);

        boolean callOutDialogShowing();

        void disCallOutDialog();

        boolean addContactsDialogShowing();

        void dismissAddContactsDialog();

        void showAddContactsDialog();

        void refreshLocalMemberList(List<CallUserInfo> memberList, boolean isSearch);

        void refreshLocalMemberListByDelete(CallUserInfo userInfo);

        void showNextView(CallUserInfo stickItemEntity);

        void requestPermission(String permissionGroup, int code);

        WeakReference<Activity> getWeakReferenceActivity();

        void updateInfoByEdit(CallUserInfo userInfo);

        void dismissContactInfoDialog();
    }

    interface IPhoneMeetingPresenter extends IBasePresenter {
        void onPhoneMeetingViewVisible(boolean visible);

        void onCall(ArrayList<CallUserInfo> callUserInfos);

        void onCall(CallUserInfo info);

        void hangUp(ArrayList<CallUserInfo> callUserInfos);

        void hangUp(CallUserInfo info);

        boolean checkPermissions(String permission);

        void requestPermissions(String permission, int requestCode);

        void getLocalMember();

        void onMemberItemClick(CallUserInfo info);

        void onClear(List<CallUserInfo> callUserInfos);

        void onAdd(String phoneNumber, CallUserInfo info, boolean editType);

        void onBack();

        void onEditContactInfo(CallUserInfo callUserInfo);

        void onDeleteContact(CallUserInfo info);
    }
}
