package com.zallavo.im.model.listitem;

import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;

import java.util.ArrayList;

/**
 * Profile row whose name lists the non-empty pair values, separated by spaces.
 */
public class PairItem extends InfoItem {


    public PairItem(int itemType, String order, String key, ArrayList<KKStringPair> pairs, String label, String actionType, String modifier) {
        super(itemType, order, key, pairs, label, actionType, modifier);
    }

    @Override
    public CharSequence getName() {
        // Each kept value is followed by a space, so "Ann", "", "Lee" gives "Ann Lee " with the
        // trailing space; if every value is empty, the never_edit string is returned.
        StringBuffer stringBuffer = new StringBuffer();
        for (KKStringPair pair : pairs) {
            if (!TextUtils.isEmpty(pair.getValue())) {
                stringBuffer.append(pair.getValue()).append(" ");
            }
        }
        return TextUtils.isEmpty(stringBuffer.toString()) ? AppContext.context.getString(R.string.never_edit) : stringBuffer.toString();
    }
}
