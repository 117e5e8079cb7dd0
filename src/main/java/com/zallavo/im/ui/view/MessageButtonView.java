/*
 * A vertical RecyclerView that shows one action-attachment message as rows: bindMessage builds
 * sender, head, body, field, expand-toggle, footer, action and link rows and hands them to its
 * AttachmentAdapter. Collapsed field rows are left out of the visible list but kept, with the
 * shown expandable ones, in expandableItems, which the adapter also receives. Building stores the
 * widest field or footer name in the adapter's field config. An item decoration draws dividers
 * between rows, and row clicks go to the listener from setListener.
 */
package com.zallavo.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.listener.OnItemClickListener;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.ExpandItem;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.model.chatmessage.ActionButtonItem;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.libs.utils.text.TextMeasureUtils;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.ElementTypes;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MessageButtonView extends RecyclerView {

    /**
     * Created on first need, then cleared and refilled on each bind; it stays null until a message
     * with fields is bound, and bindMessage passes it to the adapter only after buildItems has
     * filled it.
     */
    private List<FieldAttachmentItem> expandableItems;
    /**
     * While null, forwarded row clicks are dropped.
     */
    private OnItemClickListener itemClickListener;

    public MessageButtonView(Context context) {
        super(context);
        init();
    }

    public MessageButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Children go back to the recycled pool when the view leaves the window, the pool that
        // bindMessage may swap for a shared one.
        layoutManager.setRecycleChildrenOnDetach(true);
        setLayoutManager(layoutManager);
        AttachmentAdapter attachmentAdapter = new AttachmentAdapter();
        setAdapter(attachmentAdapter);
        addDividers();
        int padding = DensityUtils.dp2px(15.0F);
        setPadding(padding, 0, padding, 0);
        setNestedScrollingEnabled(false);
        addOnItemTouchListener(new OnItemClickListener() {
            // Simple clicks do nothing; the other four callbacks pass through to itemClickListener
            // when it is set.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemChildClick(adapter, view, position);
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemChildLongClick(adapter, view, position);
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(adapter, view, position);
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Assumes the adapter is still the AttachmentAdapter from init; buildItems must run before
     * setExpandableItems because it refills expandableItems.
     */
    public void bindMessage(long msgId, KKActionAttachmentElement attachmentElement, IMMessage msg, ActionButtonItem item) {
        // Row view holders are shared per message type through the outer adapter's pool; the pool
        // is replaced only when it differs.
        RecycledViewPool recycledViewPool = item.getAdapter().getRecycledViewPool(msg.getMsg().getmMsgType());
        if (getRecycledViewPool() != recycledViewPool) {
            setRecycledViewPool(recycledViewPool);
        }
        AttachmentAdapter adapter = (AttachmentAdapter) getAdapter();
        adapter.reset();
        adapter.setElement(attachmentElement);
        adapter.setMessageItem(item);
        List<AttachmentItem> items = buildItems(msg, attachmentElement, item.isExpand());
        adapter.setExpandableItems(expandableItems);
        adapter.setNewData(items);
        if (items.size() > 1) {
            items.get(items.size() - 1).getViewType();
        }
        // Rows are editable only when there is at least one action; otherwise field rows also lose
        // their dividers.
        adapter.setEditable(!(attachmentElement.getAction() == null || attachmentElement.getAction().isEmpty()));
        setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
    }

    /**
     * Every row id is the message's server id. Sender appears when avatartype is 1, head when its
     * text is non-empty, actions when non-empty, a link when url or murl is non-empty. E.g. a
     * body, two fields and one action give body, field, field, action.
     */
    private List<AttachmentItem> buildItems(IMMessage msg, KKActionAttachmentElement element, boolean isModExpand) {
        long localRandomId = msg.getSrvMsgId();
        List<AttachmentItem> items = new ArrayList<>();

        if (element.getAvatartype() == 1) {
            items.add(MessageAttachmentFactory.createSenderItem(msg));
        }

        KKActionAttachmentElement.Head head = element.getHead();
        if (head != null && !TextUtils.isEmpty(head.getText())) {
            items.add(MessageAttachmentFactory.createHeadItem(localRandomId, head));
        }

        KKActionAttachmentElement.Body body = element.getBody();
        if (body != null) {
            items.add(MessageAttachmentFactory.createBodyItem(localRandomId, body));
        }

        List<KKActionAttachmentElement.Fields> fieldsList = element.getFields();
        if (fieldsList != null) {
            items.addAll(buildFieldItems(items.size(), localRandomId, fieldsList, isModExpand));
        } else if (expandableItems != null) {
            expandableItems.clear();
        }

        List<KKActionAttachmentElement.Footer> footer = element.getFooter();
        if (footer != null) {
            // Footers come after fields because buildFieldItems overwrites the stored maximum name
            // length and the footer builder only raises it.
            items.addAll(MessageAttachmentFactory.createFooterItems(localRandomId, footer, (AttachmentAdapter) getAdapter()));
        }

        List<KKActionAttachmentElement.Action> actions = element.getAction();
        if (actions != null && !actions.isEmpty()) {
            items.addAll(MessageAttachmentFactory.createActionItems(localRandomId, actions));

        }

        if (!TextUtils.isEmpty(element.getUrl()) || !TextUtils.isEmpty(element.getMurl())) {
            items.add(MessageAttachmentFactory.createLinkItem(localRandomId, element));
        }
        return items;
    }

    /**
     * A field whose input has hasExpand goes into expandableItems, and is shown only when
     * isModExpand or its own input's expand flag is set. Hidden fields still count toward the name
     * width. If any field had hasExpand, one ExpandItem with isModExpand as its state follows the
     * fields. E.g. A (plain), B (collapsed) and C (expanded) with isModExpand false return A, C,
     * ExpandItem, while expandableItems holds B and C.
     */
    private Collection<AttachmentItem> buildFieldItems(int totalSize, long localRandomId, List<KKActionAttachmentElement.Fields> fieldsList, boolean isModExpand) {
        List<AttachmentItem> fieldTempItems = new ArrayList<>();
        fieldTempItems.clear();
        if (expandableItems != null) {
            expandableItems.clear();
        } else {
            expandableItems = new ArrayList<>();
        }
        boolean isExpand = false;
        int chatNameMaxLength = 0;
        for (int i = 0; i < fieldsList.size(); i++) {
            KKActionAttachmentElement.Fields mField = fieldsList.get(i);
            KKActionAttachmentElement.Fields.Input input = mField.getInput();
            FieldAttachmentItem fieldAttachmentItem = new FieldAttachmentItem(mField);
            fieldAttachmentItem.setIndex(i);
            if (input != null) {
                ((AttachmentAdapter) getAdapter()).putInput(i, input);
                if (input.isHasExpand()) {
                    isExpand = true;
                    if (isModExpand) {
                        fieldAttachmentItem.setExpand(true);
                        expandableItems.add(fieldAttachmentItem);
                    } else if (input.isExpand()) {
                        fieldAttachmentItem.setExpand(true);
                        expandableItems.add(fieldAttachmentItem);
                    } else {
                        fieldAttachmentItem.setExpand(false);
                        expandableItems.add(fieldAttachmentItem);
                        chatNameMaxLength = measureFieldWidth(fieldAttachmentItem, chatNameMaxLength, mField);
                        continue;
                    }
                }
            }
            chatNameMaxLength = measureFieldWidth(fieldAttachmentItem, chatNameMaxLength, mField);
            fieldTempItems.add(fieldAttachmentItem);
        }
        if (isExpand) {
            ExpandItem expandItem = new ExpandItem();
            expandItem.setItemId(localRandomId);
            expandItem.setExpand(isModExpand);
            fieldTempItems.add(expandItem);
        }
        ((AttachmentAdapter) getAdapter()).getFieldConfig().setMaxNameLength(chatNameMaxLength);
        return fieldTempItems;
    }

    /**
     * Returns the larger of the current maximum and the width of this field's name;
     * required fields are measured with a "*" prefix.
     */
    private int measureFieldWidth(FieldAttachmentItem fieldAttachmentItem, int chatNameMaxLength, KKActionAttachmentElement.Fields mField) {
        if (needsWidthMeasure(fieldAttachmentItem)) {
            String val = mField.getName();
            if (mField.getInput() != null && mField.getInput().isMust()) {
                val = "*   " + StringUtils.emptyToBlank(val);
            }
            int currLength = TextMeasureUtils.getDoubleByteLength(StringUtils.emptyToBlank(val));
            if (chatNameMaxLength <= currLength) {
                chatNameMaxLength = currLength;
            }
        }
        return chatNameMaxLength;
    }

    /**
     * Fields without input always count. For 101, childtype 3 falls through into the 102/103
     * branch and returns false; any other childtype returns true.
     */
    private boolean needsWidthMeasure(FieldAttachmentItem fieldAttachmentItem) {
        KKActionAttachmentElement.Fields.Input input = fieldAttachmentItem.getInput();
        if (input == null) return true;
        switch (ElementTypes.typeFromName(input.getType())) {
            case 101:
                if (input.getChildtype() != 3) {
                    return true;
                }
            case 102:
            case 103:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While disabled, no touch reaches any row, so no click listener fires.
        if (!isEnabled()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Every row gets a bottom gap the height of the normal divider, and onDraw paints into that
     * gap unless a rule below skips it.
     */
    private void addDividers() {
        this.addItemDecoration(new RecyclerView.ItemDecoration() {

            private final Rect mBounds = new Rect();
            Drawable mDivider = ContextCompat.getDrawable(getContext(), R.drawable.kk_drawable_field_list_divider);
            Drawable errorDivider = ContextCompat.getDrawable(getContext(), R.drawable.kk_drawable_field_list_divider_err);

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, State state) {
                // save and restore undo the padding clip, so later drawing on the canvas is not
                // clipped.
                canvas.save();
                final int left;
                final int right;
                if (parent.getClipToPadding()) {
                    left = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    canvas.clipRect(left, parent.getPaddingTop(), right,
                            parent.getHeight() - parent.getPaddingBottom());
                } else {
                    right = parent.getWidth();
                    left = 0;
                }
                int childCount = parent.getChildCount();
                // Stops one short of the last visible child, so the last row gets no divider;
                // types and data are looked up by child index.
                for (int i = 0; i < childCount - 1; i++) {
                    final View child = parent.getChildAt(i);
                    int itemType = parent.getAdapter().getItemViewType(i);
                    int nextItemType = -1;
                    if (i + 1 < childCount) {
                        nextItemType = parent.getAdapter().getItemViewType(i + 1);
                    }
                    AttachmentAdapter adapter = (AttachmentAdapter) parent.getAdapter();
                    List<AttachmentItem> data = adapter.getData();
                    AttachmentItem attachmentItem = null;
                    if (data.size() > i) {
                        attachmentItem = data.get(i);
                    }
                    if (attachmentItem instanceof FieldAttachmentItem && !adapter.isEditable()) {
                        continue;
                    }
                    // A 101 field with childtype 3 or readonly input gets a divider only when the
                    // next row has type 3 or 5.
                    if (itemType == 101) {
                        if (attachmentItem != null && attachmentItem instanceof FieldAttachmentItem) {
                            FieldAttachmentItem fieldAttachmentItem = (FieldAttachmentItem) attachmentItem;
                            if ((fieldAttachmentItem.getInput().getChildtype() == 3 || fieldAttachmentItem.getInput().isReadonly())
                                    && (nextItemType != 3
                                    && nextItemType != 5)) {
                                continue;
                            }
                        }
                    }
                    // A divider is skipped between two rows of type 3 or two of type 5, and never
                    // drawn under types 109 or 7. E.g. rows typed 3, 3, 5 get one divider, under
                    // the second row.
                    if (itemType == 3 && (nextItemType == 3 || nextItemType == -1)) {
                        continue;
                    } else if (itemType == 5 && (nextItemType == 5 || nextItemType == -1)) {
                        continue;
                    } else if (itemType == 109 || itemType == 7) {
                        continue;
                    }

                    // Field rows whose validation state is in error get the error drawable
                    // instead.
                    Drawable divider = mDivider;
                    if (attachmentItem != null
                            && attachmentItem instanceof FieldAttachmentItem
                            && ((FieldAttachmentItem) attachmentItem).getValidateState().isError()) {
                        divider = errorDivider;
                    }

                    // The divider sits at the bottom of the child's decorated bounds and follows
                    // its translationY, so it moves with item animations.
                    parent.getDecoratedBoundsWithMargins(child, mBounds);
                    final int bottom = mBounds.bottom
                            + Math.round(child.getTranslationY());
                    final int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                canvas.restore();
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       State state) {
                // The gap is kept even under rows where no divider is drawn, and always uses the
                // normal divider's height.
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            }
        });
    }
}
