/*
 * Contact list by organisational unit, built on ContactListPresenter. initData shows an
 * empty-state page when no last sync time is stored and pushes a null entry onto the model's
 * parent unit list. updateData and contact clicks request contacts through the model, passing this
 * presenter as the callback.
 */
package com.quaralia.app.presenter;

import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.contract.ContactContract;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.ui.baseactivity.control.PageControl;

import java.util.Map;

public class OrgUnitListPresenter extends ContactListPresenter {

    private PageControl control;

    public OrgUnitListPresenter(PageControl control, ContactContract.View2 view) {
        super(control, view);
        this.control = control;

    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(FrameDataStore.getEncryptedValue("key_lastSynTime")) && control != null) {
            control.getStatusPage().showStatus(R.mipmap.img_person_none_bg, control.getContext().getString(R.string.org_user_empty));
        }
        // This null entry makes updateData's first request use a null unit.
        model.getParentOUList().add(null);

    }

    @Override
    public void updateData() {
        Map<String, String> ou = null;
        if (!model.getParentOUList().isEmpty()) {
            // The last entry of the parent list is the unit whose contacts are requested; an empty
            // list also yields null.
            ou = model.getParentOUList().get(model.getParentOUList().size() - 1);
        }
        model.requestContactsByOu(0, ou, this);
    }

    @Override
    public void onContactClick(Map<String, String> itemData) {
        if (itemData == null) {
            return;
        }
        // The clicked map is passed as the unit without being added to the parent list.
        model.requestContactsByOu(0, itemData, this);
    }

}
