/*
 * Maps each chat message type number to a factory that builds the message model, chooses the row
 * layout and creates the view holder. Each factory owns a left slot and a right slot, both indices
 * into layoutIds. The slots also key sideFactories, so a slot number alone gives back the factory,
 * the side and the holder. Rows are built by inflating a shared left or right frame and inserting
 * the type's content layout into its ll_content container. Both maps are filled once in the static
 * initializer, and unknown type numbers fall back to plain text, type 1.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zallavo.R;
import com.zallavo.im.model.chatmessage.ActionButtonItem;
import com.zallavo.im.model.chatmessage.AudioMessageItem;
import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.model.chatmessage.CardMessage;
import com.zallavo.im.model.chatmessage.FileMessage2;
import com.zallavo.im.model.chatmessage.ForceMessage;
import com.zallavo.im.model.chatmessage.GroupTipsMessage;
import com.zallavo.im.model.chatmessage.ImageMessage;
import com.zallavo.im.model.chatmessage.RedPacketMessage;
import com.zallavo.im.model.chatmessage.ReferenceMessage;
import com.zallavo.im.model.chatmessage.TextChatMessage;
import com.zallavo.im.model.chatmessage.VideoMessageBuilder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageTypeRegistry {

    /**
     * Frame layouts shared by every bubble type except TipsType, which skips them.
     */
    public static int baseLeftLayout = R.layout.item_message_base_left;
    public static int baseRightLayout = R.layout.item_message_base_right;
    /**
     * Keyed by message type number; a later registration with the same number replaces the earlier
     * one.
     */
    public static Map<Integer, MessageTypeBase> typeFactories = new HashMap<>();
    /**
     * Keyed by slot index for both sides; TipsType puts the same slot twice, which leaves one
     * entry for the same factory.
     */
    public static Map<Integer, MessageTypeBase> sideFactories = new HashMap<>();

    /**
     * Content layouts indexed by slot, left then right for each type. The order must match the
     * slot constants below; for example, index 12 is the single tips layout. Image, red packet,
     * button and video use one layout for both sides.
     */
    public static int[] layoutIds = new int[]{
            // Text
            R.layout.item_message_content_text_left,
            R.layout.item_message_content_text_right,
            // Image
            R.layout.item_message_content_image,
            R.layout.item_message_content_image,
            // Audio
            R.layout.item_message_content_audio_left,
            R.layout.item_message_content_audio_right,
            // Red packet
            R.layout.item_message_content_redpacket,
            R.layout.item_message_content_redpacket,
            // Button
            R.layout.item_message_content_msg_btn,
            R.layout.item_message_content_msg_btn,
            // Card
            R.layout.item_message_content_card_left,
            R.layout.item_message_content_card_right,
            // GroupTips
            R.layout.item_message_content_tips,
            // Reference
            R.layout.item_message_content_reference_text_left,
            R.layout.item_message_content_reference_text_right,
            // Force
            R.layout.item_message_content_force_left,
            R.layout.item_message_content_force_right,
            // Link
            R.layout.item_message_content_link_card_left,
            R.layout.item_message_content_link_card_right,
            // Video
            R.layout.item_message_content_video,
            R.layout.item_message_content_video,
            // File
            R.layout.item_message_content_file_card_left,
            R.layout.item_message_content_file_card_right
    };

    /**
     * Indices into layoutIds that also key sideFactories, so each value must stay below
     * getLayoutCount() and must differ from every other type's slots.
     */
    private static final int TEXT_LEFT_SLOT = 0;
    private static final int TEXT_RIGHT_SLOT = 1;
    private static final int IMAGE_LEFT_SLOT = 2;
    private static final int IMAGE_RIGHT_SLOT = 3;
    private static final int AUDIO_LEFT_SLOT = 4;
    private static final int AUDIO_RIGHT_SLOT = 5;
    private static final int RED_PACKET_LEFT_SLOT = 6;
    private static final int RED_PACKET_RIGHT_SLOT = 7;
    private static final int BUTTON_LEFT_SLOT = 8;
    private static final int BUTTON_RIGHT_SLOT = 9;
    private static final int CARD_LEFT_SLOT = 10;
    private static final int CARD_RIGHT_SLOT = 11;
    private static final int TIPS_SLOT = 12;
    private static final int REFERENCE_LEFT_SLOT = 13;
    private static final int REFERENCE_RIGHT_SLOT = 14;
    private static final int FORCE_LEFT_SLOT = 15;
    private static final int FORCE_RIGHT_SLOT = 16;
    private static final int LINK_LEFT_SLOT = 17;
    private static final int LINK_RIGHT_SLOT = 18;
    private static final int VIDEO_LEFT_SLOT = 19;
    private static final int VIDEO_RIGHT_SLOT = 20;
    private static final int FILE_LEFT_SLOT = 21;
    private static final int FILE_RIGHT_SLOT = 22;

    static {
        // Runs once when the class is first used, so both maps are full before any lookup; a
        // factory must be registered here to be reachable.
        registerFactory(new PlainTextType());
        registerFactory(new ImageMessageType());
        registerFactory(new VideoMessageType());
        registerFactory(new AudioMessageType());
        registerFactory(new TitleCardType());

        registerFactory(new CustomMessageType());
        registerFactory(new ButtonMessageType());
        registerFactory(new FileCardType());
        registerFactory(new LinkCardType());
        registerFactory(new TipsType());
        registerFactory(new ReferenceTextType());
        registerFactory(new ContentTextType());
    }

    /**
     * Adds the factory under its type number and under both of its slots.
     */
    private static void registerFactory(MessageTypeBase typeFactory) {
        typeFactories.put(typeFactory.getMsgType(), typeFactory);
        sideFactories.put(typeFactory.getLeft(), typeFactory);
        sideFactories.put(typeFactory.getRight(), typeFactory);
    }

    /**
     * Falls back to the plain text factory for any unregistered type; for example, type 7 yields
     * PlainTextType. Callers therefore get a factory as long as type 1 stays registered.
     */
    public static MessageTypeBase getFactoryByType(int type) {
        MessageTypeBase messageTypeFactory = typeFactories.get(type);
        return messageTypeFactory == null ? typeFactories.get(1) : messageTypeFactory;
    }

    /**
     * Reads the type number from the wrapped message, so the message and its inner message must be
     * non-null.
     */
    public static MessageTypeBase getFactory(IMMessage message) {
        int mMsgType = message.getMsg().getmMsgType();
        return getFactoryByType(mMsgType);
    }

    /**
     * Builds a model of the factory's class; for example, type 4 gives an ImageMessage.
     */
    public static BaseMessageItem createChatMessage(IMMessage message) {
        return getFactory(message).createMessage(message);
    }

    /**
     * Unlike the type lookup, this has no fallback: a number that is not a registered slot gives
     * null.
     */
    private static MessageTypeBase getFactoryBySide(int side) {
        return sideFactories.get(side);
    }


    /**
     * Number of slots, 23; every slot value lies between 0 and this count minus one.
     */
    public static int getLayoutCount() {
        return layoutIds.length;
    }

    /**
     * Inflates the framed row for the type and side, then wraps it in that type's holder.
     */
    public static ChatAdapterItem createHolderByType(int type, boolean isRight, Context context) {
        MessageTypeBase messageTypeBase = getFactoryByType(type);
        View itemView = messageTypeBase.inflateItemView(context, isRight);

        return messageTypeBase.createHolder(itemView);
    }

    /**
     * Reverse of getLayoutIdByType: the slot gives both the factory and the side, so slot 1 gives
     * PlainTextType inflated as right. For TipsType, whose two slots are equal, isRightType
     * reports right, which has no effect because its inflation ignores the side.
     */
    public static ChatAdapterItem createHolderBySide(int side, Context context) {
        MessageTypeBase messageTypeBase = getFactoryBySide(side);
        View itemView = messageTypeBase.inflateItemView(context, messageTypeBase.isRightType(side));
        return messageTypeBase.createHolder(itemView);

    }


    public static int getBaseLayout(boolean isRight) {
        return isRight ? baseRightLayout : baseLeftLayout;
    }

    /**
     * Returns the slot index, not a layout resource id. For example, type 1 sent by the user gives
     * TEXT_RIGHT_SLOT, which is 1, and createHolderBySide takes that value back.
     */
    public static int getLayoutIdByType(int msgType, boolean isRight) {
        MessageTypeBase factory = getFactoryByType(msgType);
        return factory.getSideType(isRight);
    }

    /**
     * Self-sent messages take the right side.
     */
    public static int getLayoutIdForMessage(BaseMessageItem message) {
        return getLayoutIdByType(message.getMsgType(), message.isSelfSent());
    }

    /**
     * Uses the same factory and side as getLayoutIdForMessage, so the holder matches the slot
     * reported for the message.
     */
    public static ChatAdapterItem createHolderForMessage(BaseMessageItem message, Context context) {
        return createHolderByType(message.getMsgType(), message.isSelfSent(), context);
    }

    /**
     * One message type: its number, its two slots, and its holder and model constructors.
     * Subclasses supply these and inherit the layout logic.
     */
    public abstract static class MessageTypeBase {

        abstract int getMsgType();

        abstract int getLeft();

        abstract int getRight();

        abstract com.zallavo.im.adapters.chatAdapter.ChatAdapterItem createHolder(View itemView);

        abstract com.zallavo.im.model.chatmessage.BaseMessageItem createMessage(IMMessage message);

        public int getSideType(boolean isRight) {
            if (isRight) {
                return getRight();
            } else {
                return getLeft();
            }
        }

        /**
         * Inflates the frame with no parent, then inflates the content with ll_content as parent
         * but not attached, so the content gets that container's layout params before it is added.
         * The frame must contain a LinearLayout with the id ll_content.
         */
        public View inflateItemView(Context context, boolean isRight) {
            View baseView = LayoutInflater.from(context).inflate(MessageTypeRegistry.getBaseLayout(isRight), null);
            LinearLayout container = (LinearLayout) baseView.findViewById(R.id.ll_content);
            View contentView = LayoutInflater.from(context).inflate(getItemLayoutId(isRight), container, false);
            // Incoming messages put the content before the other children, outgoing ones after
            if (!isRight) {
                container.addView(contentView, 0);
            } else {
                container.addView(contentView);
            }

            return baseView;
        }

        /**
         * True only when the slot is this type's right slot; a left slot or another type's slot
         * gives false.
         */
        public boolean isRightType(int type) {
            return getRight() == type;
        }

        /**
         * Turns the slot into a layout id; for example, ImageMessageType on the left reads
         * layoutIds[2].
         */
        public int getItemLayoutId(boolean isRight) {
            int sideType = getSideType(isRight);
            return layoutIds[sideType];
        }

    }

    /**
     * Type 1, also the fallback for unknown types; its rows use TextWithOpHolder and a
     * TextChatMessage model.
     */
    public static class PlainTextType extends MessageTypeBase {

        @Override
        int getMsgType() {
            return 1;
        }

        @Override
        int getLeft() {
            return TEXT_LEFT_SLOT;
        }

        @Override
        int getRight() {
            return TEXT_RIGHT_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new TextWithOpHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new TextChatMessage(message);
        }
    }

    /**
     * Type 4; both slots point at the same image layout, so only the frame differs by side.
     */
    public static class ImageMessageType extends MessageTypeBase {


        @Override
        int getMsgType() {
            return 4;
        }

        @Override
        int getRight() {
            return IMAGE_RIGHT_SLOT;
        }

        @Override
        int getLeft() {
            return IMAGE_LEFT_SLOT;
        }


        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new ImageMessageHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new ImageMessage(message);
        }


    }

    /**
     * Type 6 uses the video slots and VideoMessageHolder, with its model built by
     * VideoMessageBuilder.
     */
    public static class VideoMessageType extends MessageTypeBase {

        @Override
        int getMsgType() {
            return 6;
        }

        @Override
        int getLeft() {
            return VIDEO_LEFT_SLOT;
        }

        @Override
        int getRight() {
            return VIDEO_RIGHT_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new VideoMessageHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new VideoMessageBuilder(message);
        }


    }


    /**
     * Type 5 uses separate audio layouts for each side.
     */
    public static class AudioMessageType extends MessageTypeBase {


        @Override
        int getMsgType() {
            return 5;
        }

        @Override
        int getLeft() {
            return AUDIO_LEFT_SLOT;
        }

        @Override
        int getRight() {
            return AUDIO_RIGHT_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new AudioViewHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new AudioMessageItem(message);
        }


    }

    /**
     * Type 9 uses the red packet slots and layout, a TitleMessageHolder and a RedPacketMessage
     * model.
     */
    public static class TitleCardType extends MessageTypeBase {


        @Override
        int getMsgType() {
            return 9;
        }

        @Override
        int getLeft() {
            return RED_PACKET_LEFT_SLOT;
        }

        @Override
        int getRight() {
            return RED_PACKET_RIGHT_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new TitleMessageHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new RedPacketMessage(message);
        }


    }


    /**
     * Type 10 uses the card slots with a plain CardViewHolder and a CardMessage model.
     */
    public static class CustomMessageType extends MessageTypeBase {


        @Override
        int getMsgType() {
            return 10;
        }

        @Override
        int getLeft() {
            return CARD_LEFT_SLOT;
        }

        @Override
        int getRight() {
            return CARD_RIGHT_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new CardViewHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new CardMessage(message);
        }


    }

    /**
     * Type 11 has one slot for both sides and inflates its layout on its own, without the shared
     * frame.
     */
    public static class TipsType extends MessageTypeBase {


        @Override
        int getMsgType() {
            return 11;
        }

        @Override
        int getLeft() {
            return TIPS_SLOT;
        }

        @Override
        int getRight() {
            return TIPS_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new ChatTextHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new GroupTipsMessage(message);
        }

        /**
         * Skips the left and right frames, so a tips row has no ll_content container and its
         * content layout is the whole row.
         */
        @Override
        public View inflateItemView(Context context, boolean isRight) {
            return LayoutInflater.from(context).inflate(getItemLayoutId(isRight), null);
        }
    }

    /**
     * Type 12 uses the button slots with a bare ChatAdapterItem holder.
     */
    public static class ButtonMessageType extends MessageTypeBase {


        @Override
        int getMsgType() {
            return 12;
        }

        @Override
        int getLeft() {
            return BUTTON_LEFT_SLOT;
        }

        @Override
        int getRight() {
            return BUTTON_RIGHT_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new ChatAdapterItem(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new ActionButtonItem(message);
        }
    }

    /**
     * Type 13 uses the file card slots, FileMessageHolder and a FileMessage2 model.
     */
    public static class FileCardType extends MessageTypeBase {


        @Override
        int getMsgType() {
            return 13;
        }

        @Override
        int getLeft() {
            return FILE_LEFT_SLOT;
        }

        @Override
        int getRight() {
            return FILE_RIGHT_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new FileMessageHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new FileMessage2(message);
        }
    }

    /**
     * Type 8 uses the link card slots and LinkCardHolder, with a FileMessage model.
     */
    public static class LinkCardType extends MessageTypeBase {

        @Override
        int getMsgType() {
            return 8;
        }

        @Override
        int getLeft() {
            return LINK_LEFT_SLOT;
        }

        @Override
        int getRight() {
            return LINK_RIGHT_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new LinkCardHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new com.zallavo.im.model.chatmessage.FileMessage(message);
        }


    }

    /**
     * Type 14 uses the reference slots, ReferenceTextHolder and a ReferenceMessage model.
     */
    public static class ReferenceTextType extends MessageTypeBase {


        @Override
        int getMsgType() {
            return 14;
        }

        @Override
        int getLeft() {
            return REFERENCE_LEFT_SLOT;
        }

        @Override
        int getRight() {
            return REFERENCE_RIGHT_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new ReferenceTextHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new ReferenceMessage(message);
        }
    }

    /**
     * Type 15 uses the force slots with a TextMessageHolder and a ForceMessage model.
     */
    public static class ContentTextType extends MessageTypeBase {


        @Override
        int getMsgType() {
            return 15;
        }

        @Override
        int getLeft() {
            return FORCE_LEFT_SLOT;
        }

        @Override
        int getRight() {
            return FORCE_RIGHT_SLOT;
        }

        @Override
        ChatAdapterItem createHolder(View itemView) {
            return new TextMessageHolder(itemView);
        }

        @Override
        BaseMessageItem createMessage(IMMessage message) {
            return new ForceMessage(message);
        }
    }

}
