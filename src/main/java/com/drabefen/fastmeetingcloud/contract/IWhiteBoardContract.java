package com.drabefen.fastmeetingcloud.contract;

import android.view.MotionEvent;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.manager.share.WhiteBoard;

/**
 * The shared whiteboard being shown.
 */
public interface IWhiteBoardContract {

    interface IWhiteBoardView extends IBaseView<IWhiteBoardPresenter> {
        boolean isHidden();

        void updateWhiteBoardTitle(String title);

        void setWhiteBoardLayoutVisible(int visible);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showToast(String message);

        void changeWhiteBoard(WhiteBoard board);

        void refreshWhiteBoardView();

        void setObstacleNeedShow(boolean show);

        /** A finger draws on the board (true) or moves it (false). */
        void setMark(boolean mark);
    }

    interface IWhiteBoardPresenter extends IBasePresenter {
        void initWhiteBoardModel();

        void onClick();

        void clickSaveWbBtn(WhiteBoard whiteBoard);

        void click(MotionEvent event);

        void nextPage(long wbid);

        void backPage(long wbid);
    }
}
