/*
 * Bottom sheet whose whole content is a white ListView of ActionItems in ActionItemAdapter's
 * default row layout, with no title or cancel row. A tap passes the item to the listener, if one
 * is set.
 */
package com.zallavo.view.dialog.aciondialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

public class ActionSheetDialog2 extends BottomSheetDialog {
    private ActionDialogListener listener;
    private ActionItemAdapter adapter;

    public ActionSheetDialog2(@NonNull Context context, List<ActionItem> actionItems) {
        super(context);
        setupView(context, actionItems);
    }

    public void setActionItemListener(ActionDialogListener listener) {
        this.listener = listener;
    }

    private void setupView(Context context, List<ActionItem> actionItems) {
        ListView listView = new ListView(getContext());
        adapter = new ActionItemAdapter(context, actionItems);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no dismiss() here, unlike in ActionSheetDialog, so the sheet stays open
                // after a tap.
                if (listener != null) {
                    listener.onAcionItem(adapter.getActionItem(position));
                }
            }
        });
        setContentView(listView);
    }
}
