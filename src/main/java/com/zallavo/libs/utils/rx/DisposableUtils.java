/*
 * Disposes each non-null Disposable in the varargs that is not yet disposed; a null or empty array
 * does nothing.
 */
package com.zallavo.libs.utils.rx;

import io.reactivex.disposables.Disposable;

public class DisposableUtils {
    public static void disposeAll(Disposable... disposable) {
        if (disposable != null && disposable.length > 0) {
            for (Disposable d : disposable) {
                if (d != null && !d.isDisposed()) {
                    d.dispose();
                }
            }
        }
    }
}
