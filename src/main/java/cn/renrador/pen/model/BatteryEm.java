/*
 * Turns a battery percentage into one of six display levels.
 */
package cn.renrador.pen.model;

/**
 * Battery level of a pen in steps of 20 percent; value is the percentage shown.
 */
public enum BatteryEm {
    EMPTY(0),
    LOW(20),
    MEDIUM(40),
    HIGH(60),
    HIGHER(80),
    FULL(100);

    public final int value;

    BatteryEm(int value) {
        this.value = value;
    }

    /**
     * The step at or below a percentage; out-of-range values are clamped to 0..100.
     */
    public static BatteryEm fromPercent(int percent) {
        BatteryEm level = EMPTY;
        // Relies on values() rising in percent: 55 passes EMPTY, LOW and MEDIUM, fails at HIGH,
        // and so returns MEDIUM.
        for (BatteryEm battery : values()) {
            if (percent >= battery.value) {
                level = battery;
            }
        }
        return level;
    }
}
