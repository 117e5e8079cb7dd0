/*
 * Sends a touch that lands on a clickable span in the laid-out text to that span, and sends every
 * other touch to the TextViewFit's usual touch handling. onTouchEvent asks findLinks, which maps
 * the touch point into layout coordinates, for the spans under it. A down on a link is consumed so
 * that the up also arrives here, and the up fires the first span's onClick.
 */
package com.zallavo.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A TextViewFit whose links react to a tap on the link itself; a tap elsewhere in the text goes to
 * the view's own click and long-click listeners as usual.
 */
public class LinkClickTextViewFit extends TextViewFit {

    public LinkClickTextViewFit(Context context) {
        super(context);
    }

    public LinkClickTextViewFit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        // Mapping the point needs a layout, so before the first layout pass, and for text without
        // spans, every touch goes to the superclass.
        if (text instanceof Spanned && getLayout() != null) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                ClickableSpan[] links = findLinks((Spanned) text, event);
                if (links.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(this);
                    }
                    // The down on a link is consumed too, so the superclass never sees it and
                    // starts no press or long-press of its own for that tap.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private ClickableSpan[] findLinks(Spanned text, MotionEvent event) {
        // Converts view coordinates to layout coordinates by subtracting the padding around the
        // text and adding the scroll. For example, a tap at x=50 with 16 px of total left padding
        // and no scroll becomes layout x=34.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        // getLineForVertical clamps to the first or last line, so taps above or below the text, or
        // beyond the ends of a short line, are rejected here instead of hitting the nearest
        // character.
        if (y < 0 || y > layout.getHeight()
                || x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return new ClickableSpan[0];
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // Returns the spans that cover that single character offset, or an empty array when no
        // link is there.
        return text.getSpans(offset, offset, ClickableSpan.class);
    }
}
