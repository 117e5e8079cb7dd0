/*
 * Contract for the profile masking screen: one interface sets each field's mask flag, and the
 * other receives the user info to display.
 */
package com.zallavo.im.presenter.usermask.contract;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

public class UserMaskContract {
    /**
     * Implemented by UserMaskPresenter; each setter switches masking for one profile field.
     */
    public interface UserMaskView {

        void showUserInfo();

        void setMobileMask(boolean mobileMask);
        void setTalMask(boolean talMask);
        void setPostMask(boolean postMask);
        void setEmailMask(boolean emailMask);
        void setAddrMask(boolean addrMask);
        void setStaffIdMask(boolean staffIdMask);

    }

    public interface UserInfoView {
        void showUserInfo(KKUserInfo userInfo);
    }
}
