/*
 * DialogFragment that shows a string array as an AlertDialog item list and passes each tap
 * straight to the given DialogInterface.OnClickListener, whose which argument is the tapped index.
 */
package com.zallavo.view.dialog.aciondialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 选择器DialogFragment
 *
 */
public class ListPickerDialog extends DialogFragment {
    String[] items;
    DialogInterface.OnClickListener listener;
    /**
     * Stores items and listener before show(), because onCreateDialog reads them when it builds
     * the dialog.
     */
    public void showPicker(String[] items,FragmentManager manager,DialogInterface.OnClickListener listener){
        this.items = items;
        this.listener = listener;
        show(manager,tag);
    }

    String tag = "listPicker";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, listener);
        return builder.create();
    }
}
