/*
 * Turns touches on a RecyclerView into item, child and long clicks by feeding them to a
 * GestureDetector. The detector's tap and long-press callbacks find the row under the touch and
 * check that it is a data row of a BaseQuickAdapter. They then compare the touch with the row's
 * registered child ids, and report positions with the header rows subtracted. Subclasses receive
 * the four abstract callbacks.
 */
package cc.com.caltetix.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

/**
 * Touch listener for a RecyclerView that shows a {@link BaseQuickAdapter}: a tap on a data row
 * reports an item click, or a child click when it lands on a view that the row registered with
 * BaseViewHolder.addOnClickListener; a long press reports an item long click. Positions are data
 * positions (headers not counted). Header, footer, empty and load-more rows report nothing.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Created on the first intercepted event and again whenever events come from a different
     * RecyclerView.
     */
    private GestureDetectorCompat gestureDetector;
    /**
     * The RecyclerView the detector was built for; the gesture callbacks search this one.
     */
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetectorCompat(rv.getContext(), new Gestures());
        }
        gestureDetector.onTouchEvent(e);
        // Always false, so the RecyclerView and its children still handle every event; the
        // listener only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    private class Gestures extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector follow the gesture and deliver the tap or
            // long press.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The event coordinates are those of the RecyclerView, which is what
            // findChildViewUnder expects.
            View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
            BaseQuickAdapter adapter = adapterOf(row);
            if (adapter == null) {
                return false;
            }
            BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(row);
            int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
            // Ids are checked in the order they were registered; the first shown child under the
            // touch wins.
            for (Integer id : holder.getChildClickViewIds()) {
                View child = row.findViewById(id);
                if (child != null && child.isShown() && contains(child, e)) {
                    // A disabled child still takes the tap: nothing is reported, and no row click
                    // follows.
                    if (child.isEnabled()) {
                        onItemChildClick(adapter, child, position);
                    }
                    return true;
                }
            }
            // Reached when no registered child is under the touch.
            onItemClick(adapter, row, position);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press always reports a row long click; onItemChildLongClick is not called
            // from here.
            View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
            BaseQuickAdapter adapter = adapterOf(row);
            if (adapter != null) {
                BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(row);
                onItemLongClick(adapter, row, holder.getAdapterPosition() - adapter.getHeaderLayoutCount());
            }
        }

        /**
         * The adapter when row is one of its data rows, else null.
         */
        private BaseQuickAdapter adapterOf(View row) {
            // Null when nothing is under the touch or the adapter is not a BaseQuickAdapter.
            if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                return null;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
            int position = holder.getAdapterPosition();
            // Rejects holders of other classes, which the callers then cast to BaseViewHolder, and
            // rows whose position is not yet known.
            if (!(holder instanceof BaseViewHolder) || position == RecyclerView.NO_POSITION) {
                return null;
            }
            // Asks the adapter for the type, so special rows are told apart from data rows by
            // their constants.
            int type = adapter.getItemViewType(position);
            if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                    || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
                return null;
            }
            return adapter;
        }

        private boolean contains(View child, MotionEvent e) {
            Rect bounds = new Rect();
            // The drawing rect is in the child's own coordinates, including its scroll offset.
            child.getDrawingRect(bounds);
            // Moves the rect into RecyclerView coordinates, the same frame as the event. Example:
            // a child 40 px from the left of a row whose top is at 200 gets left 40 and top 200
            // plus the child's offset inside the row.
            recyclerView.offsetDescendantRectToMyCoords(child, bounds);
            // The coordinates are truncated to int before the test.
            return bounds.contains((int) e.getX(), (int) e.getY());
        }
    }
}
