/*
 * Wraps a video chat message and binds it into a video bubble in the chat list. The message is
 * either built from media fields through the message factory or given as an existing message.
 * bindContent computes the thumbnail display size once per builder through ensureThumbSize and
 * loads the thumbnail from the URI that getThumbUri resolves. It shows the duration, and for own
 * messages that are still sending it shows a progress overlay. A click opens the video player with
 * the element's fields and the message as extras, and a long press shows the action menu. Every
 * method casts the message's first element to KKVideoElement.
 */
package com.zallavo.im.model.chatmessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.raldetra.ConferenceLauncher;
import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.adapters.chatAdapter.VideoMessageHolder;
import com.zallavo.im.view.video.VideoPlayerActivity;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.image.SampleSizeCalc;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.element.KKVideoElement;

import java.io.File;

public class VideoMessageBuilder extends BaseMessageItem {

    /**
     * Pixel bounds, converted from dp when the class loads, passed as the minimum and maximum
     * width and height to SampleSizeCalc.computeThumbSize.
     */
    public static final int MIN_WIDTH = DensityUtils.dp2px(130.0F);
    public static final int MAX_WIDTH = DensityUtils.dp2px(180.0F);
    public static final int MIN_HEIGHT = DensityUtils.dp2px(50.0F);
    public static final int MAX_HEIGHT = DensityUtils.dp2px(70.0F);

    /**
     * Cached thumbnail display size. Zero means not yet computed, and ensureThumbSize fills both
     * fields together.
     */
    private int thumbWidth;
    private int thumbHeight;


    /**
     * 创建KKMessage
     *
     * @param eConvType     conv type
     * @param targetId      targetId
     * @param id            mediaId
     * @param path          mediaPath
     * @param name          filename
     * @param thumb         thumbPath
     * @param thumbUri      thumbUri
     * @param ext           media ext
     * @param duration      millisecond
     * @param previewWidth  preview width
     * @param previewHeight preview height
     */
    public VideoMessageBuilder(EConvType eConvType, long targetId, String id, String path, String name, String thumb, String thumbUri, String ext, long duration, int previewWidth, int previewHeight) {
        message = IMMessageFactory.createVideoMessage(eConvType, targetId, id, path, name, thumb, thumbUri, ext, duration, previewWidth, previewHeight);
    }

    /**
     * Wraps an existing message instead of building one; its first element must be a video
     * element, since bindContent and ensureThumbSize cast it.
     */
    public VideoMessageBuilder(IMMessage message) {
        this.message = message;
    }

    /**
     * Returns false; this item shows its sending state through its own progress overlay in
     * bindContent instead.
     */
    @Override
    protected boolean isSendingShown() {
        return false;
    }

    /**
     * Only a message whose isSuccess is true can be collected; a pending or failed message returns
     * false.
     */
    @Override
    public boolean isCollectable() {
        if (message.isSuccess()) {
            return true;
        }
        return false;
    }

