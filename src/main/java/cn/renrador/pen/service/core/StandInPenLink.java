/*
 * Implements PenLink with no device behind it: open ignores the address and always succeeds, write
 * succeeds only between open and close, and nothing written is kept or sent anywhere.
 */
package cn.renrador.pen.service.core;

/**
 * Stand-in for the pen's radio link (the pen is a device). A real link opens a GATT connection
 * to the pen, or a USB bulk endpoint; this one opens nothing and receives nothing: it takes the
 * frames written while open and drops them, so the service runs without a pen.
 */
public class StandInPenLink implements PenLink {
    private boolean open;

    @Override
    public boolean open(String address) {
        open = true;
        return true;
    }

    @Override
    public boolean write(byte[] frame) {
        return open;
    }

    @Override
    public void close() {
        open = false;
    }
}
