/*
 * Record list variant whose long-press-delete menu also offers marking a record as read. It reuses
 * the parent's model and control, which are built from the fragment arguments. Results are
 * announced through event 16640 rather than by redrawing the list directly.
 */
package com.quaralia.app.presenter;

import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.quaralia.app.R;
import com.quaralia.app.contract.RecordManageContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MessageItemPresenter extends MessageListPresenter2 {
    public MessageItemPresenter(PageControl pageControl, RecordManageContract.View2 view) {
        super(pageControl, view);
    }

    @Override
    public void onItemDelete(int position) {
        // Positions at or beyond the record count, and a destroyed presenter, return without
        // showing a dialog.
        if (position >= model.getRecords().size() || control == null) {
            return;
        }

        Map<String, Object> recordData = model.getRecords().get(position);
        // Status defaults to "0". Any status whose text contains "1" (for example 1 or 11) gets
        // only the delete option; otherwise a second option marks the record read.
        String status = "0";
        if (recordData.containsKey("status")) {
            status = String.valueOf(recordData.get("status"));
        }
        String[] stringArr;
        if (status.contains("1")) {
            stringArr = new String[]{control.getContext().getString(R.string.delete)};
        } else {
            stringArr = new String[]{control.getContext().getString(R.string.delete), control.getContext().getString(R.string.msg_info_read)};
        }

        DialogUtil.showSimpleListDialog(control.getContext(), stringArr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (control != null) {
                    control.showLoading();
                }
                // Option 0 deletes through requestPage, and option 1 marks the record read through
                // requestUpdate. The loading indicator is shown for either and hidden in every
                // callback.
                if (which == 0) {
                    model.requestPage(position, new ResponseCallback() {
                        @Override
                        public void onResponse(@Nullable Object response) {
                            if (control != null) {
                                control.hideLoading();
                            }
                            EventBus.getDefault().post(new MessageEvent(16640));
                        }

                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                            if (control != null) {
                                control.hideLoading();
                                control.toast(errorMsg);
                            }
                        }
                    });
                } else if (which == 1) {
                    model.requestUpdate(position, new ResponseCallback() {
                        @Override
                        public void onResponse(@Nullable Object response) {
                            if (control != null) {
                                control.hideLoading();
                            }
                            Map<String, Object> map = new HashMap<>();
                            // For data type 1 the event carries init set to "1"; other types post
                            // an empty map.
                            if (model.getDataType() == 1) {
                                map.put("init", "1");
                            }
                            EventBus.getDefault().post(new MessageEvent(16640, map));

                        }

                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                            if (control != null) {
                                control.hideLoading();
                                control.toast(errorMsg);
                            }
                        }
                    });
                }

            }
        });


    }
}
