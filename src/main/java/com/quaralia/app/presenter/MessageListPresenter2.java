/*
 * Presents one message category's records. The constructor reads typeid, typename and type from
 * the fragment arguments to build the model, and start clears the stored record and reloads. Every
 * request result ends in onSelectionModeChanged, which hands the records, hasMore and the data
 * type to the view. onItemLongClick opens the record's target (an activity named in pushinfo, a
 * web page for certain titles, or a toast) and keeps its position in pendingPosition.
 * onBatchSelect later sends requestDelete for that position. isLoading keeps only one reload
 * request in flight.
 */
package com.quaralia.app.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.contract.RecordManageContract;
import com.quaralia.app.mine.MessageHistoryPresenter;
import com.quaralia.app.view.MessageSetActivity;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.quaralia.ui.widget.toast.ToastUtils2;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListPresenter2 implements RecordManageContract.Presenter {

    protected RecordManageContract.Model model;
    protected RecordManageContract.View2 view;
    protected PageControl control;
    protected String typeId;
    protected String typeName;

    /**
     * True while requestClearAll is outstanding. onCancelSelect returns early in that state, so
     * repeated refreshes never overlap.
     */
    protected Boolean isLoading = false;

    public MessageListPresenter2(PageControl pageControl, RecordManageContract.View2 view) {
        this.control = pageControl;
        this.view = view;

        // The fragment must have arguments. typeid and typename may be absent, and type defaults
        // to -1.
        Bundle bundle = pageControl.getFragment().getArguments();
        typeId = bundle.getString("typeid");
        typeName = bundle.getString("typename");

        model = new MessageHistoryPresenter(pageControl.getContext(), typeId, bundle.getInt("type", -1));
    }

    @Override
    public void start() {
        initData();
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view = null;
        }
        if (control != null) {
            control = null;
        }
    }

    @Override
    public void initData() {
        // Runs before the title is set and the list reloaded. pendingPosition is reset so a
        // position from earlier is not sent.
        model.deleteRecord(typeId);
        if (control != null) {
            control.setTitle(typeName);
        }
        pendingPosition = -1;
        onRefreshClick();
    }

    @Override
    public void onRefreshClick() {
        // Refresh goes through onCancelSelect, the single reload path guarded by isLoading.
        onCancelSelect();
    }

    @Override
    public void onBatchSelect() {
        //处理上次点击的条目，成功后刷新列表
        if (pendingPosition >= 0) {
            // Sends requestDelete for the last opened record and redraws on success. The position
            // is cleared right after sending, so it goes out once even if the request fails.
            model.requestDelete(pendingPosition, new ResponseCallback() {
                @Override
                public void onResponse(@Nullable Object response) {
                    onSelectionModeChanged(true);
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                }
            });
            pendingPosition = -1;
        }
    }

    @Override
    public void onSelectAll() {
        if (control != null) {
            // Opens MessageSetActivity from the fragment with the model's keyword and 1.
            MessageSetActivity.go(control.getFragment(), model.getKeyword(), 1);
        }
    }

    /**
     * Position of the record last opened by onItemLongClick, or -1 when none is waiting. It is
     * cleared by initData, by onBatchSelect and by the no-link path.
     */
    private int pendingPosition = -1;

    @Override
    public void onItemLongClick(int position) {
        // Positions at or past the record count return at once.
        if (position >= model.getRecords().size()) {
            return;
        }
        pendingPosition = position;

        Map<String, Object> recordData = model.getRecords().get(position);
        Object object = recordData.get("pushinfo");
        // a message without pushinfo has no link either
        if (!(object instanceof Map)) {
            // Keys missing from the map leave androidenter, url and title as empty strings, which
            // selects the branches below.
            object = new HashMap<String, Object>();
        }
        if (object instanceof Map) {
            Map<String, Object> pushinfo = (Map<String, Object>) object;
            String androidenter = "";
            if (pushinfo.containsKey("androidenter")) {
                androidenter = pushinfo.get("androidenter").toString();
            }
            String url = "";
            if (pushinfo.containsKey("url")) {
                url = pushinfo.get("url").toString();
            }
            String title = "";
            if (pushinfo.containsKey("title")) {
                title = pushinfo.get("title").toString();
            }
            if (!TextUtils.isEmpty(androidenter)) {
                try {
                    // androidenter is taken as a fully qualified class name and started directly;
                    // an unknown name is only logged.
                    Class activityClass = Class.forName(androidenter);
                    if (activityClass != null && control != null) {
                        Intent intent = new Intent(control.getContext(), activityClass);
                        object = pushinfo.get("params");
                        // params may be a map of extras, such as {id: "7"}, or a list of {name,
                        // value} entries. List entries without a name are skipped, and a missing
                        // value is put as null.
                        if (object instanceof Map) {
                            Map<String, String> params = (Map<String, String>) object;
                            for (String key : params.keySet()) {
                                intent.putExtra(key, params.get(key));
                            }
                        } else if (object instanceof List) {
                            for (Object item : (List) object) {
                                if (item instanceof Map) {
                                    Map p = (Map) item;
                                    if (p.get("name") != null) {
                                        intent.putExtra(p.get("name").toString(), p.get("value") != null ? p.get("value").toString() : null);
                                    }
                                }
                            }
                        }
                        control.getContext().startActivity(intent);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(url) && (url.startsWith("http")) && control != null) {
                // http links open as a new web page only when the title contains one of two fixed
                // phrases. Other http links only show the toast.
                if (!TextUtils.isEmpty(title) && (title.contains("专业专家审查") || title.contains("会议通知"))) {
                    Map<String, String> data = new HashMap<>();
                    data.put("pageurl", url);
                    PluginManager.getInstance().route(control.getContext(), "ejs.provider.openNewPage", data, null);
                } else {
                    ToastUtils2.showShortToast(control.getContext(), "请在PC端处理");
                }
            } else {
                ToastUtils2.showShortToast(control.getContext(), "请在PC端处理");
                // nothing opens a message without a link, so the tap marks it read
                pendingPosition = -1;
                // pendingPosition was cleared just above, so onBatchSelect will not send this
                // record. Success redraws the list, and failure only shows a toast.
                model.requestUpdate(position, new ResponseCallback() {
                    @Override
                    public void onResponse(@Nullable Object response) {
                        onSelectionModeChanged(true);
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                        if (control != null) {
                            control.toast(errorMsg);
                        }
                    }
                });
            }

        }

    }

    @Override
    public void onItemDelete(int position) {
        // Single-option dialog. Option 0 shows loading, sends requestPage for the position and
        // redraws on success.
        DialogUtil.showSimpleListDialog(control.getContext(), new String[]{control.getContext().getString(R.string.delete)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (control != null) {
                        control.showLoading();
                    }
                    model.requestPage(position, new ResponseCallback() {
                        @Override
                        public void onResponse(@Nullable Object response) {
                            if (control != null) {
                                control.hideLoading();
                            }
                            onSelectionModeChanged(true);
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

    @Override
    public void clearData() {
        model.deleteAll();
    }

    @Override
    public boolean isAllSelected() {
        // Calls the model's deleteAt with 1, reloads through onCancelSelect and always returns
        // true.
        model.deleteAt(1);
        onCancelSelect();
        return true;
    }

    @Override
    public void onCancelSelect() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Success redraws with true, while failure shows a toast and redraws with false. isLoading
        // is cleared first in both cases.
        model.requestClearAll(new ResponseCallback() {
            @Override
            public void onResponse(@Nullable Object response) {
                isLoading = false;
                onSelectionModeChanged(true);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                isLoading = false;
                if (control != null) {
                    control.toast(errorMsg);
                }
                onSelectionModeChanged(false);
            }
        });
    }

    @Override
    public void onSelectionModeChanged(boolean isMultiSelect) {
        // Does nothing after onDestroy. Otherwise it hides the loading indicator, which every
        // request path relies on.
        if (view != null && control != null) {
            control.hideLoading();
            view.showRecordPage(isMultiSelect, model.hasMore(), model.getRecords(), model.getDataType());
        }
    }

    @Override
    public void onItemClick(int position) {
        // Passes the position straight to the model's deleteAt.
        model.deleteAt(position);
    }
}
