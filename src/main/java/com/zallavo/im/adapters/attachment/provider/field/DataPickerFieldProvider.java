/*
 * Binds a form field whose value is a list of entries chosen in DataPickerActivity, and shows each
 * chosen entry as a removable chip inside the llAreaValue container. bindItem draws the pickers
 * stored on the field's Input and passes the first entry's att JSON to the adapter through
 * applyBindValues. It reuses or inflates chip views through obtainPickerView. Tapping the edit
 * view calls openDataPicker, which launches the activity with the current selection. Its result
 * replaces the Input's picker list, and notifyItemChanged rebinds the row from that list.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.ui.chat.DataPickerActivity;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class DataPickerFieldProvider extends AttachmentFieldProvider {
    /**
     * Delegates to bindItem, which runs the base binding first.
     */
    @Override
    public void convert(HandsomeViewHolder baseViewHolder, AttachmentItem item, int position) {
        bindItem(baseViewHolder, item, position);
    }

    public DataPickerFieldProvider(AttachmentAdapter adapter, boolean editable) {
        super(adapter, editable);
    }

    /**
     * Rebuilds the whole row from the Input on every bind. The click closures capture fields,
     * dataPickers and position, so a later click acts on the list and row that were current at
     * this bind.
     */
    public void bindItem(final HandsomeViewHolder holder, AttachmentItem data, final int position) {
        super.convert(holder, data, position);
        FieldAttachmentItem fieldItem = (FieldAttachmentItem) data;
        final KKActionAttachmentElement.Fields fields = fieldItem.getField();
        int pickerCount = 0;
        // The title marks required fields through buildTitle, and the edit view's visibility
        // follows editable.
        holder.setText(R.id.tvAreaName, buildTitle(fields.getName(),fieldItem.getInput().isMust()))
                .setGone(R.id.tvAreaEdit, editable);
        // The listener is replaced on every bind and checks editable again, so the picker opens
        // only for an editable provider.
        holder.getView(R.id.tvAreaEdit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!editable) {
                            return;
                        }
                        String src = fields.getInput().getSrc();
                        openDataPicker(src,fields,position);
                    }
                });
        fitTextWidth(holder,R.id.tvAreaName);
        LinearLayout llPickerContainer = (LinearLayout) holder.getView(R.id.llAreaValue);
        final List<KKActionAttachmentElement.Fields.Input.DataPicker> dataPickers = fields.getInput().getDataPickers();
        // Bound values come from the first entry only. Its att string is parsed as a JSON object
        // into a name-to-element map, and applyBindValues receives that map under the input id. A
        // null or empty list skips this step and leaves pickerCount at 0.
        if (dataPickers != null && !dataPickers.isEmpty()) {
            pickerCount = dataPickers.size();
            Map<String, JsonElement> result =
                    GsonHolder.gson.fromJson(dataPickers.get(0).getAtt(),
                            new TypeToken<Map<String, JsonElement>>() {
                            }.getType());
            context.applyBindValues(fields.getInput().getId(),result);
        }
        // Chip i goes into container child i + 1, and child 0 is left to the layout. For example,
        // two pickers fill children 1 and 2.
        for (int i = 0; i < pickerCount; i++) {
            final int index = i;
            View pickerItemView = obtainPickerView(llPickerContainer, i + 1);
            PickerItemHolder pickerItemHolder = (PickerItemHolder) pickerItemView.getTag();
            KKActionAttachmentElement.Fields.Input.DataPicker datePicker = dataPickers.get(i);
            pickerItemHolder.pickerText.setText(datePicker.getText());
            pickerItemHolder.closeIcon.setVisibility(editable?View.VISIBLE:View.GONE);
            // Removal changes the Input's own list, clears the bound values with null and rebinds
            // the row. The rebind hides the now surplus chip and applies the values of the new
            // first entry, if any. index and position are fixed when the row is bound.
            pickerItemHolder.closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataPickers.remove(index);
                    context.applyBindValues(fields.getInput().getId(), null);
                    context.notifyItemChanged(position);
                }
            });
            // limit the item text width once the container has been laid out
            Observable.just(pickerItemHolder.pickerText)
                    .delay(20, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            limitTextWidth((TextView) o);
                        }

                        // Does nothing while the container has no width yet. Otherwise it caps the
                        // chip text at the container width minus 50dp.
                        public void limitTextWidth(TextView view) throws Exception{
                            if (llPickerContainer.getWidth()<=0) return;
                            view.setMaxWidth(llPickerContainer.getWidth()-DensityUtils.dp2px(50));
                        }
                    });
        }
        // The pre-increment makes pickerCount the first child index that no picker uses, and every
        // child from there on is hidden. For example, two pickers give 3, which hides children 3
        // and up. Zero pickers give 1, which hides every chip.
        if (llPickerContainer.getChildCount() > ++pickerCount) {
            for (int i = pickerCount; i < llPickerContainer.getChildCount(); i++) {
                View childAt = llPickerContainer.getChildAt(i);
                childAt.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns the chip view at child index, either by reusing an existing child or by inflating
     * and appending a new one. bindItem asks for consecutive indexes, so an appended view lands
     * right after the last reused one. The PickerItemHolder tag caches the two TextViews, so
     * findViewById runs once per view. The view is made visible again because an earlier bind may
     * have hidden it.
     */
    private View obtainPickerView(LinearLayout llPickerContainer, int index) {
        View pickerItemView = null;
        if (llPickerContainer.getChildCount() > index) {
            pickerItemView = llPickerContainer.getChildAt(index);
        } else {
            pickerItemView = LayoutInflater.from(mContext).inflate(R.layout.kk_layout_item_data_picker, llPickerContainer, false);
            llPickerContainer.addView(pickerItemView);
        }
        if (pickerItemView.getTag() == null) {
            PickerItemHolder pickerItemHolder = new PickerItemHolder();
            pickerItemHolder.pickerText = (TextView) pickerItemView.findViewById(R.id.tvItemName);
            pickerItemHolder.closeIcon = (TextView) pickerItemView.findViewById(R.id.itvIconClose);
            pickerItemView.setTag(pickerItemHolder);
        }
        pickerItemView.setVisibility(View.VISIBLE);
        return pickerItemView;
    }

    class PickerItemHolder {
        TextView pickerText;
        TextView closeIcon;
    }

    /**
     * Launches DataPickerActivity with the remote source, the local data as JSON, the selection
     * limit and the current selection. When there is neither a source nor any local data, it only
     * shows the failure toast built from the field name.
     */
    private void openDataPicker(final String src, final KKActionAttachmentElement.Fields fields, final int position){
        String tipMsg = fields.getName() + "信息获取失败";
        List<JsonObject> localData = fields.getInput().getLocalData();
        if (TextUtils.isEmpty(src) && (localData==null || localData.isEmpty())){
            RxBus.getInstance().postDefault(new ToastInfo(tipMsg,-2));
            return;
        }
        int limit = fields.getInput().getLimit();
        // A limit of zero or less is sent as 1.
        limit = limit<=0?1:limit;
        List<String> selectedData = null;
        List<KKActionAttachmentElement.Fields.Input.DataPicker> dataPickers = fields.getInput().getDataPickers();
        if (dataPickers !=null && !dataPickers.isEmpty()){
            // Each chosen entry is serialized to its own Gson JSON string. When nothing is chosen,
            // selectedData stays null.
            selectedData = new ArrayList<>(dataPickers.size());
            for (KKActionAttachmentElement.Fields.Input.DataPicker dataPicker : dataPickers) {
                selectedData.add(GsonHolder.gson.toJson(dataPicker));
            }
        }
        String localDataJson = GsonHolder.gson.toJson(localData);
        DataPickerActivity.startForResult(mContext,src,localDataJson,limit,
                selectedData)
                .subscribe(new Consumer<List<KKActionAttachmentElement.Fields.Input.DataPicker>>() {
                    @Override
                    public void accept(List<KKActionAttachmentElement.Fields.Input.DataPicker> dataPickers) throws Exception {
                        // The result replaces the Input's list and the row is rebound. Through
                        // bindItem, the rebind also reapplies the first entry's values.
                        fields.getInput().setDataPickers(dataPickers);
                        context.notifyItemChanged(position);
                        // This check reads the raw limit, so an unset limit of 0 counts as
                        // single-select, the same as 1.
                        if (!dataPickers.isEmpty() && fields.getInput().getLimit()<=1) {
                            Map<String, JsonElement> result =
                                    GsonHolder.gson.fromJson(dataPickers.get(0).getAtt(),
                                            new TypeToken<Map<String, JsonElement>>() {
                                            }.getType());
                            context.applyBindValues(fields.getInput().getId(), result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is logged and the toast is shown, and the current
                        // selection is left unchanged.
                        Logger.log("datapicker fail with %s",throwable.getMessage());
                        RxBus.getInstance().postDefault(new ToastInfo(tipMsg,-2));
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_item_datapicker_field;
    }

    /**
     * View type 108 keeps this provider apart from the date-time provider (105) and the text
     * provider (101).
     */
    @Override
    public int getViewType() {
        return 108;
    }
}