    /**
     * Picks the thumbnail mask by side: the right drawable for own messages, the left one for
     * others.
     */
    @Override
    public int getBackgroundRes(boolean isMine) {
        if (isMine) {
            return R.drawable.chat_cut_img_right;
        } else {
            return R.drawable.chat_cut_img_left;
        }
    }

    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem chatAdapterItem) {
        // The adapter item must be a VideoMessageHolder, or this cast throws ClassCastException.
        final VideoMessageHolder videoMessageHolder = (VideoMessageHolder) chatAdapterItem;

        final KKVideoElement element = (KKVideoElement) getMessage().getFirstElement();
        // The size must be known before the image is loaded below, because setChatImageUri
        // receives thumbWidth and thumbHeight.
        ensureThumbSize();
        bindView(chatAdapterItem, holder);
        videoMessageHolder.imageView.setChatImageBgResId(getBackgroundRes(isSelfSent()));
        videoMessageHolder.localPath = element.getLocalPath();

        Uri thumbUri = getThumbUri(element);
        videoMessageHolder.imageView.setChat_bg(holder.getContext().getResources().getColor(R.color.chat_bg));
        videoMessageHolder.imageView.setChatImageUri(thumbUri, null, thumbWidth, thumbHeight);
        // Duration is stored in milliseconds and integer division drops the fraction, so 65900 ms
        // becomes 65 seconds before clock formatting.
        videoMessageHolder.timeView.setText(DateUtils2.formatSecondsAsClock((int) (element.getDuration() / 1000)));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoMessageHolder.timeShadowView.getLayoutParams();
        // Own messages get a 9dp right margin and no left margin; received ones get an 8dp left
        // margin and no right margin.
        layoutParams.leftMargin = isSelfSent() ? 0 : DensityUtils.dp2px(8.0F);
        layoutParams.rightMargin = isSelfSent() ? DensityUtils.dp2px(9.0F) : 0;
        videoMessageHolder.timeShadowView.setLayoutParams(layoutParams);
        // Resets the default visible state first, so a reused holder does not keep another
        // message's sending overlay.
        videoMessageHolder.progressLayout.setVisibility(View.GONE);
        videoMessageHolder.playIconView.setVisibility(View.VISIBLE);
        videoMessageHolder.timeView.setVisibility(View.VISIBLE);
        // Only own messages that are sending show the zeroed progress overlay in place of the play
        // icon and time. The progress listener is registered for every own message, sent or not.
        if (isSelfSent()) {
            if (message.isSending()) {
                videoMessageHolder.progressLayout.setVisibility(View.VISIBLE);
                videoMessageHolder.circularProgressBar.setProgress(0);
                videoMessageHolder.playIconView.setVisibility(View.GONE);
                videoMessageHolder.timeView.setVisibility(View.GONE);
            }
            videoMessageHolder.registerProgressListener();
        }
        videoMessageHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionMenu(holder);
                return true;
            }
        });
        videoMessageHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is silently refused when ConferenceLauncher disallows media playback.
                if (!ConferenceLauncher.isMediaPlaybackAllowed()) {
                    return;
                }
                Intent intent = new Intent(holder.getContext(), VideoPlayerActivity.class);
                intent.putExtra("VIDEO_MEDIA_ID", element.getMediaId());
                intent.putExtra("VIDEO_PATH", element.getLocalPath());
                intent.putExtra("VIDEO_MD5", element.getMd5());
                // The thumbnail URI is resolved again at click time, so a local thumbnail written
                // after binding is picked up.
                intent.putExtra("VIDEO_THUMB_URI", getThumbUri(element).toString());
                // The message is passed whole as a Parcelable, so the message object must
                // implement Parcelable or this cast throws.
                intent.putExtra("VIDEO_MESSAGE", (Parcelable) message);
                intent.putExtra("VIDEO_EXT", element.getExt());
                // Tells the player to offer actions only for successfully sent messages.
                intent.putExtra("VIDEO_HAS_ACTION", message.isSuccess());
                intent.putExtra("VIDEO_MEDIA_FUID", message.getMsg().getOriginalUid());
                holder.getContext().startActivity(intent);
            }
        });


    }

    /**
     * Resolves the thumbnail source in a fixed order: the local thumbnail file if it exists, else
     * the thumbnail URL if it is non-empty, else the video file itself. For example, a video with
     * no local thumbnail but with a URL yields the parsed URL.
     */
    public static Uri getThumbUri(KKVideoElement element) {
        final Uri thumbUri;
        // getLocalThumb must return a non-null path, because the File constructor throws
        // NullPointerException on null; the same holds for getLocalPath in the last branch.
        File localThumb = new File(element.getLocalThumb());
        if (localThumb.exists()) {
            thumbUri = Uri.fromFile(localThumb);
        } else {
            if (!TextUtils.isEmpty(element.getThumbUrl())) {
                thumbUri = Uri.parse(element.getThumbUrl());
            } else {
                thumbUri = Uri.fromFile(new File(element.getLocalPath()));
            }
        }
        return thumbUri;
    }

    @Override
    public String getSummary(Context context) {
        return context.getString(R.string.video_msg_summary);
    }

    /**
     * Computes the size once and keeps it while both fields are non-zero. If computeThumbSize
     * returns a zero dimension, the next call recomputes it.
     */
    public void ensureThumbSize() {
        final KKVideoElement element = (KKVideoElement) getMessage().getFirstElement();
        if (thumbHeight == 0 || thumbWidth == 0) {
            // Feeds the video's own width and height with the class bounds; index 0 of the result
            // is the width and index 1 is the height.
            int[] thumbSize = SampleSizeCalc.computeThumbSize(element.getWidth(), element.getHeight(), MIN_WIDTH, MAX_WIDTH, MIN_HEIGHT, MAX_HEIGHT);
            thumbWidth = thumbSize[0];
            thumbHeight = thumbSize[1];
        }
    }

}
