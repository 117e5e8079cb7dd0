/*
 * Turns the parts of a KKActionAttachmentElement and its message into AttachmentItem rows for
 * AttachmentAdapter. Each method wraps one part in its item type and sets the item id; the list
 * builders also give each item its index and the group size. Footer building also writes back to
 * the adapter's field config, raising its stored maximum name length to cover the footer texts.
 */
package com.zallavo.im.ui.view;

import com.zallavo.im.adapters.attachment.ActionItem2;
import com.zallavo.im.adapters.attachment.AppInfoItem;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.BodyItem;
import com.zallavo.im.adapters.attachment.FooterItem;
import com.zallavo.im.adapters.attachment.HeadItem;
import com.zallavo.im.adapters.attachment.LinkItem;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.libs.utils.text.TextMeasureUtils;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MessageAttachmentFactory {

    /**
     * The sender row takes its id from the message's server id rather than a passed-in id, and its
     * uid, name and media id from the message.
     */
    public static AttachmentItem createSenderItem(IMMessage msg){
        AppInfoItem mAppInfoItem = new AppInfoItem(msg.getFromUid(), msg.getName(), msg.getMsg().getSender_mediaId());
        mAppInfoItem.setItemId(msg.getSrvMsgId());
        return mAppInfoItem;
    }

    public static AttachmentItem createHeadItem(long chatId, KKActionAttachmentElement.Head head){
        HeadItem mHeadItem = new HeadItem(head);
        mHeadItem.setItemId(chatId);
        return mHeadItem;
    }

    public static AttachmentItem createBodyItem(long chatId, KKActionAttachmentElement.Body body){
        BodyItem mBodyItem = new BodyItem(body);
        mBodyItem.setItemId(chatId);
        return mBodyItem;
    }

    /**
     * Each action item carries its position and the total count, e.g. three actions give items
     * with index 0, 1, 2 and size 3; an empty list gives an empty result.
     */
    public static List<AttachmentItem> createActionItems(long chatId, List<KKActionAttachmentElement.Action> actions) {
        List<AttachmentItem> actionItems = new ArrayList<>();
        for (int i = 0; i < actions.size(); i++) {
            KKActionAttachmentElement.Action mAction = actions.get(i);
            ActionItem2 actionItem = new ActionItem2(mAction);
            actionItem.setItemId(chatId);
            actionItem.setIndex(i);
            actionItem.setSize(actions.size());
            actionItems.add(actionItem);
        }
        return actionItems;

    }

    /**
     * Returns one FooterItem per footer, in order, and stores in the adapter's field config the
     * larger of its current maximum and the widest footer text. For example, a stored maximum of 6
     * with footers measuring 4 and 9 leaves 9 stored; with no footers the stored value is written
     * back unchanged.
     */
    public static Collection<? extends AttachmentItem> createFooterItems(long chatId, List<KKActionAttachmentElement.Footer> footer, AttachmentAdapter adapter) {
        ArrayList<AttachmentItem> attachmentItems = new ArrayList<>();
        int maxFooterWidth = adapter.getFieldConfig().getMaxNameLength();
        for (int i = 0; i < footer.size(); i++) {
            KKActionAttachmentElement.Footer mFooter = footer.get(i);
            FooterItem footerItem = new FooterItem(mFooter);
            footerItem.setItemId(chatId);
            footerItem.setIndex(i);
            footerItem.setSize(footer.size());
            attachmentItems.add(footerItem);
            // Null footer text is measured through emptyToBlank, in the same double-byte length
            // unit used for field names.
            int footerWidth = TextMeasureUtils.getDoubleByteLength(StringUtils.emptyToBlank(mFooter.getText()));
            if(footerWidth > maxFooterWidth){
                maxFooterWidth = footerWidth;
            }
        }
        adapter.getFieldConfig().setMaxNameLength(maxFooterWidth);
        return attachmentItems;

    }

    public static AttachmentItem createLinkItem(long chatId, KKActionAttachmentElement element) {
        LinkItem linkItem = new LinkItem();
        linkItem.setItemId(chatId);
        return linkItem;
    }
}
