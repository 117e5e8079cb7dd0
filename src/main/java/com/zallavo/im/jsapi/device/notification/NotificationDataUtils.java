/*
 * Builds the default two-entry button label lists for notification dialogs from localized strings
 * read through AppContext.context, which must therefore be set before either method runs.
 */
package com.zallavo.im.jsapi.device.notification;

import com.zallavo.R;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationDataUtils {

    public static List<String> getDefaultButtonLabels() {
        // A fresh ArrayList is returned on each call, so each caller gets its own list.
        return new ArrayList<>(ArrayUtils.toList(new String[]{
                AppContext.context.getString(R.string.ok),
                AppContext.context.getString(R.string.cancel)
        }));
    }

    public static List<String> getDatePickerDefaultButtonLabels() {
        return new ArrayList<>(ArrayUtils.toList(new String[]{
                AppContext.context.getString(R.string.ok),
                AppContext.context.getString(R.string.kk_remove)
        }));
    }
}
