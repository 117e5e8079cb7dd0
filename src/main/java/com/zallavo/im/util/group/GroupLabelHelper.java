/*
 * Maps a KKGroupInfo's type flags to the label's text, background and colour resources. Each
 * lookup tests the flags on its own and returns -1, never a resource id, when none applies.
 */
package com.zallavo.im.util.group;

import com.zallavo.R;
import com.zallavo.webSdk.group.model.KKGroupInfo;

/**
 * The small label shown beside a group's name: department, internal or external group; -1 when
 * the group gets none.
 */
public class GroupLabelHelper {

    private GroupLabelHelper() {
    }

    /**
     * Flags are tested in the order dept, internal, external, so a group with several of them set
     * gets the text of the first match.
     */
    public static int getLabelTextRes(KKGroupInfo info) {
        if (info.isDeptGroup()) {
            return R.string.group_label_dept;
        }
        if (info.isInternalGroup()) {
            return R.string.group_label_internal;
        }
        if (info.isExternalGroup()) {
            return R.string.group_label_external;
        }
        return -1;
    }

    /**
     * There are only two backgrounds: external has its own, and dept and internal share one; the
     * colour lookup below uses the same split.
     */
    public static int getLabelBgRes(KKGroupInfo info) {
        if (info.isExternalGroup()) {
            return R.drawable.group_label_bg_external;
        }
        if (info.isDeptGroup() || info.isInternalGroup()) {
            return R.drawable.group_label_bg_internal;
        }
        return -1;
    }

    public static int getLabelColorRes(KKGroupInfo info) {
        if (info.isExternalGroup()) {
            return R.color.group_label_external;
        }
        if (info.isDeptGroup() || info.isInternalGroup()) {
            return R.color.group_label_internal;
        }
        return -1;
    }
}
