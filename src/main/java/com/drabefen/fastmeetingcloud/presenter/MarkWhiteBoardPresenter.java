/*
 * Links the annotation whiteboard view to WhiteBoardModel notices and local user-state changes.
 * The constructor registers both listeners, and onStop removes them. The registered flag lets
 * start add them again without adding them twice after the constructor. While the view is visible,
 * event 3 redraws the board and events 7 and 10 post event 216. A non-host who loses draw rights
 * while the view is visible gets the same 216 and has drawing stopped.
 */
package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.IMarkWhiteBoardContract;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.share.WhiteBoard;
import com.drabefen.manager.share.WhiteBoardModel;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class MarkWhiteBoardPresenter extends UserHelper.UserStateUpdateListener implements IMarkWhiteBoardContract.IMarkWhiteBoardPresenter, Observer {
    WhiteBoardModel whiteBoardModel;
    IMarkWhiteBoardContract.IMarkWhiteBoardView markWhiteBoardContactView;
    /**
     * True while both listeners are attached; kept in step by the constructor, start and onStop.
     */
    private boolean registered;

    public MarkWhiteBoardPresenter(IMarkWhiteBoardContract.IMarkWhiteBoardView markWhiteBoardContactView) {
        // The listener is built with 2048 and main-thread mode, so onUserStateUpdate runs on the
        // main thread.
        super(2048, UserHelper.UserStateUpdateListener.ThreadMode.MAIN);
        this.markWhiteBoardContactView = markWhiteBoardContactView;
        whiteBoardModel = WhiteBoardModel.getInstance();
        whiteBoardModel.addObserver(this);
        markWhiteBoardContactView.setPresenter(this);
        UserModel.getInstance().addUserStateListener(this);
        registered = true;
    }

    @Override
    public void start() {
        if (!registered) {
            whiteBoardModel.addObserver(this);
            UserModel.getInstance().addUserStateListener(this);
            registered = true;
        }
    }

    @Override
    public void onStop() {
        whiteBoardModel.deleteObserver(this);
        UserModel.getInstance().removeUserStateListener(this);
        registered = false;
    }


    @Override
    public WhiteBoard getWhiteBoard() {
        return whiteBoardModel.getActiveWhiteBoard();
    }

    @Override
    public void update(Observable o, Object arg) {
        // A hidden view ignores every whiteboard notice, including ones that would close it.
        if (markWhiteBoardContactView.isHidden()) { // 如果不显示，直接返回
            return;
        }
        final Map<String, Long> whiteBoardMsgMap = (Map<String, Long>) arg;
        // The map holds Long values for both "event" and "wbid".
        int whiteBoardMsgType = whiteBoardMsgMap.get("event").intValue();

        final long whiteBoardId = whiteBoardMsgMap.get("wbid").longValue();

        switch (whiteBoardMsgType) {
            case 3:
                markWhiteBoardContactView.refreshWhiteBoardView();
                break;
            case 7:
            case 10:
                EventBus.getDefault().post(new BaseDto(216));
                break;
        }
    }

    @Override
    public void onUserStateUpdate(int type, MeetingUser2 user, MeetingUser2[] users) {
        // Host status is checked first, so hosts never have the view closed by a rights change.
        if (UserModel.getInstance().getLocalUser2() != null && UserModel.getInstance().getLocalUser2().isHost()) {
            // 是主持人
            return;
        }

        // All three conditions must hold: a local user exists, it lacks draw rights, and the view
        // is showing.
        if (UserModel.getInstance().getLocalUser2() != null &&
                !UserModel.getInstance().getLocalUser2().hasDrawRight()  // 没有绘制权限
                && !markWhiteBoardContactView.isHidden()) { // 没有隐藏
            EventBus.getDefault().post(new BaseDto(216));
            markWhiteBoardContactView.stopDraw(true);
        }
    }
}
