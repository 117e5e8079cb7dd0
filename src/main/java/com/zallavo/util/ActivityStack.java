/*
 * Keeps, for each account string, the activities pushed for it as soft references, and finishes
 * them all in one call. push appends to the account's list. finishAll removes the list and
 * finishes its activities newest first. Soft references let an activity be collected without being
 * popped, and a cleared entry is simply skipped.
 */
package com.zallavo.util;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ActivityStack {
    public static HashMap<String, List<SoftReference<Activity>>> map = new HashMap<>();

    public static void push(String account, Activity activity) {
        List<SoftReference<Activity>> list = map.get(account);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(new SoftReference<Activity>(activity));
        // Needed for a newly created list; for an existing list it puts back the same list.
        map.put(account, list);
    }

    /**
     * 关闭所有activity
     */
    public static void finishAll(String account) {
        List<SoftReference<Activity>> list = map.remove(account);
        if (list != null) {
            // Reversing the list makes the most recently pushed activity finish first.
            Collections.reverse(list);
            for (SoftReference<Activity> reference : list) {
                if (reference.get() != null) {
                    reference.get().finish();
                }
            }
        }

    }

}
