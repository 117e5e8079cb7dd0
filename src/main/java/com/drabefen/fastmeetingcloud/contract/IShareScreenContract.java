package com.drabefen.fastmeetingcloud.contract;

import android.view.SurfaceView;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;

/**
 * Watching a participant's shared screen.
 */
public interface IShareScreenContract {

    interface IShareScreenView extends IBaseView<IShareScreenPresenter> {
        void setObstacleNeedShow(boolean obstacleNeedShow);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void setSurfaceView(SurfaceView surfaceView);

        void setSurfaceViewVisibility(int visibility);

        void updateWhiteBoardTitle(String title);
    }

    interface IShareScreenPresenter extends IBasePresenter {
        void onResume();

        void onPause();

        void onClick();

        void onScreenClick();
    }
}
