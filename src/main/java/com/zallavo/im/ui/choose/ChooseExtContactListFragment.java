/*
 * Shows the chooser's external contacts level. onCreate inflates the layout and asks a
 * ChooseContactPresenter to load the contacts, and the presenter answers through setDataSource.
 * setDataSource builds a ChooseListFragment for that data, routes its taps to the selection host
 * and pushes it onto this fragment's child back stack. The host and the list callback must be set
 * before setDataSource runs, because they are handed on or called from there.
 */
package com.zallavo.im.ui.choose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.R;
import com.zallavo.im.adapters.choose.MultiRendererAdapter;
import com.zallavo.im.ui.choose.contract.ChooseContactContract;
import com.zallavo.im.ui.choose.presenter.ChooseContactPresenter;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem;

/** The external contacts level of a chooser. */
public class ChooseExtContactListFragment extends BaseChooseFragment implements ChooseContactContract.View2 {

    private ChooseSelectionHost callback;
    private ChooseListFragment.ChooseListCallback listener;
    private ChooseContactPresenter presenter;
    private View view;

    public void setListener(ChooseListFragment.ChooseListCallback listener) {
        this.listener = listener;
    }

    public void setChooseListener(ChooseSelectionHost callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once, without a parent, before loading starts. createContentView
        // returns this same view.
        view = LayoutInflater.from(chooseActivity).inflate(R.layout.fragment_choose_user, null);
        presenter = new ChooseContactPresenter(this);
        presenter.loadContacts();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void setDataSource(BaseDataSource dataSource) {
        ChooseListFragment fragment = new ChooseListFragment();
        fragment.setOnClickListener(new ChooseListFragment.OnClickListener() {
            @Override
            public void onClick(MultiRendererAdapter adapter, ChooseItem item) {
                // Taps while the adapter is in edit mode leave the selection alone.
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
        // showAllItems makes the list expand every item after each data update.
        fragment.setShowAllItems(true);
        fragment.setDataSource(dataSource);
        // Goes on the child back stack, so ChooseActivity.onBackPressed counts it as a level. Each
        // new data source adds another entry.
        replaceFragment(fragment, "ChooseExtContactListFragment");
    }

    private void replaceFragment(Fragment fragment, String name) {
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment)
                .addToBackStack(name).commitAllowingStateLoss();
    }
}
