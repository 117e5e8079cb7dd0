/*
 * Inserts a DragablePanel between an activity's decor view and its first child, so the window's
 * main content becomes draggable and reports drag state to the given listener.
 */
package com.zallavo.view.dragable;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.r0adkll.slidr.R;

public class DragablePanelWrapper {


    public static void attachPanel(Activity activity, DragablePanel.StateListener stateListener) {

        ViewGroup rootViewGroup = (ViewGroup) activity.getWindow().getDecorView();

        View rootChild = rootViewGroup.getChildAt(0);


        // The child is detached first because a view can have only one parent; the panel then goes
        // back in at index 0 to keep its position.
        rootViewGroup.removeViewAt(0);


        DragablePanel dragablePanel = new DragablePanel(activity, rootChild);


        dragablePanel.setId(R.id.slidable_panel);
        rootChild.setId(R.id.slidable_content);


        dragablePanel.addView(rootChild); //在dragablePanel添加这个rootChild
        rootViewGroup.addView(dragablePanel, 0); //主内容 改为dragablePanel ，这样滑动才有用


        dragablePanel.setOnStateChangeListener(stateListener);


    }
}
