/*
 * Static helper that builds, draws and edits whiteboard pages held in WhiteBoard objects. It
 * rebuilds a page bitmap from its background and stored graphics, draws that bitmap through a
 * rotate, scale and translate transform together with the stroke in progress, and turns touch
 * input into strokes, erasures, zoom, panning and page flips. All methods share one static
 * WhiteBoardModel and global scale, offset and decode modes, which setWhiteBoardModel resets. A
 * stroke runs willDraw, then drawing for each move, then drawed, which converts its points from
 * view space to page space and passes them to the model. fitBitmapForRect and judgeOffset keep
 * scale and offsets inside the view rectangle and set the edge flags that pageFlipOver reads.
 */
package com.drabefen.manager.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.util.BitmapUtils;
import com.drabefen.manager.util.BitmapUtils2;
import com.drabefen.manager.util.ColorUtils;
import com.drabefen.manager.util.DateUtils;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.StorageDirs;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 这是个提供白板操作的类
 *
 */
public class WhiteBoardOperation {

    /**
     * 当图片被缩放至父容器大小时， 被缩放后的位置处于父容器的中央
     */
    public static final int OFFSET_CENTER = 0;

    /**
     * 当图片被缩放至父容器大小时， 被缩放后的位置处于父容器的头部
     */
    public static final int OFFSET_TOP = 1;

    /**
     * 缩放模式
     */
    public static final int SCALE_SCALING = 0;
    /**
     * fitBitmapForRect has no branch of its own for this value, so it falls to scaleToFitBitmap,
     * which takes the larger ratio and fills the rect, cropping the other axis.
     */
    public static final int SCALE_CUT = 1;

    /**
     * fitBitmapForRect always uses the width ratio here, and top-aligns the page when its scaled
     * height is at least the rect height.
     */
    public static final int SCALE_TV_FIT_WIDTH = 2;
    /**
     * fitBitmapForRect takes the smaller of the two ratios here, centers the page and clears all
     * four drag flags.
     */
    public static final int SCALE_TV_FIT_PAGE = 3;

    /**
     * 图片在内存中读取
     */
    public static final int DECODE_MEMORY = 0;

    /**
     * 图片在屏幕中读取
     */
    public static final int DECODE_SCREEN = 1;

    /**
     * 处理画布更新消息的Handler
     */
    static Handler handler;

    /**
     * The handler ignores the message code; any message it receives leads to updateRect(0).
     */
    private static final int HANDLE_UPDATE_MESSAGE = 0;


    private static final String TAG = "WhiteBoardOperation";
    /**
     * One model is shared by every board. Each notification is guarded by a null check, so after
     * releaseObj the operations still change board state but report nothing.
     */
    private static WhiteBoardModel whiteBoardModel;

    // 设置白板缩放模式， 默认为缩放
    // 设置偏移模式， 当图片完全显示时，默认为center
    // 设置图片压缩模式,默认为内存
    protected static int scaleMode;
    /**
     * Global rather than per board: fitBitmapForRect overwrites it in the two TV fit modes, so the
     * last board fitted decides how the next one is placed vertically.
     */
    protected static int offsetMode;
    /**
     * Read by onDraw, redrawBitmap and resetPointInPage. In memory mode onDraw draws through the
     * matrix; in screen mode it draws into a destination rect. It also picks which sample-size
     * helper is used.
     */
    protected static int decodeMode;

    /**
     * 滑动距离
     */
    private static final int DEFAULT_SLIP_DISTANCE = 300;

