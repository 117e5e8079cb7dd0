/*
 * Checks the JSON wire form of message elements and the conversation cache's merging of updates.
 * Elements are serialized with toJson, wrapped under their type key by wire, and read back through
 * ElementParser.parse, which picks the element class from that key. The cache tests build
 * conversations with the builder, store one, and then feed it partial updates and a deleted marker
 * to see what survives.
 */
package com.zallavo.sdk.wrapper.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallavo.sdk.api.ChatInfo;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKMsg;
import com.zallavo.sdk.wrapper.msg.model.element.ElementParser;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKLinkCardElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKReferenceElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKTextElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKTipsContent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Message elements as they travel in the message JSON, and the merge of conversation updates by their
 * update mask.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageModelTest {

    private static String wire(org.json.JSONObject body, String type) throws Exception {
        // The parser expects a single key naming the element type, such as "txt", "reference" or
        // "link", with the element body as its value.
        return new JSONObject().put(type, body).toString();
    }

    @Test
    public void textTravelsEncodedAndComesBackUnchanged() throws Exception {
        // Mixes spaces, CJK, '+', '%', '&' and angle brackets, all of which the encoding must
        // carry without loss.
        String text = "会议 3点 a+b=100% & <ok>";
        JSONObject body = new KKTextElement(text).toJson();
        String v = body.getString("v");
        // The stored value is encoded, so neither spaces nor raw CJK characters may appear in it.
        assertFalse(v.contains(" "));
        assertFalse(v.contains("会"));

        KKTextElement parsed = (KKTextElement) ElementParser.parse(wire(body, "txt"));
        assertEquals(text, parsed.getContent());
    }

    @Test
    public void textThatWasSentPlainIsKeptAsItIs() throws Exception {
        // A value that was never encoded: a '%' followed by non-hex characters must be kept as
        // written, not rejected or altered by decoding.
        JSONObject body = new JSONObject().put("v", "50% off + free");
        KKTextElement parsed = (KKTextElement) ElementParser.parse(wire(body, "txt"));
        assertEquals("50% off + free", parsed.getContent());
    }

    @Test
    public void quotedTextAndLinkCardsSurviveTheWireFormat() throws Exception {
        // The percent-encoded txt value is decoded for getContent, and origtxt is a separate
        // quoted text that the content does not use.
        KKReferenceElement reference = (KKReferenceElement) ElementParser.parse(
                "{\"reference\":{\"origtxt\":{\"v\":\"a%20b\"},\"txt\":{\"v\":\"%E5%A5%BD\"},\"srvMsgId\":\"42\"}}");
        assertEquals("好", reference.getContent());
        // The round trip through toJson shows the element re-encodes what it decoded.
        KKReferenceElement again = (KKReferenceElement) ElementParser.parse(wire(reference.toJson(), "reference"));
        assertEquals("好", again.getContent());

        KKLinkCardElement card = new KKLinkCardElement();
        card.setUrl("https://example.org/a?b=1");
        card.setTitle("Title");
        card.setContent("Line");
        card.setIconUrl("https://example.org/i.png");
        KKLinkCardElement parsed = (KKLinkCardElement) ElementParser.parse(wire(card.toJson(), "link"));
        assertEquals("https://example.org/a?b=1", parsed.getUrl());
        assertEquals("Title", parsed.getTitle());
        assertEquals("Line", parsed.getContent());
        assertEquals("https://example.org/i.png", parsed.getIconUrl());
        // With no summary set separately, the summary is expected to equal the title.
        assertEquals("Title", parsed.getSummary());
    }

    @Test
    public void conversationUpdateCopiesOnlyTheFieldsItsMaskNames() {
        ConversationCache cache = new ConversationCache();
        KKConversation cached = KKConversation.builder()
                .withConvType(EConvType.ECONV_TYPE_SINGLE).withTargetUid(7)
                .withUnReadCount(5).withDraft("draft").withMsgText("hi").build();
        // The stored copy starts with an empty mask, so none of its fields is marked as updated
        // before the merge.
        cached.setUpdateMask(0);
        cache.putAll(Collections.singletonList(cached));

        // Built with only an unread count, so only that field may be copied, and the draft and
        // message text must survive.
        KKConversation read = KKConversation.builder()
                .withConvType(EConvType.ECONV_TYPE_SINGLE).withTargetUid(7).withUnReadCount(0).build();
        cache.updateAll(Collections.singletonList(read), false);

        // The returned object is the cached entry itself, and the later asserts read it again
        // after further updates.
        KKConversation merged = cache.findByTargetUid(7);
        assertEquals(0, merged.getUnReadCount());
        assertEquals("draft", merged.getmDraft());
        assertEquals("hi", merged.getmMsgText());
        // The total is recomputed from the merged entry, so the earlier 5 unread are gone.
        assertEquals(0, cache.getTotalUnreadCount());

        KKConversation sticky = KKConversation.builder()
                .withConvType(EConvType.ECONV_TYPE_SINGLE).withTargetUid(7).withStickTime(99).build();
        // A stick-time update changes that field in place on the same object and still leaves the
        // draft alone.
        cache.update(sticky, false);
        assertEquals(99, merged.getmStickTime());
        assertEquals("draft", merged.getmDraft());

        KKConversation deleted = KKConversation.builder()
                .withConvType(EConvType.ECONV_TYPE_SINGLE).withTargetUid(7).markDeleted().build();
        assertTrue(deleted.isDelete());
        // An update marked as deleted removes the entry instead of merging into it.
        cache.update(deleted, false);
        assertNull(cache.findByTargetUid(7));
    }

    @Test
    public void chatUnstuckOnAnotherDeviceIsNoLongerPinned() {
        KKConversation conversation = KKConversation.builder()
                .withConvType(EConvType.ECONV_TYPE_SINGLE).withTargetUid(7).withStickTime(99).build();
        // Applying the chat info under the all-fields mask overrides the stick time 99 set by the
        // builder.
        conversation.initFromChatInfo(new KKChatInfo(new ChatInfo(7, 0, 0, 0, ""), KKChatInfo.ECHAT_INFO_UPDATE_MASK_ALL));
        assertFalse(conversation.isStick());
    }

    @Test
    public void groupTipShowsANameWithADollarSignAsItIs() throws Exception {
        KKTipsContent tips = new KKTipsContent();
        // The sender's name contains a '$', which must be inserted into the template literally and
        // not read as a replacement group reference.
        tips.fromJson(new JSONObject("{\"event\":\"join\",\"sender\":{\"n\":\"US$ Desk\",\"uid\":5}}"));
        // "[sender]" is the placeholder that the name replaces.
        assertEquals("US$ Desk joined", tips.formatTips("[sender] joined"));
    }

    @Test
    public void senderCorpIsKeptWhenAStoredMessageIsReadAgain() {
        KKMsg msg = new KKMsg();
        msg.setmFromUid(5);
        msg.setmFromCid(3);
        msg.setmMsgType((short) 1);
        msg.addKKElement(new KKTextElement("hi"));
        KKMsg reloaded = new KKMsg();
        // fromJson returns true on success, and the corp id 3 must come back from the stored JSON
        // along with the uid.
        assertTrue(reloaded.fromJson(msg.toJson()));
        assertEquals(3, reloaded.getmFromCid());
    }

    @Test
    public void appCardWithADisplayOnlyFieldIsRead() throws Exception {
        // A field whose input is JSON null is display-only; parsing must still succeed and keep
        // the field's name.
        KKActionAttachmentElement card = (KKActionAttachmentElement) ElementParser.parse(
                "{\"attachment\":{\"id\":\"1\",\"fields\":[{\"name\":\"Days\",\"text\":\"3\",\"input\":null}]}}");
        assertEquals("Days", card.getFields().get(0).getName());
    }
}
