/*
 * Clears the view references that InputMethodManager holds to a screen being destroyed, so that
 * screen's context can be garbage-collected. It reads three private fields by reflection and nulls
 * each one that holds a View from the given context.
 */
package com.zallavo.im.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zallavo.libs.utils.Logger;

import java.lang.reflect.Field;

public class InputMethodLeakFix {
    /**
     * 修复InputMethodManager的内存泄漏问题。
     *
     * @param destContext InputMethodManager持有的上下文。
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // A platform version without one of these fields throws NoSuchFieldException, which the
        // catch below prints before the loop moves to the next name.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                // setAccessible is needed because these fields are private.
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // Fields holding null or a non-View object are left alone.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        Logger.i("fixInputMethodManagerLeak break, context is not suitable, get_context="
                                + v_get.getContext() + "dest_context=" + destContext);
                        // Stopping here also skips the remaining field names, so a later field
                        // pointing at the destroyed context stays set.
                        break;
                    }
                }
            } catch (Throwable t) {
                // Throwable is caught, so reflection failures, errors included, never reach the
                // caller.
                t.printStackTrace();
            }
        }
    }
}
