/*
 * Fragment base adding findView, which casts a child of the fragment's root view to the caller's
 * expected type.
 */
package com.zallavo.view.bottomPhotoView.ui;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }
}
