/*
 * Search field placed in the page's search-bar container and kept hidden until show() is called.
 * Pressing Enter hands the trimmed keyword to the page listener's onNbSearch, and any edit that
 * leaves the field blank calls onNbSearchClear. The clear button and hide() only empty the text,
 * so they reach the listener through afterTextChanged. The listener is read from pageControl on
 * every event, and while it is null the callbacks are skipped.
 */
package com.quaralia.ui.baseactivity.control;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.ui.R;

/**
 * 页面内容上方的搜索框（标题栏之下），默认隐藏。回车时把关键字交给页面的 onNbSearch，
 * 清空时调用 onNbSearchClear
 */
public class SearchBar implements View.OnClickListener, View.OnKeyListener, TextWatcher {

    private final PageControl pageControl;
    private final View rootView;
    private final EditText keywordInput;
    private final ImageView clearButton;

    public SearchBar(PageControl pageControl) {
        this.pageControl = pageControl;
        // Inflated without attaching so it takes the container's layout params; the addView at the
        // end of the constructor attaches it.
        rootView = LayoutInflater.from(pageControl.getContext()).inflate(R.layout.frm_search_bar, pageControl.getSearchBarContainer(), false);
        keywordInput = (EditText) rootView.findViewById(R.id.et_search);
        clearButton = (ImageView) rootView.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.GONE);
        keywordInput.setOnKeyListener(this);
        keywordInput.addTextChangedListener(this);
        rootView.setVisibility(View.GONE);
        pageControl.getSearchBarContainer().addView(rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public EditText getKeywordInput() {
        return keywordInput;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏并清空关键字
     */
    public void hide() {
        // Emptying the text here triggers afterTextChanged, so hiding also fires onNbSearchClear
        // when a listener is set.
        keywordInput.setText("");
        DeviceUtils.hideSoftInput(keywordInput);
        rootView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (v == clearButton) {
            keywordInput.setText("");
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is handled and consumed; its key-up and all other keys return
        // false and reach the EditText as usual. A blank keyword still closes the keyboard but
        // starts no search.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            DeviceUtils.hideSoftInput(keywordInput);
            String keyword = keywordInput.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword) && pageControl.getListener() != null) {
                pageControl.getListener().onNbSearch(keyword);
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = s.length() == 0;
        // The button follows the raw length while the callback uses trimmed text, so "  " shows
        // the button and still fires onNbSearchClear.
        clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(s.toString().trim()) && pageControl.getListener() != null) {
            pageControl.getListener().onNbSearchClear();
        }
    }
}
