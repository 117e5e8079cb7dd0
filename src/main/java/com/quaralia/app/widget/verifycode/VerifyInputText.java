/*
 * An edit text for verification codes that keeps the cursor pinned to the end of the text and
 * ignores taps that come in quick succession.
 */
package com.quaralia.app.widget.verifycode;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerifyInputText extends AppCompatEditText {
    private long lastTime = 0;

    public VerifyInputText(Context context) {
        super(context);
    }

    public VerifyInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    //光标始终保持在末尾
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any cursor move, including a tap into the middle of the text, is overridden by placing
        // both ends at the text length.
        setSelection(getText().length());
    }

    //500毫秒内的连续按下被忽略
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long time = System.currentTimeMillis();
                // A press within 500 ms of the previous one is consumed before the parent sees it.
                // lastTime is still updated, so taps at 0, 300 and 600 ms let only the first
                // through.
                if (time - lastTime < 500) {
                    lastTime = time;
                    return true;
                }
                lastTime = time;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);

    }

}
