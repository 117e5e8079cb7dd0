/*
 * Lists the states a config key can take. The numbers in the product config are read as ordinals
 * of these constants, and the predicates below are what AppConfig2 combines.
 */
package com.zallavo.im.config;

public enum EProduct {
    /**
     * 隐藏
     */
    HIDE,
    /**
     * 使用本地配置的开关
     */
    SHOW_LOCAL,
    /**
     * 强制开启
     */
    FORCE_SHOW,
    DEFULT_AUTO_SHOW,
    /**
     * 无效值
     */
    NO_VALUE;

    public static EProduct valueFrom(int ordinal) {
        // Ordinals past the last constant fall back to SHOW_LOCAL. For example, 2 gives FORCE_SHOW
        // and 9 gives SHOW_LOCAL.
        if (ordinal > values().length - 1) {
            return SHOW_LOCAL;
        }
        return EProduct.values()[ordinal];
    }

    public boolean isShow() {
        // True for SHOW_LOCAL and FORCE_SHOW, because isDefultAutoShow checks FORCE_SHOW.
        return isShowLocal() || isDefultAutoShow();
    }

    public boolean isShowLocal() {
        return this == SHOW_LOCAL;
    }
    public boolean isDefultAutoShow(){
        return this == FORCE_SHOW;
    }
    public boolean isForceOpen() {
        return this == FORCE_SHOW;
    }

    public boolean isHide() {
        return this == HIDE;
    }

    public boolean isNoValue() {
        return this == NO_VALUE;
    }
}
