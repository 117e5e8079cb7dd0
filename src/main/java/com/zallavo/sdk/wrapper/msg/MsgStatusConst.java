/*
 * Groups message constants into nested holder classes: string markers, single-bit flags, short and
 * byte type codes, small state codes and a helper for conversation update masks. MsgFlagBits and
 * MsgFlags write their bits as 1 << n, so they combine with | and are tested with &.
 * ConvUpdateMask is different: its CONV_BIT_ fields are bit positions, and bitFlag turns a
 * position into a mask.
 */
package com.zallavo.sdk.wrapper.msg;

import android.support.annotation.Keep;

@Keep
public class MsgStatusConst {

    public static final String ANDROID_TYPE = "android";
    public static final String MSG_MOB_ONLY = "<MOB_ONLY>";
    public static final String MSG_LOW_VER = "<LOW_VER>";
    public static final String MSG_UNKNOW = "<UNKNOW>";

    /**
     * Each flag has exactly one bit set, so FLAG_BIT_0 | FLAG_BIT_2 gives 5, and (value &
     * FLAG_BIT_2) != 0 tests for bit 2.
     */
    public static class MsgFlagBits {
        /**
         * -1 has every bit set in two's complement, so masking with it keeps all bits.
         */
        public static final int FLAG_ALL = -1;
        public static final int FLAG_BIT_0 = 1 << 0;
        public static final int FLAG_BIT_1 = 1 << 1;
        public static final int FLAG_BIT_2 = 1 << 2;
        public static final int FLAG_BIT_3 = 1 << 3;
        public static final int FLAG_BIT_4 = 1 << 4;
        public static final int FLAG_BIT_5 = 1 << 5;
        public static final int FLAG_BIT_6 = 1 << 6;
        public static final int FLAG_BIT_7 = 1 << 7;
        public static final int FLAG_BIT_8 = 1 << 8;
        public static final int FLAG_BIT_9 = 1 << 9;
        public static final int FLAG_BIT_10 = 1 << 10;
        public static final int FLAG_BIT_11 = 1 << 11;
        public static final int FLAG_BIT_12 = 1 << 12;


        public static final int FLAG_BIT_13 = 1 << 13;
        public static final int FLAG_BIT_14 = 1 << 14;
        public static final int FLAG_BIT_15 = 1 << 15;
        public static final int FLAG_BIT_16 = 1 << 16;
        public static final int FLAG_BIT_17 = 1 << 17;
        public static final int FLAG_BIT_18 = 1 << 18;
        public static final int FLAG_BIT_19 = 1 << 19;

        public static final int FLAG_BIT_20 = 1 << 20;
        /**
         * 1 << 30 is 1073741824, the highest single bit that is still positive in an int.
         */
        public static final int FLAG_BIT_30 = 1 << 30;

    }

    public static class ContentFlags {
        /**
         * These are consecutive codes, not bits: 0x0003 equals 0x0001 | 0x0002, so kinds cannot be
         * combined. 0x0014 is 20 in decimal.
         */
        public static final short CONTENT_KIND_0 = 0x0000;
        public static final short CONTENT_KIND_1 = 0x0001;
        public static final short CONTENT_KIND_2 = 0x0002;
        public static final short CONTENT_KIND_3 = 0x0003;
        public static final short CONTENT_KIND_4 = 0x0004;
        public static final short CONTENT_KIND_5 = 0x0005;
        public static final short CONTENT_KIND_6 = 0x0006;
        public static final short CONTENT_KIND_7 = 0x0007;
        public static final short CONTENT_KIND_8 = 0x0008;
        public static final short CONTENT_KIND_9 = 0x0009;
        public static final short CONTENT_KIND_10 = 0x000a;
        public static final short CONTENT_KIND_11 = 0x000b;
        public static final short CONTENT_KIND_12 = 0x000c;
        public static final short CONTENT_KIND_13 = 0x000d;
        public static final short CONTENT_KIND_14 = 0x000e;
        public static final short CONTENT_KIND_15 = 0x000f;
        public static final short CONTENT_KIND_20 = 0x0014;


    }

    public static class EventType {
        public static final int EVENT_JOIN = 1;
        public static final int EVENT_LEAVE = 2;
        public static final int EVENT_KICK = 3;
        public static final int EVENT_MUTE = 4;
    }

    /**
     * Byte type codes with gaps: no constant here uses 0x04 or 0x06 to 0x09.
     */
    public static class ByteFlags {
        public static final byte TYPE_TEXT = 0x00;// 文本消息
        public static final byte TYPE_IMAGE = 0x01;// 图片/表情
        public static final byte TYPE_AUDIO = 0x02;// 音频消息
        public static final byte TYPE_VIDEO = 0x03;// 视频消息
        public static final byte TYPE_FILE = 0x05;// 文件消息
        public static final byte TYPE_CARD = 0x0a;// 名片消息
        public static final byte TYPE_LINK = 0x0b;// 外链消息
        public static final byte TYPE_LOCATION = 0x0c;// 地理位置
        public static final byte TYPE_EMOJI = 0x0d;// 自定义表情
    }

    /**
     * A message is either pending (0) or done (1).
     */
    public static class SendState {
        public static final int SEND_PENDING = 0;
        public static final int SEND_DONE = 1;
    }

    public static class ConnState {
        public static final int STATE_IDLE = 0;
        public static final int STATE_ACTIVE = 1;
    }

