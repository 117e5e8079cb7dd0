/*
 * Stateless helpers that turn frame bytes into unsigned numbers and text. Every reader builds on
 * toUnsigned, and readValue and combine only forward to parseValue and toInt16.
 */
package cn.renrador.pen.utils;

/**
 * Byte arithmetic for the pen's frames. A frame is 0xAA, a command byte, a length byte and that
 * many payload bytes; multi-byte values in a payload are stored low byte first.
 */
public class ByteUtils {

    public int toUnsigned(byte value) {
        // Masking drops the sign extension, so the byte 0xFF gives 255 instead of -1.
        return value & 0xFF;
    }

    /**
     * A 16-bit value from its high and low byte.
     */
    public int toInt16(byte high, byte low) {
        // Example: high 0x12 and low 0x34 give 0x1234, which is 4660.
        return (toUnsigned(high) << 8) | toUnsigned(low);
    }

    /**
     * A 24-bit value from its high, middle and low byte.
     */
    public int toInt24(byte high, byte middle, byte low) {
        return (toUnsigned(high) << 16) | (toUnsigned(middle) << 8) | toUnsigned(low);
    }

    /**
     * Two bytes joined into one number, the first one high.
     */
    public int combine(byte high, byte low) {
        return toInt16(high, low);
    }

    /**
     * The payload of a frame read as one unsigned number, low byte first (at most four bytes).
     * A frame without payload gives 0.
     */
    public int parseValue(byte[] frame) {
        // The length byte is trusted only as far as the array actually reaches and as far as four
        // bytes fit an int; the frame needs at least three bytes, or frame[2] throws.
        int length = Math.min(Math.min(toUnsigned(frame[2]), frame.length - 3), 4);
        int value = 0;
        // Going from the last payload byte down makes the first one the lowest: AA 01 02 34 12
        // gives 0x1234.
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | toUnsigned(frame[3 + i]);
        }
        return value;
    }

    public int readValue(byte[] frame) {
        return parseValue(frame);
    }

    /**
     * The product id is the high byte of the hardware version that the pen reports (0x8C).
     */
    public int getProductId(int hardwareVer) {
        // Example: 0x1234 gives 0x12, which is 18.
        return (hardwareVer >> 8) & 0xFF;
    }

    /**
     * Text for an error reply (0x83): its code (byte 3) and the whole reply in hex.
     */
    public String describeError(byte[] frame) {
        // A reply too short to hold byte 3 reports code -1.
        int code = frame.length > 3 ? toUnsigned(frame[3]) : -1;
        return "笔设备错误，错误码：" + code + " [" + toHex(frame) + "]";
    }

    public String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Each byte becomes two upper-case hex digits, separated by spaces: {0xAA, 0x01} gives
            // "AA 01" and an empty array gives "".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
