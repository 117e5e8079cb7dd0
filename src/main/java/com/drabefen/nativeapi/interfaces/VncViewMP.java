/*
 * A process-wide singleton holds the view and rectangle that callers attach and hands them back
 * later. The getters and setters are synchronized, so any thread reads the latest value. Pan and
 * zoom gestures go to the native engine by command name, and their int result is returned
 * unchanged.
 */
package com.drabefen.nativeapi.interfaces;

import android.graphics.Rect;
import android.view.View;

import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Shows a received screen share on a view, and moves or zooms the part shown.
 */
public class VncViewMP {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final VncViewMP instance = new VncViewMP();

    private View view;
    private Rect viewRect;

    private VncViewMP() {
    }

    public static VncViewMP getInstance() {
        return instance;
    }

    /** Null detaches the view. */
    public synchronized void setView(View view) {
        this.view = view;
    }

    public synchronized View getView() {
        return view;
    }

    public synchronized void setViewRect(Rect rect) {
        viewRect = rect;
    }

    public synchronized Rect getViewRect() {
        return viewRect;
    }

    /**
     * Neither this nor zoomViewSize reads the stored view or rect or takes the lock. The four ints
     * are passed through in the order given.
     */
    public int moveViewPos(int startX, int startY, int stopX, int stopY) {
        return NativeMeetingEngine.call("moveViewPos", startX, startY, stopX, stopY);
    }

    public int zoomViewSize(int offsetX, int offsetY, int focusX, int focusY) {
        return NativeMeetingEngine.call("zoomViewSize", offsetX, offsetY, focusX, focusY);
    }
}
