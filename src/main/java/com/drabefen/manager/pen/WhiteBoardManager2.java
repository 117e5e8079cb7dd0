/*
 * Turns pen positions from the model into whiteboard strokes. A single lazily created instance
 * registers itself as a position listener when built, and releaseObj unregisters it and drops it.
 * Each event is dropped while the app is in the background, while drawing is disabled or when this
 * side is not the main speaker or mark. Otherwise it is mapped from the pen's area onto the
 * board's scaled bitmap by an aspect fit, centring and the board offset. A two-state machine then
 * starts, extends or ends a stroke.
 */
package com.drabefen.manager.pen;

import android.graphics.Color;

import cn.renrador.model.PenPoint;

import com.drabefen.manager.share.WhiteBoard;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.manager.share.WhiteBoardOperation;
import com.drabefen.manager.share.WhiteBoardView;
import com.drabefen.manager.util.AppForegroundUtil;

/**
 * robot画笔处理逻辑
 */
public class WhiteBoardManager2 implements RenraDorModel.PenPositionListener {

    /**
     * Created on the first getInstance call; after releaseObj the next call builds a new instance
     * and registers again.
     */
    private static WhiteBoardManager2 instance;
    private WhiteBoardView whiteBoardView;
    /**
     * 是否可画
     */
    private boolean drawEnabled = true;
    /**
     * 画笔颜色
     */
    private int color = Color.BLACK;

    //笔状态
    private static final int PEN_DOWN = 0x11;
    /**
     * Pen state codes compared against the raw state byte of each event.
     */
    private static final int PEN_LEAVE = 0x00;
    private static final int PEN_UP = 0x10;

    /**
     * 1 means no stroke is open, 0 means a stroke is in progress; starts with no stroke open.
     */
    private int drawState = 1;

    private WhiteBoardManager2() {
        RenraDorModel.getDefaultInstance().addPenPositionListener(this);
    }

    public static WhiteBoardManager2 getInstance() {
        if (instance == null) {
            instance = new WhiteBoardManager2();
        }
        return instance;
    }

    static void releaseObj() {
        if (instance != null) {
            instance.unregisterListener();
            instance = null;
        }
    }

    /**
     * 释放Manager
     */
    private void unregisterListener() {
        RenraDorModel.getDefaultInstance().removePenPositionListener(this);
    }

    public void bindWhiteBoardView(WhiteBoardView whiteBoardView) {
        this.whiteBoardView = whiteBoardView;
    }

    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void onPenPositionChanged(int x, int y, int sw, int sh, byte state) {
        if (AppForegroundUtil.inBackground) {
            // 如果在后台，不传递或者处理相关点位信息
            return;
        }
        if (!drawEnabled || !WhiteBoardModel.getInstance().isMainSpeakerOrMark()) {
            // 针对Robot笔，非共享方不可绘制
            return;
        }

        // 根据笔状态调整响应逻辑
        PenPoint point = PenPoint.obtain(x, y, sw, sh, state);

        // Size of the pen's coordinate area as the PenPoint reports it.
        float screenWidth = point.getWidth();
        float screenHeight = point.getHeight();

        // bindWhiteBoardView must be called before pen events arrive, or this dereferences null.
        WhiteBoard whiteBoard = whiteBoardView.getWhiteBoard();

        // Board size as shown on screen: bitmap size times the current scale.
        float realWidth = whiteBoard.getBitmapWidth() * whiteBoard.getScale();
        float realHeight = whiteBoard.getBitmapHeight() * whiteBoard.getScale();

        float scaleWidth;
        float scaleHeight;

        // 根据当前内容宽高计算x,y轴缩放大小
        if (screenWidth / screenHeight <= realWidth / realHeight) {
            // The pen area is relatively taller, or the same shape, so it fills the full board
            // height and its width is scaled to keep the ratio.
            scaleWidth = screenWidth * realHeight / screenHeight;
            scaleHeight = realHeight;
        } else {
            // Example: pen area 1000x500 against a board of 800x800 gives ratio 2.0 > 1.0, so the
            // height becomes 500*800/1000 = 400 and the width 800.
            scaleHeight = screenHeight * realWidth / screenWidth;
            scaleWidth = realWidth;
        }

        float penX = point.getScaledX(scaleWidth);
        float penY = point.getScaledY(scaleHeight);

        // x,y轴居中处理
        penX = penX + (realWidth - scaleWidth) / 2;
        // Centres the fitted area in the leftover band; in the example above Y moves down by
        // (800-400)/2 = 200.
        penY = penY + (realHeight - scaleHeight) / 2;

        // 加上偏移量
        penX += whiteBoard.getOffsetX();
        penY += whiteBoard.getOffsetY();

        // The first PEN_DOWN while idle opens a stroke with the current color, later PEN_DOWN
        // events add points, and LEAVE or UP closes it. Other combinations, such as UP while idle,
        // do nothing. Coordinates are truncated to int.
        if (drawState == 1 && state == PEN_DOWN) {
            drawState = 0;
            WhiteBoardOperation.willDraw(whiteBoard, 7, color, (byte) 2, (int) penX, (int) penY);
        } else if (drawState == 0 && state == PEN_DOWN) {
            WhiteBoardOperation.drawing(whiteBoard, 7, (int) penX, (int) penY);
        } else if (drawState == 0 && (state == PEN_LEAVE || state == PEN_UP)) {
            drawState = 1;
            WhiteBoardOperation.drawed(whiteBoard, 7, true);
        }
    }
}
