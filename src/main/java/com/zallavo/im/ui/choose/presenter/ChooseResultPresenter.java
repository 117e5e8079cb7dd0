/*
 * Backs the screen that lists the chosen items. It groups them into a department section and a
 * user/conversation section for ChooseResultAdapter, and it forwards removals to ChoosePresenter
 * over the "choose_item_remove" bus topic instead of changing any selection state itself.
 */
package com.zallavo.im.ui.choose.presenter;

import com.zallavo.im.adapters.choose.ChooseResultAdapter;
import com.zallavo.im.ui.choose.contract.ChooseSelectionContract;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.model.ChooseItemWrapper;
import com.zallavo.libs.utils.bus.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ChooseResultPresenter implements ChooseSelectionContract.Presenter {

    ChooseSelectionContract.View2 view;
    ArrayList<Long> selectedIds;
    private CompositeDisposable mDisposable;

    public ChooseResultPresenter(ChooseSelectionContract.View2 view) {
        selectedIds = new ArrayList<>();
        this.view = view;
        mDisposable = new CompositeDisposable();
    }

    public void removeItem(ChooseItem item) {
        // ChoosePresenter's subscriber clears the item's flags, drops it from the selection and
        // refreshes the counts.
        RxBus.getInstance().post("choose_item_remove", item);
    }

    public long[] getSelectedIdArray() {
        // An empty id list gives an empty array.
        long[] ids = new long[selectedIds.size()];

        for (int i = 0; i < selectedIds.size(); i++) {
            ids[i] = selectedIds.get(i).longValue();
        }
        return ids;
    }

    public List<ChooseItem> buildResultSections(List<ChooseItem> data) {
        List<ChooseItem> itemList = new ArrayList<>();
        if (data != null) {
            List<ChooseItem> deptList = new ArrayList<>();
            List<ChooseItem> userList = new ArrayList<>();
            for (ChooseItem item : data) {
                if (item instanceof ChooseItemWrapper) {
                    // Wrapped items are unwrapped, so the sections hold the underlying items.
                    item = ((ChooseItemWrapper) item).getWrapped();
                }
                // Departments (4) go to the first section, users (3) and groups (5) to the second,
                // and other types are dropped.
                switch (item.getDataType()) {
                    case 4:
                        deptList.add(item);
                        break;
                    case 3:
                        userList.add(item);
                        break;
                    case 5:
                        userList.add(item);
                        break;
                }
            }
            // Empty sections are omitted, so the result holds zero, one or two headers, with
            // departments first.
            if (deptList.size() > 0) {
                ChooseResultAdapter.HeaderItem header = new ChooseResultAdapter.HeaderItem();
                header.setSubItems(deptList);
                itemList.add(header);
            }
            if (userList.size() > 0) {
                ChooseResultAdapter.HeaderItem header = new ChooseResultAdapter.HeaderItem();
                header.setSubItems(userList);
                itemList.add(header);
            }
        }

        return itemList;
    }

    public void stop() {
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
