/*
 * Row model for one form field of an attachment, whose view type comes from its input's type name,
 * or 100 when there is no input. Fields of the two grouped types, 102 and 103, carry a list of the
 * fields in their group, starting with their own. The adapter reads the item type and input to
 * find rows of the same radio group, and providers read the validate state to mark a failed field.
 */
package com.zallavo.im.adapters.attachment;

import com.zallavo.sdk.wrapper.msg.model.element.ElementTypes;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

import java.util.ArrayList;
import java.util.List;

public class FieldAttachmentItem extends AttachmentItem {

    private int index;
    private KKActionAttachmentElement.Fields field;
    /**
     * Stays 100 only when the field has no input; otherwise the constructor replaces it.
     */
    private int itemType = 100;
    private List<KKActionAttachmentElement.Fields> groupedFields;//同一组的radio和checkbox
    private boolean expand;
    private final ValidateState validateState = new ValidateState();

    public FieldAttachmentItem(KKActionAttachmentElement.Fields field) {
        this.field = field;
        if (field.getInput() != null) {
            this.itemType = ElementTypes.typeFromName(field.getInput().getType());
        }
        // Only these two types start with a group list; other types get one on their first
        // addField call.
        if (itemType == 103 || itemType == 102) {
            groupedFields = new ArrayList<>();
            groupedFields.add(field);
        }
    }

    public int getIndex() {
        return index;
    }

    public List<KKActionAttachmentElement.Fields> getGroupedFields() {
        return groupedFields;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * This changes the view type too, and therefore which provider draws the row and which rows
     * the adapter treats as one radio group.
     */
    public void setItemType(int subType) {
        this.itemType = subType;
    }

    public void setGroupedFields(List<KKActionAttachmentElement.Fields> groupedFields) {
        this.groupedFields = groupedFields;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public KKActionAttachmentElement.Fields getField() {
        return field;
    }

    /**
     * Delegates to the field, so it is null when the field has no input.
     */
    public KKActionAttachmentElement.Fields.Input getInput() {
        return field.getInput();
    }

    public void setField(KKActionAttachmentElement.Fields field) {
        this.field = field;
    }

    /**
     * A missing list is first seeded with this item's own field, so a group always begins with its
     * owner. Duplicates are not checked.
     */
    public void addField(KKActionAttachmentElement.Fields field) {
        if (groupedFields == null) {
            groupedFields = new ArrayList<>();
            groupedFields.add(this.field);
        }
        groupedFields.add(field);
    }

    @Override
    public int getViewType() {
        return itemType;
    }

    /** The field's check result; the list draws an error divider under a field that failed it. */
    public ValidateState getValidateState() {
        return validateState;
    }

    /**
     * Held in a final field, so providers change this one object instead of replacing it.
     */
    public static class ValidateState {
        private boolean error;

        public boolean isError() {
            return error;
        }

        public void setError(boolean error) {
            this.error = error;
        }
    }
}
