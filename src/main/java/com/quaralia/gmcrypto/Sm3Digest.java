/*
 * Streams input into a 64-byte buffer and compresses each full block into a 32-byte state seeded
 * from Sm3Compress.IV. It counts compressed blocks so that the final length field covers all
 * input. doFinal pads the buffered tail with padMessage, compresses the resulting one or two
 * blocks and copies out the state. Neither doFinal resets the object, so reset() must be called
 * before hashing another message.
 */
package com.quaralia.gmcrypto;

/**
 * Implementation of the SM3 hash function.
 */
public class Sm3Digest {
    private static final int DIGEST_LENGTH = 32;
    private static final int BLOCK_LENGTH = 64;
    private static final int BUFFER_LENGTH = BLOCK_LENGTH * 1;

    private byte[] xBuf;
    private int xBufOff;

    private byte[] state;
    private int compressedBlocks;


    public Sm3Digest() {
        xBuf = new byte[BUFFER_LENGTH];
        state = Sm3Compress.IV.clone();
        compressedBlocks = 0;
    }

    /**
     * Duplicates the buffer, offset, state and block count, so the copy can be finished without
     * disturbing the original.
     */
    public Sm3Digest(Sm3Digest t) {
        xBuf = new byte[t.xBuf.length];
        System.arraycopy(t.xBuf, 0, xBuf, 0, t.xBuf.length);
        xBufOff = t.xBufOff;
        state = new byte[t.state.length];
        System.arraycopy(t.state, 0, state, 0, t.state.length);
        compressedBlocks = t.compressedBlocks;
    }


    public int doFinal(byte[] out, int outOff) {
        byte[] result = doFinal();
        System.arraycopy(result, 0, out, outOff, result.length);

        return DIGEST_LENGTH;
    }

    public void reset() {
        xBufOff = 0;
        compressedBlocks = 0;
        state = Sm3Compress.IV.clone();
    }

    public void update(byte[] in, int inOff, int len) {
        // A full block stays buffered until more input arrives (strict < and >), so doFinal gets a
        // real tail to pad: 64 bytes into an empty buffer leave xBufOff at 64, while 100 bytes
        // compress one block and keep 36.
        int partLen = BUFFER_LENGTH - xBufOff;
        int inputLen = len;
        int dPos = inOff;

        if (partLen < inputLen) {
            System.arraycopy(in, dPos, xBuf, xBufOff, partLen);
            inputLen -= partLen;
            dPos += partLen;

            processBlock();

            while (inputLen > BUFFER_LENGTH) {
                System.arraycopy(in, dPos, xBuf, 0, BUFFER_LENGTH);
                inputLen -= BUFFER_LENGTH;
                dPos += BUFFER_LENGTH;

                processBlock();
            }
        }

        System.arraycopy(in, dPos, xBuf, xBufOff, inputLen);
        xBufOff += inputLen;
    }

    private void processBlock() {
        // BUFFER_LENGTH equals BLOCK_LENGTH, so the loop compresses exactly one block.
        byte[] arr = new byte[BLOCK_LENGTH];

        for (int i = 0; i < BUFFER_LENGTH; i += BLOCK_LENGTH) {
            System.arraycopy(xBuf, i, arr, 0, arr.length);
            compress(arr);
        }
        xBufOff = 0;
    }


    private void compress(byte[] block) {
        byte[] result = Sm3Compress.compress(state, block);
        System.arraycopy(result, 0, state, 0, state.length);

        compressedBlocks += 1;
    }

    private byte[] doFinal() {
        byte[] block = new byte[BLOCK_LENGTH];

        byte[] message = new byte[xBufOff];
        System.arraycopy(xBuf, 0, message, 0, message.length);
        byte[] paddedMessage = Sm3Compress.padMessage(message, compressedBlocks);

        for (int i = 0; i < paddedMessage.length; i += BLOCK_LENGTH) {
            System.arraycopy(paddedMessage, i, block, 0, block.length);
            compress(block);
        }

        // Returns the live state array; the public doFinal copies it into the caller's buffer.
        return state;
    }

    public void update(byte in) {
        update(new byte[]{in}, 0, 1);
    }

    public int getDigestSize() {
        return DIGEST_LENGTH;
    }

}
