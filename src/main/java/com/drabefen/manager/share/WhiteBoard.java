/*
 * Holds the state of one whiteboard tab: the document and page it shows, and the bitmap that page
 * is drawn into. setPwbData feeds setCurrentPage, which finds the page's data by number and resets
 * scrolling to the first screen. Scrolling over a tall page is counted in screens of the view's
 * height. getScreens derives that count from bitmapHeight, scale and rect, and
 * calcScrollPercentage turns a screen number into a start position. An angle change raises two
 * flags that the drawing side reads and clears separately.
 */
package com.drabefen.manager.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;

import java.util.List;

/**
 * One whiteboard tab: its document and current page, the bitmap the page is drawn into, and how
 * that bitmap sits in the view (scale, offset, rotation, vertical screens). WhiteBoardOperation
 * works on the public fields directly.
 * <p>
 * A board without server data (an empty board, or one showing a local picture) gets a document of
 * one blank page, so it can be drawn on like any other.
 */
public class WhiteBoard extends BaseShareBean {

    public Bitmap bitmap;
    public Canvas canvas;
    /** Bitmap size after rotation: width and height swap at 90 and 270 degrees. */
    public int bitmapWidth;
    public int bitmapHeight;
    /** The view rectangle the bitmap was last fitted to. */
    public Rect rect;
    public float scale = 1;
    public int offsetX;
    public int offsetY;
    /** Page sizes are divided by this when a page is decoded smaller than its document size. */
    public double inSampleSize = 1;
    /**
     * Starts at 1, so the constructor's setPwbData call selects the blank page.
     */
    public int currentPage = 1;
    public String localPath;
    public int whiteBoardBackgroundColor = Color.WHITE;
    public WbData.PWBData pwbData;
    /** Data of the current page. */
    public WbData.WBPageData wbPageData;
    /** The stroke being drawn, and its points in bitmap coordinates. */
    public WBGraphics.WBGraphicsObj wbGraphicsObj;
    public List<Point> pointList;
    /** The two fingers of a zoom. */
    public Point firstPoint;
    public Point secondPoint;
    public boolean isBitmapDragLeft;
    public boolean isBitmapDragRight;
    public boolean isBitmapDragTop;
    public boolean isBitmapDragBottom;

    /**
     * Keeps its last value when a document reports no pages.
     */
    private int totalPage = 1;
    private int degrees;
    private boolean degreesChanged;
    private boolean shouldRedraw;
    private int scaleMode;
    private int currentScreen;
    /**
     * Share of the scaled page height above the current screen's top, from 0 up to the start of
     * the last screen.
     */
    private float scrollPercentage;

    public WhiteBoard() {
        // Field initialisers run before this body, so currentPage is already 1 and the blank page
        // becomes wbPageData.
        setPwbData(blankDocument());
    }

    private static WbData.PWBData blankDocument() {
        WbData.WBPageData page = new WbData.WBPageData();
        page.pageIndex = 1;
        page.pageSize = new WbData.Size();
        page.bg = new WBGraphics.WBPictureGraphics();
        // An empty array rather than null, so the blank page holds zero strokes.
        page.graphicsobjList = new WBGraphics.WBGraphicsObj[0];
        WbData.PWBData data = new WbData.PWBData();
        data.document = new WbData.WbDocData();
        data.document.pageCount = 1;
        // The document and its page hold one and the same Size object, so a change made through
        // one is seen through the other.
        data.document.pageSize = page.pageSize;
        data.document.pageVector = new WbData.WBPageData[]{page};
        return data;
    }

    public WbData.PWBData getPwbData() {
        return pwbData;
    }

