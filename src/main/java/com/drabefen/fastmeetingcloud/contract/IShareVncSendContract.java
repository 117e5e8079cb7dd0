package com.drabefen.fastmeetingcloud.contract;

import android.content.Intent;
import android.view.View;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;

/**
 * Sharing this device's screen (VNC sender).
 */
public interface IShareVncSendContract {

    interface IShareVncSendView extends IBaseView<IShareVncSendPresenter> {
        void startActivity(Intent intent);
    }

    interface IShareVncSendPresenter extends IBasePresenter {
        void onClick(View view);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