    public static class ShortLevel {
        public final static short LEVEL_LOW = 1;
        public final static short LEVEL_MID = 2;
        public final static short LEVEL_HIGH = 3;
    }

    public static class ShortMode {
        public final static short MODE_ONE = 1;
        public final static short MODE_TWO = 2;
    }

    public static class ShortKind {
        public final static short KIND_0 = 0;
        public final static short KIND_1 = 1;
        public final static short KIND_2 = 2;
        public final static short KIND_3 = 3;
        public final static short KIND_4 = 4;
    }

    public static class ShortStatus {
        public final static short STATUS_0 = 0;
        public final static short STATUS_1 = 1;
        public final static short STATUS_2 = 2;
        public final static short STATUS_3 = 3;

    }

    /**
     * The fields hold shift positions from 0 to 24, not masks; the trailing comments give the mask
     * each position produces.
     */
    public static class ConvUpdateMask {
        public static final int CONV_BIT_0 = 0;//1
        public static final int CONV_BIT_1 = 1;//2
        public static final int CONV_BIT_2 = 2;//4
        public static final int CONV_BIT_3 = 3;//8
        public static final int CONV_BIT_4 = 4;//16
        public static final int CONV_BIT_5 = 5;//32
        public static final int CONV_BIT_6 = 6;//64
        public static final int CONV_BIT_7 = 7;//128
        public static final int CONV_BIT_8 = 8;//256
        public static final int CONV_BIT_9 = 9;//512
        public static final int CONV_BIT_10 = 10;//1024
        public static final int CONV_BIT_11 = 11;//2048
        public static final int CONV_BIT_12 = 12;//4096

        public static final int CONV_BIT_20 = 20;//1048576
        public static final int CONV_BIT_21 = 21;//2097152
        public static final int CONV_BIT_22 = 22;//4194304
        public static final int CONV_BIT_23 = 23;//8388608
        public static final int CONV_BIT_24 = 24;//16777216

        /**
         * This is not a position like the others. Java masks a shift count to its low five bits,
         * so bitFlag(-1) shifts by 31 and gives Integer.MIN_VALUE.
         */
        public static final int delete = -1;

        public static int bitFlag(int flag) {
            // Turns a position into a single-bit mask, for example CONV_BIT_9 becomes 1 << 9,
            // which is 512.
            return 1 << flag;
        }

        public static int allMask() {
            // Position 0 gives mask 1.
            return bitFlag(CONV_BIT_0);
        }

        public static int unreadCountMask() {
            return bitFlag(CONV_BIT_1);
        }

        public static int lastMsgClientIdMask() {
            return bitFlag(CONV_BIT_2);
        }

        /**
         * Returns the same mask as lastMsgSvrIdMask, which is 8.
         */
        public static int bitMaskThree() {
            return bitFlag(CONV_BIT_3);
        }


        public static int unreadSvrMsgIdMask() {
            // Position 6 gives mask 64.
            return bitFlag(CONV_BIT_6);
        }


        public static int unreadClientOrderMask() {
            return bitFlag(CONV_BIT_7);
        }

        public static int lastMsgSvrIdMask() {
            return bitFlag(CONV_BIT_3);
        }

        public static int remindTypeMask() {
            return bitFlag(CONV_BIT_4);
        }


        public static int bitMask8() {
            return bitFlag(CONV_BIT_8);
        }

        public static int msgTextMask() {
            return bitFlag(CONV_BIT_9);
        }

        public static int stickTimeMask() {
            // Position 20 gives mask 1048576.
            return bitFlag(CONV_BIT_20);
        }

        public static int draftMask() {
            return bitFlag(CONV_BIT_21);
        }

        public static int bitMask10() {
            return bitFlag(CONV_BIT_10);
        }

        public static int hadPlayedMask() {
            return bitFlag(CONV_BIT_11);
        }

        public static int bitMask23() {
            return bitFlag(CONV_BIT_23);
        }

        public static int notifySettingMask() {
            // Position 24 gives mask 16777216.
            return bitFlag(CONV_BIT_24);
        }
    }

    /**
     * Unlike ConvUpdateMask, these fields are already masks.
     */
    public static class MsgFlags {
        /**
         * 128 is 1 << 7, which fills the gap between FLAG_BIT_6 and FLAG_BIT_8.
         */
        public static final int DELETE = 128;
        public static final int FLAG_BIT_0 = 1 << 0;//1
        public static final int FLAG_BIT_1 = 1 << 1;//2
        public static final int FLAG_BIT_2 = 1 << 2;//4
        public static final int FLAG_BIT_3 = 1 << 3;//8
        public static final int FLAG_BIT_4 = 1 << 4;//16
        public static final int FLAG_BIT_5 = 1 << 5;//32
        public static final int FLAG_BIT_6 = 1 << 6;//64
        public static final int FLAG_BIT_8 = 1 << 8;//256
        public static final int FLAG_BIT_9 = 1 << 9;//512
        public static final int FLAG_BIT_10 = 1 << 10;//1024
        public static final int FLAG_BIT_11 = 1 << 11;//2048
        public static final int FLAG_BIT_12 = 1 << 12;//4096
        public static final int FLAG_BIT_20 = 1 << 20;//1048576
        public static final int FLAG_BIT_30 = 1 << 30;

    }

}
