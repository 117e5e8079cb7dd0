// Stand-in for the BGA QRCode library's cn.bingoogolapple.qrcode.core.BarcodeType (no registry serves it).
package cn.bingoogolapple.qrcode.core;

/**
 * Which barcode formats a scanner view looks for.
 */
public enum BarcodeType {
    ALL, ONE_DIMENSION, TWO_DIMENSION, ONLY_QR_CODE, ONLY_CODE_128, ONLY_EAN_13, HIGH_FREQUENCY, CUSTOM
}
