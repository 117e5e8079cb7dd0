/*
 * Declares media-screen contracts: a tab presenter that sets and clears flags by id, a view that
 * shows images, file details and toasts and exposes its Android Context, and int ChoiceMode
 * constants 1 to 3.
 */
package com.zallavo.presentation.contract;

import android.content.Context;
import android.graphics.Bitmap;

public interface MediaContract {

    interface TabPresenter {
        void setFlag(long id);
        void clearFlag(long id);
        void stop();
    }
    class ChoiceMode {
        public final static int MODE_FIRST = 1;
        public final static int MODE_THIRD = 3;
        public static final int MODE_SECOND = 2;
    }
    interface MediaView {
        void showImage(Bitmap bitmap);
        void showFile(String fileType, String fileName, String fileSize);
        Context getContext();
        void showToast(String msg);
    }


}
