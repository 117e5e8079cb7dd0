/*
 * Profile row that turns the stored gender value into a localized label by reworking the name that
 * InfoItem builds.
 */
package com.zallavo.im.model.listitem;

import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;

import java.util.ArrayList;

public class GenderItem extends InfoItem {
    public GenderItem(int itemType, String order, String key, ArrayList<KKStringPair> pairs, String label, String actionType, String modifier) {
        super(itemType, order, key, pairs, label, actionType, modifier);
    }

    @Override
    public CharSequence getName() {
        // The base name joins all pair values and already puts in the never_edit text when they
        // are empty, which is why that text is checked here too. Pairs with values "9" and "9"
        // give "99" and also show never_edit.
        String genderStr = super.getName().toString();
        String neverEdit = AppContext.context.getString(R.string.never_edit);
        if (TextUtils.isEmpty(genderStr) || TextUtils.equals(genderStr, "99") || TextUtils.equals(genderStr, neverEdit))
            return AppContext.context.getString(R.string.never_edit);
        // Only "1" means male. Any other value shows as
        // female.
        if (TextUtils.equals(genderStr, "1"))
            return AppContext.context.getString(R.string.male);
        else
            return AppContext.context.getString(R.string.female);
    }
}
