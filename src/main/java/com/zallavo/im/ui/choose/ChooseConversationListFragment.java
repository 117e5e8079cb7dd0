/*
 * Conversation page of the choose flow. onCreate inflates the page, binds it, keeps the child
 * manager and starts ChooseGroupPresenter.loadGroupList. The presenter answers through
 * setDataSource, which puts a ChooseListFragment into the child container. Taps outside edit mode
 * go to the selection host, and typed keywords open a search page. setListener and
 * setChooseListener must be called before the list arrives, because setDataSource and the click
 * handler read them.
 */
package com.zallavo.im.ui.choose;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zallavo.R;
import com.zallavo.im.adapters.choose.MultiRendererAdapter;
import com.zallavo.im.ui.choose.contract.ChooseGroupContract;
import com.zallavo.im.ui.choose.presenter.ChooseGroupPresenter;
import com.zallavo.im.ui.search.fragment.choosable.ChoosableSearchFragment;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.preset.ChooseOptions;

/**
 * 最近联系人列表
 */

public class ChooseConversationListFragment extends BaseChooseFragment implements ChooseGroupContract.View2 {

    Activity activity;
    ChooseSelectionHost callback;

    FragmentManager childFragmentManager;
    ChooseGroupPresenter presenter;

    ChooseListFragment.ChooseListCallback listener;

    View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for inflating in onCreate, which runs after attach.
        this.activity = activity;
    }

    public void setListener(ChooseListFragment.ChooseListCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(activity).inflate(R.layout.fragment_choose_user, null);
        ButterKnife.bind(this, view);
        // Assigned before loading starts so that the child manager is ready if the presenter
        // answers at once; replaceFragment reads this field rather than calling
        // getChildFragmentManager.
        childFragmentManager = getChildFragmentManager();
        presenter = new ChooseGroupPresenter(this);
        presenter.loadGroupList();
    }

    @Override
    public void setDataSource(BaseDataSource dataSource) {
        ChooseListFragment fragment = new ChooseListFragment();
        fragment.setOnClickListener(new ChooseListFragment.OnClickListener() {
            @Override
            public void onClick(MultiRendererAdapter adapter, ChooseItem item) {
                // Every item here is a choice; in edit mode the tap is left to the list itself.
                if (!adapter.isEditMode()) {
                    callback.onSourceChosen(item);
                }
            }

            @Override
            public void onChildViewClick(MultiRendererAdapter adapter, View view, ChooseItem item) {

            }
        });
        fragment.setListCallback(listener);
        fragment.setRenderers(ChooseFactory.createRenderers());
        // Whether items show open depends only on the showGroupList option.
        fragment.setShowAllItems(listener.getChooseOption().isShowGroupList());
        fragment.setDataSource(dataSource);
        // Each data source puts a new list in place of the old one and adds one more back stack
        // entry under this same name.
        replaceFragment(fragment, "ChooseConversationListFragment");
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }


    public void setChooseListener(ChooseSelectionHost callback) {
        this.callback = callback;
    }

    public void replaceFragment(Fragment fragment, String name) {
        if (fragment != null) {
            // The same replace-and-push as the boot page, but without a tag, so the list can't be
            // found by name.
            FragmentTransaction transaction = childFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment);
            if (name != null) {
                transaction.addToBackStack(name);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSearchTextChanged(String key) {
        // An empty key leaves search mode; otherwise the search type is fixed rather than derived
        // from a command.
        if (TextUtils.isEmpty(key)) {
            chooseActivity.setSearchMode(false);
        } else {
            ChooseOptions option = listener.getChooseOption();
            ChoosableSearchFragment searchFragment = new ChoosableSearchFragment();
            searchFragment.setSearchType(265);
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            bundle.putBoolean("multiChoice", !option.isSingleChat());
            chooseActivity.pushSearchFragment(searchFragment, bundle);
        }
    }
}
