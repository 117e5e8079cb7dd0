/*
 * Converts ints and longs to little-endian byte arrays, reads such arrays back, and converts
 * between byte arrays and hex text. The SM3 code reverses these little-endian arrays to get
 * big-endian words, and the SM2 and SM4 helpers use the hex pair to carry keys and ciphertext as
 * strings.
 */
package com.quaralia.gmcrypto;

    public class HexUtil {
        public static byte[] intToBytesLE(int val) {
            byte[] b = new byte[4];
            for (int i = 0; i < b.length; i++) {
                // Byte i holds bits 8i to 8i+7, so 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
                b[i] = (byte) (val >> (8 * i) & 0xFF);
            }
            return b;
        }

        public static int bytesToIntLE(byte[] value) {
            // Reads only the first four bytes, lowest first; an array shorter than four throws
            // ArrayIndexOutOfBoundsException.
            return (value[0] & 0xff) << 0 | (value[1] & 0xff) << 8
                    | (value[2] & 0xff) << 16
                    | (value[3] & 0xff) << 24;
        }

        public static byte[] longToBytesLE(long val) {
            byte[] b = new byte[8];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) (val >> (8 * i) & 0xFF);
            }
            return b;
        }

        public static byte[] hexToBytes(String hex) throws java.lang.IllegalArgumentException {
            if (hex.length() % 2 != 0) {
                throw new IllegalArgumentException();
            }
            char[] arr = hex.toCharArray();
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
                // Each pass consumes two chars, since the inner i++ plus the loop's i++ advance by
                // two, so "0aFF" gives {0x0A, (byte) 0xFF}; a non-hex char makes parseInt throw
                // NumberFormatException.
                String swap = "" + arr[i++] + arr[i];
                int byteint = Integer.parseInt(swap, 16) & 0xFF;
                b[j] = Integer.valueOf(byteint).byteValue();
            }
            return b;
        }

        public static String bytesToHex(byte[] b) {
            if (b == null)
                throw new IllegalArgumentException(
                        "Argument b ( byte array ) is null! ");
            String hs = "";
            String stmp = "";
            for (int n = 0; n < b.length; n++) {
                stmp = Integer.toHexString(b[n] & 0xFF);
                // Single digits get a leading zero so every byte takes two chars; an empty array
                // yields an empty string.
                if (stmp.length() == 1)
                    hs = hs + "0" + stmp;
                else
                    hs = hs + stmp;
            }
            return hs.toUpperCase();
        }
    }
