/*
 * Places the dialog window at absolute screen coordinates, either given directly or computed so
 * the dialog sits centered just above an anchor view. Showing against a view first displays the
 * dialog, then waits for one global layout pass so the decor view has its real size before the
 * position is computed.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.DisplayUtil;

/**
 * 能够移动位置的dialog
 **/
public abstract class RemovableDialog extends BaseDialog {
    private static final String TAG = "RemovableDialog";

    public RemovableDialog(Context context) {
        super(context);
    }

    /**
     * 更新窗口位置，view的正上方
     */
    public void updatePosition(View relateView) {
        if (relateView == null) {
            return;
        }
        Window window = getWindow();
        if (window == null || relateView == null) {
            return;
        }

        int[] locationInWindow = new int[2];
        relateView.getLocationOnScreen(locationInWindow);
        Logger.info(TAG, "locationInScreen[0] = " + locationInWindow[0]
                + ", locationInScreen[1] = " + locationInWindow[1]);

        /**
         * x定位 （相对屏幕的绝对位置） = view的x坐标 +view的宽度的一半 - dialog宽度的一半
         * y的定位 （相对屏幕的绝对位置）= view的y坐标 - dialog的高度 - 状态栏的高度
         */
        int posX = locationInWindow[0] + relateView.getWidth() / 2 - window.getDecorView().getWidth() / 2;
        int posY = locationInWindow[1] - window.getDecorView().getHeight() - DisplayUtil.getStatusBarHeightOrDefault();
        // Example: anchor at x 100 with width 200 and a dialog width of 300 gives 100 + 100 - 150
        // = 50; anchor at y 800 with dialog height 200 and status bar 60 gives 800 - 200 - 60 =
        // 540.
        updatePosition(posX, posY);
    }

    /**
     * 更新窗口的位置
     * @param x 以屏幕左上角为顶点的x坐标
     * @param y 以屏幕左上角为顶点的y坐标
     */
    public void updatePosition(int x, int y) {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // TOP | START makes attributes.x and y offsets from the screen's top-left corner; under
        // the default centered gravity they would be offsets from the center.
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = x;
        attributes.y = y;
        window.setAttributes(attributes);
    }

    public void show(View relateView) {
        show();
        // The decor view has no size until it is laid out, so positioning from the anchor waits
        // until after show.
        updatePosAfterLayout(relateView);
    }

    public void show(int posX, int posY) {
        // A fixed position needs no dialog size, so it can be set before showing.
        updatePosition(posX, posY);
        show();
    }

    private void updatePosAfterLayout(final View targetView) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the position is set once, not again on every later
                // layout.
                window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updatePosition(targetView);
            }
        });
    }
}
