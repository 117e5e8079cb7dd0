/*
 * Single-method contract for anything that takes a ThemeColors value.
 */
package com.zallavo.view.colorful.targets;

public interface Themeable {
    void apply(ThemeColors theme);
}
