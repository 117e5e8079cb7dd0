/*
 * DialogFragment that shows ActionItem names as a plain AlertDialog item list and reports the
 * chosen item to an ActionDialogListener. showPicker stores the list and listener and then shows
 * the fragment under the tag listActionPicker. onCreateDialog builds the dialog from those stored
 * fields.
 */
package com.zallavo.view.dialog.aciondialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 选择器DialogFragment
 *
 */
public class ListActionPickerDialog extends DialogFragment {

    private List<ActionItem> list = null;
    private ActionDialogListener listener = null;

    public void showPicker(List<ActionItem> list, FragmentManager manager, ActionDialogListener listener) {
        this.list = list;
        this.listener = listener;
        show(manager, tag);
    }

    String tag = "listActionPicker";

    private String[] getItemNames() {
        if (list == null) {
            // A null list gives an empty dialog instead of failing.
            return new String[0];
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(getItemNames(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // which is the tapped row, and rows follow list order, so it indexes list
                    // directly; e.g. tapping the second row delivers list.get(1).
                    listener.onAcionItem(list.get(which));
                }
            }
        });
        return builder.create();
    }
}
