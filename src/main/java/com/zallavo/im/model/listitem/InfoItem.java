/*
 * Base profile-style row built from a label, an order string, a key, an action type, a modifier
 * and a list of KKStringPair values. getName builds the displayed text from those pairs.
 * GenderItem and PairItem override getName and read the same protected pairs list. Visibility and
 * editability are kept as string flags that default to "1".
 */
package com.zallavo.im.model.listitem;

import android.text.TextUtils;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;

import java.util.ArrayList;

public class InfoItem implements ContactItem {
    protected String order;

    protected ArrayList<KKStringPair> pairs;

    protected String label;

    protected String key;
    protected int itemType;

    protected String actionType;
    protected String modifier;
    /**
     * The flags are compared with "1" exactly, so null, "0" or any other text reads as false.
     */
    String showFlag = "1";
    String editFlag = "1";

    public InfoItem(int itemType, String order, String key, ArrayList<KKStringPair> pairs, String label, String actionType, String modifier) {
        super();
        this.order = order;
        this.pairs = pairs;
        this.label = label;
        this.itemType = itemType;
        this.actionType = actionType;
        this.modifier = modifier;
        this.key = key;
    }

    @Override
    public String toString() {
        // Debug text covering order, label, item type, action type and modifier, but not the key
        // or pairs.
        return "order = " + order + "," +
                "label = " + label + "," +
                "itemType = " + itemType + "," +
                "actionType = " + actionType + "," +
                "modif =" + modifier;
    }

    public boolean isShowFlag() {
        return TextUtils.equals(showFlag, "1");
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public boolean isEditFlag() {
        return TextUtils.equals(editFlag, "1");
    }

    public void setEditFlag(String editFlag) {
        this.editFlag = editFlag;
    }

    public ArrayList<KKStringPair> getPairs() {
        return pairs;
    }

    public void setPairs(ArrayList<KKStringPair> pairs) {
        this.pairs = pairs;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Unlike the other ContactItem classes here, the type comes from the constructor or
     * setItemType and can differ between instances.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public long getGroupId() {
        return 0;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    @Override
    public CharSequence getName() {
        // Appends every pair value with no separator, so values "Ann" and "Lee" give "AnnLee".
        // When the joined text is empty, including when pairs is empty, the localized never_edit
        // string is shown instead.
        StringBuffer stringBuffer = new StringBuffer();
        for (KKStringPair pair : pairs) {
            stringBuffer.append(pair.getValue());
        }
        return TextUtils.isEmpty(stringBuffer.toString()) ?
                AppContext.context.getString(R.string.never_edit) :
                stringBuffer.toString();
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public CharSequence getSubText() {
        return null;
    }

    @Override
    public CharSequence getText() {
        return null;
    }

    @Override
    public CharSequence getIndexLabel() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }


}
