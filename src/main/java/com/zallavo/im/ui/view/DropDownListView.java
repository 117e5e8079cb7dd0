/*
 * A RecyclerView preset as a vertical list of strings, with dividers, 10 dp horizontal padding and
 * a white background. The view creates and owns its DropDownAdapter in init; callers get it
 * through getDropAdapter to supply data and listen for clicks.
 */
package com.zallavo.im.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.decoration.DividerItemDecoration2;

public class DropDownListView extends RecyclerView {

    private LinearLayoutManager layoutManager;
    private DropDownAdapter adapter;

    public DropDownListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        adapter = new DropDownAdapter();
        setAdapter(adapter);
        addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL));
        // dp2px converts 10 dp to pixels for the screen density, for example 30 px at density 3.
        int padding = DensityUtils.dp2px(10.0F);
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.WHITE);
    }

    public DropDownAdapter getDropAdapter() {
        return adapter;
    }

    public static class DropDownAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Package-private, so only DropDownListView creates it; every row is inflated from
         * layout_drop_down_item.
         */
        DropDownAdapter() {
            super(R.layout.layout_drop_down_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertText(helper, item);
        }

        /**
         * Puts the string into tv_text1 and registers iv_close as a child click target, so taps on
         * it are reported through the adapter's child-click callback instead of the row click.
         * Protected so subclasses can bind rows differently.
         */
        protected void convertText(BaseViewHolder helper, String info) {
            helper.setText(R.id.tv_text1, info)
                    .addOnClickListener(R.id.iv_close)
            ;
        }
    }
}
