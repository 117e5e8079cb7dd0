/*
 * Shows chat images as a grid of rows, where each row is one DateGroup holding up to four images.
 * A row shows a date header only when its date differs from the previous row's date, so groups
 * with the same date need to be adjacent to share one header. Each image goes into a square
 * SimpleDraweeView sized to a quarter of the usable screen width and loaded through Fresco. The
 * message's thumbnail URL serves as a low-resolution placeholder while the image loads. Tapping an
 * image opens the image preview for that message's chat.
 */
package com.zallavo.im.adapters.chatfile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.R;
import com.zallavo.im.model.chatfile.DateGroup;
import com.zallavo.im.model.chatfile.ImageMessage;
import com.zallavo.im.ui.chat.ChatImagePreviewActivity;
import com.zallavo.libs.utils.sys.DensityUtils;

import java.util.List;

public class ChatImageAdapter extends RecyclerView.Adapter<ChatImageViewHolder> {
    private List<DateGroup> groups;
    private final Context context;
    /**
     * Side length in pixels of every thumbnail, computed once in the constructor from the screen
     * width.
     */
    private int itemWidth;

    /**
     * For example, on a 1080 px screen where 5 dp is 15 px, the side is (1080 - 15) / 4 = 266 px
     * after integer division.
     */
    public ChatImageAdapter(Context context, List<DateGroup> groups) {
        this.groups = groups;
        this.context = context;
        // four thumbnails per row
        itemWidth = (DensityUtils.screenWidth - DensityUtils.dpToPx(5)) / 4;
    }

    public ChatImageViewHolder newHolder(ViewGroup parent, int viewType) {
        return new ChatImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_image, null));
    }

    public void bindHolder(ChatImageViewHolder holder, int position) {
        DateGroup group = groups.get(position);
        boolean isDateChanged = isDateChanged(position);

        // The header shows for the first row and for any row whose date differs from the row above
        // it.
        if (isDateChanged) {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.dateText.setText(group.getDate());
        } else {
            holder.dateLayout.setVisibility(View.GONE);
        }
        // All four slots are hidden first because holders are recycled; only the slots filled
        // below become visible again, so a group of two images leaves the last two slots hidden.
        holder.image1.setVisibility(View.GONE);
        holder.image2.setVisibility(View.GONE);
        holder.image3.setVisibility(View.GONE);
        holder.image4.setVisibility(View.GONE);

        List<ImageMessage> images = group.getItems();
        // Indexes 4 and up match no case, so a row shows at most four images.
        for (int i = 0; i < images.size(); i++) {
            final ImageMessage imageMessage = images.get(i);
            switch (i) {
                case 0:
                    bindThumbnail(holder.image1, imageMessage);
                    break;
                case 1:
                    bindThumbnail(holder.image2, imageMessage);
                    break;
                case 2:
                    bindThumbnail(holder.image3, imageMessage);
                    break;
                case 3:
                    bindThumbnail(holder.image4, imageMessage);
                    break;
            }
        }

    }

    public void bindThumbnail(SimpleDraweeView iv, final ImageMessage imageMessage) {
        iv.setVisibility(View.VISIBLE);
        // The view's existing layout params are edited in place to make the slot an itemWidth
        // square.
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.height = itemWidth;
        layoutParams.width = itemWidth;
        // The image is decoded resized to an itemWidth square, which keeps the bitmap near its
        // displayed size; local thumbnail previews are turned off.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageMessage.getDisplayUri())
                .setLocalThumbnailPreviewsEnabled(false)
                .setResizeOptions(new ResizeOptions(itemWidth, itemWidth))
                .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(request);
        // Fresco shows this low-resolution request until the full image from the display URI
        // arrives.
        controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(imageMessage.getThumbImageUrl()));
        // Passing in the old controller lets Fresco reuse it for a recycled view instead of
        // starting from scratch.
        controllerBuilder.setOldController(iv.getController());

        iv.setController(controllerBuilder.build());
        iv.setAspectRatio(1.0f);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatImagePreviewActivity.class);
                // NEW_TASK allows the start from a context that is not an Activity, and CLEAR_TOP
                // closes any activities above an existing preview instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The preview finds the tapped image by its client message id within the chat
                // named by the target id and conversation type.
                intent.putExtra("currClientMsgId", imageMessage.getMessage().getClientMsgId());
                intent.putExtra("chatId", imageMessage.getMessage().getChatTargetId());
                intent.putExtra("chatType", imageMessage.getMessage().getConvType());
                context.startActivity(intent);
            }
        });
    }

    /**
     * For example, dates A, A, B give true, false, true, so headers show on rows 0 and 2 only.
     */
    private boolean isDateChanged(int pos) {
        if (pos == 0) {
            return true;
        } else {
            String currDate = groups.get(pos).getDate();
            String prevDate = groups.get(pos - 1).getDate();
            return !currDate.equals(prevDate);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public ChatImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ChatImageViewHolder holder, int position) {
        bindHolder(holder, position);
    }
}
