/*
 * Read-only frame contract, with the RFC 6455 opcode values as constants.
 */
package com.uzmap.pkg.uzsocket.frame;

/**
 * A WebSocket frame (RFC 6455): its opcode and payload, and whether it is masked.
 */
public interface Frame {

    int CONTINUOUS = 0x0;
    int TEXT = 0x1;
    int BINARY = 0x2;
    int CLOSE = 0x8;
    int PING = 0x9;
    int PONG = 0xA;

    int getOpcode();

    byte[] getPayload();

    boolean isMasked();
}
