/*
 * Handles touch for a whiteboard view. In mark mode, single-finger strokes go to the superclass
 * for drawing; otherwise one finger drags the board, and lifting it may flip pages or report a
 * tap. In both modes two fingers zoom and pan together. Board position and zoom live in the
 * inherited whiteBoard's offsetX, offsetY and scale, clamped against the view size cached in
 * onLayout. onTouch first records multi-touch events (the two-finger baseline and whether a
 * secondary pointer lifted), then dispatches by isMark.
 */
package com.drabefen.manager.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drabefen.log.Logger;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.util.DisplayUtil;

public class MarkZoomWbView extends WhiteBoardView implements View.OnTouchListener {
    private static final String TAG = "WhiteBoardView";

    /**
     * 默认最大缩放比例
     */
    private static final int DEFAULT_MAX_SCALE = 2;
    /**
     * Tag values for the (Context, int) constructor; only ANDROID_MOBILE is tested, so any other
     * tag gets the non-mobile behaviour.
     */
    public static final int ANDROID_MOBILE = 3;
    public static final int ANDROID_TV = 4;

    private float centerPointX;
    private float centerPointY;

    /**
     * Set when a secondary pointer lifts and cleared only on ACTION_DOWN; while set, single-finger
     * drags, drawing moves and page flips are ignored.
     */
    private boolean isMorePointerUp = false;

    /**
     * Where the current gesture started; compared with the lift position to detect flips and taps.
     */
    private int moveDownX;
    private int moveDownY;

    /**
     * Position at the previous event; single-finger drags move by the difference from it.
     */
    private int lastXMove;
    private int lastYMove;
    /**
     * Movement requested for the current step; updateMoveOffset zeroes an axis that would leave
     * its bounds.
     */
    private int movedDistanceX;
    private int movedDistanceY;
    private float maxScale = DEFAULT_MAX_SCALE;

    /**
     * View size cached in onLayout; it bounds the offsets and gives the fit-width scale. It stays
     * 0 until the first layout.
     */
    private int imageViewWidth;
    private int imageViewHeight;

    /**
     * Finger distance at the last applied zoom step; first set when the second pointer goes down.
     */
    private float lastFingerDis;
    private boolean isUpOrDownFlipPage;
    /**
     * Board captured on ACTION_DOWN for the page flip at ACTION_UP, cleared after every lift.
     */
    private WhiteBoard scrollWhiteBoard;
    /**
     * Divisor for changes in finger distance; larger values make zooming slower.
     */
    private float scaleByScreenInch;

