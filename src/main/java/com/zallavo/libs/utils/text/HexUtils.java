/*
 * Converts bytes and integers to lowercase hex strings and parses hex back into bytes. It also
 * lays hex text out as lines of space-separated four-character chunks. The toSpacedHex,
 * toGroupedHex and toSeparatedHex helpers first build one continuous string with toHex.
 * HexFormatter then cuts it into chunks of four characters, with groupSize chunks per line, and
 * wraps each line in a prefix and a suffix. toHexDigits reads nibbles from the high end using the
 * shifts table. fromHex accepts either case and returns null on the first pair that holds a
 * non-hex character.
 */
package com.zallavo.libs.utils.text;

import java.io.IOException;
import java.io.StringReader;

/**
 * Various utility methods for manipulating hexadecimal-represented information.
 */
public class HexUtils {

    /**
     * An inner class, not a static one, so the static helpers create it with new HexUtils().new
     * HexFormatter(...). By default a line holds 8 chunks, has no prefix and ends in a newline.
     */
    class HexFormatter {
        private int groupSize = 8;
        private String linePrefix = "";
        private String lineSuffix = "\n";

        public HexFormatter() {
        }

        public HexFormatter(int groupSize) {
            this(groupSize, "", "\n");
        }

        public HexFormatter(int groupSize, String linePrefix) {
            this(groupSize, linePrefix, "\n");
        }

        public HexFormatter(int groupSize, String linePrefix, String lineSuffix) {
            this.groupSize = groupSize;
            this.linePrefix = linePrefix;
            this.lineSuffix = lineSuffix;
        }

        /**
         * appendLine is called until it reports that the input is used up. Example with groupSize
         * 2 and input "0123456789ab": the first line is "0123 4567 ", the second is "89ab ", and
         * the result is "0123 4567 \n89ab \n". Every chunk keeps its trailing space.
         */
        public String format(String input) {
            StringReader reader = new StringReader(input);
            StringBuilder result = new StringBuilder(input.length() * 2);
            try {
                while (appendLine(result, reader))
                    ;
            } catch (IOException e) {
                // Shouldn't happen with string buffers
            }
            return result.toString();
        }

        private boolean appendLine(StringBuilder result, StringReader reader) throws IOException {
            StringBuilder line = new StringBuilder();
            // This stays true when all groupSize chunks were full, so format tries another line.
            // If that line reads nothing, the length check below drops it.
            boolean moreAvailable = true;
            for (int i = 0; i < groupSize; i++) {
                moreAvailable = appendChunk(line, reader);
                if (!moreAvailable)
                    break;
            }
            if (line.length() > 0) {
                result.append(linePrefix);
                result.append(line);
                result.append(lineSuffix);
            }
            return moreAvailable;
        }

        private boolean appendChunk(StringBuilder result, StringReader reader) throws IOException {
            char[] chunk = new char[4];
            // At the end of input the read returns fewer than four characters, or -1 once nothing
            // is left. A short chunk is still appended, but it ends the text.
            int numRead = reader.read(chunk);
            if (numRead == -1)
                return false;
            result.append(chunk, 0, numRead);
            result.append(" ");
            return (numRead == 4);
        }
    }

    public static String toSpacedHex(byte bytes[]) {
        // With the default of 8 chunks of 4 hex characters, each line shows 16 bytes.
        return new HexUtils().new HexFormatter().format(toHex(bytes));
    }

    public static String toGroupedHex(byte bytes[], int groupSize) {
        return new HexUtils().new HexFormatter(groupSize).format(toHex(bytes));
    }

    public static String toSeparatedHex(byte[] bytes, int groupSize, String linePrefix) {
        return new HexUtils().new HexFormatter(groupSize, linePrefix).format(toHex(bytes));
    }

    public static String reformatHex(String input, int groupSize, String linePrefix, String lineSuffix) {
        return new HexUtils().new HexFormatter(groupSize, linePrefix, lineSuffix).format(input);
    }

    /**
     * These are lowercase digits, so every hex string built here is lowercase.
     */
    private final static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f'};

    /**
     * Transforms an integral into a hex string of ASCII digits.
     */
    private static String toHexDigits(long value, int nr) {
        StringBuilder result = new StringBuilder(nr);
        for (int i = 0; i < nr; i++) {
            // The index starts at shift 4*(nr-1) and falls by 4, so only the low nr nibbles are
            // read, most significant first. Example with nr 2 and value -1, the sign-extended
            // byte: the shifts 4 and 0 give 0xf and 0xf, which is "ff".
            int hexDigit = (int) ((value >> shifts[(16 - nr) + i]) & 0xf);
            result.append(hexDigits[hexDigit]);
        }
        return result.toString();
    }

    public static String byteToHex(byte intToHex) {
        // The byte is sign-extended, but only its two low nibbles are read, so -1 gives "ff" and
        // 10 gives "0a".
        return toHexDigits(intToHex, 2);
    }

    public static String shortToHex(short intToHex) {
        return toHexDigits(intToHex, 4);
    }

    public static String intToHex(int intToHex) {
        return toHexDigits(intToHex, 8);
    }

    public static String longToHex(long intToHex) {
        return toHexDigits(intToHex, 16);
    }

    public static String toHex(byte[] bytes) {
        return toHexRange(bytes, 0, bytes.length);
    }

    public static String toHexRange(byte[] bytes, int start, int len) {
        StringBuilder hash = new StringBuilder();
        // Each byte becomes exactly two digits with no separator; a range that runs past the array
        // throws ArrayIndexOutOfBoundsException.
        int end = start + len;
        while (start < end) {
            hash.append(byteToHex(bytes[start++]));
        }
        return hash.toString();
    }

    public static byte[] fromHex(String hex) {
        // An odd-length string drops its last character, so "abc" parses as the single byte 0xab.
        byte[] bs = new byte[hex.length() / 2];
        for (int i = 0; i < bs.length; i++) {
            int digit0 = hexDigitValue(hex.charAt(2 * i));
            int digit1 = hexDigitValue(hex.charAt(2 * i + 1));
            if (digit0 == -1 || digit1 == -1) {
                return null;
            }
            // Example: "7F" gives 7<<4 plus 15, which is 127; "ff" gives 255, which the cast turns
            // into -1.
            bs[i] = (byte) ((digit0 << 4) + digit1);
        }
        return bs;
    }

    private static int hexDigitValue(char chr) {
        if (chr >= '0' && chr <= '9') {
            return chr - '0';
        }
        if (chr >= 'a' && chr <= 'f') {
            return chr - 'a' + 10;
        }
        if (chr >= 'A' && chr <= 'F') {
            return chr - 'A' + 10;
        }
        return -1;
    }

    /**
     * These are the right shifts for the 16 nibbles of a long, most significant first.
     */
    private final static int[] shifts = {60, 56, 52, 48, 44, 40, 36, 32, 28, 24, 20, 16, 12, 8, 4, 0};
}
