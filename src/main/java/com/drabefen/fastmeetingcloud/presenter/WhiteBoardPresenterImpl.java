/*
 * Presenter that links a whiteboard view to the shared whiteboard model. It opens boards from
 * document items or local images, turns pages and saves boards, and keeps the view's title,
 * visibility and loading dialog in step with the model. After start registers it, input arrives
 * three ways: EventBus messages drive opening and UI flags, model Observer notifications report
 * activation, redraw, download and close events keyed by board id, and meeting layout
 * notifications say whether the whiteboard layout is on screen. All three share activeWbId,
 * loadingIdList and the isShow, isPopFragment and isWhiteBoardLayout flags, which decide when the
 * loading dialog appears and when redraws happen.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.LocalFileDto;
import com.drabefen.fastmeetingcloud.EventDto.VideoScrollViewEvent;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IWhiteBoardContract;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.model.LayoutChangeInfo;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.share.DocManager;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.WhiteBoard;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.manager.share.WhiteBoardNotify;
import com.drabefen.manager.share.WhiteBoardOperation;
import com.drabefen.manager.share.WhiteBoardView;
import com.drabefen.manager.util.BitmapUtils;
import com.drabefen.manager.util.ImageFileUtils;
import com.drabefen.manager.util.StorageDirs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the view's page-change callback, and the constructor hands itself to the view
 * through setPresenter.
 */
public class WhiteBoardPresenterImpl implements IWhiteBoardContract.IWhiteBoardPresenter, WhiteBoardView.ChangePageCallback {


    private IWhiteBoardContract.IWhiteBoardView whiteBoardContractView;
    private WhiteBoardModel whiteBoardModel;
    /**
     * Turns false on a 202 message and back to true on a 216 message; while false, model redraw
     * events (event 3) are ignored.
     */
    private boolean isShow = true;
    /**
     * Set by 206, 207 or 208 messages and cleared by 215; while set, download starts are not
     * tracked and the loading dialog is not raised.
     */
    private boolean isPopFragment = false;
    /**
     * Written only by LayoutObserve; only while true does board activation mark the board as
     * showing and adjust the loading dialog.
     */
    private boolean isWhiteBoardLayout = false;
    /**
     * Id of the last board activated with a positive id; reset to null once the manager holds no
     * boards.
     */
    private Long activeWbId = null;
    /**
     * Ids of boards whose download has started and not yet finished; null until start runs, so no
     * notification may arrive before that.
     */
    private List<Long> loadingIdList = null;
    /**
     * Time in milliseconds of the last accepted save click; it starts at 0, so the first click
     * always passes the check.
     */
    private long clickSaveBtnTime;
    private WhiteboardObserve whiteboardObserve;
    private LayoutObserve layoutObserve;

    public WhiteBoardPresenterImpl(IWhiteBoardContract.IWhiteBoardView whiteBoardContractView) {
        this.whiteBoardContractView = whiteBoardContractView;
        whiteBoardModel = WhiteBoardModel.getInstance();
        this.whiteBoardContractView.setPresenter(this);
    }

    @Override
    public void start() {
        // The model is reinitialised with a fresh notifier on each start, before the observers are
        // attached.
        whiteBoardModel.initWhiteBoardModel(new WhiteBoardNotify());
        whiteboardObserve = new WhiteboardObserve();
        layoutObserve = new LayoutObserve();
        whiteBoardModel.addObserver(whiteboardObserve);
        MeetingModel.getInstance().addObserver(layoutObserve);
        EventBus.getDefault().register(this);
        loadingIdList = new ArrayList<>();
    }

    @Override
    public void onStop() {
        // The EventBus subscription and the model and meeting observers are dropped here.
        EventBus.getDefault().unregister(this);
        whiteBoardModel.deleteObserver(whiteboardObserve);
        MeetingModel.getInstance().deleteObserver(layoutObserve);
    }

    @Override
    public void initWhiteBoardModel() {

    }

