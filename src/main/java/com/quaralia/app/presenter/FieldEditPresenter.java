/*
 * Edits one key/value pair of the user's profile. The model is built from the launching activity's
 * intent and supplies the key and current value, which start hands to the view. onInputChanged
 * checks the new value's format by key, saves it through the model, and on success returns the key
 * and new text to the caller as the activity result, then finishes. onDestroy drops the view and
 * page control, and the callbacks check them before use.
 */
package com.quaralia.app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.contract.KeyValueContract;
import com.quaralia.app.mine.PersonalInfoPresenter;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.FormatUtil;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 编辑个人信息属性值
 */
public class FieldEditPresenter implements KeyValueContract.Presenter {

    private PageControl pageControl;
    private KeyValueContract.View2 view;
    private KeyValueContract.Model model;

    public FieldEditPresenter(PageControl pageControl, KeyValueContract.View2 view) {
        this.pageControl = pageControl;
        this.view = view;
        model = new PersonalInfoPresenter(pageControl.getActivity().getIntent());
    }


    @Override
    public void start() {
        if (view != null) {
            view.showKeyValue(model.getKey(), model.getValue());
        }
    }


    @Override
    public void onDestroy() {
        if (view != null) {
            view = null;
        }
        if (pageControl != null) {
            pageControl = null;
        }
    }

    @Override
    public void onInputChanged(String value) {
        final String key = model.getKey();
        // An empty value skips every format check and is saved as is.
        if (!"".equals(value)) {
            // Format by key: mobile must be a mobile number; telephonehome may be a telephone or a
            // mobile number; email must be an email address; any other key, such as shortmobile or
            // telephoneoffice, must be numeric. For example, shortmobile with 12ab fails the
            // numeric check and shows the number format error without saving.
            if (TextUtils.equals(key, "mobile")) {
                if (!FormatUtil.isMobile(value) && pageControl != null) {
                    pageControl.toast(pageControl.getContext().getString(R.string.user_mobile_format_error));
                    return;
                }
            } else if (TextUtils.equals(key, "telephonehome")) {
                if (!FormatUtil.isTelephone(value) && !FormatUtil.isMobile(value) && pageControl != null) {
                    pageControl.toast(pageControl.getContext().getString(R.string.user_num_format_error));
                    return;
                }
            } else if (TextUtils.equals(key, "email")) {
                if (!FormatUtil.isEmail(value) && pageControl != null) {
                    pageControl.toast(pageControl.getContext().getString(R.string.user_email_format_error));
                    return;
                }
            } else {
                if (!StringUtils.isNumeric(value) && pageControl != null) {
                    pageControl.toast(pageControl.getContext().getString(R.string.user_num_format_error));
                    return;
                }
            }
        }
        if (pageControl != null) {
            pageControl.showLoading();
        }
        model.requestSaveValue(pageControl.getContext(), value, new ResponseCallback() {
            @Override
            public void onResponse(Object result) {
                handleResponse((JsonElement) result);
            }

            public void handleResponse(JsonElement result) {
                if (pageControl != null) {
                    pageControl.hideLoading();
                    pageControl.toast(pageControl.getContext().getString(R.string.toast_save_success));
                    // The caller receives the edited key under key and the new text under text
                    // with RESULT_OK, and this activity then finishes.
                    Intent data = new Intent();
                    data.putExtra("key", model.getKey());
                    data.putExtra("text", value);
                    pageControl.getActivity().setResult(Activity.RESULT_OK, data);
                    pageControl.getActivity().finish();
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
                if (pageControl != null) {
                    pageControl.hideLoading();
                    // A null or empty server message falls back to the generic save-failed text.
                    // The page stays open so the user can try again.
                    pageControl.toast(TextUtils.isEmpty(errorMsg) ? pageControl.getContext().getString(R.string.toast_save_fail) : errorMsg);
                }
            }
        });
    }
}
