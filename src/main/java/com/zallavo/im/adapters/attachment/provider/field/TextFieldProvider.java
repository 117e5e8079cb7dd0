/*
 * Binds a text field that is either an editable single-line, numeric or multi-line input or, for
 * childtype 3, a styled label that cannot be edited. bindItem applies layout and typography
 * through styleTextField, then sets the hint, the title and the value. onClick opens an
 * InputDialogFragment, writes its result back to the Input and then rebinds the same holder
 * directly. Views are recycled, so styleTextField sets every property it changes on each bind.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;
import com.zallavo.view.dialog.InputDialogFragment;
import com.zallavo.view.dialog.InputDialogFragment.OnInputListener;

public class TextFieldProvider extends AttachmentFieldProvider {
    @Override
    public void convert(HandsomeViewHolder baseViewHolder, AttachmentItem item, int position) {
        bindItem(baseViewHolder, item, position);
    }

    public TextFieldProvider(AttachmentAdapter adapter, boolean editable) {
        super(adapter, editable);
    }

    /**
     * The value text is read from the Input on every bind. A missing hint falls back to the
     * tap-to-input prompt only for editable fields that are not labels. The title view's
     * visibility follows whether the field has a name, and labels skip fitTextWidth.
     */
    public void bindItem(HandsomeViewHolder holder, AttachmentItem data, int i) {
        super.convert(holder, data, i);
        FieldAttachmentItem fieldAttachmentItem = (FieldAttachmentItem) data;
        KKActionAttachmentElement.Fields.Input input = fieldAttachmentItem.getInput();
        String text = input.getText();
        LinearLayout llRoot = (LinearLayout) holder.getView(R.id.llTextField);
        TextView nameView = (TextView) holder.getView(R.id.tvAreaName);
        TextView valueView = (TextView) holder.getView(R.id.tvAreaValue);
        styleTextField(llRoot,nameView,valueView,input);
        String hintInfo = input.getHint();
        hintInfo = TextUtils.isEmpty(hintInfo) && editable && input.getChildtype()!= 3 ?
                         mContext.getString(R.string.touch_to_input_text) : hintInfo;
        valueView.setHint(hintInfo);
        String fieldName = fieldAttachmentItem.getField().getName();
        holder.setText(R.id.tvAreaName, buildTitle(fieldName,fieldAttachmentItem.getInput().isMust()))
                .setGone(R.id.tvAreaName,!TextUtils.isEmpty(fieldName))
                .setText(R.id.tvAreaValue,text);
        if (input.getChildtype()!= 3) {
            fitTextWidth(holder, R.id.tvAreaName);
        }
    }

    /**
     * Childtypes 1 and 3 stack the name above the value; other childtypes put them side by side,
     * with no left margin on the value. Only an editable, writable childtype 1 gets an 85dp
     * minimum value height. Every other case sets 0, which clears a height left by a recycled
     * view.
     */
    private void styleTextField(LinearLayout llRoot, TextView nameView, TextView valueView, KKActionAttachmentElement.Fields.Input input) {
        LinearLayout.MarginLayoutParams nameParams =
                (LinearLayout.MarginLayoutParams) nameView.getLayoutParams();
        LinearLayout.MarginLayoutParams valueParams =
                (LinearLayout.MarginLayoutParams) valueView.getLayoutParams();
        valueParams.leftMargin = 0;
        boolean bIsVertical = input.getChildtype() == 1 ||
                input.getChildtype() == 3;
        int height = 0;
        if (input.getChildtype() == 1) {
            if (!input.isReadonly() && editable) {
                height = DensityUtils.dp2px(85);
            }
        }
        valueView.setMinHeight(height);
        nameView.setLayoutParams(nameParams);
        valueView.setLayoutParams(valueParams);
        llRoot.setOrientation(bIsVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // The typeface is reset to normal weight first, so a bold label does not leave bold text
        // on a reused view.
        valueView.setTypeface(Typeface.DEFAULT);

        //default text color and size
        float textSize = 16f;
        int textColor = ContextCompat.getColor(mContext, R.color.textColorPrimary);
        if (input.getChildtype() == 3) {
            if (input.isBold())
                valueView.setTypeface(Typeface.DEFAULT_BOLD);
            // fontsize 0 and any unlisted value give 16sp, 1 gives 14sp and 2 gives 18sp. The
            // label's color is parsed from the Input, with textColorPrimary as the fallback.
            switch (input.getFontsize()) {
                case 0:
                    textSize = 16;
                    break;
                case 1:
                    textSize = 14;
                    break;
                case 2:
                    textSize = 18;
                    break;
            }
            textColor = ColorUtil.parseColor(input.getColor(), textColor);
        }
        valueView.setTextSize(textSize);
        valueView.setTextColor(textColor);
    }
    @SuppressLint("CheckResult")
    @Override
    public void onClick(HandsomeViewHolder holder, final AttachmentItem data, int position) {
        final FieldAttachmentItem fieldAttachmentItem = (FieldAttachmentItem) data;
        //area text only show no need to edit
        if (!editable || fieldAttachmentItem.getInput().getChildtype()==3 ) return;
        // Read-only fields also ignore clicks.
        if (fieldAttachmentItem.getInput().isReadonly()) return;
        final KKActionAttachmentElement.Fields.Input inputRef = fieldAttachmentItem.getInput();
        String showText = inputRef.getText();
        int showLines = 1;
        // Note that this value is the plain text class, and it is passed as-is for
        // single-line fields.
        int inputType = InputType.TYPE_CLASS_TEXT;
        int maxEms = 100;
        int childtype = inputRef.getChildtype();
        // childtype 2 selects numeric input and childtype 1 selects multi-line text; maxEms and
        // showLines change with it as well.
        if (childtype == 2) {
            inputType = InputType.TYPE_CLASS_NUMBER;
            maxEms = 50;
        } else {
            if (childtype == 1) {
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                maxEms = 1000;
                showLines = 4;
            }
        }
        final HandsomeViewHolder finalHolder = holder;
        final int finalPosition = position;
        int[] itemPos = new int[2];
        finalHolder.itemView.getLocationOnScreen(itemPos);
        int itemHeight = finalHolder.itemView.getBottom() - finalHolder.itemView.getTop();
        // the input is anchored just below the item
        int posY = itemPos[1] + itemHeight;
        // The chat has no text input of its own for fields: the edit dialog takes the text and
        // hands it back when it closes (lines, length and anchor are not applied there).
        InputDialogFragment inputDialog = InputDialogFragment.newInstanceWithInputType(showText,
                fieldAttachmentItem.getField().getName(), inputType);
        // When the dialog is dismissed, the entered text replaces the Input's value and bindItem
        // redraws the captured holder without notifying the adapter.
        inputDialog.setOnDismissListener(new OnInputListener() {
                            @Override
                            public void onInput(String text) {
                               inputRef.setText(text);
                                bindItem(finalHolder,data,finalPosition);
                            }
                        });
        // Unwraps ContextWrapper layers until it reaches an Activity, because the dialog needs
        // that Activity's FragmentManager. The item view's context must wrap an Activity, or the
        // cast fails.
        Context activity = finalHolder.itemView.getContext();
        while (!(activity instanceof Activity) && activity instanceof ContextWrapper) {
            activity = ((ContextWrapper) activity).getBaseContext();
        }
        inputDialog.show(((Activity) activity).getFragmentManager(), "field_text_input");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_item_text_field;
    }

    /**
     * View type 101 keeps this provider apart from the date-time (105) and data-picker (108)
     * providers.
     */
    @Override
    public int getViewType() {
        return 101;
    }
}
