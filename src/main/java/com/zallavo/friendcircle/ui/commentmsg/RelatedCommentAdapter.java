/*
 * Binds one related-comment notice per row. Each row shows the author's name and avatar, then the
 * comment body: a deletion placeholder, the comment text with emoji conversion, or a like icon.
 * Next come a relative timestamp and a preview of the moment that was commented on. The preview
 * depends on the moment type: type 0 shows text, type 1 the first picture, type 2 a web image and
 * type 3 a video preview with a play button. Because rows are recycled, every optional view is
 * first hidden and then re-shown only for the case that applies.
 */
package com.zallavo.friendcircle.ui.commentmsg;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.avatar.AvatarConfig;
import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.manager.CircleListeners;
import com.zallavo.friendcircle.model.FdUserInfo;
import com.zallavo.friendcircle.model.MomentContent;
import com.zallavo.friendcircle.model.RelatedCommentMsgInfo;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.view.span.IconImageSpan;
import com.zallavo.view.util.EmojiTextUtil;

import java.util.List;

public class RelatedCommentAdapter extends BaseQuickAdapter {

    public RelatedCommentAdapter(List data) {
        super(R.layout.kk_item_related_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item must be a RelatedCommentMsgInfo, otherwise the cast throws.
        bindCommentItem(helper, (RelatedCommentMsgInfo) item);
    }

    protected void bindCommentItem(BaseViewHolder helper, RelatedCommentMsgInfo item) {
        final Context context = helper.getConvertView().getContext();
        final FdUserInfo author = item.getAuthor();
        // The author is dereferenced without a check, so every item needs a non-null author.
        helper.setText(R.id.tv_name, author.getName());


        final SimpleDraweeView avatarView = helper.getView(R.id.avatar);
        AvatarConfig.displayAvatar(avatarView, author.getName(), author.getAvatar(), author.getUid());

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar forwards the author's uid and name to the shared moment-click
                // dispatcher.
                CircleListeners.dispatchMomentClick(v, author.getUid(), author.getName());
            }
        });


        // A deleted notice always shows the fixed delete text, whether it was a comment or a like.
        if (item.isDeleteStatu()) {
            helper.setText(R.id.tv_comment, R.string.related_new_comment_conent_delete);
        } else {
            if (item.isTypeComment()) {
                final TextView commentView = helper.getView(R.id.tv_comment);
                String htmlComment = item.getCommentText();
                CharSequence msgContent = htmlComment;
                // Converts emoji markup in the text into a displayable CharSequence sized for
                // commentView.
                msgContent = EmojiTextUtil.toEmojiText(commentView, msgContent);
                helper.setText(R.id.tv_comment, msgContent);
            } else {
                // A "like" is shown as an icon span over a single placeholder character
                IconImageSpan drawable = new IconImageSpan(context, R.drawable.kk_icon_like);
                SpannableString spannableString = new SpannableString(" ");
                // The span covers the single placeholder character, so the row shows only the like
                // icon.
                spannableString.setSpan(drawable, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_comment, spannableString);
            }
        }

        // getCreatedAt is formatted as a relative time rather than an absolute date.
        helper.setText(R.id.tv_time, DateUtils2.formatTimeAgo(item.getCreatedAt()));

        final SimpleDraweeView imageContent = helper.getView(R.id.image_content);
        final TextView textContent = helper.getView(R.id.text_content);
        final ImageView btnPlay = helper.getView(R.id.iv_play_btn);
        final MomentContent content = item.getMomentContent();

        boolean showPhotos = false;
        // Text and play button are reset to GONE first, so a recycled row that showed a text or
        // video moment does not keep those views.
        textContent.setVisibility(View.GONE);
        btnPlay.setVisibility(View.GONE);
        if (content != null) {
            switch (content.getMomentType()) {
                case 0:
                    textContent.setVisibility(View.VISIBLE);
                    textContent.setText(content.getText());
                    break;
                case 2:
                    String webImage = content.getWebImage();
                    // An empty web image leaves showPhotos false, which hides the image view.
                    if (!TextUtils.isEmpty(webImage)) {
                        imageContent.setImageURI(content.getWebImage());
                        showPhotos = true;
                    }
                    break;
                case 1:
                    ImageImpl imageImpl = content.getFirstPic();
                    if (imageImpl != null) {
                        // The full picture is requested with local thumbnail previews turned off.
                        // The low-res thumbnail URL is shown until the full image arrives, and
                        // animated images play automatically.
                        ImageRequest mainImgRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageImpl.getWebUrl()))
                                .setLocalThumbnailPreviewsEnabled(false)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .build();

                        DraweeController mainImgController = Fresco.newDraweeControllerBuilder()
                                .setLowResImageRequest(ImageRequest.fromUri(imageImpl.getThumbImageUrl()))
                                .setImageRequest(mainImgRequest)
                                .setAutoPlayAnimations(true)
                                .setOldController(imageContent.getController())
                                .build();
                        imageContent.setController(mainImgController);
                        showPhotos = true;
                    }
                    break;
                case 3:
                    btnPlay.setVisibility(View.VISIBLE);
                    // Assumes a type 3 moment always carries a video object.
                    imageContent.setImageURI(content.getVideo().getPreviewUrl());
                    showPhotos = true;
                    break;
            }
        }
        // Covers null content, unknown moment types and the empty-image cases: in each of them the
        // image view is hidden.
        if (showPhotos) {
            imageContent.setVisibility(View.VISIBLE);
        } else {
            imageContent.setVisibility(View.GONE);
        }
    }
}
