/*
 * Builds a vertical stack of a thin line, a horizontal row and another thin line entirely in code;
 * the attrs only go on to the superclass. The row holds a black 16sp label sized to its text and a
 * grey 14sp value that takes the remaining width and aligns to its end. The setters change the
 * texts, the row's side padding and which lines show, and both lines start visible.
 */
package com.zallavo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a label on the left, a value on the right, with optional lines above and below.
 */
public class BaseItemView extends LinearLayout {

    private static final int LINE_COLOR = 0xFFE5E5E5;

    protected final TextView leftText;
    protected final TextView rightText;
    protected final LinearLayout row;
    private final View topLine;
    private final View bottomLine;

    public BaseItemView(Context context) {
        this(context, null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The 15dp goes on the sides only; the row has no vertical padding, so its 48dp minimum
        // height sets its size.
        int padding = dp(15);
        topLine = newLine(context);
        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(48));
        row.setPadding(padding, 0, padding, 0);
        leftText = new TextView(context);
        leftText.setTextColor(Color.BLACK);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightText = new TextView(context);
        rightText.setTextColor(0xFF999999);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        row.addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 makes the value fill whatever width the label leaves, so its
        // end gravity puts it at the row's end edge.
        row.addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bottomLine = newLine(context);
        // Added in this order so the lines sit above and below the row.
        addView(topLine);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottomLine);
    }

    private View newLine(Context context) {
        View line = new View(context);
        line.setBackgroundColor(LINE_COLOR);
        // Math.max keeps at least one pixel: at density 0.75, 0.5 × 0.75 + 0.5 = 0.875 truncates
        // to 0, while at density 3 the line is 2 pixels.
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
        return line;
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 15dp at density 2.75 gives
        // 41.25 + 0.5 = 41.75, so 41 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    /**
     * Keeps the row's top and bottom padding, which the constructor sets to 0, and replaces only
     * the 15dp sides; the values are in pixels.
     */
    public void setLeftAndRightPadding(int left, int right) {
        row.setPadding(left, row.getPaddingTop(), right, row.getPaddingBottom());
    }

    public void setTopAndBottomLine(boolean showTop, boolean showBottom) {
        // GONE, not INVISIBLE, so a hidden line takes no space.
        topLine.setVisibility(showTop ? VISIBLE : GONE);
        bottomLine.setVisibility(showBottom ? VISIBLE : GONE);
    }
}
