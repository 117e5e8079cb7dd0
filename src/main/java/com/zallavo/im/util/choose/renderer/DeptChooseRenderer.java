package com.zallavo.im.util.choose.renderer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem;

public class DeptChooseRenderer extends BaseRenderer {
    @Override
    public int getRendererResId() {
        return R.layout.item_choose_dept;
    }

    @Override
    public void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean isMulti) {
        ChooseDeptItem deptItem = (ChooseDeptItem) item;
        // Example: name "Sales" with 12 members shows "Sales (12)"; the department sources keep the
        // count in indexKey (as ChoosePresenter.countByType reads it).
        holder.setText(R.id.tv_org_name, deptItem.getName() + " (" + deptItem.getIndexKey() + ")");
        // In multi-select the checkbox and next-level arrow are both taken out (setGone's false) and
        // the row itself opens the department; state and click handling are then left untouched.
        if (isMulti) {
            holder.setGone(R.id.checkbox, false);
            holder.setGone(R.id.next_level, false);
        } else {
            holder.setGone(R.id.next_level, true);
            // In single mode the checkbox is hidden when isMulti is true.
            holder.setGone(R.id.checkbox, isMulti);
            TextView checkBox = (TextView) holder.getView(R.id.checkbox);
            if (item.isSelected()) {
                checkBox.setSelected(true);
            } else {
                checkBox.setSelected(false);
            }
            // Once a dept is checked, drilling into its next level is disabled.
            setViewEnabled(holder.getView(R.id.next_level), !item.isSelected());
            setViewEnabled(holder.getView(R.id.tv_next_node), !item.isSelected());
            setViewEnabled(holder.getView(R.id.img_next_node), !item.isSelected());
            holder.getConvertView().setEnabled(!deptItem.isDisabled());
            // Lets the adapter route taps on the next-level area separately from the row.
            holder.addOnClickListener(R.id.next_level);
        }
        // The last row of a run gets the long divider, others the short one.
        if (checkItemIsFinal(holder,adapter)) {
            holder.setGone(R.id.line_short, false);
            holder.setGone(R.id.line_long, true);
        } else {
            holder.setGone(R.id.line_short, true);
            holder.setGone(R.id.line_long, false);
        }
    }

    /**
     * Kept as a method so subclasses can change how disabled views look.
     */
    public void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public int getRendererType() {
        // View type key; must be unique among renderers.
        return 10004;
    }
}
