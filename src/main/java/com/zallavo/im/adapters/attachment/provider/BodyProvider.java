/*
 * Binds the body section of an attachment. The title, image and content blocks are each toggled by
 * whether their string is empty. The image loads from a file URL resolved with the message's
 * original sender uid, and the content renders as rich text.
 */
package com.zallavo.im.adapters.attachment.provider;

import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.R;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.BodyItem;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.util.TextViewUtils;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

public class BodyProvider extends BaseAttachmentProvider {

    public BodyProvider(AttachmentAdapter context) {
        super(context);
    }

    @Override
    public void convert(HandsomeViewHolder helper, AttachmentItem item, int position) {
        super.convert(helper, item, position);
        BodyItem bodyItem = (BodyItem) item;
        KKActionAttachmentElement.Body body = bodyItem.getBody();

        String title = body.getTitle();
        String image = body.getImage();
        String content = body.getContent();

        // The flag passed to each setGone call is true exactly when the matching string is
        // non-empty.
        helper.setGone(R.id.llBodyTitle, !TextUtils.isEmpty(title))
                .setGone(R.id.llBodyImage, !TextUtils.isEmpty(image))
                .setGone(R.id.llBodyContent, !TextUtils.isEmpty(content))
                .setText(R.id.tvBodyTitle, StringUtils.emptyToBlank(title));

        SimpleDraweeView imageView = helper.getView(R.id.sdvBodyImage);

        final IMMessage kkMessage = context.getMessageData().getMessage();
        // The URL is built from the original uid, not from the message's from uid.
        long fuid = kkMessage.getMsg().getOriginalUid();

        String webUrl = KKVersionConfig.webUrl.getFileUrlByFuid(body.getImage(), fuid);
        // The resolved URL is written back onto the body model and also loaded into the view.
        body.setImageWebUrl(webUrl);
        imageView.setImageURI(webUrl);

        // Content goes through TextViewUtils.setRichText rather than plain setText, with mContext
        // passed along.
        TextViewUtils.setRichText((TextView) helper.getView(R.id.tvBodyContent), StringUtils.emptyToBlank(content), mContext);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.attachment_body_container;
    }

    @Override
    public int getViewType() {
        // View type 2.
        return 2;
    }
}
