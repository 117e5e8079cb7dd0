/*
 * Edits the user's email address in a single text field. onCreateView takes the InfoItem from
 * IntentDataStore and uses its first pair. initView sets the hint, starting text, a 64-character
 * limit and the helper text, ties text changes to the save button of the host EditItemActivity,
 * and makes a save click write the text into the pair and send it through
 * presenter.updateUserInfo. validate checks the address format and normalize trims it.
 */
package com.zallavo.im.ui.setting.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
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

public class EditEmailFragment extends EditItemFragment {

    @BindView(R.id.cet_input)
    ClearEditText cetInput;
    @BindView(R.id.edit_below_text)
    TextView editBelowText;

    private EditItemActivity activity;
    private KKStringPair emailPair;
    /**
     * Starting value and baseline for the changed check; it is empty when the pair is null and
     * null when no InfoItem was found.
     */
    private String originalEmail;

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
                emailPair = infoItem.getPairs().get(0);
                originalEmail = emailPair == null ? "" : emailPair.getValue();
            }
        }
        // Binding must happen before initView, which uses both bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        cetInput.setHint(R.string.plz_input_your_email);
        cetInput.setText(StringUtils.emptyToBlank(originalEmail));
        // Places the cursor after the existing text.
        cetInput.setSelection(originalEmail == null ? 0 : originalEmail.length());
        // Caps input at 64 characters.
        cetInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        editBelowText.setText(R.string.email_must_contain_at_char);
        // save按钮的使能
        RxTextView.textChanges(cetInput).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(@NonNull CharSequence charSequence) throws Exception {
                return isChanged(originalEmail, charSequence) || charSequence.length() > 6;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean isChanged) {
                activity.setSaveEnabled(isChanged);
            }
        });
        activity.setOnSaveClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Without a pair the click does nothing but is still consumed.
                if (emailPair != null) {
                    List<KKStringPair> list = new ArrayList<>();
                    emailPair.setValue(cetInput.getText().toString());
                    list.add(emailPair);
                    boolean isOk = presenter.updateUserInfo(selfUserInfo.getmUlUid(), list);
                    // Loading is shown only when updateUserInfo returns true.
                    if (isOk) {
                        showLoading();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean validate(String content) {
        // Empty input passes, so the address can be cleared.
        if (TextUtils.isEmpty(content)) {
            return true;
        }
        if (!content.matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}")) {
            showToast(Toast.LENGTH_SHORT, getString(R.string.user_email_err));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String normalize(String content) {
        return content.trim();
    }
}
