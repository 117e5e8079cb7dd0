/*
 * Places child views either in a row-major grid of equal cells, where each child may span several
 * cells, or in one of three special arrangements: two screens side by side, one full-size screen
 * with a small screen in a corner, or a single chosen screen filling the whole area. Each child
 * view is paired with a BaseScreen. childViewList holds the BaseScreens in the order they should
 * be placed, and childIndexMap gives each one's actual child index for getChildAt. Callers add and
 * remove children through the BaseScreen overloads so both structures stay in step. They call
 * setColumnCount before any mode setter, because it clears the modes, and onLayout then picks the
 * arrangement from the flags.
 */
package com.drabefen.manager.meeting.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lays out child screens in a grid, or in two-screen, picture-in-picture or full-screen mode.
 */
public class CustomGridLayout extends ViewGroup {

    /**
     * Grid dimensions that onLayout divides by, so both must be positive before the first layout
     * pass; onMeasure overwrites both with 1 while picture-in-picture is on.
     */
    private int rowCount = 0;
    private int columnCount = 0;
    private boolean isPhotoInPhoto = false;
    private boolean isTwoScreen = false;

    /**
     * A non-zero value turns on full-screen mode; zero means no screen has been chosen to fill the
     * area.
     */
    private long fullScreenUserId = 0;

    /**
     * Checked together with fullScreenUserId; only a screen matching both ids is shown in
     * full-screen mode.
     */
    private long fullScreenMediaId = 0;

    /**
     * Placement order; onLayout reads positions 0 to getChildCount()-1, so this list needs at
     * least as many entries as there are children.
     */
    private ArrayList<BaseScreen> childViewList = new ArrayList<>();
    /**
     * Maps each screen to its current index among this ViewGroup's children; removeView and
     * showPhotoInPhoto shift these indices instead of recomputing them, so they must stay
     * contiguous from 0.
     */
    private HashMap<BaseScreen, Integer> childIndexMap = new HashMap<>();

    public CustomGridLayout(Context context) {
        super(context);
    }

    public CustomGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGridLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public void setIsPhotoInPhoto(boolean photoInPhoto) {
        isPhotoInPhoto = photoInPhoto;
    }

    public void setIsTwoScreen(boolean twoScreen) {
        isTwoScreen = twoScreen;
    }

    /**
     * Takes effect in onLayout only when userId is non-zero and neither two-screen nor
     * picture-in-picture is set.
     */
    public void setFullScreen(long userId, long mediaID) {
        fullScreenUserId = userId;
        fullScreenMediaId = mediaID;
    }

    /**
     * Sets the number of columns and rows of the display screen and resets the
     * two-screen, picture-in-picture and full-screen modes.
     */
    public void setColumnCount(int columnCount, int rowCount) {
        // Because the modes are cleared here, the mode setters must be called after this method,
        // not before it.
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        isTwoScreen = false;
        isPhotoInPhoto = false;
        fullScreenUserId = 0;
        fullScreenMediaId = 0;
    }

    public int getColumn() {
        return columnCount;
    }

    public int getRow() {
        return rowCount;
    }

    /**
     * Changes only the placement order, not the child indices; childList should hold screens
     * already added, since onLayout looks each one up in childIndexMap.
     */
    public void updatePosition(ArrayList<BaseScreen> childList) {
        childViewList.clear();
        childViewList.addAll(childList);
    }

    public void addView(View child, BaseScreen baseScreen) {
        super.addView(child);
        childViewList.add(baseScreen);
        // The new view is the last child, so its index equals the map's size before this put; for
        // example, the third screen gets 2. Adding the same screen twice overwrites its entry
        // without growing the map.
        childIndexMap.put(baseScreen, childIndexMap.size());
    }

