/*
 * Presenter that ties the whiteboard-switching view to the singleton whiteboard, screen-share and
 * media-share models. The constructor only fetches the models and hands itself to the view.
 * start() subscribes to model notifications, and onStop() drops the whiteboard observer and media
 * listener, so callbacks arrive only between those calls. User choices (select, close) change
 * model state and then post BaseDto events on the EventBus for other screens to react to. Model
 * notifications (update, vncStateChange, mediaShareStateChange) come back into the view as list
 * reloads or single-board refreshes.
 */
package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.ISwitchWhiteBoardContract;
import com.drabefen.manager.pen.RenraDorModel;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.share.MediaShareModel;
import com.drabefen.manager.share.VncRecvModel;
import com.drabefen.manager.share.WhiteBoard;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class SwitchWhiteBoardPresenterImpl implements ISwitchWhiteBoardContract.ISwitchWhiteBoardPresenter, MediaShareModel.MediaStateChangeListener,
        VncRecvModel.VNCStateChangeListener, Observer {

    /**
     * Model fields hold the process-wide singletons fetched in the constructor, so this presenter
     * shares their state with every other user of them.
     */
    WhiteBoardModel whiteBoardModel;
    ISwitchWhiteBoardContract.ISwitchWhiteBoardView switchWhiteBoardContactView;
    VncRecvModel shareScreenModel;
    MediaShareModel mediaShareModel;

    public SwitchWhiteBoardPresenterImpl(ISwitchWhiteBoardContract.ISwitchWhiteBoardView switchWhiteBoardContactView){
        this.switchWhiteBoardContactView = switchWhiteBoardContactView;

        whiteBoardModel = WhiteBoardModel.getInstance();
        shareScreenModel = VncRecvModel.getInstance();
        mediaShareModel = MediaShareModel.getInstance();

        // The view gets its back-reference before start() runs, so it can call into the presenter
        // as soon as it is built.
        this.switchWhiteBoardContactView.setPresenter(this);
    }

    @Override
    public void start() {
        // Registration lives here rather than in the constructor, so no model callbacks reach the
        // view until start() is called.
        whiteBoardModel.addObserver(this);
        shareScreenModel.setVncStateChangeListener(this);
        mediaShareModel.addMediaStateChangeListener(this);
    }

    @Override
    public void onStop() {
        whiteBoardModel.deleteObserver(this);
        mediaShareModel.removeMediaStateChangeListener(this);
    }

    /**
     * close white board / virtual screen
     * @param wbId white board id, or a reserved id for a shared screen
     */
    @Override
    public void closeWhiteBoard(long wbId) {
        // Id 2 is never closed through the whiteboard model; it only posts a BaseDto of type 111
        // and returns, before any save prompt is considered.
        if (wbId == 2L) {
            EventBus.getDefault().post(new BaseDto(111));
            return;
        }

        // Id 1 takes the screen-share path only while a share is running; otherwise it falls
        // through and is closed like an ordinary board.
        if (wbId == 1L && VncRecvModel.getInstance().isStartShareScreen()) {
            VncRecvModel.getInstance().stopRecvVirtualUserVnc();
            return;
        }

        // The prompt flag is cleared before the dialog opens, so the next close skips the prompt;
        // the prompt also needs a connected pen device. The dialog is given wbId so the close can
        // continue from it.
        if(WhiteBoardModel.getInstance().isNeedPromptSaveWB() && RenraDorModel.getDefaultInstance().getConnectedDevice() != null){
            WhiteBoardModel.getInstance().setNeedPromptSaveWB(false);
            switchWhiteBoardContactView.showSaveWbDialog(wbId);
        } else {
            closeWb(false,wbId);
        }
    }

    @Override
    public void closeWb(boolean isSave,long wbId) {
        WhiteBoard whiteBoard = WhiteBoardManager.getById(wbId);
        // The 210 event is posted only for a board that is found and currently shown; an unknown
        // id skips the event but is still passed to the model.
        if(whiteBoard != null && whiteBoard.isShow()){
            EventBus.getDefault().post(new BaseDto(210));
        }

        // The save flag must be set before closeWb so the model sees it while closing this board.
        whiteBoardModel.setSaveWB(isSave);
        whiteBoardModel.closeWb(wbId);
    }

    @Override
    public void selectWhiteBoard(long boardID) {
        // set switch white board state
        whiteBoardModel.setWhiteboardIsShowing(boardID);
        // activate white board
        whiteBoardModel.activeWb(boardID);
        // notify ui
        EventBus.getDefault().post(new BaseDto(210));
    }

    @Override
    public void selectShareScreen() {
        shareScreenModel.setShareScreenIsShowing();
        EventBus.getDefault().post(new BaseDto(211));
    }

    @Override
    public void selectMediaShare() {
        mediaShareModel.setMediaShareShowing();
        EventBus.getDefault().post(new BaseDto(220));
    }

    @Override
    public void selectSendShareScreen() {
        // Same model call as selectShareScreen, but it posts type 221 instead of 211, so listeners
        // can tell the two selections apart.
        shareScreenModel.setShareScreenIsShowing();
        EventBus.getDefault().post(new BaseDto(221));
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications arriving while the view is hidden are dropped and are not replayed later.
        if (switchWhiteBoardContactView.isHidden()) {
            return;
        }
        // arg must be a Map<String,Long> holding both "event" and "wbid"; a missing key makes the
        // unboxing below throw NullPointerException.
        Map<String,Long> data = (Map<String, Long>) arg;
        // event type
        int type = data.get("event").intValue();
        long wbId = data.get("wbid");
        // Types 2 and 8 reload the whole list, 3 and 4 refresh the one board given by wbid, and 7
        // either posts 216 when no boards remain or reloads. All other types are ignored.
        switch (type){
            case 2:
                switchWhiteBoardContactView.updateAdapterData();
                break;
            case 8:
                switchWhiteBoardContactView.updateAdapterData();
                break;
            case 3:
                switchWhiteBoardContactView.refreshWhiteBoard(wbId);
                break;
            case 4:
                switchWhiteBoardContactView.refreshWhiteBoard(wbId);
                break;
            case 7:
                if(WhiteBoardManager.isEmpty()){
                    EventBus.getDefault().post(new BaseDto(216));
                }else{
                    switchWhiteBoardContactView.updateAdapterData();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Refreshes the list on a screen share state change.
     */
    @Override
    public void vncStateChange(MeetingUser2 user) {
        // The list is reloaded only for a non-null user who still has a share, so a share ending
        // does not trigger a reload here.
        if (user != null) {
            if (user.hasVncShare()) {
                switchWhiteBoardContactView.updateAdapterData();
            }
        }
    }

    @Override
    public void vncViewMPNotify() {

    }

    @Override
    public void mediaShareStateChange(MeetingUser2 user, byte vt, byte mt) {

        // Audio-only mode is set when vt is nonzero and mt is zero: vt=1, mt=0 gives true, while
        // vt=1, mt=1 or vt=0 gives false. This runs even when user is null.
        if (vt != 0 && mt == 0) {
            switchWhiteBoardContactView.setIsAudio(true);
        }else {
            switchWhiteBoardContactView.setIsAudio(false);
        }

        if (user != null) {
            if (user.hasMediaShare()) {

                switchWhiteBoardContactView.updateAdapterData();
            }
        }
    }
}
