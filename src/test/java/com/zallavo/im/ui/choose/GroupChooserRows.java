/*
 * Reads the people rows of the list that a ChooseActivity currently shows, and taps them, through
 * CreateGroupTest's shownList and tap, so tests in other packages can use them.
 */
package com.zallavo.im.ui.choose;

import java.util.ArrayList;
import java.util.List;

/** The rows of the list a chooser shows, for tests outside this package (CreateGroupTest's). */
public final class GroupChooserRows {

    private GroupChooserRows() {
    }

    /** The ids of the rows that are people (a chooser's heading rows are left out). */
    public static List<Long> ids(ChooseActivity chooser) {
        ChooseListFragment list = CreateGroupTest.shownList(chooser);
        List<Long> ids = new ArrayList<>();
        // A chooser that has no list shown yet gives an empty list, so a caller that polls for ids
        // simply sees no rows.
        if (list != null) {
            for (Object row : list.getAdapter().getData()) {
                // Only ChooseDeptItem rows of item type 10001 are kept; every other adapter row is
                // skipped.
                if (row instanceof com.zallavo.im.util.choose.model.ChooseDeptItem
                        && ((com.zallavo.im.util.choose.model.ChooseDeptItem) row).getItemType() == 10001) {
                    ids.add(((com.zallavo.im.util.choose.model.ChooseDeptItem) row).getId());
                }
            }
        }
        return ids;
    }

    public static void tap(ChooseActivity chooser, long id) {
        CreateGroupTest.tap(CreateGroupTest.shownList(chooser), id);
    }
}
