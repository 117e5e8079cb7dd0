/*
 * An ImageView that draws a WhiteBoard's strokes over its image and turns touch input into drawing
 * calls. onDraw passes a copy of the image matrix and the view bounds to WhiteBoardOperation, so
 * the drawing follows the image's scaling. onTouch calls willDraw on touch-down, drawing on each
 * move and drawed on touch-up, using the current tool, colour and stroke width. Page changes are
 * passed to a ChangePageCallback only after checks against the board's current and total page.
 */
package com.drabefen.manager.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.drabefen.log.Logger;

public class WhiteBoardView extends ImageView implements View.OnTouchListener {
    private byte strokeWidth;
    private int color;
    private Rect rect;
    private Rect drawRect;
    private int drawTool;
    WhiteBoard whiteBoard = null;
    Context myContext = null;
    private static final String TAG = "WhiteBoardView";

    public boolean isMark = false;

    public WhiteBoardView(Context context) {
        super(context);
        // Each constructor sets the same default tool before initData runs.
        drawTool = 7;
        initData(context);
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawTool = 7;
        initData(context);
    }

    public WhiteBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawTool = 7;
        initData(context);
    }

    /**
     * Starts with a new WhiteBoard, a stroke width of 10 and black, so drawing works before any
     * setters are called.
     */
    private void initData(Context context) {
        myContext = context;
        rect = new Rect();
        drawRect = new Rect();
        whiteBoard = new WhiteBoard();
        setStrokeWidth((byte) 10);
        setColor(Color.BLACK);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A board id of -1 marks a board with nothing to draw, and then only the ImageView content
        // is shown.
        if (whiteBoard != null && whiteBoard.getId() != -1) {
            int width = getWidth();
            int height = getHeight();
            Logger.info(TAG, "onDraw() width=" + width + " height=" + height + " rect.right=" + rect.right + " rect.bottom=" + rect.bottom);
            drawRect.set(0, 0, width,  height);
            // 设置画布和缩放方式
            Matrix canvasMatrix = new Matrix();
            // Matrix.set copies the values, so WhiteBoardOperation works on its own instance and
            // not on the view's image matrix.
            canvasMatrix.set(getImageMatrix());
            // 白板文字和图形绘制
            WhiteBoardOperation.onDraw(whiteBoard, canvas,canvasMatrix, drawRect);
        }
    }


    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getActionMasked already removes the pointer-index bits, so this AND yields the plain
        // action that the cases below compare against.
        int action = event.getAction() & event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                WhiteBoardOperation.willDraw(whiteBoard, drawTool, color, strokeWidth, (int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                WhiteBoardOperation.drawing(whiteBoard, drawTool, (int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Finishing a stroke on touch-up passes true, the same flag stopDraw forwards from
                // its caller.
                WhiteBoardOperation.drawed(whiteBoard, drawTool, true);
                break;
            default:
                break;
        }

        // Every touch is consumed, so no later listener receives these events.
        return true;
    }

    public WhiteBoard getWhiteBoard() {
        return whiteBoard;
    }

    public void setWhiteBoard(WhiteBoard whiteBoard) {
        this.whiteBoard = whiteBoard;
    }

    protected void nextPage(MotionEvent event) {
        // Only single-pointer events move the page; a null event or a multi-finger event is
        // ignored.
        if (event == null || event.getPointerCount() != 1 ) {
            return;
        }
        Logger.info(TAG, "nextPage() currentPagerNum=" + whiteBoard.getCurrentPage() + " totalPagerCount=" + whiteBoard.getTotalPage());
        // Stops on the last page, for example when the current page is 5 of 5.
        if (whiteBoard.getCurrentPage() >= whiteBoard.getTotalPage()) {
            return;
        }
        if(changePageCallback!=null && null != whiteBoard) {
            changePageCallback.nextPage(whiteBoard.getId());
        }
    }

    protected void backPager(MotionEvent event) {
        if (event == null || event.getPointerCount() != 1) {
            return;
        }
        Logger.info(TAG, "backPager() currentPagerNum=" + whiteBoard.getCurrentPage());
        // Pages here count from 1, so page 1 is the first page and there is no earlier one to go
        // back to.
        if (whiteBoard.getCurrentPage() == 1) {
            return;
        }
        if(null != changePageCallback && null != whiteBoard) {
            changePageCallback.backPage(whiteBoard.getId());
        }
    }

    public void setStrokeWidth(byte strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor(){
        return color;
    }

    public void setDrawModel(int tool) {
        drawTool = tool;
    }

    public interface ChangePageCallback {
        void backPage(long wbId);

        void nextPage(long wbId);

        void click(MotionEvent event);
    }

    protected ChangePageCallback changePageCallback;

    public void addChangePageCallback(ChangePageCallback callback) {
        changePageCallback = callback;
    }

    /**
     * 结束绘画
     */
    public void stopDraw(boolean bTest) {
        // Ends the current stroke with the caller's flag, whereas touch-up always passes true.
        WhiteBoardOperation.drawed(whiteBoard, drawTool, bTest);
    }


    public interface PageTopOrBottomListener {
        void isTopFirstPage();
        void isBottomLastPage();
    }

    PageTopOrBottomListener pageTopOrBottomListener;
    public void setPageTopOrBottomListener(PageTopOrBottomListener listener) {
        pageTopOrBottomListener = listener;
    }

}
