/*
 * Shows share targets as tiles in a four-column bottom sheet. Callers build it fluently: setTitle,
 * setOnItemClickListener and addShareTypes each return the fragment, and addShareTypes turns each
 * SHARE_TYPE into a ShareItem appended to items. When the framework calls setupDialog, the layout
 * is inflated, the peek height is set to the screen height and the items are handed to an adapter.
 * A tap reports the item and its position to the listener, then dismisses the sheet.
 */
package com.zallavo.view.dialog.share;

import android.app.Dialog;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.listener.OnItemClickListener;

import com.zallavo.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用分享底部对话框
 */

public class CustomShareBottomSheetDialogFragment extends BottomSheetDialogFragment {


    /**
     * Receives the fragment, the tapped item and its index in items.
     */
    public interface ItemClickListener {
        void onItemClick(DialogFragment dialog, ShareItem item, int position);
    }

    private ItemClickListener itemClickListener;

    /**
     * Grows with each addShareTypes call and keeps duplicates, so adding WE_CHAT twice shows two
     * tiles.
     */
    private List<ShareItem> items = new ArrayList<>();
    private String title;

    public CustomShareBottomSheetDialogFragment() {
    }


    public CustomShareBottomSheetDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomShareBottomSheetDialogFragment setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * A null varargs array adds nothing, and types for which createByEnum returns null are
     * skipped.
     */
    public CustomShareBottomSheetDialogFragment addShareTypes(SHARE_TYPE... shareTypes) {

        if(shareTypes != null) {
            for(SHARE_TYPE type : shareTypes) {
                ShareItem item = SHARE_TYPE.createByEnum(type);
                if(item != null) {
                    items.add(item);
                }
            }
        }

        return this;
    }


    /**
     * Content is built when the framework configures the dialog, not from a separate view
     * callback.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        setupContent(dialog);
    }

    private void setupContent(Dialog dialog) {


        // Returns without building anything when there is no dialog or the fragment is not
        // attached, since the steps below need getContext and getActivity.
        if (dialog == null || !isAdded()) return;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_share, null);
        dialog.setContentView(view);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet));

        // Uses the real display height, system bars included, so the collapsed sheet shows all its
        // content instead of a partial peek.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        mBehavior.setPeekHeight(dm.heightPixels);
        ((View) ((LinearLayout) view.findViewById(R.id.ll_sheet_root)).getParent()).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        // The title text is replaced only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(R.id.tvShareTitle)).setText(title);
        }

        RecyclerView rvSheet = (RecyclerView) view.findViewById(R.id.rv_sheet);
        ShareAdapter sheetAdapter = new ShareAdapter(items);

        // Four columns, so five share types wrap into one row of four and a second row of one.
        rvSheet.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSheet.setAdapter(sheetAdapter);
        // The position indexes items in the order they were added; the sheet is dismissed after
        // every tap, whether or not a listener is set.
        rvSheet.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(CustomShareBottomSheetDialogFragment.this, items.get(position), position);
                }
                CustomShareBottomSheetDialogFragment.this.dismiss();
            }
        });

    }


    /**
     * Binds each ShareItem's title string and icon drawable into the tile layout.
     */
    private static class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {

        public ShareAdapter(@Nullable List<ShareItem> data) {
            super(R.layout.kk_ui_bottom_sheet_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItem item) {
            bindItem(helper, item);
        }

        /**
         * The title and icon are passed as resource ids, not as resolved text or images.
         */
        protected void bindItem(final BaseViewHolder holder, ShareItem item) {
            holder.setText(R.id.tv_sheet_item, item.getTitleRes())
                    .setImageResource(R.id.iv_sheet_item, item.getIconRes());
        }

    }


}