    public MarkZoomWbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isUpOrDownFlipPage = false;
        scrollWhiteBoard = null;
        scaleByScreenInch = 1;
    }

    public MarkZoomWbView(Context context, int tag) {
        this(context, null);
        // Example: a 12-inch screen gives 12 / 3 = 4, so a pinch changes scale a quarter as fast
        // as with factor 1; non-mobile tags also flip pages vertically.
        scaleByScreenInch = (tag == ANDROID_MOBILE ? 1 : (float) DisplayUtil.getScreenInches(getContext()) / 3);
        isUpOrDownFlipPage = tag != ANDROID_MOBILE;
    }

    public MarkZoomWbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            imageViewWidth = getWidth();
            imageViewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        // ANDing the raw action with its masked form yields the masked action, so pointer-index
        // bits do not affect the match.
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:// 多点触控
                // Baseline for the pinch: distance and both positions, so the first two-finger
                // MOVE measures change from here.
                if (event.getPointerCount() == 2) {
                    lastFingerDis = distanceBetweenFingers(event);
                    WhiteBoardOperation.setFirstAndSecondPoint(whiteBoard, (int) event.getX(0), (int) event.getY(0),
                            (int) event.getX(1), (int) event.getY(1));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isMorePointerUp = true;
                break;
        }

        if (isMark) {
            return markOnTouch(v, event);
        } else {
            return notMarkOnTouch(event);
        }
    }

    private boolean notMarkOnTouch(MotionEvent event) {
        final int action = event.getAction();
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:// 手指按下屏幕
                isMorePointerUp = false;
                // Keeps a board already captured; otherwise takes the active one for this gesture.
                if (scrollWhiteBoard == null) {
                    scrollWhiteBoard = WhiteBoardManager.getActive();
                }
                lastXMove = (int) event.getX();
                lastYMove = (int) event.getY();

                moveDownX = lastXMove;
                moveDownY = lastYMove;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the delta from the previous event, not from the down point, so each
                // MOVE adds a small step.
                if (event.getPointerCount() == 1) {// 拖动白板
                    final int dx = (int) event.getX() - lastXMove;
                    final int dy = (int) event.getY() - lastYMove;
                    moveWb(dx, dy);
                } else if (event.getPointerCount() == 2) {// 缩放白板
                    zoomMoveWbByTwoFinger(event);
                }

                lastXMove = (int) event.getX();
                lastYMove = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                lastXMove = (int) event.getX();
                lastYMove = (int) event.getY();

                // Flips only when a board was captured and no second finger lifted during the
                // gesture; otherwise the lift is reported as unhandled by returning false.
                boolean isNeedFlipPage = scrollWhiteBoard != null && !isMorePointerUp;
                if (isNeedFlipPage) {
                    if (isUpOrDownFlipPage) {
                        upOrDownFlipPage(event);
                    } else {
                        leftOrRightFlipPage(event);
                    }

                    scrollWhiteBoard = null;
                } else {
                    scrollWhiteBoard = null;
                    return false;
                }
                break;
        }
        return true;
    }

    private void upOrDownFlipPage(MotionEvent event) {
        if (pageTopOrBottomListener == null) {
            return;
        }

        // Positive when the finger moved up; e.g. down at 800 and up at 500 gives 300.
        int displacement = (int) (moveDownY - event.getY());
        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        // Edge notifications go only to the main speaker; the flip below runs for every user.
        if (localUser != null && localUser.isMainSpeaker()) {
            if (scrollWhiteBoard.getCurrentPage() == scrollWhiteBoard.getTotalPage()
                    && scrollWhiteBoard.isBitmapDragBottom && displacement > 0) {
                // 最后一页
                pageTopOrBottomListener.isBottomLastPage();
            } else if (scrollWhiteBoard.getCurrentPage() == 1 && scrollWhiteBoard.isBitmapDragTop
                    && displacement < 0) {
                // 第一页
                pageTopOrBottomListener.isTopFirstPage();
            }
        }

        WhiteBoardOperation.pageFlipOver(scrollWhiteBoard, 0, displacement);
    }

    private void leftOrRightFlipPage(MotionEvent event) {
        if (changePageCallback == null) {
            return;
        }

        int endX = (int) event.getX();
        // Negative for a leftward swipe: down 600 and up 300 gives -300, past the 200 px
        // threshold, so nextPage runs if whiteBoard is flagged isBitmapDragRight.
        int value = endX - moveDownX;
        Logger.info(TAG, "ACTION_UP endX=" + endX + " downX=" + moveDownX + " value=" + value + "Right= " + whiteBoard.isBitmapDragRight);

        if (value < 0 && !isMorePointerUp) {
            if (Math.abs(value) > 200 && whiteBoard.isBitmapDragRight) {
                nextPage(event);
            }
        }
        if (value > 0 && !isMorePointerUp) {
            if (Math.abs(value) > 200 && whiteBoard.isBitmapDragLeft) {
                backPager(event);
            }
        }
        // A lift within 6 px of the down point on both axes counts as a tap and is forwarded to
        // the callback.
        if (Math.abs(moveDownX - event.getX()) < 6 && Math.abs(moveDownY - event.getY()) < 6 && !isMorePointerUp) {
            changePageCallback.click(event);
        }
    }

    private boolean markOnTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:// 手指按下屏幕
                isMorePointerUp = false;
                // Down and up go unchanged to the superclass, which does the drawing.
                return super.onTouch(v, event);
            case MotionEvent.ACTION_UP:// 手指离开屏幕
                return super.onTouch(v, event);
            case MotionEvent.ACTION_MOVE:
                // After a second finger lifts, moves of the remaining finger are consumed without
                // drawing until the next down.
                if (event.getPointerCount() == 1 && !isMorePointerUp) {
                    // 绘制白板涂鸦内容
                    return super.onTouch(v, event);
                } else if (event.getPointerCount() == 2) {
                    // 当前正在多点触控
                    zoomMoveWbByTwoFinger(event);
                }
                break;
        }
        return true;
    }

    private void moveWb(int dx, int dy) {
        // A lifted secondary pointer freezes dragging, including the pan part of two-finger
        // gestures.
        if (isMorePointerUp) {
            return;
        }

        movedDistanceX = dx;
        movedDistanceY = dy;

        updateMoveOffset();
    }

    /**
     * 按拖动距离更新白板偏移，超出边界时不移动并记录拖动方向。
     */
    private void updateMoveOffset() {
        int tempOffsetX = whiteBoard.offsetX + movedDistanceX;
        int tempOffsetY = whiteBoard.offsetY + movedDistanceY;
        int scaledBitmapWidth = (int) (whiteBoard.bitmapWidth * whiteBoard.scale + .5);
        int scaledBitmapHeight = (int) (whiteBoard.bitmapHeight * whiteBoard.scale + .5);
        boolean isBitmapDragRight, isBitmapDragBottom, isBitmapDragLeft, isBitmapDragTop;

        // Each axis moves only if the new offset stays within [view size - scaled size, 0].
        // Example: view 1000, scaled 1500, offsetX -400, dx -200 gives -600 < -500, so X stays and
        // the left flag is set; dx +100 gives -300 and moves. Content narrower than the view
        // leaves an empty range, so that axis never moves.
        if (tempOffsetX <= 0 && tempOffsetX >= imageViewWidth - scaledBitmapWidth) {
            isBitmapDragRight = isBitmapDragLeft = false;
        } else {
            // Direction comes from the sign of the step; a zero step counts as right, like a
            // positive one.
            if (movedDistanceX >= 0) {
                isBitmapDragRight = true;
                isBitmapDragLeft = false;
            } else {
                isBitmapDragRight = false;
                isBitmapDragLeft = true;
            }
            movedDistanceX = 0;
        }

        if (tempOffsetY <= 0 && tempOffsetY >= imageViewHeight - scaledBitmapHeight) {
            isBitmapDragBottom = isBitmapDragTop = false;
        } else {
            if (movedDistanceY >= 0) {
                isBitmapDragBottom = true;
                isBitmapDragTop = false;
            } else {
                isBitmapDragTop = true;
                isBitmapDragBottom = false;
            }
            movedDistanceY = 0;
        }

        whiteBoard.offsetX += movedDistanceX;
        whiteBoard.offsetY += movedDistanceY;

        // Flags are recomputed on every step, so they reflect only the most recent drag.
        WhiteBoardOperation.setDragDirection(whiteBoard, isBitmapDragRight, isBitmapDragBottom, isBitmapDragLeft, isBitmapDragTop);

        invalidate();
    }

    private void zoomWb(MotionEvent event) {
        float currentFingerDis = distanceBetweenFingers(event);
        boolean canScaled;
        // The ratio works out to 1 + (cur - last) / (last * scaleByScreenInch). Example: last 200,
        // cur 240 gives 1.2 with factor 1 and 1.05 with factor 4.
        float scaleOffset = (currentFingerDis - lastFingerDis) / scaleByScreenInch;
        float scaleRatio = (lastFingerDis + scaleOffset) / lastFingerDis;
        float scale = whiteBoard.scale * scaleRatio;

        // Fit-width scale; it becomes maxScale only when larger than the current maxScale,
        // otherwise maxScale falls back to DEFAULT_MAX_SCALE.
        float tempMaxScale = (float) imageViewWidth / whiteBoard.bitmapWidth;
        // 动态设置最大可以放大的倍数
        maxScale = tempMaxScale > maxScale ? tempMaxScale : DEFAULT_MAX_SCALE;

        // Above the cap only shrinking is allowed; below it, growth is clamped to maxScale. In
        // both clamped cases canScaled is false and offsets are not recomputed.
        if (whiteBoard.scale > maxScale) {
            if (scale > whiteBoard.scale) {
                scale = whiteBoard.scale;
                canScaled = false;
            } else {
                canScaled = true;
            }
        } else {
            if (scale > maxScale) {
                scale = maxScale;
                canScaled = false;
            } else {
                canScaled = true;
            }
        }

        // 不能无限缩小
        boolean isOverLimited = WhiteBoardOperation.scaleIsOverLimited(whiteBoard, scale);
        // Returning before lastFingerDis is updated keeps the old baseline, so the next move is
        // measured against it.
        if (isOverLimited) {
            return;
        }

        if (canScaled) {
            centerPointBetweenFingers(event);
            updateZoomOffset(scale, scaleRatio);
        }

        whiteBoard.scale = scale;
        lastFingerDis = currentFingerDis;
    }

    private void updateZoomOffset(float newScale, float scaleRatio) {
        // Here whiteBoard.scale is still the old scale and newScale is the new one.
        float oldScaledSize = whiteBoard.bitmapWidth * whiteBoard.scale;
        float newScaledSize = whiteBoard.bitmapWidth * newScale;
        float viewSize = imageViewWidth;
        // 弄成 float,否则整数相除，得不到精确的值
        if (oldScaledSize < viewSize) {
            // Content smaller than the view is centred: view 1000 and new width 800 gives offset
            // 100.
            whiteBoard.offsetX = (int) ((viewSize - newScaledSize) / 2);
        } else {
            // Otherwise the board point under the fingers' midpoint stays put: c = 500, offset
            // -100, ratio 1.2 gives 500 - 600 * 1.2 = -220, then the offset is clamped to [view -
            // new size, 0].
            whiteBoard.offsetX = (int) (centerPointX - (centerPointX - whiteBoard.offsetX) * scaleRatio);

            if (whiteBoard.offsetX > 0) {
                whiteBoard.offsetX = 0;
            } else if (whiteBoard.offsetX < viewSize - newScaledSize) {
                whiteBoard.offsetX = (int) (viewSize - newScaledSize);
            }
        }

        // Same rules for the vertical axis, using heights.
        oldScaledSize = whiteBoard.bitmapHeight * whiteBoard.scale;
        newScaledSize = whiteBoard.bitmapHeight * newScale;
        viewSize = imageViewHeight;

        if (oldScaledSize < viewSize) {
            whiteBoard.offsetY = (int) ((viewSize - newScaledSize) / 2);
        } else {
            whiteBoard.offsetY = (int) (centerPointY - (centerPointY - whiteBoard.offsetY) * scaleRatio);
            if (whiteBoard.offsetY > 0) {
                whiteBoard.offsetY = 0;
            } else if (whiteBoard.offsetY < viewSize - newScaledSize) {
                whiteBoard.offsetY = (int) (viewSize - newScaledSize);
            }
        }

        invalidate();
    }

    /**
     * 双指同时进行移动 和 缩放
     */
    private void zoomMoveWbByTwoFinger(MotionEvent event) {
        // Zoom runs before the pan, so moveWb clamps against the new scale. The pan is the average
        // of both fingers' moves since the stored points; e.g. +10 and +20 give 15, and integer
        // division truncates.
        zoomWb(event);
        final int point1X = (int) event.getX(0);
        final int point1Y = (int) event.getY(0);
        final int point2X = (int) event.getX(1);
        final int point2Y = (int) event.getY(1);

        // 取两个点位移的平均值
        int x = (point1X - whiteBoard.firstPoint.x + (point2X - whiteBoard.secondPoint.x)) / 2;
        int y = (point1Y - whiteBoard.firstPoint.y + (point2Y - whiteBoard.secondPoint.y)) / 2;
        moveWb(x, y);

        // Stores the current positions as the baseline for the next step.
        WhiteBoardOperation.setFirstAndSecondPoint(whiteBoard, point1X, point1Y, point2X, point2Y);
    }

    /**
     * 计算双指间距
     */
    private float distanceBetweenFingers(MotionEvent event) {
        // Uses pointers 0 and 1; every caller reaches it only when exactly two pointers are down.
        final float disX = Math.abs(event.getX(0) - event.getX(1));
        final float disY = Math.abs(event.getY(0) - event.getY(1));
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * 计算双指中心点的坐标
     */
    private void centerPointBetweenFingers(MotionEvent event) {
        final float xPoint0 = event.getX(0);
        final float yPoint0 = event.getY(0);
        final float xPoint1 = event.getX(1);
        final float yPoint1 = event.getY(1);
        // Midpoint used as the fixed anchor in updateZoomOffset.
        centerPointX = (xPoint0 + xPoint1) / 2;
        centerPointY = (yPoint0 + yPoint1) / 2;
    }

}
