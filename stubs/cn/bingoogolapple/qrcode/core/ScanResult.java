// Stand-in for the BGA QRCode library's cn.bingoogolapple.qrcode.core.ScanResult (no registry serves it).
package cn.bingoogolapple.qrcode.core;

/**
 * The text decoded from one preview frame or picture.
 */
public class ScanResult {
    public final String result;

    public ScanResult(String result) {
        this.result = result;
    }
}
