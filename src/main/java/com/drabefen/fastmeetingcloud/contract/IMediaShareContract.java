package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.manager.share.MediaShareView;

/**
 * Playing a media file that a participant shares.
 */
public interface IMediaShareContract {

    interface IMediaShareView extends IBaseView<IMediaSharePresenter> {
        void setSurfaceViewVisible(int visible);

        MediaShareView getSurfaceView();

        void showLoadingDialog();

        void dismissLoadingDialog();

        void setIsAudio(boolean isAudio);

        void setPauseState(boolean isPause);

        void setObstacleNeedShow(boolean need);
    }

    interface IMediaSharePresenter extends IBasePresenter {
        void onClick();

        /**
         * The shared stream drew its first frame.
         */
        void notifyLoadingFinishByUserID(long userId, long mediaId);
    }
}
