/*
 * Copies selection state from outside collections onto bean flags before the beans are shown, and
 * clears selections. The two sync methods set canSelect from a list of blocked ids and a
 * message-only mode, then set selected by membership in the chosen collection. clearChoosed
 * removes each selectable entry from a collection. An exception inside a sync method is printed
 * and ends that call, so items already visited keep their new flags and later ones keep their old
 * flags.
 */
package com.quaralia.app.widget.chooseperson.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.widget.chooseperson.bean.GroupUserBean;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.Selectable;
import com.quaralia.app.widget.chooseperson.bean.UserBean;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class DataSyncUtil {

    /**
     * 根据其他数据包里面的选中和不可选状态刷新OUBean
     */
    public static void syncChooseDataToOuBean(@Nullable Collection<OUBean> selectedOus, @Nullable Collection<UserBean> selectedUsers, @Nullable Collection<String> unableUserguids, @NonNull OUBean ouBean, Boolean ismsgonly) {
        // A null selection becomes an empty set, so every user ends up unselected; a null blocked
        // list blocks nobody.
        if (selectedUsers == null) {
            selectedUsers = new LinkedHashSet<>();
        }
        if (unableUserguids == null) {
            unableUserguids = Collections.emptyList();
        }
        try {
            for (UserBean userBean : ouBean.userlist
            ) {
                //用户
                if (unableUserguids.contains(userBean.userguid) || unableUserguids.contains(userBean.sequenceid)) {
                    userBean.canSelect = false;
                } else {
                    if (ismsgonly == true && TextUtils.isEmpty(userBean.sequenceid)) {
                        userBean.canSelect = false;
                    } else {
                        userBean.canSelect = true;
                    }
                }
                // contains relies on UserBean's equals (and hashCode for a set), not on object
                // identity.
                userBean.selected = selectedUsers.contains(userBean);
            }
            // When no OU collection is given, the sub-OUs keep their current selected flags.
            if (selectedOus != null) {
                for (OUBean subOu : ouBean.oulist
                ) {
                    subOu.selected = selectedOus.contains(subOu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void syncChooseDataToGroupUserBeans(@Nullable Collection<UserBean> selectedUsers, @Nullable Collection<String> unableUserguids, @NonNull Collection<GroupUserBean> groupList, Boolean ismsgonly) {
        if (selectedUsers == null) {
            selectedUsers = new LinkedHashSet<>();
        }
        if (unableUserguids == null) {
            unableUserguids = Collections.emptyList();
        }
        try {
            for (GroupUserBean groupBean : groupList
            ) {
                //用户
                if (unableUserguids.contains(groupBean.objectguid) || unableUserguids.contains(groupBean.sequenceid)) {
                    groupBean.canSelect = false;
                } else {
                    if (ismsgonly == true && TextUtils.isEmpty(groupBean.sequenceid)) {
                        groupBean.canSelect = false;
                    } else {
                        groupBean.canSelect = true;
                    }
                }
                // Each group member is tested against the user selection by converting it to a
                // UserBean first.
                groupBean.selected = selectedUsers.contains(groupBean.convert2UserBean());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes selectable items, so [A(canSelect), B(not)] leaves [B]; locked items stay in the
     * collection with selected unchanged. The collection's iterator must support remove.
     */
    public static void clearChoosed(Collection<? extends Selectable> list) {
        if (list == null) {
            return;
        }

        Iterator<? extends Selectable> iterator = list.iterator();
        while (iterator.hasNext()) {
            Selectable item = iterator.next();
            if (item.canSelect) {
                item.selected = false;
                iterator.remove();
            }
        }
    }
}
