/*
 * Feeds a recycler list of attachment rows: each item's view type picks the registered provider
 * that draws it, and every row gets a HandsomeViewHolder. It also keeps form bindings. putInput
 * records which field positions depend on each bind id, and applyBindValues later writes the
 * values received for an id into those fields' inputs by reflection, then refreshes the owning
 * message row. setElement and setMessageItem must both have been called before applyBindValues can
 * change anything. clearOtherRadios keeps one selected radio per group, and setEditable pushes the
 * edit flag to the field providers.
 */
package com.zallavo.im.adapters.attachment;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.MultipleItemRvAdapter;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.zallavo.im.adapters.attachment.provider.ActionProvider;
import com.zallavo.im.adapters.attachment.provider.AppInfoProvider;
import com.zallavo.im.adapters.attachment.provider.BodyProvider;
import com.zallavo.im.adapters.attachment.provider.FooterMoreProvider;
import com.zallavo.im.adapters.attachment.provider.FooterProvider;
import com.zallavo.im.adapters.attachment.provider.HeaderProvider;
import com.zallavo.im.adapters.attachment.provider.SpaceProvider;
import com.zallavo.im.adapters.attachment.provider.UrlButtonProvider;
import com.zallavo.im.adapters.attachment.provider.field.AttachmentFieldProvider;
import com.zallavo.im.adapters.attachment.provider.field.CheckboxFieldProvider;
import com.zallavo.im.adapters.attachment.provider.field.ComboFieldProvider;
import com.zallavo.im.adapters.attachment.provider.field.ComplexPickerFieldProvider;
import com.zallavo.im.adapters.attachment.provider.field.DataPickerFieldProvider;
import com.zallavo.im.adapters.attachment.provider.field.DateTimeFieldProvider;
import com.zallavo.im.adapters.attachment.provider.field.FilePickerFieldProvider;
import com.zallavo.im.adapters.attachment.provider.field.LinkFieldProvider;
import com.zallavo.im.adapters.attachment.provider.field.RadioFieldProvider;
import com.zallavo.im.adapters.attachment.provider.field.TextFieldProvider;
import com.zallavo.im.adapters.attachment.provider.field.TextFieldProvider2;
import com.zallavo.im.adapters.attachment.provider.field.UserPickerField;
import com.zallavo.im.model.chatmessage.ActionButtonItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.ElementTypes;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachmentAdapter extends MultipleItemRvAdapter {

    /**
     * The owning message row; applyBindValues refreshes through its adapter, and MessageData reads
     * the message from it.
     */
    private ActionButtonItem chatMessageList;
    private List<FieldAttachmentItem> itemsList;
    /**
     * Source of the field list that applyBindValues indexes with the positions stored by putInput,
     * so those positions must be indexes into getFields().
     */
    private KKActionAttachmentElement attachmentElement;
    private boolean editable;//是否可编辑

    /**
     * Maps a bind id, the text before the first dot of a bind value, to the field positions that
     * use it. A position appears once for each bind entry that names the id.
     */
    private HashMap<String, List<Integer>> bindIndexMap = new HashMap<>();
    /**
     * Created once and returned by both getMessageData and getFieldConfig, so every provider
     * shares one instance and one label width.
     */
    private final MessageData messageData = new MessageData();

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createHandsomeViewHolder(view);
    }

    @Override
    protected int getViewType(Object object) {
        return viewTypeOf(((AttachmentItem) object));
    }


    public AttachmentAdapter() {
        super(null);
        finishInitialize();
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
    }

    /**
     * The view type comes from the item itself: 0 to 7 for the fixed row kinds, and the
     * input-derived type for field rows.
     */
    protected int viewTypeOf(AttachmentItem item) {
        return item.getViewType();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Providers already registered are updated in place, including the field providers built
        // in registerItemProvider with the flag value current at that time.
        for (int i=0;i<mProviderDelegate.getItemProviders().size();i++) {
            BaseItemProvider itemProvider = mProviderDelegate.getItemProviders().valueAt(i);
            if (itemProvider instanceof AttachmentFieldProvider) {
                AttachmentFieldProvider fieldProvider = (AttachmentFieldProvider) itemProvider;
                fieldProvider.setEditable(editable);
            }
        }
    }

    public boolean isEditable(){
        return editable;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new AppInfoProvider(this));
        mProviderDelegate.registerProvider(new HeaderProvider(this));
        mProviderDelegate.registerProvider(new BodyProvider(this));
        mProviderDelegate.registerProvider(new ActionProvider(this));
        mProviderDelegate.registerProvider(new FooterMoreProvider(this));
        mProviderDelegate.registerProvider(new FooterProvider(this));
        mProviderDelegate.registerProvider(new UrlButtonProvider(this));
        mProviderDelegate.registerProvider(new SpaceProvider(this));
        mProviderDelegate.registerProvider(new TextFieldProvider2(this, editable));
        mProviderDelegate.registerProvider(new TextFieldProvider(this, editable));
        mProviderDelegate.registerProvider(new ComboFieldProvider(this, editable));
        mProviderDelegate.registerProvider(new DateTimeFieldProvider(this, editable));
        mProviderDelegate.registerProvider(new RadioFieldProvider(this, editable));
        mProviderDelegate.registerProvider(new CheckboxFieldProvider(this, editable));
        mProviderDelegate.registerProvider(new UserPickerField(this, editable));
        mProviderDelegate.registerProvider(new FilePickerFieldProvider(this, editable));
        mProviderDelegate.registerProvider(new LinkFieldProvider(this, editable));
        mProviderDelegate.registerProvider(new DataPickerFieldProvider(this, editable));
        mProviderDelegate.registerProvider(new ComplexPickerFieldProvider(this, editable));
    }

    /**
     * Drops every recorded binding; without this, putInput calls for a new layout would add to the
     * old positions.
     */
    public void reset(){
        bindIndexMap.clear();
    }

    /**
     * For each entry in the input's bind object, takes the text before the first dot as the bind
     * id and appends position to that id's list. For example, "form1.x.title" files the position
     * under "form1". An input without a bind object records nothing.
     */
    public void putInput(int position, KKActionAttachmentElement.Fields.Input input) {
        JsonObject bind = input.getBind();
        if (bind != null) {
            for (String fieldName : bind.keySet()) {
                JsonElement element = bind.get(fieldName);
                String ss = element.getAsString();
                String[] bindPair = ss.split("\\.");
                if (bindPair.length > 0) {
                    String bindKey = bindPair[0];//绑定信息id
                    List<Integer> list = bindIndexMap.get(bindKey);
                    if (list == null) {
                        list = new ArrayList<>();
                        bindIndexMap.put(bindKey, list);
                    }
                    list.add(position);
                }
            }
        }
    }

    /**
     * Does nothing if no position is recorded for id or kvmap is null. For each recorded position
     * it reads that field's input and, for each bind entry whose id matches, takes the third
     * dot-separated part as the key into kvmap. For example, with "form1.x.title",
     * kvmap.get("title") becomes the new value.
     */
    public void applyBindValues(String id, Map<String, JsonElement> kvmap) {
        List<Integer> indexList = bindIndexMap.get(id);
        if (indexList == null || indexList.isEmpty()) {
            return;
        }
        if (kvmap == null) {
            return;
        }
        boolean anyModify = false;
        for (Integer integer : indexList) {
            List<KKActionAttachmentElement.Fields> fieldsList = attachmentElement.getFields();
            // Positions beyond the current field list are skipped, so a shorter element than the
            // one putInput saw causes no index error here.
            if (fieldsList != null && fieldsList.size() > integer) {
                KKActionAttachmentElement.Fields fields = fieldsList.get(integer);
                if (fields == null) continue;
                KKActionAttachmentElement.Fields.Input input = fields.getInput();
                JsonObject bind = input.getBind();
                if (bind == null) continue;
                //修改field节点的值,理论上每个field都有一个bind，一个绑定
                for (String fieldName : bind.keySet()) {
                    try {
                        JsonElement bindInfo = bind.get(fieldName);
                        String[] bindPair = bindInfo.getAsString().split("\\.");
                        if (!TextUtils.equals(id, bindPair[0])) {//id匹配发生绑定修改
                            continue;
                        }
                        // A bind value with fewer than three parts throws here; the catch logs it
                        // and moves on to the next entry, so anyModify stays unchanged for that
                        // entry.
                        String bindKey = bindPair[2];
                        // A key missing from kvmap passes null, and Gson turns a null JsonElement
                        // into null, so the field is cleared.
                        setFieldValue(input, fieldName, kvmap.get(bindKey));
                        anyModify = true;
                    } catch (Exception e) {
                        Logger.errorFormat("resolve bind value fail %s", e.getMessage());
                    }
                }
            }
        }
        // The refresh happens once, after all positions are processed, and only if at least one
        // value was written.
        if (anyModify) {
            //update list
            chatMessageList.getAdapter().refresh();
        }
    }

    private void setFieldValue(KKActionAttachmentElement.Fields.Input input, String fieldName, JsonElement jsonElement) throws IllegalAccessException {
        Field[] fields = input.getClass().getDeclaredFields();
        for (Field field : fields) {
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            if (serializedName != null&&
                    TextUtils.equals(fieldName, serializedName.value())) {
                Type type = field.getGenericType();
                Object valueObject = GsonHolder.gson.fromJson(jsonElement, type);
                // Needed because the input's fields may be private; without it set throws
                // IllegalAccessException, which the caller catches and logs.
                field.setAccessible(true);
                field.set(input, valueObject);
                if (TextUtils.equals(fieldName, "expand")) {//修改内存状态
                    input.setHasExpand(true);
                }
            }
        }
    }

    public void setMessageItem(ActionButtonItem chatRecyclerItem) {
        this.chatMessageList = chatRecyclerItem;
    }

    public ActionButtonItem getMessageItem() {
        return chatMessageList;
    }

    /**
     * The list is stored and returned as given, so later changes by the caller show through
     * getChildItems.
     */
    public void setExpandableItems(List<FieldAttachmentItem> itemsList) {
        this.itemsList = itemsList;
    }

    public List<FieldAttachmentItem> getChildItems() {
        return itemsList;
    }

    /** The message this adapter shows and the label width shared by its field and footer rows. */
    public MessageData getMessageData() {
        return messageData;
    }

    /**
     * Another name for getMessageData that returns the same shared instance.
     */
    public MessageData getFieldConfig() {
        return messageData;
    }

    /** The providers bind through HandsomeViewHolder, so every row gets one. */
    protected HandsomeViewHolder createHandsomeViewHolder(View view) {
        return new HandsomeViewHolder(view);
    }


    public void setElement(KKActionAttachmentElement attachmentElement) {
        this.attachmentElement = attachmentElement;
    }

    /**
     * Uses index as the selected row. If that row is not a field row, nothing changes. Otherwise
     * every other row in the same group has its radio flag cleared and the whole list is redrawn.
     */
    public void clearOtherRadios(int index) {
        AttachmentItem item = (AttachmentItem) mData.get(index);
        if (!(item instanceof FieldAttachmentItem)) return;
        KKActionAttachmentElement.Fields fields = ((FieldAttachmentItem) item).getField();
        for (int i = 0; i < mData.size(); i++) {
            Object ii = mData.get(i);
            if (ii instanceof FieldAttachmentItem) {
                FieldAttachmentItem radioItem = (FieldAttachmentItem) ii;
                if (isSameRadioGroup(radioItem, fields)) {
                    // The selected row is left unchanged; it must set its own radio flag, since
                    // this method only clears the others.
                    if (i != index) radioItem.getInput().setRadio(false);
                }
            }

        }
        // A full redraw is used because any number of rows in the group may have changed.
        notifyDataSetChanged();
    }

    /**
     * Rows share a group when the selected field's input type maps to the row's item type and both
     * inputs report equal group strings, where two nulls count as equal.
     */
    private boolean isSameRadioGroup(FieldAttachmentItem item, KKActionAttachmentElement.Fields fields) {
        return item != null
                && ElementTypes.typeFromName(fields.getInput().getType()) == item.getItemType()
                && TextUtils.equals(fields.getInput().getGroup(), item.getInput().getGroup());
    }

    /** Per-bind data of the adapter: the message and the widest label (in double-byte units). */
    public class MessageData {
        private int maxNameLength;

        /**
         * The message is read from the current message row each time, so it follows later
         * setMessageItem calls and is null until one is made.
         */
        public IMMessage getMessage() {
            return chatMessageList == null ? null : chatMessageList.getMessage();
        }

        public int getMaxNameLength() {
            return maxNameLength;
        }

        public void setMaxNameLength(int maxNameLength) {
            this.maxNameLength = maxNameLength;
        }

        /**
         * Returns the same width as getMaxNameLength, so footer text and field labels align to one
         * shared value.
         */
        public int getMaxFooterTextLength() {
            return maxNameLength;
        }
    }
}
