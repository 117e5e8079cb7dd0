/*
 * Binds a user's moments to four row layouts: plain text, image grid, web link card and video.
 * Every row first goes through bindMoment, which fills the shared year, date, time and text views.
 * bindMoment then calls the row holder's bindDataToView for the part that depends on the type. The
 * year divider compares each item with the one before it, so rows are matched to data positions
 * after header views are subtracted. Holder subclasses keep per-row state, such as the photo grid
 * adapter and the bound moment used for clicks.
 */
package com.zallavo.friendcircle.ui.userPrivateMoment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.manager.CircleListeners;
import com.zallavo.friendcircle.model.MomentContent;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.viewholder.PhotoGridAdapter;
import com.zallavo.kkbizbase.gallery.PhotoBrowseActivity;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.kkbizbase.model.PhotoBrowseInfo;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.image.SampleSizeCalc;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.photo.PhotoContents;
import com.zallavo.view.textview.ClickShowMoreLayout;
import com.zallavo.view.util.EmojiTextUtil;

import java.util.List;

public class PrivateMomentAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Every item is cast to MomentsInfo and every holder to MommentBaseVh, so the list must hold
     * only MomentsInfo objects.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMoment((MommentBaseVh) helper, (MomentsInfo) item);
    }

    /**
     * Sends holder creation through createItemViewHolder so each view type gets its own holder
     * subclass instead of a plain BaseViewHolder.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Type keys 0 to 3 stand for the text, multi-image, web card and video layouts, and
     * createItemViewHolder must use the same numbering.
     */
    public PrivateMomentAdapter(List data) {
        super(data);
        addItemType(0, R.layout.private_moment_only_text);
        addItemType(2, R.layout.private_moment_web_card);
        addItemType(1, R.layout.private_moment_multi_image);
        addItemType(3, R.layout.private_moment_video);
    }

    /**
     * Returns true when the moment at a data position falls in a different year from the moment
     * before it. createdAt holds seconds, hence the multiplication by 1000. The first item never
     * gets a year row. Example: items at positions 4 and 5 dated in two different years give true
     * for 5, while two items in the same year give false.
     */
    public boolean shouldShowDate(int position) {
        if (position == 0) {
            return false;
        }
        MomentsInfo info = (MomentsInfo) getItem(position);
        MomentsInfo preInfo = (MomentsInfo) getItem(position - 1);
        return !DateUtils2.isSameYearMillis(info.getCreatedAt() * 1000L, preInfo.getCreatedAt() * 1000L);
    }

    protected MommentBaseVh createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TextVh(getItemView(R.layout.private_moment_only_text, parent));
            case 1:
                return new MultiImageVh(getItemView(R.layout.private_moment_multi_image, parent));
            case 2:
                return new WebLinkCardVh(getItemView(R.layout.private_moment_web_card, parent));
            case 3:
                return new VideoVh(getItemView(R.layout.private_moment_video, parent));
        }
        // Any other type falls back to the library's default holder.
        return (MommentBaseVh) super.onCreateDefViewHolder(parent, viewType);
    }

    protected void bindMoment(MommentBaseVh holder, MomentsInfo item) {
        // Layout position counts header views, so subtracting them gives the index into the data
        // list that shouldShowDate expects; with one header, the row at layout position 3 is data
        // item 2.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        Context context = holder.itemView.getContext();
        if (shouldShowDate(position)) {
            // setGone with true shows the year row and with false hides it; both branches are
            // needed because holders are recycled and would otherwise keep the previous state.
            holder.setGone(R.id.ll_year, true);
            holder.setText(R.id.tv_year, DateUtils2.buildYearSpan(item.getCreatedAt(), context.getResources().getDimensionPixelSize(R.dimen.moment_date_big_text_size)));
        } else {
            holder.setGone(R.id.ll_year, false);
        }
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        // A moment from today shows a single "today" label at size 20; any other day shows a
        // month-day span at size 12.
        if (DateUtils2.isToday(item.getCreatedAt())) {
            tvDate.setTextSize(20);
            tvDate.setText(R.string.today);
        } else {
            tvDate.setTextSize(12);
            tvDate.setText(DateUtils2.buildMonthDaySpan(context, item.getCreatedAt(), context.getResources().getDimensionPixelSize(R.dimen.moment_date_big_text_size)));
        }
        tvTime.setText(DateUtils2.formatTime(item.getCreatedAt() * 1000L));
        String content = "";
        if (item.getContent() != null) {
            content = item.getContent().getText();
        }
        ClickShowMoreLayout textView = (ClickShowMoreLayout) holder.getView(R.id.item_text_field);
        // Emoji are sized to the view's current text size. The text is set even when empty, so a
        // recycled row drops the previous moment's text before it is hidden.
        textView.setText(EmojiTextUtil.formatEmoji(context, textView.getTextSize(), content));
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        // Runs last, so a holder subclass can add to the shared views filled above.
        holder.bindDataToView(item);
    }

    /**
     * Base holder whose bindDataToView does nothing, which is all a text-only row needs.
     */
    public class MommentBaseVh extends BaseViewHolder {
        public MommentBaseVh(View itemView) {
            super(itemView);
        }

        public void bindDataToView(MomentsInfo momentsInfo) {

        }
    }

    public class TextVh extends MommentBaseVh {

        public TextVh(View itemView) {
            super(itemView);
        }
    }

    public class MultiImageVh extends MommentBaseVh implements PhotoContents.OnItemClickListener {

        /**
         * Created on the first bind and reused through updateData on every later bind of this
         * recycled holder.
         */
        private PhotoGridAdapter adapter;
        PhotoContents imageContainer;

        public MultiImageVh(View itemView) {
            super(itemView);
            imageContainer = (PhotoContents) getView(R.id.circle_image_container);
            imageContainer.setEnabled(true);
            imageContainer.setOnItemClickListener(this);
            // Caps the grid at the screen width minus 31dp.
            imageContainer.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dp2px(31f));
        }

        @Override
        public void bindDataToView(MomentsInfo momentsInfo) {
            if (adapter == null) {
                adapter = new PhotoGridAdapter(itemView.getContext(), momentsInfo.getContent().getPics());
                imageContainer.setAdapter(adapter);
            } else {
                adapter.updateData(momentsInfo.getContent().getPics());
            }
            // When the grid adapter reports a first-image size, that size becomes the max width
            // and height for a single image; a null result keeps whatever limits were set before.
            int[] size = adapter.getFirstImageSize();
            if (size != null) {
                imageContainer.setMaxSingleWidth(size[0]);
                imageContainer.setMaxSingleHeight(size[1]);
            }
        }

        @Override
        public void onItemClick(ImageView cell, int position) {
            // Passes the on-screen rects of the grid's images, together with the tapped index, so
            // the browser can animate from them; the holder's context must be an Activity for the
            // cast below.
            PhotoBrowseInfo info = PhotoBrowseInfo.create(adapter.getDatas(), imageContainer.getContentViewsDrawableRects(), position);
            info.setUserAnim(true);
            PhotoBrowseActivity.start((Activity) itemView.getContext(), info);
        }
    }

    public class WebLinkCardVh extends MommentBaseVh {

        /**
         * Field initializers run after the super constructor has stored itemView, so getView can
         * already find these children here.
         */
        private SimpleDraweeView web_thumb = (SimpleDraweeView) getView(R.id.web_thumb);
        private TextView web_title = (TextView) getView(R.id.web_title);

        public WebLinkCardVh(View itemView) {
            super(itemView);
        }

        @Override
        public void bindDataToView(MomentsInfo momentsInfo) {
            MomentContent content = momentsInfo.getContent();
            // Null content leaves the thumbnail and the title as they were.
            if (content != null) {
                web_thumb.setImageURI(content.getWebImage());
                web_title.setText(content.getWebTitle());
            }
        }
    }

    public class VideoVh extends MommentBaseVh {
        private SimpleDraweeView video_thumb = (SimpleDraweeView) getView(R.id.video_thumb);
        private TextView web_title;
        MomentsInfo momentsInfo;

        public VideoVh(View itemView) {
            super(itemView);
            // The listener reads the momentsInfo field at click time instead of capturing a value,
            // so it always previews the video of the moment bound most recently.
            video_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CircleListeners.dispatchVideoPreview(view, momentsInfo.getContent().getVideo());
                }
            });
        }

        @Override
        public void bindDataToView(MomentsInfo momentsInfo) {
            // Stored before the null check, so the click listener points at this moment even when
            // it has no video.
            this.momentsInfo = momentsInfo;
            final ImageImpl video = momentsInfo.getContent().getVideo();
            if (video != null) {
                // The thumbnail size comes from the video's own width and height, and the existing
                // layout params object is changed in place.
                int[] imageWidthAndHeightLimit = SampleSizeCalc.getThumbSize(video.getWidth(), video.getHeight());
                final ViewGroup.LayoutParams lp = video_thumb.getLayoutParams();
                lp.width = imageWidthAndHeightLimit[0];
                lp.height = imageWidthAndHeightLimit[1];
                // Decodes the preview at the thumbnail's size, skips local thumbnail previews and
                // permits a full fetch.
                ImageRequest imageLocalThread = ImageRequestBuilder.newBuilderWithSource(Uri.parse(video.getPreviewUrl())).setLocalThumbnailPreviewsEnabled(false)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setResizeOptions(new ResizeOptions(lp.width, lp.height)).build();
                // Passing the old controller lets Fresco reuse it for the recycled view, and
                // animated previews start on their own.
                AbstractDraweeController imagePipeline = Fresco.newDraweeControllerBuilder().setImageRequest(imageLocalThread).setAutoPlayAnimations(true).setOldController(video_thumb.getController()).build();
                video_thumb.setController(imagePipeline);
            }
        }
    }
}
