/*
 * Implements the SM3 compression function on 32-bit words, plus the message padding step. compress
 * turns a 32-byte chaining state and a 64-byte block into big-endian words, runs 64 rounds in
 * compressBlock over the words that expandMessage derives, and returns the new 32-byte state. Byte
 * order comes from reversing HexUtil's little-endian arrays, and rotations work on the big-endian
 * byte form in rotateLeftByBytes. padMessage builds the final blocks from the unprocessed tail and
 * the count of blocks already compressed.
 */
package com.quaralia.gmcrypto;

public class Sm3Compress {
    /**
     * Initial 32-byte chaining state; Sm3Digest clones it before hashing.
     */
    public static final byte[] IV = {
            (byte) 0x73, (byte) 0x80, (byte) 0x16, (byte) 0x6f, (byte) 0x49, (byte) 0x14, (byte) 0xb2, (byte) 0xb9,
            (byte) 0x17, (byte) 0x24, (byte) 0x42, (byte) 0xd7, (byte) 0xda, (byte) 0x8a, (byte) 0x06, (byte) 0x00,
            (byte) 0xa9, (byte) 0x6f, (byte) 0x30, (byte) 0xbc, (byte) 0x16, (byte) 0x31, (byte) 0x38, (byte) 0xaa,
            (byte) 0xe3, (byte) 0x8d, (byte) 0xee, (byte) 0x4d, (byte) 0xb0, (byte) 0xfb, (byte) 0x0e, (byte) 0x4e};

    /**
     * The first constant serves rounds 0 to 15 and the second rounds 16 to 63; each round rotates
     * its constant left by the round number.
     */
    public static int[] T_CONSTANTS = new int[64];

    static {
        for (int i = 0; i < 16; i++) {
            T_CONSTANTS[i] = 0x79CC4519;
        }

        for (int j = 16; j < 64; j++) {
            T_CONSTANTS[j] = 0x7A879D8A;
        }
    }

    public static byte[] compress(byte[] byteState, byte[] byteMessageBlock) {
        int[] iv = bytesToWords(byteState);
        int[] messageBlock = bytesToWords(byteMessageBlock);
        int[] result = compressBlock(iv, messageBlock);
        return wordsToBytes(result);
    }

    private static int[] bytesToWords(byte[] in) {
        int size = in.length / 4;
        int[] out = new int[size];
        byte[] temp = new byte[4];
        // Input length must be a multiple of 4; each group of four bytes becomes one word with the
        // first byte most significant.
        for (int i = 0; i < in.length; i += 4) {
            System.arraycopy(in, i, temp, 0, 4);
            out[i / 4] = bytesToInt(temp);
        }
        return out;
    }

    private static byte[] wordsToBytes(int[] in) {
        byte[] out = new byte[in.length * 4];
        for (int i = 0; i < in.length; i++) {
            byte[] temp = intToBytes(in[i]);
            System.arraycopy(temp, 0, out, i * 4, 4);
        }
        return out;
    }


    public static int[] compressBlock(int[] v, int[] b) {
        int a = v[0];
        int bb = v[1];
        int c = v[2];
        int d = v[3];
        int e = v[4];
        int f = v[5];
        int g = v[6];
        int h = v[7];

        int[][] expanded = expandMessage(b);
        int[] w = expanded[0];
        int[] wp = expanded[1];

        for (int i = 0; i < 64; i++) {
            // ss1 mixes the rotated a, e and the rotated round constant; rotation counts wrap mod
            // 32, so round 40 rotates the constant by 8.
            int ss1 = rotateLeftByBytes(rotateLeftByBytes(a, 12)
                    + e
                    + rotateLeftByBytes(T_CONSTANTS[i], i), 7);
            int ss2 = ss1 ^ rotateLeftByBytes(a, 12);
            int tt1 = boolFF(a, bb, c, i) + d + ss2 + wp[i];
            int tt2 = boolGG(e, f, g, i) + h + ss1 + w[i];
            // The registers shift one place per round, with b and f rotated, so the order of these
            // assignments matters: each one reads the old value before it is overwritten.
            d = c;
            c = rotateLeftByBytes(bb, 9);
            bb = a;
            a = tt1;
            h = g;
            g = rotateLeftByBytes(f, 19);
            f = e;
            e = permP0(tt2);
        }

        // The new state is the round output XORed word by word with the input state.
        return new int[]{
                a ^ v[0], bb ^ v[1], c ^ v[2], d ^ v[3],
                e ^ v[4], f ^ v[5], g ^ v[6], h ^ v[7]

        };
    }

    private static int[][] expandMessage(int[] block) {
        // w holds the 16 block words plus 52 derived words; wp[i] is w[i] XOR w[i+4], which is why
        // w needs 68 entries for 64 rounds.
        int[] w = new int[68];
        int[] wp = new int[64];

        System.arraycopy(block, 0, w, 0, block.length);
        for (int i = 16; i < 68; i++) {
            int xor = permP1(w[i - 16] ^ w[i - 9] ^ rotateLeftByBytes(w[i - 3], 15))
                    ^ rotateLeftByBytes(w[i - 13], 7)
                    ^ w[i - 6];
            w[i] = xor;
        }

        for (int i = 0; i < 64; i++) {
            wp[i] = w[i] ^ w[i + 4];
        }

        return new int[][]{w, wp};
    }

