/*
 * Turns a ViewGroup into one tall bitmap and saves it to a file. renderGroup settles a width, and
 * collectSlices walks the container, turning children or list rows into ViewSlices through
 * captureSlice. stitchSlices then stacks the slices top to bottom on a canvas filled with
 * mBackgroundColor, a static that captureAsync sets and stitchSlices reads. captureAsync renders
 * on the calling thread, writes the file on a new thread and posts the resulting path to the main
 * looper.
 */
package cn.renrador.utils.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.renrador.utils.log.CLog;

import java.util.ArrayList;
import java.util.List;

public class ViewScreenshot {

    public static int mBackgroundColor;

    public static void capture(final ViewGroup view, final CaptureCallback callback) {
        // Width 0 makes renderGroup fall back to the container's own width.
        captureAsync(view, 0, 0, callback);
    }

    public static void captureAsync(final ViewGroup group, int width, @ColorInt int background, final CaptureCallback callback) {
        mBackgroundColor = background;
        // Measuring, layout and drawing-cache work run here on the caller's thread, as Android
        // views expect; only encoding and the file write move to the worker thread.
        final Bitmap bitmap = renderGroup(group, width);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String file = ImageStorage.newImageFile(group.getContext()).getAbsolutePath();
                final String path = ImageStorage.saveBitmap(bitmap, file) ? file : null;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onCaptured(path);
                    }
                });
                // The bitmap is recycled once saveBitmap is done with it; the callback only ever
                // receives the path.
                bitmap.recycle();
                System.gc();
            }
        }).start();
    }

    public static Bitmap renderGroup(ViewGroup container, int width) {
        // 测量容器大小
        if (width > 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            container.measure(widthSpec, heightSpec);
        } else {
            if (container.getWidth() > 0) {
                width = container.getWidth();
            } else {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                container.measure(widthSpec, heightSpec);
            }
        }

        if (width <= 0) {
            width = container.getMeasuredWidth();
        }

        CLog.debug("" + width);
        CLog.debug(String.format("width=%s, measuredWidth=%s, height=%s, measuredHeight=%s",
                container.getWidth(), container.getMeasuredWidth(),
                container.getHeight(), container.getMeasuredHeight()));
        // 收集截图片段
        List<ViewSlice> viewSlices = collectSlices(container, new ArrayList<ViewSlice>());

        // 截图总高度
        int totalHeight = 0;
        // The canvas height is the sum of the slices' measured heights from captureSlice.
        for (ViewSlice slice : viewSlices) {
            totalHeight += slice.height;
        }

        // 拼接截图片段
        return stitchSlices(viewSlices, width, totalHeight);
    }

    public static Bitmap stitchSlices(List<ViewSlice> viewSlices, int width, int totalHeight) {
        // Slices are drawn over the filled canvas, so their transparent pixels show the
        // background; RGB_565 stores no alpha.
        Bitmap bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // background
        canvas.drawColor(mBackgroundColor);
        Paint paint = new Paint();
        int offsetY = 0;
        for (ViewSlice slice : viewSlices) {
            Bitmap sb = slice.bitmap;
            canvas.drawBitmap(sb, 0, offsetY, paint);
            // Each slice sits flush left, directly below the previous one, advancing by its
            // bitmap's own height.
            offsetY += sb.getHeight();
        }
        return bitmap;
    }

    public static ViewSlice snapshotView(View view, int containerWidth) {
        return captureSlice(view, containerWidth);
    }

    public static List<ViewSlice> collectSlices(ViewGroup container, List<ViewSlice> viewSlices) {
        int width = container.getMeasuredWidth();
        // ListView rows are rebuilt from the adapter, so every item is included; RecyclerView and
        // other AbsListView types become a single slice of the view itself.
        if (container instanceof ListView) {
            ListView listView = (ListView) container;
            List<ViewSlice> list = collectListSlices(listView);
            viewSlices.addAll(list);
        } else if (container instanceof RecyclerView) {
            RecyclerView view = (RecyclerView) container;
            viewSlices.add(snapshotView(view, width));
        } else if (container instanceof AbsListView) {
            AbsListView listView = (AbsListView) container;
            viewSlices.add(snapshotView(listView, width));
        } else {
            // Plain children are captured whole and not descended into; direct children that are
            // list views are collected recursively into the same list, keeping their order.
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = container.getChildAt(i);
                if (isScrollList(child)) {
                    // 列表子视图递归收集
                    collectSlices((ViewGroup) child, viewSlices);
                } else {
                    viewSlices.add(snapshotView(child, width));
                }
            }
        }
        return viewSlices;
    }

    private static boolean isScrollList(View view) {
        return view instanceof ListView || view instanceof AbsListView;
    }

    public static ViewSlice captureSlice(View view, int width) {
        // Views with no size yet, such as freshly built adapter rows, are measured at the given
        // width with free height and laid out at the origin, so they have a size to draw at.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The bitmap is the view's own drawing cache, and the height is the measured height that
        // renderGroup adds to the total.
        return new ViewSlice(view.getDrawingCache(), view.getMeasuredHeight());
    }

    /**
     * 生成RecyclerView各项的截图
     */
    public static List<ViewSlice> collectRecyclerSlices(RecyclerView recyclerView) {
        List<ViewSlice> viewSlices = new ArrayList<ViewSlice>();
        // A null view or adapter, or a layout manager other than LinearLayoutManager, yields an
        // empty list.
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return viewSlices;
        }

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                int count = layoutManager.getItemCount();
                CLog.info(""+count);
                for (int i = 0; i < count; i++) {
                    // findViewByPosition returns only item views currently laid out, so other
                    // positions are skipped.
                    View itemView = layoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        viewSlices.add(captureSlice(itemView, recyclerView.getMeasuredWidth()));
                    }
                }
            } else {
                // 水平方向时截取整个RecyclerView
                viewSlices.add(captureSlice(recyclerView, recyclerView.getMeasuredWidth()));
            }
        }
        return viewSlices;
    }

    public static List<ViewSlice> collectListSlices(ListView listView) {
        List<ViewSlice> viewSlices = new ArrayList<ViewSlice>();
        if (listView == null || listView.getAdapter() == null) {
            return viewSlices;
        } else {
            ListAdapter adapter = listView.getAdapter();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // Passing no recycled view makes the adapter build a new row for each position,
                // each rendered at the list's measured width, so memory grows with the item count.
                View childView = adapter.getView(i, null, listView);
                viewSlices.add(captureSlice(childView, listView.getMeasuredWidth()));
            }
            return viewSlices;
        }
    }

    public interface CaptureCallback {
        // filePath is null when the picture could not be written.
        void onCaptured(String filePath);
    }

    public static class ViewSlice {
        public Bitmap bitmap;
        public int height;

        public ViewSlice() {
        }

        public ViewSlice(Bitmap bitmap, int height) {
            this.bitmap = bitmap;
            this.height = height;
        }
    }
}
