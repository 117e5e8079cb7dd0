package com.zallavo.im.ui.choose.presenter;

import com.zallavo.im.ui.choose.ChooseListFragment;
import com.zallavo.im.ui.choose.contract.ChooseItemContract;
import com.zallavo.im.util.choose.model.ChooseItem;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Opens a chosen item by creating a data source for its list.
 */
public class ChooseItemPresenter implements ChooseItemContract.Presenter {
    ChooseItemContract.View2 view;
    private CompositeDisposable mDisposable;
    private ChooseListFragment.ListHost listHost;

    public ChooseItemPresenter(ChooseItemContract.View2 view, ChooseListFragment.ListHost listHost) {
        this.view = view;
        this.listHost = listHost;
        mDisposable = new CompositeDisposable();
    }



    public void selectItem(long id, String name, ChooseItem item) {
        // The id is cast to int to select the data source kind, so ids beyond the int range wrap.
        // The flag is false when there is no host, or when the host's options are restricted and
        // departments can be chosen.
        view.selectItem(id, name, item, ChooseDataSources.createDeptSource((int) id, listHost != null && (!listHost.getOptions().isRestricted() || !listHost.getOptions().isSelectDept())));
    }


    public void stop() {
        if (!mDisposable.isDisposed()) mDisposable.dispose();
    }
}
