/*
 * Binds banner rows of type TYPE_BANNER, in which a BannerView lists the group's summary items as
 * images with titles, paired with a DotIndicator. bindBanner reuses the row's BannerPagerAdapter
 * when one is already set, feeds it the items and rebuilds the dots for the item count. The pager
 * adapter pads its data with a copy of the last item in front and the first item at the end. Each
 * banner opens its app id and url through WorkPortalNavigator when tapped.
 */
package com.zallavo.im.adapters.portal.item;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.im.model.workportal.item.GroupItem;
import com.zallavo.im.model.workportal.item.SummaryItem;
import com.zallavo.im.ui.workportal.util.TextSizeType;
import com.zallavo.im.ui.workportal.util.TextSizeUtils;
import com.zallavo.im.ui.workportal.util.WorkPortalNavigator;
import com.zallavo.im.view.workportal.BannerView;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.TextViewFit;
import com.zallavo.view.indicator.DotIndicator;

import java.util.ArrayList;
import java.util.List;

public class BannerProvider extends BaseItemProvider {
    private ActionListener parentAdapter;

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // Rows with this view type must hold a GroupItem, or the cast throws.
        bindBanner(helper, (GroupItem) item, position);
    }

    @Override
    public int getViewType() {
        return ActionListener.TYPE_BANNER;
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick(helper, (GroupItem) data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return onItemLongClick(helper, (GroupItem) data, position);
    }

    public BannerProvider(ActionListener parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    public void bindBanner(BaseViewHolder helper, GroupItem item, int position) {

        List<SummaryItem> summaryItem = item.getItems();

        DotIndicator dotIndicator = helper.getView(R.id.dot_indicator);

        BannerView recyclerView = helper.getView(R.id.rv_banner);

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A recycled row keeps its BannerPagerAdapter; a new one is created only when the view has
        // no adapter or holds another adapter type.
        if (adapter == null || !(adapter instanceof BannerPagerAdapter)) {
            adapter = new BannerPagerAdapter(summaryItem);
        }
        recyclerView.setAdapter(adapter);
        ((BannerPagerAdapter) adapter).setNewData(summaryItem);

        dotIndicator.setDotNormal(
                recyclerView.getContext().getResources().getDrawable(R.drawable.ic_banner_dot_indicator_normal));
        dotIndicator.setDotSelected(recyclerView.getContext().getResources()
                .getDrawable(R.drawable.ic_banner_dot_indicator_selected));
        // Dots are counted from the unpadded list, so three banners give three dots even though
        // the adapter holds five rows.
        dotIndicator.initDots(recyclerView.getContext(), summaryItem.size());
        recyclerView.setIndicator(dotIndicator);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_banner_action;
    }

    public void onClick(BaseViewHolder helper, GroupItem item, int position) {

    }

    public boolean onItemLongClick(BaseViewHolder helper, GroupItem item, int position) {
        return false;
    }

    class BannerPagerAdapter extends BaseQuickAdapter {

        public BannerPagerAdapter(@Nullable List<SummaryItem> data) {
            super(R.layout.item_banner_detail, null);
            setNewData(data);

        }

        @Nullable
        @Override
        public Object getItem(int position) {
            // Routes lookups through getBanner so callers get the item typed as SummaryItem.
            return getBanner(position);
        }

        // pads the list with the last item in front and the first item at the end
        @Override
        public void setNewData(List data) {
            // For A, B, C the adapter holds C, A, B, C, A; null or empty input is ignored and the
            // old data stays.
            if (null != data && data.size() > 0) {
                List pad = new ArrayList<>();
                pad.add(data.get(data.size() - 1));
                pad.addAll(data);
                pad.add(data.get(0));
                super.setNewData(pad);
            }
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Nullable
        public SummaryItem getBanner(int position) {
            return (SummaryItem) super.getItem(position);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindBannerItem(baseViewHolder, (SummaryItem) o);
        }

        protected void bindBannerItem(BaseViewHolder holder, SummaryItem item) {

            SimpleDraweeView draweeView = holder.getView(R.id.image_item);

            TextViewFit textViewFit = holder.getView(R.id.banner_title);
            textViewFit.setText(item.getTitle());
            textViewFit.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    TextSizeUtils.getFontSize(item.getTextSize(), TextSizeType.medium));

            Uri imageUri;

            try {
                // A source that fails to parse is logged and replaced with Uri.EMPTY, so the
                // request can still be built.
                imageUri = Uri.parse(item.getSrc());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.errorWithStack("convert: ", e);
                imageUri = Uri.EMPTY;

            }

            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .setLocalThumbnailPreviewsEnabled(false)
                    .setResizeOptions(new ResizeOptions(DensityUtils.screenWidth, DensityUtils.screenHeight))
                    .build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

            controllerBuilder.setImageRequest(imageRequest);

            // Passing the view's current controller lets Fresco reuse it when the holder is
            // rebound.
            controllerBuilder.setOldController(draweeView.getController());

            controllerBuilder.setAutoPlayAnimations(true);

            draweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 设置controller
            draweeView.setController(controllerBuilder.build());

            // A fresh listener on each bind ties the tap to this row's banner rather than to
            // whatever the holder showed before.
            holder.itemView.setOnClickListener(new BannerClickListener(item));

        }
    }

    class BannerClickListener implements View.OnClickListener {

        SummaryItem banner;

        public BannerClickListener(@NonNull SummaryItem banner) {
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {

            // Opens the banner's app id and url through the adapter's portal with an empty action
            // string.
            WorkPortalNavigator.open(parentAdapter.getPortal(), banner.getAppId(), banner.getUrl(), "");

        }
    }

}
