/*
 * A compound search box inflated from a layout. Typing, and the keyboard's search or Enter key,
 * both report the current text to the SearchCallBack. The clear image empties the box and reports
 * to the ClearCallBack. The silent flag lets clearInput change the text without the text watcher
 * firing a search. Focus clearing and focus listeners go to the inner EditText. Both callbacks are
 * optional, and events are dropped until they are set.
 */
package com.drabefen.fastmeetingcloud.view.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;

/**
 * A search box: every change of its text (and the keyboard's search key) searches for the text;
 * its clear button empties it and tells the clear listener.
 */
public class SearchView extends LinearLayout {
    EditText searchEditText;
    ImageView clearImageView;

    private SearchCallBack searchCallBack;
    private ClearCallBack clearCallBack;
    /**
     * True only while clearInput calls setText, because afterTextChanged runs inside that call and
     * must skip the search.
     */
    private boolean silent;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fsmeeting_view_search, this, true);
        searchEditText = (EditText) findViewById(R.id.search_edittext);
        clearImageView = (ImageView) findViewById(R.id.search_clear_imageview);
        // Starts hidden; typing never shows it, only setIvClearVisiable does, and clearInput hides
        // it again.
        clearImageView.setVisibility(INVISIBLE);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, deletions included, so the callback can receive an empty
                // string when the last character is removed.
                if (!silent && searchCallBack != null) {
                    searchCallBack.searchAciton(s.toString());
                }
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the IME search action or any key event carrying Enter; event is null for
            // plain IME actions, hence the null check. Returning true marks the action as handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (searchCallBack != null) {
                    searchCallBack.searchAciton(searchEditText.getText().toString());
                }
                return true;
            }
            return false;
        });
        clearImageView.setOnClickListener(v -> {
            // Goes through clearInput, so no search with an empty string is sent and only the
            // clear callback hears about it.
            clearInput();
            if (clearCallBack != null) {
                clearCallBack.clearAciton();
            }
        });
    }

    public void setOnClickSearch(SearchCallBack callBack) {
        this.searchCallBack = callBack;
    }

    public void setOnClearSearch(ClearCallBack callBack) {
        this.clearCallBack = callBack;
    }

    /**
     * Empties the box without searching.
     */
    public void clearInput() {
        // Set and reset around setText because the watcher fires synchronously during that call.
        silent = true;
        searchEditText.setText("");
        silent = false;
        clearImageView.setVisibility(INVISIBLE);
    }

    public void setIvClearVisiable(int visibility) {
        clearImageView.setVisibility(visibility);
    }

    public String getText() {
        return searchEditText.getText().toString();
    }

    @Override
    public void clearFocus() {
        searchEditText.clearFocus();
        super.clearFocus();
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        searchEditText.setOnFocusChangeListener(listener);
    }
}
