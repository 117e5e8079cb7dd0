/*
 * Lists the pen models with their product ids and finds a model from a pen's Bluetooth name.
 */
package cn.renrador.pen.model;

/**
 * Pen models. The value is the product id that a pen reports in the high byte of its hardware
 * version (reply 0x8C); the name is the prefix of the pen's Bluetooth name.
 */
public enum RobotDeviceType {
    T8A(1),
    T8B(2),
    T8C(3),
    T9A(4),
    T9E(5),
    X8(6),
    X8E_A5(7),
    C7(8),
    W7(9),
    W9_XF(10),
    X9_TAL(11),
    T9B_YD2(12),
    T9B_ZXB(13),
    T9W_TY(14),
    T9W_A_TY(15),
    T9W_H(16),
    T9W_B(17),
    T9W_B_KZ(18),
    T9W_TAL(19),
    T9W_WX(20),
    T9W_YJ(21),
    Y9W_A_XF(22);

    /**
     * Writing area of every model, in the pen's units: an A5 page of 148 x 210 mm at 0.01 mm.
     */
    public static final int PAPER_WIDTH = 14800;
    /**
     * PenService uses these as the paper size until the pen reports its own.
     */
    public static final int PAPER_HEIGHT = 21000;

    private final int value;

    RobotDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The model whose name starts the Bluetooth name ("T9A_0012" is T9A), the longest match
     * first; null when none does.
     */
    public static RobotDeviceType fromName(String name) {
        RobotDeviceType found = null;
        if (name != null) {
            String upper = name.toUpperCase();
            for (RobotDeviceType type : values()) {
                // The longest name wins because some names are prefixes of others: "T9W_B_KZ01"
                // starts with both T9W_B and T9W_B_KZ, and gets T9W_B_KZ. The name is upper-cased
                // first, so case does not matter.
                if (upper.startsWith(type.name()) && (found == null || type.name().length() > found.name().length())) {
                    found = type;
                }
            }
        }
        return found;
    }
}
