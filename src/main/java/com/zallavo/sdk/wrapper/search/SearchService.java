/*
 * Client-side search API: each search returns an Observable of result lists, and cancel asks the
 * remote side to stop.
 */
package com.zallavo.sdk.wrapper.search;

import android.support.annotation.Keep;

import com.zallavo.sdk.wrapper.schedule.KKReminder;

import io.reactivex.Observable;

import java.util.List;

@Keep
public interface SearchService {

    Observable<List<Long>> searchUser(String sKeyword);

    Observable<List<KKReminder>> searchSchedule(String sKeywords);

    void cancel();
}
