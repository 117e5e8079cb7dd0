/*
 * Edits the user's mobile number in a single text field. onCreateView takes the InfoItem from
 * IntentDataStore and uses its first pair as the phone value. initView then fills and limits the
 * field and wires two things to the host EditItemActivity: save is enabled whenever the text
 * differs from the original, and a save click writes the text into the pair and sends it through
 * presenter.updateUserInfo. validate and normalize hold the phone format rules.
 */
package com.zallavo.im.ui.setting.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zallavo.R;
import com.zallavo.im.model.listitem.InfoItem;
import com.zallavo.im.ui.setting.EditItemActivity;
import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.view.ClearEditText;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class EditCellPhoneFragment extends EditItemFragment {

    @BindView(R.id.cet_input)
    ClearEditText cetInput;
    @BindView(R.id.edit_below_text)
    TextView editBelowText;

    private KKStringPair phonePair;
    private EditItemActivity activity;
    /**
     * Text the field starts with and the baseline for the changed check; it is an empty string
     * when the pair is null and null when no InfoItem was found.
     */
    private String originalPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_input_layout, container, false);
        activity = (EditItemActivity) getActivity();
        if (getArguments() != null) {
            String uuid = getArguments().getString("id");
            InfoItem infoItem = (InfoItem) IntentDataStore.getDataMap().remove(uuid);
            if (infoItem != null) {
                // Only the first pair is used, so the list must not be empty.
                phonePair = infoItem.getPairs().get(0);
                originalPhone = phonePair == null ? "" : phonePair.getValue();
            }

        }
        // Binding comes after the arguments are read and before initView, which needs cetInput.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        cetInput.setText(StringUtils.emptyToBlank(originalPhone));
        cetInput.setSelection(StringUtils.emptyToBlank(originalPhone).length());

        // This 25-character limit matches the length bound in validate.
        cetInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        // Shows a phone keypad.
        cetInput.setInputType(InputType.TYPE_CLASS_PHONE);
        cetInput.setHint(R.string.input_mobile_number);

        activity.setOnSaveClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Without a pair there is nothing to update, but the click is still consumed by
                // returning true.
                if (phonePair != null) {
                    List<KKStringPair> list = new ArrayList<>();
                    phonePair.setValue(cetInput.getText().toString());
                    list.add(phonePair);
                    boolean isOk = presenter.updateUserInfo(selfUserInfo.getmUlUid(), list);
                    // Loading is shown only when updateUserInfo returns true.
                    if (isOk) {
                        showLoading();
                    }
                }
                return true;
            }
        });

        // textChanges emits the current text on subscribe, so the save state is set once
        // immediately.
        RxTextView.textChanges(cetInput).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(@NonNull CharSequence charSequence) throws Exception {
                return isChanged(originalPhone, charSequence);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean isChanged) {
                activity.setSaveEnabled(isChanged);
            }
        });
    }

    @Override
    public boolean validate(String content) {
        // Empty input passes, so the number can be cleared.
        if (TextUtils.isEmpty(content)) {
            return true;
        }
        // The content must be an optional leading + followed by one or more digits, '-', '#', '*'
        // or '|' characters. Example: "+86-138#1" passes, while "138 0000" fails on the space.
        if (content.length() > 25 || !content.matches("^\\+?[\\d\\-|#|\\*]+$")) {
            showToast(Toast.LENGTH_SHORT, getString(R.string.user_mobile_err));
            return false;
        }
        return true;
    }

    @Override
    public String normalize(String content) {
        // Removes every space: "138 0000 0000" becomes "13800000000".
        return content.replace(" ", "");
    }
}
