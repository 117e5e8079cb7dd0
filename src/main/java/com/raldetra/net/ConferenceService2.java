/*
 * Conference operations returned as RxJava Observables: create, invite, report a status action,
 * ping a room and fetch a token. HttpConferenceService sends them over HTTP;
 * RemoteConferenceClient forwards them to another process and matches replies by transaction id.
 */
package com.raldetra.net;

import com.raldetra.model.UserStatuUpdateInfo;
import com.raldetra.net.response.ConferenceResponse;
import com.raldetra.net.response.PingResponse;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;

import io.reactivex.Observable;

import java.util.List;

public interface ConferenceService2 {
    Observable<ConferenceResponse> invite(String room_id, List<KKIdUser> users);

    Observable<ConferenceResponse> createConference(boolean with_camera, long group_id, List<KKIdUser> users, boolean force);

    Observable<BaseResponse> performAction(UserStatuUpdateInfo info);

    Observable<PingResponse> ping(String room_id);

    Observable<String> getToken(String room_id, String role, String user);
}