    /** Takes the document's name and page count and shows the current page of the new document. */
    public void setPwbData(WbData.PWBData pwbData) {
        this.pwbData = pwbData;
        // Title and page count change only when the new data supplies them; otherwise the previous
        // ones stay.
        if (pwbData != null && pwbData.document != null && pwbData.document.fileName != null) {
            setTitle(pwbData.document.fileName);
        }
        if (pwbData != null && pwbData.document != null && pwbData.document.pageCount > 0) {
            totalPage = pwbData.document.pageCount;
        }
        // Re-selects the current page number in the new document, which also resets the screen and
        // scroll position.
        setCurrentPage(currentPage);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Pages count from 1. Moving to a page starts at its first screen. */
    public void setCurrentPage(int page) {
        currentPage = page;
        currentScreen = 0;
        scrollPercentage = 0;
        // Screen and scroll are reset even when there is no document to look the page up in.
        if (pwbData == null || pwbData.document == null || pwbData.document.pageVector == null) {
            return;
        }
        // Pages are matched by pageIndex, not by array position; if none matches, wbPageData keeps
        // the previous page.
        for (WbData.WBPageData pageData : pwbData.document.pageVector) {
            if (pageData != null && pageData.pageIndex == page) {
                wbPageData = pageData;
                return;
            }
        }
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getDegrees() {
        return degrees;
    }

    /** A new angle marks the board for a redraw with its offsets kept. */
    public void setDegrees(int degrees) {
        // Setting the same angle again raises neither flag.
        if (this.degrees != degrees) {
            this.degrees = degrees;
            degreesChanged = true;
            // Stays set until setShouldRedrawFalse, regardless of isDegreesChanged clearing its
            // own flag.
            shouldRedraw = true;
        }
    }

    /** Whether the angle changed since last asked: asking clears it. */
    public boolean isDegreesChanged() {
        boolean changed = degreesChanged;
        degreesChanged = false;
        return changed;
    }

    public boolean isShouldRedraw() {
        return shouldRedraw;
    }

    public void setShouldRedrawFalse() {
        shouldRedraw = false;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setBackgroundColor(int color) {
        whiteBoardBackgroundColor = color;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public float getScale() {
        return scale;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /** How many view heights the scaled page takes, at least 1. */
    public int getScreens() {
        float height = bitmapHeight * scale;
        // A missing or empty view rectangle counts as one screen, which also keeps the division
        // below from using a zero height.
        if (rect == null || rect.height() <= 0 || height <= rect.height()) {
            return 1;
        }
        // Example: bitmapHeight 1000 at scale 1.5 is 1500 pixels, and in a 600-pixel view that is
        // ceil(2.5) = 3 screens.
        return (int) Math.ceil(height / rect.height());
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Moves to the given screen (kept within the page) and works out how far down the page it
     * starts, as a share of the scaled page height; the last screen ends at the page's bottom.
     */
    public void calcScrollPercentage(int screen) {
        int screens = getScreens();
        // Clamps to 0..screens-1, so the -1 and getScreens() positions set below become the first
        // and the last screen.
        currentScreen = Math.max(0, Math.min(screen, screens - 1));
        // More than one screen implies rect is set with a positive height, which the lines below
        // divide by.
        if (screens <= 1) {
            scrollPercentage = 0;
            return;
        }
        float height = bitmapHeight * scale;
        float lastStart = 1 - rect.height() / height;
        // Example: a 1500-pixel page in a 600-pixel view at screen 2 gives 2*600/1500 = 0.8,
        // capped at lastStart 1 - 600/1500 = 0.6, so the last screen ends at the page's bottom.
        scrollPercentage = Math.min(currentScreen * rect.height() / height, lastStart);
    }

    public float getScrollPercentage() {
        return scrollPercentage;
    }

    public boolean isAtFirstScreen() {
        return currentScreen <= 0;
    }

    public boolean isAtLastScreen() {
        return currentScreen >= getScreens() - 1;
    }

    /** Sets the position before the first screen, so the next screen down is the page's top. */
    public void setScrollScreenBottom() {
        // isAtFirstScreen then reports true until a screen is chosen.
        currentScreen = -1;
    }

    /** Sets the position after the last screen, so the next screen up is the page's bottom. */
    public void setScrollScreenTop() {
        // isAtLastScreen then reports true.
        currentScreen = getScreens();
    }
}
