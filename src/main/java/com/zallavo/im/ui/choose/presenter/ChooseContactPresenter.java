/*
 * Builds a data source over the contacts that UserService.getLocalExtContact returns and hands it
 * to the view. Each contact that passes the options filter becomes one person row keyed by its
 * uid. The row is disabled when checkDataIsDisable says so. The source gives no group entity,
 * header items or side bar, so the list shows the rows flat.
 */
package com.zallavo.im.ui.choose.presenter;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.choose.contract.ChooseContactContract;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ChooseContactPresenter implements ChooseContactContract.Presenter {
    ChooseContactContract.View2 view;
    private CompositeDisposable mDisposable;

    public ChooseContactPresenter(ChooseContactContract.View2 view) {
        this.view = view;
        mDisposable = new CompositeDisposable();
    }
    public void loadContacts() {
        view.setDataSource(new BaseDataSource<KKContact>() {
            @Override
            protected List<ChooseDeptItem> getResultDataList(List<KKContact> dataList, ChooseOptions filter) {
                List<ChooseDeptItem> result = new ArrayList<>();
                // Declared once outside the loop, but each contact gets a fresh row object.
                ChooseDeptItem personItem = null;
                for (KKContact contact : dataList) {
                    if (checkDataIsFilter(contact, filter)) continue;
                    // Only the contact's uid is carried into the row; no name is taken from the
                    // contact.
                    personItem = new ChooseDeptItem("", contact.getmUid(), 3, 10001);
                    // Unlike the command source, the flag comes from the check alone and is not
                    // combined with a prior value.
                    personItem.setDisabled(checkDataIsDisable(contact, filter));
                    result.add(personItem);
                }
                return result;
            }

            @Override
            protected Observable<List<KKContact>> getSourceDataList(ChooseOptions options) {
                // The service is looked up on each call, so every load asks UserService afresh.
                UserService userService = KKClient.getService(UserService.class);
                return userService.getLocalExtContact();
            }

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
