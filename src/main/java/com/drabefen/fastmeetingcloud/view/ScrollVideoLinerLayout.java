/*
 * Holds a strip of VideoScreenView tiles. Every add path marks the tile as in the scroll view,
 * sets its padding, size and z-order, detaches it from any old parent, and inserts it at the
 * front, before the first empty placeholder or at a given index. updateVideoPosition reorders
 * tiles to follow a list. pauseVideoExcludeRange plays only tiles inside a visible window. Bursts
 * of layout changes are collapsed through a main-looper handler into one OnLayoutChanged callback,
 * 300 ms after the last one. Most methods cast every child to VideoScreenView, so only such views
 * may be added.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.util.VideoHelper;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ScrollVideoLinerLayout extends LinearLayout {

    private static final String TAG = "HstHorizontalScrollView";

    /**
     * Scratch list owned by updateVideoPosition, which clears it at the start of each call.
     */
    private ArrayList<VideoScreenView> changedViewList = new ArrayList<>();
    private Handler handler;
    private LayoutRunnable layoutRunnable;

    private OnLayoutChanged onLayoutChanged;

    public ScrollVideoLinerLayout(Context context) {
        super(context);
        // A main-looper handler makes the delayed layout callback run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        layoutRunnable = new LayoutRunnable();
    }

    public ScrollVideoLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        layoutRunnable = new LayoutRunnable();
    }

    public ScrollVideoLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper());
        layoutRunnable = new LayoutRunnable();
    }

    /**
     * Passes the reset flag to every VideoScreenView child. Layout params are recomputed for the
     * given orientation only when reset is true. Any exception is logged and swallowed, so a
     * failure part way through leaves earlier children already updated.
     */
    public void resetChildLayoutParamsOrIgnore(boolean reset, boolean portrait) {

        try {
            int count = getChildCount();

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child != null && child instanceof VideoScreenView) {
                    ((VideoScreenView) child).setRestVideoParamNow(reset);
                    if (reset) {
                        child.setLayoutParams(VideoHelper.computeVideoViewLayoutParams(getContext(),
                                portrait, true));
                    }

                }
            }
        } catch (Exception e) {
            Logger.info2(TAG, "", e);
        }

    }

    /**
     * Walks the list backwards and inserts each tile at index 0, so the tiles end up in list order
     * ahead of existing children. For example, [A,B,C] adds C, then B before it, then A, giving
     * A,B,C.
     */
    public void addInitVideoViews(ArrayList<VideoScreenView> videoViews) {
        for (int i = videoViews.size() - 1; i >= 0; i--) {
            initVideoScreens(videoViews.get(i));
        }
    }

    public void initVideoScreens(VideoScreenView videoView) {
        videoView.setVideoInScrollView(true);
        setVideoScreenParamsAndUpdateZOrder(videoView);
        // The tile is detached before addView, because addView throws IllegalStateException for a
        // view that already has a parent.
        ViewUtil.removeFromParent(videoView);
        addView(videoView, 0);
    }

    public void addBigVideoAtFirst(VideoScreenView videoView) {

        // A null tile, or one whose surface is empty, is ignored.
        if (videoView == null || videoView.isEmptySurfaceView()) {
            return;
        }

        videoView.setVideoInScrollView(true);
        setVideoScreenParamsAndUpdateZOrder(videoView);
        ViewUtil.removeFromParent(videoView);
        addView(videoView, 0);
    }

    public void addVideoAtLast(VideoScreenView videoScreenView) {
        videoScreenView.setVideoInScrollView(true);
        setVideoScreenParamsAndUpdateZOrder(videoScreenView);
        ViewUtil.removeFromParent(videoScreenView);

        // Defaults to appending. Because the tile was detached above, a tile moved within this
        // layout is not counted here.
        int insertPos = getChildCount();

        // insert before the first placeholder view without video info
        for (int i = 0; i < getChildCount(); i++) {

            // Example: children [A, B, P, Q] where P and Q have no video info gives insertPos 2,
            // keeping filled tiles ahead of placeholders.
            VideoScreenView child = (VideoScreenView) getChildAt(i);
            if (child != null && child.getVideoInfo() == null) {
                insertPos = i;
                break;
            }
        }

        addView(videoScreenView, insertPos);
    }

    public void addVideoAtPosition(VideoScreenView videoScreenView, int position) {
        videoScreenView.setVideoInScrollView(true);
        setVideoScreenParamsAndUpdateZOrder(videoScreenView);
        ViewUtil.removeFromParent(videoScreenView);
        addView(videoScreenView, position);
    }

    /**
     * The first pass collects tiles that have video info and whose list index currently holds a
     * different child. The second pass moves each collected tile to its list index. Example:
     * children [A,B] and list [B,A]: both are collected, B is moved to 0 giving [B,A], then A is
     * removed and re-added at 1, still [B,A].
     */
    public void updateVideoPosition(List<VideoScreenView> viewList) {
        Logger.debug(TAG, "--------------updateVideoPosition----------------------");
        this.changedViewList.clear();

        for (VideoScreenView videoScreenView : viewList) {
            // indexOf uses equals, so a duplicate entry maps to its first index. getChildAt
            // returns null past the end, so tiles whose index exceeds the child count are never
            // collected.
            VideoScreenView childView = (VideoScreenView) getChildAt(viewList.indexOf(videoScreenView));
            if (childView != null && !childView.equals(videoScreenView)) {
                if (videoScreenView.getVideoInfo() != null) {
                    this.changedViewList.add(videoScreenView);
                }
            }
        }

        for (VideoScreenView videoScreenView : viewList) {
            int pos = viewList.indexOf(videoScreenView);

            if (this.changedViewList.contains(videoScreenView)) {
                addVideoAtPosition(videoScreenView, pos);
            }
        }
    }

    /**
     * Returns the index of the first child that VideoHelper reports as on screen. If none is on
     * screen it returns 0, the same as when the first child is visible.
     */
    public int getFirstVisibleVideoPos() {
        int count = getChildCount();
        int firstPosition = 0;
        for (int i = 0; i < count; i++) {
            VideoScreenView child = (VideoScreenView) getChildAt(i);
            if (child != null) {
                boolean isVisible = VideoHelper.isVideoInVisibleLocation(child);

                if (isVisible) {
                    firstPosition = i;
                    break;
                }
            }
        }
        return firstPosition;
    }

    private void setVideoScreenParamsAndUpdateZOrder(VideoScreenView videoScreenView) {
        // Each side gets one pixel more than its VideoHelper interval. Size is computed from the
        // current orientation, then the z-order is refreshed.
        videoScreenView.setPadding(VideoHelper.VIDEO_INTERVAL_LEFT + 1, VideoHelper
                .VIDEO_INTERVAL_TOP + 1, VideoHelper.VIDEO_INTERVAL_RIGHT + 1, VideoHelper
                .VIDEO_INTERVAL_BOTTOM + 1);
        videoScreenView.setLayoutParams(VideoHelper.computeVideoViewLayoutParams(getContext(),
                DisplayUtil.isPortrait(getContext()), true));
        videoScreenView.updateVideoZOrder();
    }

    /**
     * Clamps the window so it fits inside the children, then sets each tile with video info
     * playing or paused. Example: 5 children, firstPosition 4, visibleCount 3 gives an end of 7,
     * which is 2 past 5, so firstPosition becomes 2 and tiles 2..4 play. With no children
     * firstPosition ends at 0 and the loop does nothing.
     */
    public void pauseVideoExcludeRange(int firstPosition, int visibleCount) {
        int totalCount = getChildCount();
        if (firstPosition > totalCount - 1) {
            firstPosition = totalCount - 1;
        }

        int visibleTotalCount = firstPosition + visibleCount;
        if (visibleTotalCount > totalCount) {
            int diff = visibleTotalCount - totalCount;
            firstPosition -= diff;
        }

        if (firstPosition < 0) {
            firstPosition = 0;
        }

        for (int i = 0; i < totalCount; i++) {
            VideoScreenView child = (VideoScreenView) getChildAt(i);
            if (child != null && child.getVideoInfo() != null) {

                boolean shouldPause = isPosNotInRange(firstPosition, visibleCount, i);

                // A visibleCount of 0 pauses every tile with the second flag true, except tiles
                // whose owner is active and not paused, which are left untouched.
                if (visibleCount == 0) {
                    MeetingUser2 user = child.getVideoInfo().getOwner();
                    if (user != null && user.isActive() && !user.isPaused()) {
                        continue;
                    }
                    child.pauseOrPlayVideo(true, true);

                } else {
                    child.pauseOrPlayVideo(shouldPause, false);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a change in bounds schedules the callback.
        if (changed) {
            notifyLayoutChangedDelay();
        }
    }

    private void notifyLayoutChangedDelay() {
        // Cancelling the pending runnable before reposting makes a run of layouts produce a single
        // callback 300 ms after the last one.
        handler.removeCallbacks(layoutRunnable);
        handler.postDelayed(layoutRunnable, 300);
    }

    /**
     * Passes the flag to each child at index firstPos or later that has video info. Earlier
     * children are not touched.
     */
    public void setSurfaceViewParamByPos(int firstPos, boolean playerElseStop) {
        int totalCount = getChildCount();

        for (int i = 0; i < totalCount; i++) {
            if (i >= firstPos) {
                VideoScreenView child = (VideoScreenView) getChildAt(i);
                if (child != null && child.getVideoInfo() != null) {
                    child.setSurfaceViewParams(playerElseStop);
                }
            }
        }
    }

    public void setOnLayoutChangedListener(OnLayoutChanged onLayoutChanged) {
        this.onLayoutChanged = onLayoutChanged;
    }

    /**
     * The range is half-open: [start, start + count).
     */
    private boolean isPosNotInRange(int start, int count, int pos) {
        int end = start + count;
        if (pos >= start && pos < end) {
            return false;
        } else {
            return true;
        }
    }

    private class LayoutRunnable implements Runnable {
        @Override
        public void run() {
            // The listener is read when the runnable fires, so one set after posting still
            // receives the callback.
            if (onLayoutChanged != null) {
                onLayoutChanged.onLayoutChanged();
            }
        }
    }

    interface OnLayoutChanged {
        void onLayoutChanged();
    }
}
