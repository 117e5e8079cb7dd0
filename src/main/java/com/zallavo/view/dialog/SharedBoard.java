/*
 * A DialogFragment whose whole content is the shared_board layout, inflated without attaching it
 * to the container, as fragment views require.
 */
package com.zallavo.view.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.view.R;

/**
 * 共享面板
 */

public class SharedBoard extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shared_board,container,false);
    }
}
