/*
 * Turns a MotionEvent action code into a readable name for logging; it covers cancel, down, move,
 * outside and up.
 */
package cc.com.caltetix.library.adapter.base.util;

import android.view.MotionEvent;

public class TouchEventUtil {

    public static String getTouchAction(int type) {
        // Any code not matched below keeps this fallback with the number appended, so 5 gives
        // "Unknow:id=5".
        String msg = "Unknow:id=" + type;
        switch (type) {
            case MotionEvent.ACTION_CANCEL:
                msg = "ACTION_CANCEL";
                break;
            case MotionEvent.ACTION_DOWN:
                msg = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                msg = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                msg = "ACTION_OUTSIDE";
                break;
            case MotionEvent.ACTION_UP:
                msg = "ACTION_UP";
                break;
        }
        return msg;
    }
}