    private static byte[] intToBytes(int in) {
        return reverseBytes(HexUtil.intToBytesLE(in));
    }

    private static int bytesToInt(byte[] in) {
        return HexUtil.bytesToIntLE(reverseBytes(in));
    }

    private static int boolFF(int X, int Y, int Z, int j) {
        // Rounds 0 to 15 use XOR of the three words; later rounds use the bitwise majority.
        if (j >= 0 && j <= 15) {
            return boolParity(X, Y, Z);
        } else {
            return boolMajority(X, Y, Z);
        }
    }

    private static int boolGG(int X, int Y, int Z, int j) {
        // Rounds 0 to 15 use XOR; later rounds take y's bit where x is 1 and z's bit where x is 0.
        if (j >= 0 && j <= 15) {
            return boolXor(X, Y, Z);
        } else {
            return boolChoose(X, Y, Z);
        }
    }

    private static int permP0(int X) {
        return X ^ rotateLeftByBytes(X, 9) ^ rotateLeftByBytes(X, 17);
    }

    private static int permP1(int X) {
        return X ^ rotateLeftByBytes(X, 15) ^ rotateLeftByBytes(X, 23);
    }

    public static byte[] padMessage(byte[] message, int compressedBlocks) {
        // Padding adds one 1-bit, then zeros, then a 64-bit length, so the total is a multiple of
        // 512 bits. For a 3-byte message, (24 + 1) % 512 = 25 gives 423 zero bits; with the 1-bit
        // that makes 424 bits, i.e. 53 bytes, and 3 + 53 + 8 = 64.
        int bitPadding = 448 - (int) (((message.length * 8L) + 1) % 512);
        if (bitPadding < 0) {
            // When the tail leaves fewer than 65 free bits, the padding spills into a second
            // block: for 56 bytes, 960 - 449 = 511, plus one is 512 bits, giving 56 + 64 + 8 = 128
            // bytes.
            bitPadding = 960 - (int) (((message.length * 8L) + 1) % 512);
        }
        bitPadding += 1;
        int bytePadding = bitPadding / 8;

        byte[] filler = new byte[bytePadding];
        filler[0] = (byte) 0x80;
        // The length field counts every message bit, the tail plus 512 for each block already
        // compressed, and is written big-endian in the last 8 bytes.
        long size = (8L * (message.length)) + 512L * compressedBlocks;
        byte[] paddedMessage = new byte[message.length + filler.length + 8];

        int offset = 0;
        System.arraycopy(message, 0, paddedMessage, offset, message.length);
        offset += message.length;

        System.arraycopy(filler, 0, paddedMessage, offset, filler.length);
        offset += filler.length;

        byte[] bytes = HexUtil.longToBytesLE(size);
        bytes = reverseBytes(bytes);

        System.arraycopy(bytes, 0, paddedMessage, offset, bytes.length);

        return paddedMessage;
    }


    private static byte[] reverseBytes(byte[] in) {
        byte[] out = new byte[in.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = in[out.length - i - 1];
        }
        return out;
    }

    private static int rotateLeftByBytes(int value, int shift) {
        // The shift is taken mod 32, then split into a whole-byte rotation and a 0 to 7 bit
        // rotation; a shift of 12 is one byte, then four bits.
        shift = shift % 32;
        byte[] in = intToBytes(value);

        int shiftBytes = shift / 8;
        int shiftBits = shift % 8;

        byte[] byteShifted = in;
        if (shiftBytes > 0) {
            byteShifted = rotateBytes(byteShifted, shiftBytes);
        }

        if (shiftBits > 0) {
            byteShifted = shiftBytes(byteShifted, shiftBits);
        }

        return bytesToInt(byteShifted);
    }

    private static byte[] shiftBytes(byte[] in, int positions) {
        byte[] out = new byte[in.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) ((in[i] & 0xFF) << positions);
            // Bits shifted out of byte i come in from byte i+1, and the last byte wraps to the
            // first, so the four bytes rotate as one word.
            out[i] |= (byte) ((in[(i + 1) % out.length] & 0xFF) >> (8 - positions));
        }

        return out;
    }

    private static byte[] rotateBytes(byte[] in, int positions) {
        byte[] out = new byte[in.length];
        System.arraycopy(in, positions, out, 0, in.length - positions);
        System.arraycopy(in, 0, out, in.length - positions, positions);
        return out;
    }

    private static int boolParity(int x, int y, int z) {
        return x ^ y ^ z;
    }

    private static int boolMajority(int x, int y, int z) {
        return (x & z) | (x & y) | (y & z);
    }

    private static int boolXor(int x, int y, int z) {
        return x ^ y ^ z;
    }

    private static int boolChoose(int x, int y, int z) {
        return (~x & z) | (y & x);
    }

    public static int rotateLeft(int value, int shift) {
        // Combine a left shift by n with an unsigned right shift by 32 - n
        return (value << shift) | (value >>> (32 - shift));
    }
}
