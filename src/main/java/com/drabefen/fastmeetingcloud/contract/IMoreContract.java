package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;

/**
 * The meeting's "more" page: main speaker, share, meeting info.
 */
public interface IMoreContract {

    interface IMoreView extends IBaseView<IMorePresenter> {
        void setShareLayoutEnable(boolean isEnabled);

        void setMainSpeakerLayoutVisibility(boolean visible);

        void setShareLayoutVisibility(boolean visible);

        void setMainSpeakerLayoutNone();

        void setMainSpeakerLayoutWait();

        void setMainSpeakerLayoutDone();

        void showMeetingInfo();

        void showShare(String meetingInfo);
    }

    interface IMorePresenter extends IBasePresenter {
        void onResume();

        void onMoreViewVisible(boolean visible);

        void onMainSpeaker();

        void onShare();

        void onMeetingInfo();

        void onBack();
    }
}
