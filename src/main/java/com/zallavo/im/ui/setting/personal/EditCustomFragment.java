/*
 * Edits a free-text profile value with a 600-character limit and a live counter of remaining
 * characters. onCreateView takes the InfoItem from IntentDataStore, uses its first pair, cuts the
 * starting text to the limit and fills the views. initView then maps every text change to a
 * counter update and to the save-enabled state of the host EditItemActivity. A save click writes
 * the text into the pair and sends it through presenter.updateUserInfo.
 */
package com.zallavo.im.ui.setting.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zallavo.R;
import com.zallavo.im.model.listitem.InfoItem;
import com.zallavo.im.ui.setting.EditItemActivity;
import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.view.ClearEditText;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class EditCustomFragment extends EditItemFragment {

    @BindView(R.id.cet_signture)
    ClearEditText cetSignture;
    @BindView(R.id.tv_sign_edit_size)
    TextView tvSignEditSize;

    /**
     * Starting text, cut to getMaxTextLength, and the baseline for the changed check.
     */
    private String originalText;

    private EditItemActivity activity;
    private KKStringPair signaturePair;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_sign, container, false);
        ButterKnife.bind(this, view);
        activity = (EditItemActivity) getActivity();
        if (getArguments() != null) {
            String uuid = getArguments().getString("id");
            InfoItem infoItem = (InfoItem) IntentDataStore.getDataMap().remove(uuid);
            if (infoItem != null) {
                // Only the first pair is used, so the list must not be empty.
                signaturePair = infoItem.getPairs().get(0);
                originalText = signaturePair == null ? "" : signaturePair.getValue();
            }
        }

        // Covers a missing InfoItem or a pair whose value is null.
        if (originalText == null) {
            originalText = "";
        }
        // Example: a 650-character stored value is cut to its first 600, so the field and the
        // changed check both start from the cut text.
        originalText = originalText.length() > getMaxTextLength() ? originalText.substring(0, getMaxTextLength()) : originalText;
        cetSignture.setText(originalText);
        cetSignture.setSelection(originalText == null ? 0 : originalText.length());
        // Set after setText, so the length filter applies to edits from here on.
        cetSignture.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(getMaxTextLength())
        });

        // Starts the counter at the full limit; the first textChanges emission in initView
        // replaces it with the remaining count.
        tvSignEditSize.setText(getString(R.string.word_nums, getMaxTextLength()));
        initView();
        return view;
    }

    private void initView() {
        // textChanges emits the current text on subscribe, so the counter and save state are set
        // at once.
        RxTextView.textChanges(cetSignture)
                .map(new Function<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence apply(@NonNull CharSequence s) throws Exception {
                        int valueLen = s.length();
                        // Setting the cut text emits another change, which passes through this map
                        // again.
                        if (valueLen > getMaxTextLength()) {
                            cetSignture.setText(s.subSequence(0, getMaxTextLength()));
                        }
                        // Remaining count, clamped at zero: 590 characters give 10, and 605 give
                        // 0.
                        int leftLen = getMaxTextLength() - valueLen;
                        leftLen = leftLen < 0 ? 0 : leftLen;
                        tvSignEditSize.setText(getString(R.string.word_nums, leftLen));
                        return s;
                    }
                })
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull CharSequence charSequence) throws Exception {
                        return isChanged(originalText, charSequence);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isChanged) {
                        ((EditItemActivity) getActivity()).setSaveEnabled(isChanged);
                    }
                });

        activity.setOnSaveClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // No pair means nothing to update; the click is still consumed.
                if (signaturePair == null) {
                    return true;
                }
                List<KKStringPair> list = new ArrayList<>();
                signaturePair.setValue(cetSignture.getText().toString());
                list.add(signaturePair);
                boolean isOk = presenter.updateUserInfo(selfUserInfo.getmUlUid(), list);
                // Loading is shown only when updateUserInfo returns true.
                if (isOk) {
                    showLoading();
                }
                return true;
            }
        });
    }

    /**
     * Single source for the limit used by the filter, the counter and the starting-text cut.
     */
    public int getMaxTextLength() {
        return 600;
    }

    @Override
    public boolean validate(String content) {
        // Accepts any content.
        return true;
    }

    @Override
    public String normalize(String content) {
        return content;
    }
}
