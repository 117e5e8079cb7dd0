/*
 * Floating share toolbar drawn as a draggable ball that expands into a row of tool buttons. A
 * click on a tool records a UmsAgent event and checks the local user's rights and device
 * conditions. It then shows a toast or the apply-for-main-speaker dialog, or posts a numbered
 * BaseDto on the default EventBus. A touch listener on the collapsed ball drags the view, clamped
 * to the parent and to topRange. Both mark flags start false and topRange starts at 0, so the host
 * sets them through the public setters.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.ApplyMainDialog;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.util.StorageDirs;
import com.drabefen.manager.util.AppForegroundUtil;
import com.drabefen.manager.util.LowMemoryUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.wbtech.ums.UmsAgent;

import org.greenrobot.eventbus.EventBus;

public class WhiteBoardToolBall extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "ToolsBall";

    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

    private Context context;

    private WhiteBoardModel whiteBoardModel;


    private ImageButton ibShow;
    private ImageButton ibHide;
    private ImageButton ibMark;
    private ImageButton ibNew;
    private ImageButton ibDoc;
    private ImageButton ibPicture;
    private ImageButton ibCamera;
    private ImageButton ibShareScreen;
    private ImageButton ibSwitch;
    private LinearLayout llTools;

    /**
     * Lowest allowed top edge, both while dragging and when the drop position is saved.
     */
    private int topRange = 0;

    /**
     * Refreshed on every measure pass; the drag code reads its size, so dragging assumes the view
     * has been measured inside a parent.
     */
    private ViewGroup parentLayout;

    /**
     * startMark refuses to mark unless both flags have been set true.
     */
    private boolean isMarkInShareScreen = false;

    private boolean isMarkInMediaShare = false;


    public WhiteBoardToolBall(Context context) {
        this(context, null);
    }

    public WhiteBoardToolBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        // attachToRoot is true, so the inflated children belong to this view and findViewById
        // below finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.fsmeeting_ball_tools, this, true);
        ibShow = (ImageButton) view.findViewById(R.id.ib_show);
        ibHide = (ImageButton) view.findViewById(R.id.ib_hide);
        ibMark = (ImageButton) view.findViewById(R.id.ib_mark);
        ibNew = (ImageButton) view.findViewById(R.id.ib_new);
        ibDoc = (ImageButton) view.findViewById(R.id.ib_doc);
        ibPicture = (ImageButton) view.findViewById(R.id.ib_picture);
        ibCamera = (ImageButton) view.findViewById(R.id.ib_camera);
        ibShareScreen = (ImageButton) view.findViewById(R.id.ib_share_screen);
        ibSwitch = (ImageButton) view.findViewById(R.id.ib_switch);
        llTools = (LinearLayout) view.findViewById(R.id.ll_tools);
        // Screen sharing is offered only on tablet-size screens.
        if (!AppForegroundUtil.isTabletScreen()) {
            ibShareScreen.setVisibility(GONE);
        }

    }

    private void initData() {
        ibShow.setOnClickListener(this);
        ibHide.setOnClickListener(this);
        ibMark.setOnClickListener(this);
        ibNew.setOnClickListener(this);
        ibDoc.setOnClickListener(this);
        ibPicture.setOnClickListener(this);
        ibCamera.setOnClickListener(this);
        ibShareScreen.setOnClickListener(this);
        ibSwitch.setOnClickListener(this);

        // Only the collapsed ball is draggable; its touch listener runs before its click handling
        // and can swallow the tap.
        ibShow.setOnTouchListener(touchListener);
        whiteBoardModel = WhiteBoardModel.getInstance();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.ib_show) {
            zoomBall(true);
        } else if (id == R.id.ib_hide) {
            zoomBall(false);
        } else if (id == R.id.ib_mark) {  // 标注
            UmsAgent.onEvent(context, "share_tool_mark");
            startMark();
        } else if (id == R.id.ib_new) {  // 新建
            UmsAgent.onEvent(context, "share_tool_whiteboard");
            openNewWhiteBoard();
        } else if (id == R.id.ib_doc) {  // DOC
            UmsAgent.onEvent(context, "share_tool_doc");
            showFileList();
        } else if (id == R.id.ib_picture) {  // 图片
            UmsAgent.onEvent(context, "share_tool_pic");
            sharePicture();
        } else if (id == R.id.ib_camera) {  // 拍照
            UmsAgent.onEvent(context, "share_tool_takephoto");
            takePhoto();
        } else if (id == R.id.ib_share_screen) {  // 共享屏幕
            UmsAgent.onEvent(context, "share_tool_screen");
            startSendVnc();
        } else if (id == R.id.ib_switch) {  // 切换
            UmsAgent.onEvent(context, "share_tool_switch");
            showWhiteBoardList();
        }

    }

    /**
     * Raw screen coordinates are used because the view itself moves during the drag, and local
     * coordinates would shift with it.
     */
    private OnTouchListener touchListener = new OnTouchListener() {

        private int startX;
        private int startY;
        private long downTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isPerformClick = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    downTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Offsets are measured from the previous MOVE event, not the first touch,
                    // since startX and startY are reset after each step.
                    int offsetX = (int) (event.getRawX() - startX);
                    int offsetY = (int) (event.getRawY() - startY);

                    //根据偏移量进行移动
                    int l = getLeft() + offsetX;
                    int r = getRight() + offsetX;
                    int t = getTop() + offsetY;
                    int b = getBottom() + offsetY;

                    //设置范围
                    if (l < 0) {
                        l = 0;
                        r = getWidth();
                    }
                    if (t < topRange) {
                        t = topRange;
                        b = topRange + getHeight();
                    }
                    if (r > parentLayout.getWidth()) {
                        r = parentLayout.getWidth();
                        l = r - getWidth();
                    }
                    if (b > parentLayout.getHeight()) {
                        b = parentLayout.getHeight();
                        t = b - getHeight();
                    }
                    // layout moves the view only until the next layout pass; the margins saved on
                    // ACTION_UP keep it in place after that.
                    layout(l, t, r, b);

                    invalidate();

                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                    //偏移之后最终的位置
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                    int top = getTop();
                    params.setMargins(16, top < topRange ? topRange : top, 0, 0);
                    setLayoutParams(params);

                    // Press length separates a drag from a tap. A press held longer than 200 ms is
                    // consumed, so the ball does not expand. A shorter press returns false, and
                    // the click expands it. Example: 350 ms is consumed, 120 ms reaches onClick.
                    if (System.currentTimeMillis() - downTime > 200) {
                        isPerformClick = true;
                    }

                    if (isPerformClick) {
                        // Clears the pressed look, which the button took on because the down event
                        // was passed through with false.
                        ibShow.setPressed(false);
                        return true;
                    }
            }
            return false;
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        parentLayout = (ViewGroup) getParent();
    }

    /**
     * 展开和收起工具条
     */
    private void zoomBall(boolean isShow) {
        // Each call swaps the ball and the tool row, showing one and hiding the other.
        if (isShow) {
            ibShow.setVisibility(GONE);
            llTools.setVisibility(VISIBLE);
        } else {
            ibShow.setVisibility(VISIBLE);
            llTools.setVisibility(GONE);
        }
    }

    /**
     * 打开标注
     */
    private void startMark() {
        zoomBall(false);

        // Checks stop at the first failure, in this order: forbidden speaker application,
        // screen-share flag, media-share flag, then mark right.
        if (UserModel.getInstance().getLocalUser2().isSpeakerApplyForbidden()) {
            ToastUtils.shortToast(context, R.string.wb_wbnoapplicationforpermissiontoattendSpeaker);
            return;
        }

        if (!isMarkInShareScreen) {
            ToastUtils.shortToast(context, R.string.can_not_mark_while_share_screem);
            return;
        }

        if (!isMarkInMediaShare) {
            ToastUtils.shortToast(context, R.string.can_not_mark_while_share_media);
            return;
        }

        // An explicit mark permission or the main-speaker role is enough; otherwise the user is
        // offered the dialog to apply for the role.
        if (UserModel.getInstance().getLocalUser2().hasMarkPermission() || isMainSpeaker()) {
            if (WhiteBoardManager.isEmpty()) {
                ToastUtils.shortToast(context, R.string.no_white_board_mark);
            } else {
                // Code 205 is posted only when at least one whiteboard exists.
                EventBus.getDefault().post(new BaseDto(205));
            }
        } else {
            showMainSpeakerDialog();
        }
    }

    /**
     * 新建一个白板，打开新白板
     */
    private void openNewWhiteBoard() {
        if (!zoomBallAndCheckOpenPermission()) {
            return;
        }
        // New boards, documents, pictures and photos are all refused with the same toast once
        // WhiteBoardManager reports full.
        if (WhiteBoardManager.isFull()) {
            ToastUtils.shortToast(context, R.string.whiteBoardNum);
        } else {
            whiteBoardModel.openWb();
        }
    }

    private boolean isMainSpeaker() {
        return UserModel.getInstance().getLocalUser2().isMainSpeakerDone();
    }

    /**
     * DOC分享
     */
    private void showFileList() {
        if (!zoomBallAndCheckOpenPermission()) {
            return;
        }

        if (WhiteBoardManager.isFull()) {
            ToastUtils.shortToast(context, R.string.whiteBoardNum);
        } else {
            EventBus.getDefault().post(new BaseDto(203));
        }
    }

    /**
     * 相册分享
     */
    private void sharePicture() {
        if (!zoomBallAndCheckOpenPermission()) {
            return;
        }

        if (WhiteBoardManager.isFull()) {
            ToastUtils.shortToast(context, R.string.whiteBoardNum);
        } else if (LowMemoryUtils.isLowMemory(context)) {
            ToastUtils.shortToast(context, context.getString(R.string.is_low_memory_can_not_start_album));
        } else {
            EventBus.getDefault().post(new BaseDto(204));
        }
    }

    /**
     * 开始共享屏幕
     */
    private void startSendVnc() {
        // The network check runs before zoomBallAndCheckOpenPermission, so when offline the
        // toolbar stays expanded.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(R.string.nonet_title);
            return;
        }
        if (!zoomBallAndCheckOpenPermission()) {
            return;
        }

        //如接收参数配置为没有视频的情况下，提示用户设置接收参数
        if (!ReceiveDataRules.isReceiveVideoEnable()) {
            ReceiveDataRules.showGotoSettingDialog(context);
            return;
        }
        // Unlike the other tool events, this one carries a string along with its code.
        EventBus.getDefault().post(new BaseDto(109, "share_tool_screen_success"));
    }

    /**
     * 拍照共享
     */
    private void takePhoto() {
        if (!zoomBallAndCheckOpenPermission()) {
            return;
        }
        if (WhiteBoardManager.isFull()) {
            ToastUtils.shortToast(context, R.string.whiteBoardNum);
        } else if (!StorageDirs.isExternalStorageMounted()) {
            ToastUtils.shortToast(context, R.string.no_sd_card);
        } else if (LowMemoryUtils.isLowMemory(context)) {
            ToastUtils.shortToast(context, context.getString(R.string.is_low_memory_can_not_start_camera));
        } else {
            EventBus.getDefault().post(new BaseDto(212));
        }
    }

    /**
     * Gate shared by every tool except mark and switch. It collapses the toolbar first, so the
     * toolbar closes even when the check fails. It returns true only when speaker applications are
     * not forbidden and the user holds the main-speaker role; otherwise it shows a toast or the
     * apply dialog and returns false.
     */
    private boolean zoomBallAndCheckOpenPermission() {
        zoomBall(false);
        if (UserModel.getInstance().getLocalUser2().isSpeakerApplyForbidden()) {
            ToastUtils.shortToast(context, R.string.wb_wbnoapplicationforpermissiontoattendSpeaker);
            return false;
        }

        if (!isMainSpeaker()) {
            showMainSpeakerDialog();
            return false;
        }
        return true;
    }

    /**
     * 显示白板列表
     */
    private void showWhiteBoardList() {
        // Switching boards makes no permission check.
        zoomBall(false);
        EventBus.getDefault().post(new BaseDto(202));
    }

    /**
     * 初始化将工具条位置移到上下总中间
     */
    public void setVerticalCenter() {
        // Falls back to getParent when no measure pass has run yet, and does nothing if the view
        // has no parent.
        if (parentLayout == null) {
            parentLayout = (ViewGroup) getParent();
            if (parentLayout == null) {
                return;
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        //这段代码用来获取屏幕的高度

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();

        // The top margin is half the screen height, so the ball's top edge, not its centre, sits
        // at mid-screen. Example: a 1920 px screen gives a top margin of 960.
        int top = screenHeight * 1 / 2;

        int margin16 = 16;
        params.setMargins(margin16, top, 0, 0);
        setLayoutParams(params);
    }

    /**
     * Bounds both the live drag and the saved top margin from the next drag on.
     */
    public void setTopRange(int topRange) {
        this.topRange = topRange;
    }

    private void showMainSpeakerDialog() {
        ApplyMainDialog dialog = new ApplyMainDialog(context);
        dialog.show();
    }

    /**
     * These setters only toggle the enabled state; a disabled button no longer receives clicks.
     */
    public void setMarkBtnEnable(boolean isEnable) {
        ibMark.setEnabled(isEnable);
    }

    public void setNewBtnEnable(boolean isEnable) {
        ibNew.setEnabled(isEnable);
    }

    public void setDocBtnEnable(boolean isEnable) {
        ibDoc.setEnabled(isEnable);
    }

    public void setPictureBtnEnable(boolean isEnable) {
        ibPicture.setEnabled(isEnable);
    }

    public void setCameraBtnEnable(boolean isEnable) {
        ibCamera.setEnabled(isEnable);
    }

    /**
     * @param enable 共享屏幕时是否允许标注
     */
    public void setShareScreenIsMark(boolean enable) {
        // startMark reads this on each press, so a change takes effect on the next click.
        isMarkInShareScreen = enable;
    }

    /**
     * @param enable 共享多媒体时是否允许标注
     */
    public void setMediaShareIsMark(boolean enable) {
        isMarkInMediaShare = enable;
    }
}
