/*
 * Declares a view that takes new chooser options, a selected count with per-key maximum counts,
 * and a plain count.
 */
package com.zallavo.im.ui.choose.contract;

import com.zallavo.im.util.choose.preset.ChooseOptions;

import java.util.HashMap;

public class ChooseStatsContract {
    public interface View2{
        void updateOptions(ChooseOptions options);

        void updateCounts(int selectedCount, HashMap<String, Integer> maxCount);

        void showCount(int count);
    }
    public interface Presenter{}
}
