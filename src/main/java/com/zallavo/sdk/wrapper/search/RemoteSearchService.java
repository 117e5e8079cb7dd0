/*
 * Runs search requests from other processes against the SDK core and sends the results back over
 * the cross-process bus. The constructor installs one result callback on the core, and search and
 * cancel forward straight to the core's search service. Each result is posted under a key together
 * with the caller's transaction id, so the requesting side can pick out its own results.
 */
package com.zallavo.sdk.wrapper.search;

import android.os.RemoteException;

import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.ISearchCallBack;
import com.zallavo.sdk.api.Reminder;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.search.holder.ReminderResHolder;
import com.zallavo.sdk.wrapper.search.holder.UserResHolder;

import java.util.ArrayList;

public class RemoteSearchService extends SearchServiceAidl.Stub {

    private static final String TAG = "RemoteSearchService";

    public RemoteSearchService() {
        registerSearchCallback();
    }

    @Override
    public void search(String sTransId, long uid, String sKeyword, int uSearchType) {
        Logger.i(TAG, "search sTransId = [" + sTransId + "], sKeyword = [" + sKeyword + "], uSearchType = [" + uSearchType + "]");
        KKSdkCore.getApiFacade().GetSearchService().Search(sTransId, uid, sKeyword, uSearchType);
    }

    @Override
    public void cancel() throws RemoteException {
        Logger.i(TAG, "cancel() called");
        KKSdkCore.getApiFacade().GetSearchService().Cancel();
    }

    private void registerSearchCallback() {
        KKSdkCore.getApiFacade().SetSearchCallBack(new ISearchCallBack() {
            @Override
            public void OnSearchUser(String sTransId, ArrayList<Long> vUid) {
                Logger.i(TAG, "OnSearchUser sTransId = [" + sTransId + "], vUid = [" + vUid + "]");
                // The key "search_user" must match the one SearchServiceImpl listens on; the
                // transaction id passes through unchanged so the caller can match it.
                MPBus.get().post("search_user", new UserResHolder(sTransId, vUid));
            }

            @Override
            public void OnSearchReminder(String sTransId, ArrayList<Reminder> vReminder) {
                Logger.debugFormat("onSearchReminder Result size:%s",vReminder.size());
                ArrayList<KKReminder> reminderList = new ArrayList<>();
                for (Reminder reminder : vReminder) {
                    // Each core Reminder becomes a KKReminder marked not full; the list keeps the
                    // core's order, and an empty result still posts an empty list.
                    KKReminder kkReminder = KKReminder.createFromJni(reminder);
                    kkReminder.setFullData(false);
                    reminderList.add(kkReminder);
                }
                MPBus.get().post("search_reminder", new ReminderResHolder(sTransId, reminderList));
            }
        });
    }
}
