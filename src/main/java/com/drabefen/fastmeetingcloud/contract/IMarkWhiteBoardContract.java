package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.manager.share.WhiteBoard;

/**
 * Marking (drawing) on a shared whiteboard.
 */
public interface IMarkWhiteBoardContract {

    interface IMarkWhiteBoardView extends IBaseView<IMarkWhiteBoardPresenter> {
        boolean isHidden();

        void refreshWhiteBoardView();

        void stopDraw(boolean stop);
    }

    interface IMarkWhiteBoardPresenter extends IBasePresenter {
        WhiteBoard getWhiteBoard();
    }
}