    static {
        // The no-argument Handler constructor binds to the Looper of the thread that first
        // initializes this class, so that thread must have a Looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (whiteBoardModel != null) {
                    // Passes 0 rather than a board id, unlike the direct updateRect calls
                    // elsewhere.
                    whiteBoardModel.updateRect(0);
                }
            }
        };
    }

    /**
     * Holds only static members; the constructor throws so no instance can exist.
     */
    private WhiteBoardOperation() {
        throw new UnsupportedOperationException("Unsupported Operation!");
    }

    /**
     * Stores the global mode and also pushes it to every board in WhiteBoardManager's list. The
     * per-board overload below does not touch the global.
     */
    public static void setScaleMode(int scaleMode) {
        WhiteBoardOperation.scaleMode = scaleMode;
        for (WhiteBoard wb : WhiteBoardManager.getWhiteBoardList()) {
            wb.setScaleMode(scaleMode);
        }
    }

    /**
     * Does nothing for a board with no bitmap. Otherwise it sets the mode and defers the refresh
     * through the handler instead of calling updateRect directly.
     */
    static void setScaleMode(WhiteBoard wb, int scaleMode) {
        if (wb == null) {
            return;
        }

        if (wb.bitmap == null) {
            return;
        }

        wb.setScaleMode(scaleMode);
        handler.sendEmptyMessage(HANDLE_UPDATE_MESSAGE);
    }

    protected static int getScaleMode() {
        return scaleMode;
    }

    public static void setOffsetMode(int offsetMode) {
        WhiteBoardOperation.offsetMode = offsetMode;
    }

    public static void setDecodeMode(int decodeMode) {
        WhiteBoardOperation.decodeMode = decodeMode;
    }

    protected static void setWhiteBoardModel(WhiteBoardModel whiteBoardModel) {
        // Each time a model is attached, all three modes go back to their defaults, overriding any
        // earlier setters.
        scaleMode = SCALE_SCALING;
        offsetMode = OFFSET_CENTER;
        decodeMode = DECODE_MEMORY;
        WhiteBoardOperation.whiteBoardModel = whiteBoardModel;
    }

    /**
     * 绘制白板位图以及当前正在绘制的笔迹
     */
    public static void onDraw(WhiteBoard wb, Canvas canvas, Matrix matrix, Rect rect) {
        // Nothing is drawn, not even the live stroke, until redrawBitmap has produced a bitmap.
        if (wb.bitmap == null) {
            return;
        }

        // The canvas is cached because scaleIsOverLimited reads its maximum bitmap size, so
        // zooming is refused until the first onDraw has run.
        if (wb.canvas != canvas) {
            wb.canvas = canvas;
        }

        int bitmapWidth = wb.bitmap.getWidth();
        int bitmapHeight = wb.bitmap.getHeight();

        // The pivot is picked so the rotated bitmap's top-left corner lands on the origin. For -90
        // around (w/2, w/2), a point (x, y) maps to (y, w - x), so a 1280x720 bitmap fills x
        // 0..720 and y 0..1280.
        if (wb.getDegrees() == -90 || wb.getDegrees() == 270) {
            matrix.setRotate(wb.getDegrees(), bitmapWidth
                    / (float) 2, bitmapWidth
                    / (float) 2);

        } else if (wb.getDegrees() == 90 || wb.getDegrees() == -270) {
            // For 90 around (h/2, h/2), a point maps to (h - y, x), which again keeps the rotated
            // image in x 0..h and y 0..w.
            matrix.setRotate(wb.getDegrees(), bitmapHeight
                    / (float) 2, bitmapHeight
                    / (float) 2);

        } else {
            // Rotating about the true center covers 0 and ±180. At 180, (x, y) becomes (w - x, h -
            // y) and the bitmap stays in place.
            matrix.setRotate(wb.getDegrees(), bitmapWidth
                    / (float) 2, bitmapHeight
                    / (float) 2);
        }

        // 初次赋值 获得画布的宽高
        if (wb.rect == null || wb.rect.width() != rect.width() || wb.rect.height() != rect.height() || wb.isShouldRedraw()) {

            // Refits only on the first frame, when the view size changes, or when the board asks
            // for a redraw. Panned and zoomed offsets therefore survive ordinary redraws.
            wb.setShouldRedrawFalse();
            wb.rect = new Rect(0, 0, rect.width(), rect.height());

            // 旋转后若无需调整偏移，则重新适应rect
            if (!updateOffsetAfterRotation(wb)) {
                // When the rotation check keeps the current offsets it returns true, and the full
                // refit is skipped so the user's zoom is not reset.
                fitBitmapForRect(wb);
            }
        }

        // A new Paint is made each frame and later reused by drawViewGraphics, which sets its
        // color, stroke style and width.
        Paint paint2 = new android.graphics.Paint();
        paint2.setFilterBitmap(true);
        paint2.setAntiAlias(true);
        // 内存读取时用矩阵绘制，否则按目标矩形绘制
        if (decodeMode == WhiteBoardOperation.DECODE_MEMORY) {
            // The post calls apply after the rotation: rotate, then scale, then shift. With scale
            // 1.5 and offset (240, 0), a bitmap pixel at (100, 100) is drawn at (390, 150).
            matrix.postScale(wb.scale, wb.scale);
            matrix.postTranslate(wb.offsetX, wb.offsetY);
            canvas.drawBitmap(wb.bitmap, matrix, paint2);
        } else {
            // Screen mode draws without the matrix: the bitmap is stretched into a rect of rotated
            // size times scale, placed at the offsets.
            RectF dstR = new RectF(wb.offsetX, wb.offsetY, wb.offsetX
                    + wb.bitmapWidth
                    * wb.scale, wb.offsetY
                    + wb.bitmapHeight
                    * wb.scale);
            canvas.drawBitmap(wb.bitmap, null, dstR, paint2);
        }

        if (wb.wbGraphicsObj != null) {
            // The stroke being drawn is painted over the bitmap and is not yet part of it; drawed
            // hands it to the model when the stroke ends.
            drawViewGraphics(wb, canvas, matrix, paint2);
        }
    }

    /**
     * Returns true only when the board's rotation changed and the offsets were clamped here. On
     * false, onDraw refits the bitmap to the rect.
     */
    private static boolean updateOffsetAfterRotation(WhiteBoard wb) {
        if (!wb.isDegreesChanged()) {
            return false;
        }

        int rectWidth;
        int rectHeight;
        int bitmapWidth;
        int bitmapHeight;

        // A scale of exactly 1 is taken to mean the board was never fitted, so it is fitted before
        // the scaled size is measured.
        if (wb.scale == 1) {
            fitBitmapForRect(wb);
        }

        rectWidth = wb.rect.width();
        rectHeight = wb.rect.height();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 720 × 1.5 = 1080.0 stays
        // 1080, and 1000 × 0.3333 = 333.3 becomes 333.
        bitmapWidth = (int) (wb.bitmapWidth * wb.scale + 0.5);
        bitmapHeight = (int) (wb.bitmapHeight * wb.scale + 0.5);

        if (bitmapWidth > rectWidth || bitmapHeight > rectHeight) {
            if (wb.getScaleMode() == SCALE_TV_FIT_PAGE || wb.getScaleMode() == SCALE_SCALING) {
                // In the fit-page and scaling modes, a page whose scaled height fits in the rect
                // width and whose scaled width fits in the rect height returns false, so onDraw
                // refits it.
                if (bitmapHeight <= rectWidth && bitmapWidth <= rectHeight) {
                    return false;
                }
            } else if (wb.getScaleMode() == SCALE_TV_FIT_WIDTH) {
                // In fit-width mode, a scaled height within 1 px of the rect width also leads to a
                // refit; the tolerance absorbs rounding.
                if (Math.abs(bitmapHeight - rectWidth) < 2) {
                    return false;
                }
            }

            // Per axis, a bitmap smaller than the rect is centered. A larger one is clamped so
            // that its offset stays between rect minus bitmap and 0, which leaves no gap at either
            // edge.
            if (rectWidth > bitmapWidth) {
                wb.offsetX = (rectWidth - bitmapWidth) / 2;
            } else {
                if (wb.offsetX > 0) {
                    wb.offsetX = 0;
                } else if (wb.offsetX < (rectWidth - bitmapWidth)) {
                    wb.offsetX = (rectWidth - bitmapWidth);
                }
            }

            if (rectHeight > bitmapHeight) {
                wb.offsetY = (rectHeight - bitmapHeight) / 2;
            } else {
                if (wb.offsetY > 0) {
                    wb.offsetY = 0;
                } else if (wb.offsetY < (rectHeight - bitmapHeight)) {
                    wb.offsetY = (rectHeight - bitmapHeight);
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Only pencil strokes are previewed; other graphic types in progress draw nothing here.
     */
    private static void drawViewGraphics(WhiteBoard wb, Canvas canvas, Matrix matrix, Paint mPaint) {
        if (wb.wbGraphicsObj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_PENCIL.getValue()) {
            if (wb.pointList == null) {
                return;
            }

            Path mPath = null;
            Point originPoint = null;
            for (Point point : wb.pointList) {
                // Stroke points are kept in unscaled view space, so they are scaled and shifted
                // like the bitmap to line up with it on screen.
                Point mPoint = new Point((int) (point.x * wb.scale + wb.offsetX), (int) (point.y * wb.scale + wb.offsetY));

                if (mPath == null) {
                    mPath = new Path();
                    mPath.moveTo(mPoint.x, mPoint.y);
                } else {
                    // Each segment runs to the midpoint of the last two points, using the earlier
                    // point as control, which smooths corners. For points (0,0), (10,0), (10,10):
                    // moveTo (0,0), quadTo via (0,0) to (5,0), quadTo via (10,0) to (10,5), then
                    // lineTo (10,10).
                    mPath.quadTo(originPoint.x, originPoint.y, (originPoint.x + mPoint.x) / 2.0F,
                            (originPoint.y + mPoint.y) / 2.0F);
                }

                originPoint = mPoint;
            }

            if (originPoint != null) {
                // The curves stop at midpoints, so a final straight line reaches the last touch
                // point.
                mPath.lineTo(originPoint.x, originPoint.y);
            }

            WBGraphics.WBPencilGraphics graphics = (WBGraphics.WBPencilGraphics) wb.wbGraphicsObj;

            mPaint.setColor(ColorUtils
                    .bgrToPaintColor((int) graphics.pointColor));
            mPaint.setStyle(Paint.Style.STROKE);
            // The width is scaled with the bitmap so the preview matches the thickness it will
            // have once drawn into the bitmap.
            mPaint.setStrokeWidth(graphics.pointWidth * wb.scale);

            if (mPath != null) {
                canvas.drawPath(mPath, mPaint);
            }
        }
    }

    /**
     * 重新绘制图片到bitmap
     */
    protected static void redrawBitmap(WhiteBoard wb) {

        // Bitmap source order: a page background and a local path load an image file; a non-image
        // background or a missing page size gives a blank page; no background gives a blank page
        // of page size.
        if (wb.wbPageData.bg != null) {

            if (wb.localPath == null) {
                // picture background
                if (!BitmapUtils2.isImageFile(wb.wbPageData.bg.fileName)) {
                    // Blank pages use page size divided by inSampleSize. With a 4000x3000 page and
                    // inSampleSize 2.0, the bitmap is 2000x1500; the cast truncates any fraction.
                    if (wb.wbPageData.pageSize.cx > 0 && wb.wbPageData.pageSize.cy > 0) {
                        int width = (int) (wb.wbPageData.pageSize.cx / wb.inSampleSize);
                        int height = (int) (wb.wbPageData.pageSize.cy / wb.inSampleSize);
                        wb.bitmap = null;
                        wb.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                    } else {
                        wb.bitmap = null;
                        // A missing or non-positive page size falls back to a fixed 1280x720 page.
                        wb.bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
                    }
                    new Canvas(wb.bitmap).drawColor(wb.whiteBoardBackgroundColor);

                } else if (wb.wbPageData.pageSize.cx > 0 && wb.wbPageData.pageSize.cy > 0) {

                    // 要根据分辨率解压
                    StringBuilder sb = new StringBuilder();
                    // The background image is read from the whiteboard directory, in a folder
                    // named by the document's file GUID after formatCsvFields, joined with the
                    // background file name.
                    sb.append(StorageDirs.getWhiteBoardDir()).append(BitmapUtils2.formatCsvFields(wb.pwbData.document.fileGuid)).append("/").append(wb.wbPageData.bg.fileName);

                    if (decodeMode == DECODE_MEMORY) {
                        wb.bitmap = null;
                        wb.bitmap = BitmapUtils2.loadBitmapByMemory(sb.toString());
                    } else {
                        wb.bitmap = null;
                        wb.bitmap = BitmapUtils2.loadBitmapByScreen(sb.toString());
                    }

                } else {
                    wb.bitmap = null;
                    wb.bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
                    new Canvas(wb.bitmap).drawColor(wb.whiteBoardBackgroundColor);
                }
            } else {
                // local background
                if (decodeMode == DECODE_MEMORY) {
                    wb.bitmap = null;
                    // A local path takes precedence over the page's background file name and is
                    // loaded by the current decode mode.
                    wb.bitmap = BitmapUtils2.loadBitmapByMemory(wb.localPath);
                } else {
                    wb.bitmap = null;
                    wb.bitmap = BitmapUtils2.loadBitmapByScreen(wb.localPath);
                }
            }

            // A failed load leaves the bitmap null. The method returns before drawing graphics or
            // notifying, so onDraw shows nothing for this board.
            if (wb.bitmap == null) {
                return;
            }

            // Bitmap.copy with isMutable true gives a bitmap that drawGrapics can paint on; a
            // decoded bitmap may be immutable.
            wb.bitmap = wb.bitmap.copy(Bitmap.Config.ARGB_8888, true);

        } else {
            // With no background at all, the page is a blank bitmap in the board's background
            // color, sized as in the non-image case.
            if (wb.wbPageData.pageSize.cx > 0 && wb.wbPageData.pageSize.cy > 0) {
                int width = (int) (wb.wbPageData.pageSize.cx / wb.inSampleSize);
                int height = (int) (wb.wbPageData.pageSize.cy / wb.inSampleSize);
                wb.bitmap = null;
                wb.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            } else {
                wb.bitmap = null;
                wb.bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            }
            new Canvas(wb.bitmap).drawColor(wb.whiteBoardBackgroundColor);
        }

        // Must run after every bitmap change: bitmapWidth and bitmapHeight are the rotated sizes
        // that fitting, bounds tests and clamping read.
        setWbBitmapWidthHeightByDegrees(wb);

        // 绘制当前页的全部图形
        for (WBGraphics.WBGraphicsObj graphicsObj : wb.wbPageData.graphicsobjList) {
            // Replays every stored graphic in list order, so later objects paint over earlier
            // ones.
            drawGrapics(wb, graphicsObj);
        }

        // 通知刷新
        if (whiteBoardModel != null) {
            whiteBoardModel.updateRect(wb.getId());
        }
    }

    /**
     * 添加画笔
     */
    protected static void addGraphics(WhiteBoard wb, int pageIndex, WBGraphics.WBGraphicsObj wbGraphicsObj) {
        // Only the first page whose index matches receives the object; if none matches the call
        // does nothing.
        WbData.WBPageData[] wbPageDataList = wb.pwbData.document.pageVector;

        for (WbData.WBPageData wbPageData : wbPageDataList) {
            if (wbPageData.pageIndex == pageIndex) {
                // 如果图片缩放，手绘重设位置
                if (wb.inSampleSize != 1) {
                    // Incoming points are in page pixels and are divided in place into bitmap
                    // pixels. The cast to int truncates, so (1001, 501) with inSampleSize 2.0
                    // becomes (500, 250).
                    Point[] points = ((WBGraphics.WBPointGraphics) wbGraphicsObj).point;
                    for (Point point : points) {
                        point.x = (int) (point.x / wb.inSampleSize);
                        point.y = (int) (point.y / wb.inSampleSize);
                    }
                }

                // The page holds a plain array, so appending copies it into a list, adds the
                // object at the end and replaces the array.
                List<WBGraphics.WBGraphicsObj> wbObjectList = new ArrayList<>();
                wbObjectList.addAll(Arrays.asList(wbPageData.graphicsobjList));
                wbObjectList.add(wbGraphicsObj);

                wbPageData.graphicsobjList = wbObjectList
                        .toArray(new WBGraphics.WBGraphicsObj[wbObjectList.size()]);
                break;
            }
        }
    }

    /**
     * Removes only the first object with the given id on the first matching page.
     */
    protected static void removeGraphics(WhiteBoard wb, int pageIndex, long id) {
        WbData.WBPageData[] wbPageDataList = wb.pwbData.document.pageVector;

        for (WbData.WBPageData wbPageData : wbPageDataList) {
            if (wbPageData.pageIndex == pageIndex) {
                List<WBGraphics.WBGraphicsObj> wbObjectList = new ArrayList<>();
                wbObjectList.addAll(Arrays.asList(wbPageData.graphicsobjList));

                WBGraphics.WBGraphicsObj wbGraphicsObj = null;
                for (WBGraphics.WBGraphicsObj graphicsObj : wbObjectList) {
                    if (graphicsObj.id == id) {
                        wbGraphicsObj = graphicsObj;
                        break;
                    }
                }

                // When no id matches, the object stays null and ArrayList.remove(null) leaves the
                // list as it was unless it holds a null entry.
                wbObjectList.remove(wbGraphicsObj);

                wbPageData.graphicsobjList = wbObjectList
                        .toArray(new WBGraphics.WBGraphicsObj[wbObjectList.size()]);
                break;
            }
        }
    }

    /**
     * Removes every object on the page whose id appears in ids; duplicate ids in the list do no
     * harm.
     */
    protected static void removeGraphicsList(WhiteBoard wb, int pageIndex, List<Long> ids) {
        WbData.WBPageData[] wbPageDataList = wb.pwbData.document.pageVector;

        for (WbData.WBPageData wbPageData : wbPageDataList) {
            if (wbPageData.pageIndex == pageIndex) {
                List<WBGraphics.WBGraphicsObj> wbObjectList = new ArrayList<>();
                wbObjectList.addAll(Arrays.asList(wbPageData.graphicsobjList));

                List<WBGraphics.WBGraphicsObj> removeList = new ArrayList<>();
                for (WBGraphics.WBGraphicsObj graphicsObj : wbPageData.graphicsobjList) {
                    for (Long id : ids) {
                        if (graphicsObj.id == id) {
                            removeList.add(graphicsObj);
                        }
                    }
                }

                // removeAll matches by equals, so every collected object is dropped in one pass
                // before the array is rebuilt.
                wbObjectList.removeAll(removeList);

                wbPageData.graphicsobjList = wbObjectList
                        .toArray(new WBGraphics.WBGraphicsObj[wbObjectList.size()]);
                break;
            }
        }
    }

    /**
     * Begins a stroke or an erase from a touch in view pixels. Touches outside the displayed
     * bitmap are ignored.
     */
    public static void willDraw(WhiteBoard wb, int drawingType, int lineColor, byte lineWidth, int offsetX, int offsetY) {
        // Screen coordinates become bitmap-relative, are bounds-checked, then divided by scale.
        // With offset (100, 50) and scale 2, a touch at (300, 250) becomes (200, 200) and then
        // (100, 100).
        offsetX -= wb.offsetX;
        offsetY -= wb.offsetY;
        if (wb.bitmap == null || !isDrawInBitmap(wb, offsetX, offsetY)) {
            return;
        }
        offsetX = (int) (offsetX / wb.scale);
        offsetY = (int) (offsetY / wb.scale);

        // 7：画笔，2：擦除
        switch (drawingType) {
            case 7:
                wb.wbGraphicsObj = new WBGraphics.WBPencilGraphics();
                WBGraphics.WBPencilGraphics graphics = (WBGraphics.WBPencilGraphics) wb.wbGraphicsObj;

                graphics.lineStyle = WBGraphics.WBLineStyle.WB_LINESTYLE_SOLID.getValue();
                graphics.objType = WBGraphics.WBObjectType.WB_OBJECT_TYPE_PENCIL.getValue();

                // The incoming color is BGR and is stored converted with bgrToArgb;
                // drawViewGraphics converts the stored value again with bgrToPaintColor when
                // painting.
                graphics.pointColor = ColorUtils.bgrToArgb(lineColor);

                // Each stroke gets a new point list; the points stay in unscaled view space until
                // drawed converts them.
                wb.pointList = new ArrayList<>();
                graphics.pointWidth = lineWidth;

                Point point = new Point(offsetX, offsetY);
                wb.pointList.add(point);
                break;
            case 2:
                removeWbObjects(wb, offsetX, offsetY);
                break;
            default:
                break;
        }
    }

    /**
     * Called for each move after willDraw; out-of-bitmap moves are dropped and also skip the
     * repaint.
     */
    public static void drawing(WhiteBoard wb, int drawingType, int offsetX, int offsetY) {
        offsetX -= wb.offsetX;
        offsetY -= wb.offsetY;
        if (wb.bitmap == null || !isDrawInBitmap(wb, offsetX, offsetY)) {
            return;
        }

        offsetX = (int) (offsetX / wb.scale);
        offsetY = (int) (offsetY / wb.scale);

        // 7：画笔，2：擦除
        switch (drawingType) {
            case 7:
                // Without a stroke begun by willDraw there is no point list to add to, so pencil
                // moves are ignored.
                if (wb.wbGraphicsObj == null) {
                    return;
                }
                // 将点添加到内存集合
                Point point = new Point(offsetX, offsetY);
                wb.pointList.add(point);

                break;
            case 2:
                removeWbObjects(wb, offsetX, offsetY);
                break;
            default:
                break;
        }

        // Repaints after each accepted move so the growing stroke appears as it is drawn.
        if (whiteBoardModel != null) {
            whiteBoardModel.updateRect(wb.getId());
        }
    }

    /**
     * Erases the objects under the touch by sending their ids to the model, which does the
     * removal; nothing is changed locally.
     */
    private static void removeWbObjects(WhiteBoard wb, int offsetX, int offsetY) {
        List<Long> removeList = new ArrayList<>();
        for (WBGraphics.WBGraphicsObj wbObj : wb.wbPageData.graphicsobjList) {
            if (!(wbObj instanceof WBGraphics.WBPointGraphics)) {
                return;
            }

            // The touch is turned from rotated view space into bitmap space, where the stored
            // object points are kept.
            int[] point2 = getRealPointByDegree(wb, offsetX, offsetY);
            int pointX = point2[0];
            int pointY = point2[1];

            WBGraphics.WBPointGraphics wbPointGraphics = (WBGraphics.WBPointGraphics) wbObj;
            // The hit box is a square 2 × min wide, where min is one fiftieth of the display's
            // smaller side. A 1080 px short side gives min 21 and a 42 px square centered on the
            // touch.
            int min = DisplayUtil.getMinRealSize(BaseApplication.getContext()) / 50;
            Rect hitBoxRect = new Rect(pointX
                    - min, pointY
                    - min, pointX
                    + min, pointY
                    + min);

            // Freehand strokes are hit per segment, so touching the empty space inside a curved
            // stroke does not erase it.
            if (wbObj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_PENCIL.getValue()
                    || wbObj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_MASKPENCIL.getValue()) {
                if (isOverlap(wbPointGraphics.point, hitBoxRect)) {
                    removeList.add(wbObj.id);
                }
            } else {
                // Other shapes are hit anywhere inside the bounding box of their points.
                Point[] point = wbPointGraphics.point;

                int minX = Integer.MAX_VALUE;
                int minY = Integer.MAX_VALUE;
                int maxX = 0;
                int maxY = 0;
                for (Point p : point) {
                    if (minX >= p.x) {
                        minX = p.x;
                    }
                    if (minY >= p.y) {
                        minY = p.y;
                    }
                    if (maxX <= p.x) {
                        maxX = p.x;
                    }
                    if (maxY <= p.y) {
                        maxY = p.y;
                    }
                }

                Rect graphicRect = new Rect(minX, minY, maxX, maxY);

                if (isOverlap(hitBoxRect, graphicRect)) {
                    removeList.add(wbObj.id);
                }

            }
        }

        // The ids are sent to the model in one batch; an empty list makes no call.
        if (removeList.size() > 0 && whiteBoardModel != null) {
            whiteBoardModel.removeWBObjects(wb.id,
                    wb.currentPage, removeList, true);
        }
    }

    /**
     * 判断点数组是否和矩形区域重合
     */
    private static boolean isOverlap(Point[] points, Rect rect) {
        // A stroke needs at least two points to form a segment; fewer never overlaps.
        if (points == null || points.length <= 1) {
            return false;
        }

        int minX;
        int minY;
        int maxX;
        int maxY;
        // Each consecutive pair of points is tested as the bounding box of its segment, so a
        // diagonal segment can match a box that lies near it without touching the line.
        for (int i = 0; i < points.length - 1; i++) {
            minX = Math.min(points[i].x, points[i + 1].x);
            minY = Math.min(points[i].y, points[i + 1].y);
            maxX = Math.max(points[i].x, points[i + 1].x);
            maxY = Math.max(points[i].y, points[i + 1].y);

            Rect pointRect = new Rect(minX, minY, maxX, maxY);
            if (isOverlap(pointRect, rect)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断矩形是否重合
     */
    private static boolean isOverlap(Rect rect1, Rect rect2) {
        // Strict comparisons mean rectangles that only share an edge do not overlap: x ranges
        // 0..10 and 10..20 fail because 10 > 10 is false. A flat segment, whose box has zero
        // height, still matches when it passes strictly inside the other box.
        if (rect1.right > rect2.left && rect2.right > rect1.left && rect1.bottom > rect2.top && rect2.bottom > rect1.top) {
            return true;
        }
        return false;
    }

    /**
     * Sends the ids of the current page's objects to the model for removal in one call.
     */
    public static void removeAllWBObjects(WhiteBoard wb) {
        List<Long> removeList = new ArrayList<>();
        for (WBGraphics.WBGraphicsObj wbObj : wb.wbPageData.graphicsobjList) {
            if (!(wbObj instanceof WBGraphics.WBPointGraphics)) {
                return;
            }

            removeList.add(wbObj.id);
        }

        if (removeList.size() > 0 && whiteBoardModel != null) {
            whiteBoardModel.removeWBObjects(wb.id,
                    wb.currentPage, removeList, true);
        }
    }

    /**
     * Ends a stroke. A finished pencil stroke is converted and handed to the model; any other case
     * discards it.
     */
    public static void drawed(WhiteBoard wb, int drawingType, boolean drawed) {

        if (drawed && drawingType == 7 && wb.wbGraphicsObj != null) {
            // Points go from rotated view space to bitmap space, then times inSampleSize to page
            // space, the reverse of the division in addGraphics.
            if (wb.getDegrees() != 0 || wb.inSampleSize != 1) {
                for (Point p : wb.pointList) {
                    if (wb.getDegrees() != 0) {
                        int[] point = getRealPointByDegree(wb, p.x, p.y);
                        p.x = point[0];
                        p.y = point[1];
                    }
                    if (wb.inSampleSize != 1) {
                        // Compound assignment casts back to int. With inSampleSize 2.0, (100, 100)
                        // becomes (200, 200); with 1.5, 101 becomes 151.
                        p.x *= wb.inSampleSize;
                        p.y *= wb.inSampleSize;
                    }
                }
            }
            ((WBGraphics.WBPencilGraphics) wb.wbGraphicsObj).point = wb.pointList
                    .toArray(new Point[wb.pointList.size()]);

            // The board shows the stroke only after the model passes it back. Until then it exists
            // only as the preview that is cleared below.
            if (whiteBoardModel != null) {
                whiteBoardModel.addWbObject(wb.id,
                        wb.currentPage, wb.wbGraphicsObj, true);
            }
        }

        // 清空当前绘图
        wb.wbGraphicsObj = null;
        // Cleared on every path, so a new stroke must begin with willDraw.
        wb.pointList = null;
    }

    /**
     * Maps a point from rotated view space back to the unrotated bitmap, using the bitmap's real
     * size rather than the swapped bitmapWidth and bitmapHeight.
     */
    private static int[] getRealPointByDegree(WhiteBoard wb, int x, int y) {
        int[] point = new int[2];
        switch (wb.getDegrees()) {
            // This inverts the -90 draw mapping (x, y) to (y, w - x). For a 1280-wide bitmap, view
            // point (100, 300) gives bitmap point (980, 100).
            case -90:
                point[1] = x;
                point[0] = wb.bitmap.getWidth() - y;
                break;
            case 90:
                point[0] = y;
                point[1] = wb.bitmap.getHeight() - x;
                break;
            case 180:
                point[0] = wb.bitmap.getWidth() - x;
                point[1] = wb.bitmap.getHeight() - y;
                break;
            case 270:
                point[1] = x;
                point[0] = wb.bitmap.getWidth() - y;
                break;
            case -270:
                point[0] = y;
                point[1] = wb.bitmap.getHeight() - x;
                break;
            case -180:
                point[0] = wb.bitmap.getWidth() - x;
                point[1] = wb.bitmap.getHeight() - y;
                break;
            // Angles outside the listed cases, 0 among them, leave the point unchanged.
            default:
                point[0] = x;
                point[1] = y;
        }
        return point;
    }

    /**
     * 判断是否该绘图
     */
    private static boolean isDrawInBitmap(WhiteBoard wb, int offsetX, int offsetY) {
        // The point is relative to the bitmap's on-screen corner and both ends are inclusive, so a
        // touch exactly on the far edge counts as inside.
        return !(offsetX < 0 || offsetY < 0 || offsetX > wb.bitmapWidth * wb.scale || offsetY > wb.bitmapHeight * wb.scale);

    }

    /**
     * 将图形绘制到白板位图
     */
    protected static void drawGrapics(WhiteBoard wb, WBGraphics.WBGraphicsObj obj) {
        // Paints one stored graphic onto the board's bitmap, using coordinates already in bitmap
        // pixels.
        if (obj == null) {
            return;
        }

        if (wb.bitmap == null) {
            return;
        }

        if (obj instanceof WBGraphics.WBPointGraphics) {
            WBGraphics.WBPointGraphics graphics = (WBGraphics.WBPointGraphics) obj;
            if (graphics.point == null) {
                return;
            }
        }

        // The type checks are separate ifs rather than else-ifs; each object matches at most one,
        // so it is drawn once. Straight lines, pencil strokes and lines all use drawLine.
        if (obj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_BEELINE.getValue()) {
            BitmapUtils.drawLine(wb.bitmap, (WBGraphics.WBLineGraphics) obj);
        }

        if (obj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_ARROW.getValue()) {
            BitmapUtils.drawArrow(wb.bitmap, (WBGraphics.WBArrowGraphics) obj);
        }

        if (obj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_PENCIL.getValue()) {
            BitmapUtils.drawLine(wb.bitmap, (WBGraphics.WBLineGraphics) obj);
        }

        if (obj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_MASKPENCIL.getValue()) {
            // Mask pencil strokes use the same line drawing but with 127 passed as the alpha
            // argument.
            BitmapUtils.drawLineWithAlpha(wb.bitmap, (WBGraphics.WBLineGraphics) obj, 127);
        }

        if (obj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_RECT.getValue()) {
            BitmapUtils.drawRect(wb.bitmap, (WBGraphics.WBRectGraphics) obj);
        }

        if (obj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_ELLIPSE.getValue()) {
            BitmapUtils.drawEllipse(wb.bitmap, (WBGraphics.WBEllipseGraphics) obj);
        }

        if (obj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_ROUNDRECT.getValue()) {
            BitmapUtils.drawRoundRect2(wb.bitmap, (WBGraphics.WBRoundRectGraphics) obj);
        }

        if (obj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_PIC.getValue()) {
            BitmapUtils.drawPicture(wb.bitmap, (WBGraphics.WBPictureGraphics) obj);
        }

        if (obj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_LINE.getValue()) {
            BitmapUtils.drawLine(wb.bitmap, (WBGraphics.WBLineGraphics) obj);
        }

        if (obj.objType == WBGraphics.WBObjectType.WB_OBJECT_TYPE_TEXT.getValue()) {
            BitmapUtils.drawText(wb.bitmap, (WBGraphics.WBTextGraphics) obj);
        }

        // The refresh is sent even when the type matched no branch.
        if (whiteBoardModel != null) {
            whiteBoardModel.updateRect(wb.getId());
        }
    }

    /**
     * 将Bitmap居中显示并全屏显示
     */
    protected static void fitBitmapForRect(WhiteBoard wb) {

        // Chooses scale and offsets from the rect and the rotated bitmap size. It needs both rect
        // and bitmap, so it does nothing before the first onDraw.
        if (wb.rect == null || wb.bitmap == null) {
            return;
        }

        Logger.debug(TAG,  "degrees : " + wb.getDegrees());
        // Both ratios are rect over bitmap. For a 1000x2000 page in a 1000x1000 rect, widthScale
        // is 1.0 and heightScale is 0.5.
        float widthScale = (float) wb.rect.width() / (float) wb.bitmapWidth;
        float heightScale = (float) wb.rect.height() / (float) wb.bitmapHeight;

        int mode = wb.getScaleMode();
        // Scaling mode uses the smaller ratio so the whole page shows: 0.5 in the example above.
        if (mode == SCALE_SCALING) {
            if (widthScale > heightScale) {
                wb.scale = heightScale;
                WhiteBoardOperation.setDragDirection(wb, false, true, false, true);
            } else {
                wb.scale = widthScale;
                WhiteBoardOperation.setDragDirection(wb, true, false, true, false);
            }
        } else if (mode == SCALE_TV_FIT_WIDTH) {
            // A heightScale at or below widthScale means the page scaled to full width is at least
            // as tall as the rect, so it is top-aligned; otherwise it is centered.
            if (widthScale < heightScale) {
                offsetMode = OFFSET_CENTER;
            } else {
                offsetMode = OFFSET_TOP;
            }
            setDragDirection(wb, true, false, true, false);
            wb.scale = widthScale;
        } else if (mode == SCALE_TV_FIT_PAGE) {
            // Fit page picks the smaller ratio like scaling mode but always centers, and clears
            // every drag flag.
            if (widthScale > heightScale) {
                wb.scale = heightScale;
            } else {
                wb.scale = widthScale;
            }

            offsetMode = OFFSET_CENTER;
            setDragDirection(wb, false, false, false, false);

        } else {
            // Any other mode value, including SCALE_CUT, fills the rect with the larger ratio.
            scaleToFitBitmap(wb, widthScale, heightScale);
        }

        int offsetX;
        int offsetY;

        // Horizontal placement is always centered. With the 1000x2000 page at scale 0.5 in a
        // 1000x1000 rect, offsetX is 500 - 250 = 250 and a centered offsetY is 500 - 500 = 0.
        offsetX = wb.rect.centerX() - (int) (wb.bitmapWidth * wb.scale) / 2;

        if (offsetMode == OFFSET_CENTER) {
            offsetY = wb.rect.centerY() - (int) (wb.bitmapHeight * wb.scale) / 2;
        } else {
            // Top mode pins the page's top edge to the rect.
            offsetY = 0;
        }

        wb.offsetX = offsetX;
        wb.offsetY = offsetY;

        Logger.debug(TAG, "whiteBoard.offsetX : " + wb.offsetX);

        Logger.debug(TAG, "whiteBoard.offsetY : " + wb.offsetY);
    }

    // 取较大的缩放比，使图片铺满rect
    private static void scaleToFitBitmap(WhiteBoard wb, float widthScale, float heightScale) {
        // Takes the larger ratio, so one axis matches the rect and the other overflows. The drag
        // flags are set for the overflowing axis.
        if (widthScale < heightScale) {
            wb.scale = heightScale;
            setDragDirection(wb, false, true, false, true);
        } else {
            wb.scale = widthScale;
            setDragDirection(wb, true, false, true, false);
        }
    }

    /**
     * Needs wb.firstPoint and wb.secondPoint to hold the previous finger positions, set at gesture
     * start through setFirstAndSecondPoint.
     */
    public static void zoomByTwoFinger(WhiteBoard wb, int x1, int y1, int x2, int y2) {

        float curDistance = (float) distance(new Point(x1, y1), new Point(x2,
                y2));
        float preDistance = (float) distance(wb.firstPoint, wb.secondPoint);
        // The new scale is the old one times the change in finger spread. Scale 1.0 with the
        // spread going from 200 to 300 gives 1.5.
        float scale = wb.scale * curDistance / preDistance;
        zoom(wb, scale);
        // The reference points are updated after every move, so each call scales by the change
        // since the last move only.
        setFirstAndSecondPoint(wb, x1, y1, x2, y2);
    }

    /**
     * A refused scale leaves the board and its offsets unchanged.
     */
    private static void zoom(WhiteBoard wb, float scale) {
        boolean result = scaleIsOverLimited(wb, scale);
        if (result) {
            return;
        }

        wb.scale = scale;
        // The scale changes about the offset point, not the fingers, so the offsets are re-clamped
        // to keep edges inside the rect.
        judgeOffset(wb);
        if (whiteBoardModel != null) {
            whiteBoardModel.updateRect(wb.getId());
        }
    }

    /**
     * 判断缩放比例是否可执行
     * 放大的时候，比例不可超过maximumBitmapWidth
     * 缩小的时候，比例不可小于画布大小（控件大小
     */
    static boolean scaleIsOverLimited(WhiteBoard wb, float scale) {

        // Returns true to refuse a scale. Any missing piece refuses it, including a canvas not yet
        // set by onDraw.
        if (wb == null || wb.bitmap == null || wb.canvas == null || wb.rect == null) {
            return true;
        }

        // Refused when both scaled sides are smaller than the rect. For a 1280x720 page in a
        // 1920x1080 rect, 1.2 gives 1536x864 and is refused; 1.5 gives 1920x1080 and is allowed.
        if (wb.bitmapWidth * scale < wb.rect.width() && wb.bitmapHeight * scale < wb.rect.height()) {
            return true;
        }

        // Also refused when a scaled side would exceed the largest bitmap the canvas reports it
        // can draw.
        if (wb.bitmapWidth * scale > wb.canvas.getMaximumBitmapWidth() || wb.bitmapHeight * scale > wb.canvas.getMaximumBitmapHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Relative pan. The offset changes opposite to the delta, so a positive dx moves the page left
     * on screen.
     */
    public static void move(WhiteBoard wb, int dx, int dy) {
        if (wb.bitmap == null || wb.rect == null) {
            return;
        }
        // 需要计算offSetX和offSetY
        wb.offsetX -= dx;
        wb.offsetY -= dy;
        // Clamping also refreshes the edge flags that pageFlipOver reads.
        judgeOffset(wb);
        if (whiteBoardModel != null) {
            whiteBoardModel.updateRect(wb.getId());
        }
    }

    /**
     * Pages are flipped only for a user allowed to operate the whiteboard, only after the bitmap
     * edge is pinned by judgeOffset, and only when the swipe exceeds 300 px: offsetY is positive
     * when the finger moved up (next page), negative when it moved down (previous page).
     */
    public static void pageFlipOver(WhiteBoard wb, int x, int offsetY) {
        if (wb == null || wb.bitmap == null || wb.rect == null) {
            return;
        }

        // Flipping is allowed only when UserModel reports a local user and canOperateWhiteBoard is
        // true for it.
        MeetingUser2 user2 = UserModel.getInstance().getLocalUser2();
        if (user2 == null || !user2.canOperateWhiteBoard()) {
            return;
        }

        if (whiteBoardModel == null) {
            return;
        }

        // At most one flip happens per call because offsetY cannot be above 300 and below -300 at
        // once; the x argument is unused.
        if (wb.isBitmapDragBottom && offsetY > DEFAULT_SLIP_DISTANCE) {
            whiteBoardModel.nextPage(wb.getId());
        }

        if (wb.isBitmapDragTop && offsetY < -DEFAULT_SLIP_DISTANCE) {
            whiteBoardModel.previousPage(wb.getId());
        }
    }

    /**
     * 判断是否要粘边
     */
    static void judgeOffset(WhiteBoard wb) {

        // Clamps both offsets and records, per edge, whether it was pinned. A wider-than-rect
        // bitmap ends with an offset between rect minus bitmap and 0; a narrower one ends between
        // 0 and rect minus bitmap.
        int w = (int) (wb.bitmapWidth * wb.scale);
        int h = (int) (wb.bitmapHeight * wb.scale);

        //x方向
        if (wb.offsetX <= 0 && Math.abs(wb.offsetX) > (w - wb.rect.width())) {
            // Catches a right edge pulled left of the rect's right edge. With rect 1000, w 1500
            // and offsetX -600, 600 > 500, so offsetX becomes -500 and the right flag is set. A
            // narrower bitmap with a negative offset is pinned at 0.
            if (wb.rect.width() > w) {
                wb.offsetX = 0;
            } else {
                wb.offsetX = wb.rect.width() - w;
            }
            wb.isBitmapDragRight = true;
        } else {
            wb.isBitmapDragRight = false;
        }

        // Catches a right edge pushed past the rect. A wide bitmap goes to 0; an 800 px bitmap in
        // a 1000 px rect at offset 300 goes to 200. An offset of exactly 0 on a wide bitmap also
        // sets the left flag.
        if (wb.offsetX >= 0 && (wb.offsetX + w) > wb.rect.width()) {
            if (wb.rect.width() > w) {
                wb.offsetX = wb.rect.width() - w;
            } else {
                wb.offsetX = 0;
            }
            wb.isBitmapDragLeft = true;
        } else {
            wb.isBitmapDragLeft = false;
        }

        // y方向
        if (wb.offsetY <= 0 && Math.abs(wb.offsetY) > (h - wb.rect.height())) {
            // The same rule vertically. The bottom flag is set only when a move tried to go past
            // the bottom, not when resting exactly on it.
            if (wb.rect.height() > h) {
                wb.offsetY = 0;
            } else {
                wb.offsetY = wb.rect.height() - h;
            }
            wb.isBitmapDragBottom = true;
        } else {
            wb.isBitmapDragBottom = false;
        }

        // An offsetY of exactly 0 on a tall page sets the top flag, so a page resting at its top
        // can flip back with a downward swipe.
        if (wb.offsetY >= 0 && (wb.offsetY + h) > wb.rect.height()) {
            if (wb.rect.height() > h) {
                wb.offsetY = wb.rect.height() - h;
            } else {
                wb.offsetY = 0;
            }
            wb.isBitmapDragTop = true;
        } else {
            wb.isBitmapDragTop = false;
        }
    }

    /**
     * 两点间距离
     *
     */
    private static double distance(Point p1, Point p2) {
        // Plain Euclidean distance on int coordinates; the squares are computed in int before the
        // sqrt.
        return Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
    }

    // 设置第一个触摸点和第二个触摸点
    public static void setFirstAndSecondPoint(WhiteBoard wb, int x1, int y1, int x2,
                                              int y2) {
        // Updates the board's existing Point objects in place, so both must already be non-null.
        Point firstPoint = wb.firstPoint;
        firstPoint.x = x1;
        firstPoint.y = y1;

        Point secondPoint = wb.secondPoint;
        secondPoint.x = x2;
        secondPoint.y = y2;
    }

    // 设置滚动条方向
    static void setDragDirection(WhiteBoard wb, boolean isBitmapDragLeft, boolean isBitmapDragTop, boolean isBitmapDragRight, boolean isBitmapDragBottom) {
        // The four flags are overwritten together; judgeOffset later sets them one by one from the
        // clamped offsets.
        wb.isBitmapDragLeft = isBitmapDragLeft;
        wb.isBitmapDragTop = isBitmapDragTop;
        wb.isBitmapDragRight = isBitmapDragRight;
        wb.isBitmapDragBottom = isBitmapDragBottom;
    }

    protected static void setPageBackground(WhiteBoard wb, int pageIndex, WBGraphics.WBPictureGraphics pictureGraphics) {
        WbData.WBPageData[] pageArray = wb.pwbData.document.pageVector;

        // Only the first page with a matching index gets the background; the bitmap is not rebuilt
        // here.
        for (WbData.WBPageData pageData : pageArray) {
            if (pageData.pageIndex == pageIndex) {
                pageData.bg = pictureGraphics;
                return;
            }
        }
    }

    /**
     * Returns false for a missing board, an empty title or an id under four characters; otherwise
     * it returns the result of saveBitmapAndScan.
     */
    public static boolean saveWBToLocal(WhiteBoard wb) {
        if (wb == null) {
            return false;
        }

        String title = wb.getTitle();
        if (title == null || title.length() < 1) {
            return false;
        }

        // The last four characters of the id go into the file name, so ids of fewer than four are
        // refused.
        StringBuilder numberStrBuilder = new StringBuilder(String.valueOf(wb.getId()));
        if (numberStrBuilder.length() < 4) {
            return false;
        }

        String page;
        // An electronic board takes the last character of its title as the page label; other
        // boards use the current page number.
        if (isElectronicWb(wb)) {
            page = title.substring(title.length() - 1, title.length());
        } else {
            page = String.valueOf(wb.getCurrentPage());
        }
        // Board id 123456 on page 3 saves as wb_, then the current date, then _3456(3).jpg in the
        // pictures directory.
        String path = StorageDirs.getPicturesDir() + File.separator
                + "wb_" + DateUtils.getCurrentDate() + "_" + numberStrBuilder.substring(numberStrBuilder.length() - 4, numberStrBuilder.length()) + "(" + page + ")" + ".jpg";

        return BitmapUtils.saveBitmapAndScan(BaseApplication.getContext(), wb.bitmap, path);
    }

    public static boolean isElectronicWb(WhiteBoard wb) {
        if (wb == null || wb.getPwbData() == null) {
            return false;
        }

        WbData.WbDocData docData = wb.getPwbData().document;
        // A document with neither fileName nor filextName counts as electronic; a null document
        // does not.
        if (docData != null && docData.fileName == null && docData.filextName == null) {
            return true;
        }

        return false;
    }

    /**
     * Recomputes inSampleSize from the background image's real width and rescales the page's
     * stored points to match. It returns early for a missing page, a non-image file or a
     * non-positive page size.
     */
    protected static void resetPointInPage(WhiteBoard wb, long pageIdx, WBGraphics.WBPictureGraphics data) {

        WbData.WBPageData[] wbPageDataList = wb.pwbData.document.pageVector;

        WbData.WBPageData wbPageData = null;

        for (WbData.WBPageData pageData : wbPageDataList) {
            if (pageData.pageIndex == pageIdx) {
                wbPageData = pageData;
                break;
            }
        }

        if (wbPageData == null || !BitmapUtils2.isImageFile(data.fileName)) {
            return;
        }

        if (wbPageData.pageSize.cx <= 0 || wbPageData.pageSize.cy <= 0) {
            return;
        }

        // inJustDecodeBounds makes BitmapFactory fill outWidth and outHeight without loading
        // pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(
                StorageDirs.getWhiteBoardDir() + BitmapUtils2.formatCsvFields(data.fileGuid) + "/" + data.fileName, options);
        // 原始分辨率
        if (options.outWidth == wbPageData.pageSize.cx) {
            // An image as wide as the page needs no rescaling, so inSampleSize and the points are
            // left as they are.
            return;
        }

        // Points divided by an earlier factor are first multiplied back to page pixels, so the new
        // factor is applied to original values rather than on top of the old one.
        if (wb.inSampleSize > 1) {
            for (WBGraphics.WBGraphicsObj wbGraphicsObj : wbPageData.graphicsobjList) {
                if (wbGraphicsObj instanceof WBGraphics.WBPointGraphics) {
                    WBGraphics.WBPointGraphics pointObj = (WBGraphics.WBPointGraphics) wbGraphicsObj;
                    if (pointObj.point != null) {
                        for (Point p : pointObj.point) {
                            p.x *= wb.inSampleSize;
                            p.y *= wb.inSampleSize;
                        }
                    }
                }
            }

        }


        // 要根据分辨率解压
        int outSample = decodeMode == DECODE_MEMORY ? BitmapUtils2.memorySampleSize(options.outWidth, options.outHeight)
                : BitmapUtils2.screenSampleSize(options.outWidth, options.outHeight);
        // The image's width once decoded with the sample size that the current decode mode's
        // helper picks.
        int scaleWidth = options.outWidth / outSample;
        // BitmapFactory reports -1 for outWidth when the file could not be decoded, in which case
        // the method stops here.
        if (options.outWidth <= 0) {
            return;
        }
        // Page width over decoded width. Page cx 4000 with a 2000 px image and a sample of 2 gives
        // a scaleWidth of 1000 and an inSampleSize of 4.0.
        wb.inSampleSize = wbPageData.pageSize.cx / (double) scaleWidth;

        if (wbPageData.graphicsobjList == null || wbPageData.graphicsobjList.length <= 0) {
            return;
        }

        for (WBGraphics.WBGraphicsObj wbGraphicsObj : wbPageData.graphicsobjList) {
            if (wbGraphicsObj instanceof WBGraphics.WBPointGraphics) {
                WBGraphics.WBPointGraphics pointObj = (WBGraphics.WBPointGraphics) wbGraphicsObj;
                if (pointObj.point != null) {
                    for (Point p : pointObj.point) {
                        // The compound division truncates back to int: with a factor of 4.0, x
                        // 1001 becomes 250.
                        p.x /= wb.inSampleSize;
                        p.y /= wb.inSampleSize;
                    }
                }
            }
        }
    }

    /**
     * Detaches the shared model; later operations skip every model call.
     */
    protected static void releaseObj() {
        whiteBoardModel = null;
    }

    // 滑动到下一屏
    static void scrollDownOneScreen(WhiteBoard wb) {
        if (wb == null || wb.bitmap == null) {
            return;
        }

        int currentScreen = wb.getCurrentScreen();

        Logger.debug(TAG, "currentScreen : " + currentScreen);

        // The board computes the target scroll fraction for the next screen index.
        wb.calcScrollPercentage(currentScreen + 1);

        // The fraction becomes a negative offset in scaled pixels: 0.5 of a 2000 px page at scale
        // 0.5 gives -500.
        int offsetY = -(int) (wb.getScrollPercentage() * wb.bitmapHeight * wb.scale);
        // A page that fits in one screen is not moved, but the refresh is still posted.
        if (wb.getScreens() != 1) {
            WhiteBoardOperation.moveTo(wb, wb.offsetX, offsetY);
        }

        handler.sendEmptyMessage(HANDLE_UPDATE_MESSAGE);
    }

    // 滑动到上一屏
    static void scrollUpOneScreen(WhiteBoard wb) {
        if (wb == null || wb.bitmap == null) {
            return;
        }

        int currentScreen = wb.getCurrentScreen();

        // Mirrors scrollDownOneScreen with the previous screen index.
        wb.calcScrollPercentage(currentScreen - 1);

        int offsetY = -(int) (wb.getScrollPercentage() * wb.bitmapHeight * wb.scale);
        if (wb.getScreens() != 1) {
            WhiteBoardOperation.moveTo(wb, wb.offsetX, offsetY);
        }

        handler.sendEmptyMessage(HANDLE_UPDATE_MESSAGE);
    }

    /**
     * Absolute pan. The offsets are set and then clamped, so out-of-range targets stop at the
     * edge.
     */
    public static void moveTo(WhiteBoard wb, int offsetX, int offsetY) {
        if (wb.bitmap == null || wb.rect == null) {
            return;
        }
        //需要计算offSetX和OffSetY
        wb.offsetX = offsetX;
        wb.offsetY = offsetY;
        judgeOffset(wb);
        if (whiteBoardModel != null) {
            whiteBoardModel.updateRect(wb.getId());
        }
    }

    static void rotateByAngle(WhiteBoard wb, int angle) {
        if (wb == null || wb.bitmap == null) {
            return;
        }

        // After the angle is set, the width and height are swapped to match before the refresh, so
        // the next onDraw measures the rotated size.
        wb.setDegrees(angle);

        setWbBitmapWidthHeightByDegrees(wb);

        // Posts a deferred updateRect(0) and also calls updateRect with this board's id right
        // away.
        handler.sendEmptyMessage(HANDLE_UPDATE_MESSAGE);

        if (whiteBoardModel != null) {
            whiteBoardModel.updateRect(wb.getId());
        }

    }

    /**
     * Quarter turns swap the sizes: a 1280x720 bitmap at 90 or -270 degrees gets bitmapWidth 720
     * and bitmapHeight 1280. The bitmap must be non-null.
     */
    private static void setWbBitmapWidthHeightByDegrees(WhiteBoard wb) {
        if (Math.abs(wb.getDegrees()) % 180 == 0) {
            wb.bitmapWidth = wb.bitmap.getWidth();
            wb.bitmapHeight = wb.bitmap.getHeight();
        } else {
            wb.bitmapWidth = wb.bitmap.getHeight();
            wb.bitmapHeight = wb.bitmap.getWidth();
        }
    }

    /**
     * Reapplies the board's own mode, which posts a handler refresh.
     */
    static void refreshScaleMode(WhiteBoard whiteBoard) {
        if (whiteBoard == null) {
            return;
        }

        WhiteBoardOperation.setScaleMode(whiteBoard, whiteBoard.getScaleMode());
    }

    /**
     * Toggles between the two TV modes. Any mode other than fit width switches to fit width; fit
     * width switches to fit page.
     */
    static void changeFitWidthAndFitPageMode(WhiteBoard whiteBoard) {
        if (whiteBoard.getScaleMode() != WhiteBoardOperation.SCALE_TV_FIT_WIDTH) {
            WhiteBoardOperation.setScaleMode(whiteBoard, WhiteBoardOperation.SCALE_TV_FIT_WIDTH);
        } else {
            WhiteBoardOperation.setScaleMode(whiteBoard, WhiteBoardOperation.SCALE_TV_FIT_PAGE);
        }
    }
}
