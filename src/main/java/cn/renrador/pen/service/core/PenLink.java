/*
 * PenService holds one link, which setLink can replace. It opens the link on connect, writes every
 * command frame through it and closes it on disconnect.
 */
package cn.renrador.pen.service.core;

/**
 * The radio link (Bluetooth LE, or USB) to one pen. It writes the service's frames, hands every
 * packet the pen sends to PenService.onFrame, and calls PenService.onLinkLost when the
 * connection drops.
 */
public interface PenLink {
    /**
     * Starts connecting to the pen at address (a Bluetooth address or a USB device name).
     */
    boolean open(String address);

    boolean write(byte[] frame);

    void close();
}
