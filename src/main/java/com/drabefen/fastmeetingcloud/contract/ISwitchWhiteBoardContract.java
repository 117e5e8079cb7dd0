package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;

/**
 * The list of open whiteboards and shares to switch between.
 */
public interface ISwitchWhiteBoardContract {

    interface ISwitchWhiteBoardView extends IBaseView<ISwitchWhiteBoardPresenter> {
        boolean isHidden();

        void setIsAudio(boolean isAudio);

        void updateAdapterData();

        void refreshWhiteBoard(long wbId);

        void showSaveWbDialog(long wbId);
    }

    interface ISwitchWhiteBoardPresenter extends IBasePresenter {
        void closeWhiteBoard(long wbId);

        void closeWb(boolean isSave, long wbId);

        void selectWhiteBoard(long boardID);

        void selectShareScreen();

        void selectMediaShare();

        void selectSendShareScreen();
    }
}
