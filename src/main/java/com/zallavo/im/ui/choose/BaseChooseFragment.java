/*
 * Base for the pages of the choose flow. It puts each subclass's content view into a shared frame
 * and, while the page is resumed, passes search keywords from the host ChooseActivity to
 * onSearchTextChanged. onAttach casts the activity to ChooseActivity, so the fragment must be
 * attached to one. onCreateView keeps root across view rebuilds and clears the content frame
 * before adding the content again. A new keyword subscription is made on each resume and disposed
 * of at pause.
 */
package com.zallavo.im.ui.choose;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallavo.R;
import com.zallavo.im.ui.BaseFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BaseChooseFragment extends BaseFragment {

    protected  FrameLayout contentLayout;
    protected FrameLayout searchLayout;

    protected View root;

    protected ChooseActivity chooseActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity throws ClassCastException here; onFragmentResume and every
        // subclass's search handling read this field.
        chooseActivity = (ChooseActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // root outlives view destruction, so the layout is inflated and its two frames looked up
        // only the first time; later calls reuse them.
        if (root == null) {
            root = inflater.inflate(R.layout.base_choose_fragment, null);
            contentLayout = (FrameLayout) root.findViewById(R.id.frame_base_choose);
            searchLayout = (FrameLayout) root.findViewById(R.id.frame_search);
        }
        // Subclasses return the same cached view each time, and a view that still has a parent
        // can't be added again, so the old child is removed first.
        contentLayout.removeAllViews();
        final View contentView = createContentView(LayoutInflater.from(getContext()), contentLayout, savedInstanceState);
        contentLayout.addView(contentView);
        return root;
    }


    /**
     * Hook for subclasses; the default falls back to BaseFragment's own view.
     */
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // A keyword is delivered only after 300 ms with no newer change. The stream ends at PAUSE,
        // so each resume leaves one live subscription. Results arrive on the main thread, so
        // handlers may touch views.
        chooseActivity.getSearchHost().keywordChanges()
                .debounce(300, TimeUnit.MILLISECONDS)
                .compose(this.<CharSequence>bindUntilEvent(FragmentEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence o) throws Exception {
                        handleText(o);
                    }
                    public void handleText(CharSequence charSequence) {
                        String key = charSequence.toString();
                        onSearchTextChanged(key);
                    }
                });
    }


    /**
     * Does nothing by default; pages that support search override it.
     */
    protected void onSearchTextChanged(String key) {
    }
}
