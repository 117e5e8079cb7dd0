/*
 * Builds the data source for a command-driven chooser level and hands it to the view. The source
 * loads rows through ChooseFactory.loadChooseData and drops rows the options filter out. It
 * returns the same row objects with their disabled flag updated in place. It offers no group
 * entity, no header items and no side bar.
 */
package com.zallavo.im.ui.choose.presenter;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.choose.contract.ChooseCommandContract;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.choose.preset.ChooseOptions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ChooseCommandPresenter implements ChooseCommandContract.Presenter {
    private ChooseCommandContract.View2 view;
    private CompositeDisposable mDisposable;

    public ChooseCommandPresenter(ChooseCommandContract.View2 view) {
        this.view = view;
        mDisposable = new CompositeDisposable();
    }

    /**
     * The command is captured by the anonymous source, so each call to getSourceDataList pairs
     * that command with the options it is given.
     */
    public void loadData(BaseCommand command) {
        view.setDataSource(new BaseDataSource<ChooseDeptItem>() {
            @Override
            protected List<ChooseDeptItem> getResultDataList(List<ChooseDeptItem> dataList, ChooseOptions filter) {
                List<ChooseDeptItem> result = new ArrayList<>();
                for (ChooseDeptItem dept : dataList) {
                    if (checkDataIsFilter(dept, filter)) continue;
                    // Category rows (corp tree, groups) come disabled and stay so: a tap opens them.
                    dept.setDisabled(dept.isDisabled() || checkDataIsDisable(dept, filter));
                    // The source's own objects are returned, so the changed disabled flag is
                    // visible to anything else holding them.
                    result.add(dept);
                }
                return result;
            }

            @Override
            protected Observable<List<ChooseDeptItem>> getSourceDataList(ChooseOptions options) {
                return ChooseFactory.loadChooseData(command, options);
            }

            // A null group entity makes ChooseListPresenter show these rows flat, with no
            // expandable header.
            @Override
            public ChooseGroup getGroupEntity(long id) {
                return null;
            }

            @Override
            public List<ContactItem> getHeaderItems() {
                return null;
            }

            @Override
            public boolean showSideBar() {
                return false;
            }
        });
    }

    private void stop() {
        if (!mDisposable.isDisposed()) mDisposable.dispose();
    }
}
