/*
 * Bottom sheet that lists ActionItems with an optional title and a cancel row. All views are
 * inflated from one layout in the constructor, so setters work before show(). A tap on any row
 * first dismisses the sheet and then, if a listener is set, passes the tapped item to it. The
 * cancel row only dismisses. Rows use the bottom-sheet item layout through ActionItemAdapter.
 */
package com.zallavo.view.dialog.aciondialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallavo.view.R;

import java.util.List;

public class ActionSheetDialog extends BottomSheetDialog {

    private ListView listView;

    private TextView cancelView;

    private TextView titleTextView;

    private View titleView;

    private ActionDialogListener listener;

    private ActionItemAdapter adapter;

    public ActionSheetDialog(@NonNull Context context, List<ActionItem> actionItems) {
        super(context);
        setupView(context, actionItems);

    }

    public void setActionItemListener(ActionDialogListener listener) {
        this.listener = listener;
    }

    private void setupView(Context context, List<ActionItem> actionItems) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet_list_with_cancel, null);
        listView = (ListView) rootView.findViewById(R.id.easy_dialog_list_view);
        cancelView = (TextView) rootView.findViewById(R.id.cancel);
        titleView = rootView.findViewById(R.id.dialog_title_view);
        // The title starts hidden; only setTitleText reveals it.
        titleView.setVisibility(View.GONE);
        titleTextView = (TextView)rootView.findViewById(R.id.dialog_title_text_view);
        adapter = new ActionItemAdapter(context, actionItems);
        adapter.setItemLayoutId(R.layout.custom_bottom_sheet_dialog_list_item);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet closes on every tap, whether or not a listener is set.
                dismiss();
                if (listener != null) {
                    listener.onAcionItem(adapter.getActionItem(position));
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
    }

    /**
     * Shows the title row and sets its text; once called, the row stays visible.
     */
    public void setTitleText(String titleText){
        titleView.setVisibility(View.VISIBLE);
        titleTextView.setText(titleText);
    }
}
