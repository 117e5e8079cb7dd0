// Stand-in for the SwipeMenuListView library's com.baoyz.swipemenulistview.SwipeMenuListView (no registry serves it).
// A right-to-left swipe on a row opens that row's menu (built by the SwipeMenuCreator) as a popup
// menu anchored on the row; choosing an entry reports it to the OnMenuItemClickListener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final GestureDetector gestureDetector;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Opens only on a fast leftward fling at least twice as wide as it is tall,
                // whereas the library follows the drag and slides the row open.
                if (dx < 0 && Math.abs(dx) > Math.abs(dy) * 2) {
                    int position = pointToPosition((int) e1.getX(), (int) e1.getY());
                    return position != INVALID_POSITION && openMenu(position);
                }
                return false;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    /**
     * Opens the menu of the row at the given adapter position; false when it has no entries.
     */
    public boolean openMenu(final int position) {
        if (menuCreator == null) {
            return false;
        }
        final SwipeMenu menu = new SwipeMenu(getContext());
        if (getAdapter() != null && position < getAdapter().getCount()) {
            menu.setViewType(getAdapter().getItemViewType(position));
        }
        menuCreator.create(menu);
        if (menu.getMenuItems().isEmpty()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        // A popup anchored on the row replaces the library's menu, which is revealed under the row
        // as it slides aside.
        PopupMenu popup = new PopupMenu(getContext(), row != null ? row : this);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            String title = menu.getMenuItem(i).getTitle();
            popup.getMenu().add(Menu.NONE, i, i, title == null ? "" : title);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onMenuItemClickListener != null
                        && onMenuItemClickListener.onMenuItemClick(position, menu, item.getItemId());
            }
        });
        popup.show();
        return true;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
