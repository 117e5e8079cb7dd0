/*
 * Declares the SDK wrapper's reminder operations and the integer codes they exchange: confirmation
 * states, who is reminded, and per-reminder settings. Remote operations return RxJava Observables
 * that emit the reply. The getLocal methods return data directly.
 */
package com.zallavo.sdk.wrapper.schedule;

import android.support.annotation.Keep;

import io.reactivex.Observable;

import java.util.List;

@Keep
public interface ReminderService {
    int UNCONFIRM = 0;
    int CONFIRM = 1;
    int REFUSE = 2;

    int REMINDE_CREATOR_INVITER = 0;//创建人和参与人都提醒
    int REMINDE_CREATOR = 1;//创建人提醒参与人不提醒
    int REMINDE_INVITER = 2;//参与人提醒创建者不提醒
    int REMINDE_NO_REMINDE = 3;//创建人和参与人都不提醒

    //取消提醒
    int SETTING_NO_REMINDE = 0;
    //设置提醒
    int SETTING_REMINDE = 1;
    //删除提醒
    int SETTING_DELETE = 2;

    Observable<KKReminder> createReminder(KKReminder reminder);

    Observable<KKReminder> modifyReminder(KKReminder reminder);

    Observable<Long> deleteReminder(long rid);

    Observable<KKReminder> confirmReminder(long rid, int confirmState);

    Observable<List<KKReminder>> getReminder(long userId, List<Long> rids);

    Observable<Long> observeSummaryChange();

    /**
     * Answered from the given reminder alone, with no remote call.
     */
    boolean isSelfInReminder(long userId, KKReminder reminder);

    void syncSummary(long userId);

    Observable<KKReminderAuth> getAuth(long userId);

    Observable<KKReminderAuth> setAuth(KKReminderAuth auth);


    /**
     * Synchronous lookup; the uid, time range and count are passed to the remote side unchanged.
     */
    List<KKReminderPreview> getLocalReminderPreview(long uid, long beginTime, long endTime, int count);

    List<Long> getLocalUnconfirm(long uid);

    Observable<Boolean> setSetting(long rid, int setting);

    /**
     * Returns data directly, like the other getLocal methods; see the implementation for what a
     * failed remote call yields.
     */
    List<KKReminder> getLocalReminder(List<Long> rids);

    KKReminderAuth getLocalReminderAuth(long uid);


}
