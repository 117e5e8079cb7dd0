/*
 * Lets the user choose which profile fields are masked. The user's own info is read once in the
 * constructor and cached. Each setter changes one flag on that cached object and then sends the
 * whole object to the user service, and showUserInfo hands the same object to the view. Changes
 * made here are therefore seen at once by later calls, whether or not the server accepted them.
 */
package com.zallavo.im.presenter.usermask;

import android.util.Log;

import com.zallavo.im.presenter.usermask.contract.UserMaskContract;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.functions.Consumer;

public class UserMaskPresenter implements UserMaskContract.UserMaskView {
    UserMaskContract.UserInfoView view;
    KKUserInfo userInfo;

    public UserMaskPresenter(UserMaskContract.UserInfoView view) {
        this.view = view;
        // Read once here; every later call uses and changes this same object.
        userInfo = KKClient.getService(UserService.class).getSelfUserInfo();
    }


    @Override
    public void showUserInfo() {
        // Passes the cached object, including flags set locally even if their update request
        // failed.
        view.showUserInfo(userInfo);
    }

    @Override
    public void setMobileMask(boolean mobileMask) {
        userInfo.setShowMaskMobile(mobileMask);
        updateUserInfo(userInfo);
    }

    @Override
    public void setTalMask(boolean talMask) {
        userInfo.setShowMaskTal(talMask);
        updateUserInfo(userInfo);
    }

    @Override
    public void setPostMask(boolean postMask) {
        userInfo.setShowMaskPost(postMask);
        updateUserInfo(userInfo);
    }

    @Override
    public void setEmailMask(boolean emailMask) {
        userInfo.setShowMaskEmail(emailMask);
        updateUserInfo(userInfo);
    }

    @Override
    public void setAddrMask(boolean addrMask) {
        userInfo.setShowMaskAddr(addrMask);
        updateUserInfo(userInfo);
    }

    @Override
    public void setStaffIdMask(boolean staffIdMask) {
        userInfo.setShowMaskStaffId(staffIdMask);
        updateUserInfo(userInfo);
    }

    public void updateUserInfo(KKUserInfo userInfo) {
        // The same fixed value is written before every send, replacing whatever mUMask held, so
        // each request carries it whichever flag changed.
        userInfo.setmUMask(0x200000);
        // The result is only logged; on failure the local flag keeps its new value and nothing is
        // retried.
        KKClient.getService(UserService.class).updateUserInfoField(userInfo)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        Log.e("", "call: updateUserInfo request:-->" + aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("", "call: updateUserInfo request failed", throwable);
                    }
                });
    }
}