    public void removeView(View child, BaseScreen baseScreen) {
        super.removeView(child);
        childViewList.remove(baseScreen);
        // The screen must have been added through addView, because its index is unboxed here;
        // every screen after it then moves down one, matching the shift ViewGroup makes to its own
        // children.
        int index = childIndexMap.get(baseScreen);
        for (BaseScreen baseScreenTemp : childIndexMap.keySet()) {
            int insideIndex = childIndexMap.get(baseScreenTemp);
            if (insideIndex > index) {
                childIndexMap.put(baseScreenTemp, insideIndex - 1);
            }
        }
        childIndexMap.remove(baseScreen);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = 0;
        int parentHeight = 0;
        // Keeps the largest measured child width and height so that any child fits in one cell.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            parentWidth = (parentWidth > childWidth) ? parentWidth : childWidth;
            parentHeight = (parentHeight > childHeight) ? parentHeight
                    : childHeight;
        }
        // Picture-in-picture treats the whole area as a single cell; this writes the fields, so
        // the 1x1 grid lasts until setColumnCount is called again.
        if (isPhotoInPhoto) {
            columnCount = 1;
            rowCount = 1;
        }

        int resultWidth;
        int resultHeight;
        if (widthMode == MeasureSpec.EXACTLY) {
            resultWidth = widthSize;
        } else {
            // Without an exact size the grid grows to fit its children: children at most 200x150
            // in 3 columns and 2 rows give 600x300.
            resultWidth = parentWidth * columnCount;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            resultHeight = heightSize;
        } else {
            resultHeight = parentHeight * rowCount;
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = getMeasuredWidth() / columnCount;
        int cellHeight = getMeasuredHeight() / rowCount;
        // Modes are checked in this order, so two-screen wins over picture-in-picture, which wins
        // over full screen.
        if (isTwoScreen) {
            showTwoScreen();
        } else if (isPhotoInPhoto) {
            showPhotoInPhoto();
        } else if (fullScreenUserId != 0) {
            showFullScreen();
        } else {
            // Occupancy of the grid cells: 0 marks a free cell, 1 a taken one.
            int[][] arrays = new int[rowCount][columnCount];
            int firstDimensionIndex = 0;
            int secondDimensionIndex = 0;
            for (int i = 0; i < getChildCount(); i++) {
                // Children are visited in childViewList order, but each view is fetched by its
                // mapped child index, so the placement order does not depend on the order views
                // were added.
                BaseScreen baseScreen = childViewList.get(i);
                View childView = getChildAt(childIndexMap.get(baseScreen));
                if (childView.getVisibility() != GONE) {
                    boolean isGetViewLocation = false;
                    // Spans come from the params of the BaseScreen's own view, not from childView.
                    LayoutParams layoutParams = (LayoutParams) baseScreen.getView().getLayoutParams();
                    // Scans the rows top to bottom, and each row left to right, for the first free
                    // cell.
                    for (int m = 0; m < arrays.length; m++) {
                        for (int n = 0; n < arrays[m].length; n++) {
                            if (arrays[m][n] == 0) {
                                isGetViewLocation = true;
                                firstDimensionIndex = m;
                                secondDimensionIndex = n;
                                break;
                            }
                        }
                        if (isGetViewLocation) {
                            break;
                        }
                    }
                    int left = secondDimensionIndex;
                    int right = left + layoutParams.columnSpan;
                    int top = firstDimensionIndex;
                    int bottom = top + layoutParams.rowSpan;
                    // Marks every cell the span covers. In a 2x2 grid of 300x200 cells, a first
                    // child with columnSpan 2 takes all of row 0 and is laid out at (0,0,600,200);
                    // the next child gets cell (1,0) at (0,200,300,400).
                    if (isGetViewLocation) {
                        for (int n = left; n < right; n++) {
                            for (int m = top; m < bottom; m++) {
                                arrays[m][n] = 1;
                            }
                        }
                    } else {
                        // With no free cell left, the view gets a zero-size rectangle at the last
                        // position found, so it stays attached but shows nothing.
                        left = secondDimensionIndex;
                        right = left;
                        top = firstDimensionIndex;
                        bottom = top;
                    }
                    childView.layout(left * cellWidth, top * cellHeight, right
                            * cellWidth, bottom * cellHeight);
                } else {
                    // A child that is already GONE takes no cell, and its BaseScreen is marked
                    // GONE as well.
                    baseScreen.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * The first screen in placement order starts at the left edge and is as wide as its layout
     * width. The second runs from x equal to its own layout width to the right edge, so the two
     * meet only when both widths agree. Each is centred vertically: in an 800-pixel-high layout
     * with a param height of 400, top is 200 and bottom is 600. Any further screen gets a
     * zero-size rectangle.
     */
    private void showTwoScreen() {
        for (int i = 0; i < getChildCount(); i++) {
            BaseScreen baseScreen = childViewList.get(i);
            View childView = getChildAt(childIndexMap.get(baseScreen));
            LayoutParams layoutParams = (LayoutParams) baseScreen.getView().getLayoutParams();
            if (i == 0) {
                childView.layout(0, (getMeasuredHeight() - layoutParams.height) / 2, layoutParams.width, (getMeasuredHeight() + layoutParams.height) / 2);
            } else if (i == 1) {
                childView.layout(layoutParams.width, (getMeasuredHeight() - layoutParams.height) / 2, getMeasuredWidth(), (getMeasuredHeight() + layoutParams.height) / 2);
            } else {
                childView.layout(layoutParams.width, (getMeasuredHeight() - layoutParams.height) / 2, layoutParams.width, (getMeasuredHeight() - layoutParams.height) / 2);
            }
        }
    }

    /**
     * The first screen fills the layout, and the second is pinned to the bottom-right corner at
     * its layout size. The rest collapse to zero size at that corner's top-left point.
     */
    private void showPhotoInPhoto() {
        View photoInPhotoScreen = null;
        int photoInPhotoScreenIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            BaseScreen baseScreen = childViewList.get(i);
            View childView = getChildAt(childIndexMap.get(baseScreen));
            LayoutParams layoutParams = (LayoutParams) baseScreen.getView().getLayoutParams();
            if (i == 0) {
                childView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            } else if (i == 1) {
                photoInPhotoScreen = childView;
                photoInPhotoScreenIndex = childIndexMap.get(baseScreen);
                childView.layout(getMeasuredWidth() - layoutParams.width, getMeasuredHeight() - layoutParams.height, getMeasuredWidth(), getMeasuredHeight());
            } else {
                childView.layout(getMeasuredWidth() - layoutParams.width, getMeasuredHeight() - layoutParams.height, getMeasuredWidth() - layoutParams.width, getMeasuredHeight() - layoutParams.height);
            }
        }
        // With fewer than two screens there is no inset to bring forward.
        if (photoInPhotoScreen == null) {
            return;
        }
        // Moving the inset to the last child index draws it above the full-size screen. ViewGroup
        // takes it out of its old index, so indices above it drop by one and it takes the last
        // one; with three children and the inset at 0, the others go from 1 and 2 to 0 and 1, and
        // the inset becomes 2.
        bringChildToFront(photoInPhotoScreen);
        for (BaseScreen baseScreen : childIndexMap.keySet()) {
            if (childIndexMap.get(baseScreen) > photoInPhotoScreenIndex) {
                childIndexMap.put(baseScreen, childIndexMap.get(baseScreen) - 1);
            }
        }
        childIndexMap.put(childViewList.get(1), childIndexMap.size() - 1);
    }

    /**
     * Collapses every non-matching screen to zero size instead of changing its visibility, so only
     * the screen matching both full-screen ids fills the area.
     */
    private void showFullScreen() {
        for (int i = 0; i < getChildCount(); i++) {
            BaseScreen baseScreen = childViewList.get(i);
            View childView = getChildAt(childIndexMap.get(baseScreen));
            if (baseScreen.userId == fullScreenUserId && baseScreen.mediaId == fullScreenMediaId) {
                childView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            } else {
                childView.layout(0, 0, 0, 0);
            }
        }
    }

    /**
     * Together these overrides give every child this class's LayoutParams, which onLayout and the
     * show methods cast to.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Params coming from elsewhere keep only their width and height, so both spans fall back
        // to 1.
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Spans count grid cells starting from the child's first free cell; the XML constructor reads
     * no span attributes, so spans are set in code.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int rowSpan = 1;
        public int columnSpan = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }


}
