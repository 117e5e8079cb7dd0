/*
 * Displays a link-card message: a title, a description, an icon and a tap that opens the URL in
 * the in-app browser. Messages are either wrapped or built through the factory's link-card method.
 * bindContent fills the blanks with fallbacks before anything is shown.
 */
package com.zallavo.im.model.chatmessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.adapters.chatAdapter.LinkCardHolder;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.element.KKLinkCardElement;

public class FileMessage extends BaseMessageItem {

    public FileMessage(IMMessage message) {
        this.message = message;
    }

    public FileMessage(EConvType convType, long chatTargetId, String title, String content, String iconUrl, String url, boolean isSelf) {
        this.message = IMMessageFactory.createLinkCardMessage(convType, chatTargetId, title, content, iconUrl, url, isSelf);
    }

    /**
     * Builds a card from a bare URL. The URL becomes the title, the content and icon URL are
     * empty, and isSelf is true, so the description later falls back to the URL.
     */
    public FileMessage(EConvType convType, long chatTargetId, String url) {
        this.message = IMMessageFactory.createLinkCardMessage(convType, chatTargetId, url, "", "", "", true);
    }

    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem holder_) {
        bindView(holder_, holder);
        LinkCardHolder messageHolder = (LinkCardHolder) holder_;
        final KKLinkCardElement linkCardElement = (KKLinkCardElement) message.getFirstElement();
        // Fallbacks: an empty title shows the localized "webpage" string, and empty content shows
        // the URL. A card with only a URL therefore reads "webpage" over the URL.
        String title = linkCardElement.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = holder.getContext().getResources().getString(R.string.webpage);
        }
        String content = linkCardElement.getContent();
        if (TextUtils.isEmpty(content)) {
            content = linkCardElement.getUrl();
        }

        // The bubble width is set before the texts, from the same maximum width that other card
        // types use.
        messageHolder.msgRootLayout.getLayoutParams().width = getContentMaxWidth(isSelfSent());

        messageHolder.titleView.setText(title);
        messageHolder.descView.setVisibility(View.VISIBLE);
        messageHolder.descView.setText(content);
        // The generic link icon is always set as the placeholder. It is replaced only when the
        // element has a non-empty icon URL, so a recycled row without an icon shows the
        // placeholder.
        messageHolder.iconView.getHierarchy().setPlaceholderImage(holder.getContext().getResources().getDrawable(R.drawable.icon_link));
        if (!TextUtils.isEmpty(linkCardElement.getIconUrl())) {
            messageHolder.iconView.setUrl(linkCardElement.getIconUrl());
        }
        messageHolder.msgRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser receives the element's own title, not the fallback text shown above,
                // so the title may be empty here.
                JsWebActivity.launch(holder.getContext(), linkCardElement.getTitle(), linkCardElement.getUrl());
            }
        });

        messageHolder.msgRootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionMenu(holder);
                // Returns true, so the long press is marked as consumed.
                return true;
            }
        });
    }


    @Override
    public String getSummary(Context context) {
        // Builds the summary as the localized "link" label in square brackets followed by the
        // content text.
        return "[" + context.getResources().getString(R.string.link) + "]" + getContentText(context);
    }

    @Override
    public boolean isCollectable() {
        return true;
    }
}
