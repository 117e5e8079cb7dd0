/*
 * Frame whose opcode and payload are fixed at construction; its mask flag can change afterwards.
 */
package com.uzmap.pkg.uzsocket.frame;

public class MutableFrame implements Frame {

    private final int opcode;
    private final byte[] payload;
    private boolean masked;

    public MutableFrame(int opcode, byte[] payload) {
        this.opcode = opcode;
        // A null payload becomes an empty array, so getPayload never returns null; a given array
        // is stored as it is, not copied.
        this.payload = payload != null ? payload : new byte[0];
    }

    @Override
    public int getOpcode() {
        return opcode;
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public boolean isMasked() {
        return masked;
    }

    /**
     * Frames that a client sends must be masked.
     */
    public void setMasked(boolean masked) {
        this.masked = masked;
    }
}
