/*
 * Gives TextViews a shared LinkMovementMethod that maps each touch to a character offset. The
 * touch goes on to link handling only when a ClickableSpan covers that offset; every other touch
 * returns false.
 */
package com.zallavo.libs.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link clicks in a TextView whose other touches still reach its parent: only a touch on a
 * ClickableSpan is consumed.
 */
public class ClickableTextUtil {

    private static MovementMethod movementMethod;

    public static synchronized MovementMethod getMovementMethod() {
        if (movementMethod == null) {
            movementMethod = new SpanOnlyMovementMethod();
        }
        return movementMethod;
    }

    private static class SpanOnlyMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Moves the touch point into layout coordinates: minus the padding, plus the scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            // Without this check, a touch above, below or beside the text of the hit line would
            // snap to that line's nearest character and could fire a span.
            if (y < 0 || y > layout.getHeight()
                    || x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                return false;
            }
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            // LinkMovementMethod then runs the span's onClick on ACTION_UP.
            return spans.length > 0 && super.onTouchEvent(widget, buffer, event);
        }
    }
}