    public void openLocalFile(String filePath, int width, int height) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.shortToast(HstApplication.getContext(), R.string.error_select_image);
            return;
        }
        if (!ImageFileUtils.isSupportedImageFile(filePath)) {
            ToastUtils.shortToast(HstApplication.getContext(), R.string.un_support_image_format);
            return;
        }
        if (isMIX2Mobile()) {
            // copy the image with its rotation applied before opening it
            int pos = filePath.lastIndexOf('/');
            // For /sdcard/x/a.jpg the last slash yields a.jpg and the copy goes to the cache
            // directory plus /a.jpg; a path with no slash gives pos -1 and keeps the whole string
            // as the name.
            String destFileName = filePath.substring(pos + 1);
            String destFilePath = StorageDirs.getCacheDir() + "/" + destFileName;

            int degree = BitmapUtils.getExifRotation(filePath);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            bitmap = BitmapUtils.rotateBitmap(degree, bitmap);
            BitmapUtils.saveBitmapAsJpeg(bitmap, destFilePath);
            filePath = destFilePath;
        }
        // Width and height pass through unchanged from the caller or the 103 message.
        whiteBoardModel.openWb(filePath, width, height);
    }

    private boolean isMIX2Mobile() {
        return Build.MODEL.equals("MIX 2");
    }

    @Override
    public void onClick() {
        // A click is forwarded as a 217 message only when no video is full screen.
        if (!VideoModel.getInstance().hasFullScreenVideo()) {
            EventBus.getDefault().post(new BaseDto(217));
        }
    }

    @Override
    public void clickSaveWbBtn(WhiteBoard whiteBoard) {
        long curTime = System.currentTimeMillis();
        // Clicks less than a second apart are ignored without updating the timestamp: accepted at
        // 5000, ignored at 5600, accepted again at 6000 because 1000 is not below the limit.
        if (curTime - clickSaveBtnTime < 1000) {
            return;
        }

        clickSaveBtnTime = curTime;
        boolean isSuccess = WhiteBoardOperation.saveWBToLocal(whiteBoard);

        ToastUtils.shortToast(isSuccess ? R.string.save_success : R.string.save_fail);
    }

    @Override
    public void click(MotionEvent event) {
        onClick();
    }

    @Override
    public void nextPage(long wbid) {
        // Page turns are dropped silently for a local user without whiteboard rights; otherwise
        // the title is rebuilt so its page counter follows the move.
        if (!UserModel.getInstance().getLocalUser2().canOperateWhiteBoard()) {
            return;
        }
        whiteBoardModel.nextPage(wbid);
        whiteBoardContractView.updateWhiteBoardTitle(getFileTitle(wbid));
    }

    @Override
    public void backPage(long wbid) {
        if (!UserModel.getInstance().getLocalUser2().canOperateWhiteBoard()) {
            return;
        }
        whiteBoardModel.previousPage(wbid);
        whiteBoardContractView.updateWhiteBoardTitle(getFileTitle(wbid));
    }

    /**
     * Returns an empty string for ids of zero or less and null for an unknown board or one with no
     * title. Titles over 20 characters are cut to 20 plus an ellipsis, so a 26-character title on
     * page 3 of 10 becomes its first 20 characters, then ...(3/10).
     */
    private String getFileTitle(long wbId) {
        if (wbId <= 0){
            return new String("");
        }
        WhiteBoard whiteBoard = WhiteBoardManager.getById(wbId);
        if (whiteBoard == null || whiteBoard.getTitle() == null) {
            return null;
        }

        StringBuilder title = new StringBuilder();
        String fileTitle = whiteBoard.getTitle();
        if (fileTitle.length() > 20) {
            fileTitle = fileTitle.substring(0, 20) + "...";
        }
        title.append(fileTitle);
        title.append("(");
        title.append(whiteBoard.getCurrentPage() + "/");
        title.append(whiteBoard.getTotalPage() + ")");

        return title.toString();
    }

    @Subscribe
    public void onEventMainThread(BaseDto baseDto) {
        // Message codes map to actions: 101 opens a document item by its string id, 103 opens a
        // local image, 205 and 216 switch the mark on and off, and 216 also re-enables and redraws
        // the board.
        switch (baseDto.getType()) {
            case 101:
                String wbPageId = baseDto.getStringValue();
                whiteBoardModel.openWb(DocManager.getFileListItem(wbPageId));
                break;
            case 103:
                // The cast assumes every 103 message is a LocalFileDto, as the 107 branch assumes
                // a VideoScrollViewEvent; another subclass would throw ClassCastException.
                LocalFileDto fileDto = (LocalFileDto) baseDto;
                openLocalFile(fileDto.getPath(), fileDto.getWidth(), fileDto.getHeight());
                break;
            case 206:
            case 207:
            case 208:
                isPopFragment = true;
                break;
            case 215:
                isPopFragment = false;
                break;
            case 202:
                isShow = false;
                break;
            case 205:
                whiteBoardContractView.setMark(true);
                break;
            case 216:
                whiteBoardContractView.setMark(false);
                isShow = true;
                whiteBoardContractView.refreshWhiteBoardView();
                break;
            case 107:
                VideoScrollViewEvent temp = (VideoScrollViewEvent) baseDto;
                // Zero hides the obstacle and any other value shows it.
                if (temp.getIntValue() == 0) {
                    whiteBoardContractView.setObstacleNeedShow(false);
                } else {
                    whiteBoardContractView.setObstacleNeedShow(true);
                }
            default:
                break;
        }
    }

    class WhiteboardObserve implements Observer {

        @Override
        public void update(Observable observable, Object object) {

            // The payload map carries the event code as a Long under event and the board id under
            // wbid; both are unboxed, so each key must be present.
            Map<String, Object> map = (Map<String, Object>) object;
            int ev = ((Long) map.get("event")).intValue();
            long wbid = (long) map.get("wbid");
            switch (ev) {
                // Event 2 activates a board: positive ids only, then the view switches to that
                // board, its title is rebuilt and it is redrawn.
                case 2:
                    if (wbid <= 0) {
                        return;
                    }
                    //当前激活白板对象更新
                    activeWbId = wbid;
                    if (isWhiteBoardLayout) {
                        whiteBoardModel.setWhiteboardIsShowing(activeWbId);

                        // The loading dialog is shown only while this board is still downloading
                        // and no popup is up; otherwise any dialog left over from another board is
                        // dismissed.
                        if (loadingIdList.contains(wbid) && !isPopFragment) {
                            whiteBoardContractView.showLoadingDialog();
                        } else {
                            whiteBoardContractView.dismissLoadingDialog();
                        }
                    }

                    whiteBoardContractView.changeWhiteBoard(WhiteBoardManager.getById(wbid));
                    whiteBoardContractView.updateWhiteBoardTitle(getFileTitle(wbid));
                    whiteBoardContractView.refreshWhiteBoardView();
                    break;

                case 10:
                case 7:

                    // For events 10 and 7, once the last board is gone the layout is hidden, the
                    // title cleared and activeWbId reset. Separately, a board closed mid-download
                    // leaves loadingIdList and its dialog closes.
                    if (WhiteBoardManager.isEmpty()) {
                        whiteBoardContractView.setWhiteBoardLayoutVisible(View.GONE);
                        whiteBoardContractView.updateWhiteBoardTitle(new String(""));
                        activeWbId = null;
                    }
                    if (loadingIdList.contains(wbid)) {
                        // The primitive long is boxed, so this calls remove(Object) and drops the
                        // id value rather than an index.
                        loadingIdList.remove(wbid);
                        whiteBoardContractView.dismissLoadingDialog();
                    }
                    break;
                case 9:
                    //需要激活关联的白板
                    if (wbid <= 0) {
                        return;
                    }

                    // Event 9 makes the linked board the shown share, and a 210 message announces
                    // the switch.
                    ShareBeanManager.setShowById(wbid);
                    EventBus.getDefault().post(new BaseDto(210));
                    break;
                case 3:
                    // Redraw requests are skipped while the view is hidden or isShow is false.
                    if (whiteBoardContractView.isHidden() || !isShow) {
                        return;
                    }
                    whiteBoardContractView.refreshWhiteBoardView();
                    break;
                case 4:
                    // Event 4 refreshes the title and view only for a board that exists and is
                    // currently shown.
                    WhiteBoard whiteBoard = WhiteBoardManager.getById(wbid);
                    if (whiteBoard == null || !whiteBoard.isShow()) {
                        return;
                    }
                    whiteBoardContractView.updateWhiteBoardTitle(getFileTitle(wbid));
                    whiteBoardContractView.refreshWhiteBoardView();
                    break;
                case 5:
                    //打开白板完成
                    if (wbid == -1) {
                        ToastUtils.shortToast(BaseApplication.getContext().getString(R.string.wb_wbdisableopneemf));
                        whiteBoardContractView.dismissLoadingDialog();
                    } else {
                        loadingIdList.remove(wbid);
                        if (WhiteBoardManager.getById(wbid).isShow()) {
                            whiteBoardContractView.dismissLoadingDialog();
                        }
                    }
                    break;
                case 6:
                    //当下载开始时 打开遮罩
                    if (WhiteBoardManager.getById(wbid) == null || isPopFragment) {
                        return;
                    }
                    // Ids are appended only once, so two download starts for one board leave one
                    // entry.
                    if (!loadingIdList.contains(wbid)) {
                        loadingIdList.add(wbid);
                    }
                    if (WhiteBoardManager.getById(wbid).isShow()) {
                        whiteBoardContractView.showLoadingDialog();
                    }
                    break;

                case 8:
                    // Event 8 reveals the layout and switches to the board only while at least one
                    // board exists.
                    if (!WhiteBoardManager.isEmpty()) {
                        whiteBoardContractView.setWhiteBoardLayoutVisible(View.VISIBLE);
                        whiteBoardContractView.changeWhiteBoard(WhiteBoardManager.getById(wbid));
                    }
                    break;

            }
        }

    }

    class LayoutObserve implements Observer {

        @Override
        public void update(Observable observable, Object object) {
            LayoutChangeInfo layoutChangeInfo = (LayoutChangeInfo) object;
            // The whiteboard layout counts as visible only for the cultivate or standard layout
            // with whiteboard data active; on entering it, the active board is marked showing and
            // its loading dialog is restored if still downloading and no popup is up.
            if ((layoutChangeInfo.layoutType == MeetingModel.LayoutType.CULTIVATE_LAYOUT ||
                    layoutChangeInfo.layoutType == MeetingModel.LayoutType.STANDARD_LAYOUT)
                    && layoutChangeInfo.dataActive == MeetingModel.DataActive.DATA_WHITEBOARD) {
                isWhiteBoardLayout = true;
                if (activeWbId != null) {
                    whiteBoardModel.setWhiteboardIsShowing(activeWbId);
                    if (loadingIdList.contains(activeWbId) && !isPopFragment) {
                        whiteBoardContractView.showLoadingDialog();
                    }
                }
            } else {
                isWhiteBoardLayout = false;
            }
        }
    }
}
