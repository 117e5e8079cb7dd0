/*
 * Declares two abstract callbacks, each receiving a String transaction id and a result list.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public abstract class ISearchCallBack
{
    public abstract void OnSearchReminder(String sTransId, ArrayList<Reminder> sReminders);

    public abstract void OnSearchUser(String sTransId, ArrayList<Long> sIds);

}
