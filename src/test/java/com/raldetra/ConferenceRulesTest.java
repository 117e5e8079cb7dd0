/*
 * Checks conference rules under Robolectric after each test signs in through MomentsCacheTest.
 * RequestError objects built from ResponseThrowable codes are first classified. After markFailed
 * or markSucceeded, ConferenceErrorHelper turns them into user messages. KKConferenceInfo objects
 * parsed with Gson take in ConferenceUpdate news and status updates. UserStatuUpdateInfo is
 * serialised to JSON and merged with later updates. ConferenceCreateRequest builds a new room and
 * rebuilds a request from one.
 */
package com.raldetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.raldetra.call.ConferenceErrorHelper;
import com.raldetra.common.RequestError;
import com.raldetra.model.ConferenceUpdate;
import com.raldetra.model.KKConferenceInfo;
import com.raldetra.model.Participant2;
import com.raldetra.model.UserStatuUpdateInfo;
import com.zallavo.friendcircle.MomentsCacheTest;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the conference rests on: which failures end it and what the user is told, how a
 * room's news merges into the room one has, what a status report sends, and the room a new
 * conference starts from.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceRulesTest {

    @Before
    public void setUp() {
        // Each test's self and MomentsCacheTest.SELF depend on this sign-in.
        MomentsCacheTest.signIn("http://127.0.0.1:9/");
    }

    /**
     * Passes the error through a fresh ConferenceErrorHelper and returns the text it produces.
     */
    private static String message(RequestError error) {
        ConferenceErrorHelper helper = new ConferenceErrorHelper();
        helper.setResult(error);
        return helper.getErrMsg();
    }

    @Test
    public void failuresAreToldApart() {
        RequestError network = new RequestError(new ExceptionHandle.ResponseThrowable(new IOException("down"), -1));
        // An error built from an IOException counts as an HTTP error, unlike the server codes
        // below.
        assertTrue(network.isHttpErr());

        RequestError busy = new RequestError(new ExceptionHandle.ResponseThrowable("busy", 10004304));
        assertFalse(busy.isHttpErr());
        assertTrue(busy.isBusy());
        busy.markFailed();
        // A busy failure produces an empty message.
        assertEquals("", message(busy));

        RequestError offline = new RequestError(new ExceptionHandle.ResponseThrowable("offline", 10004301));
        offline.markFailed();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kk_can_not_create_conference_again_text2), message(offline));

        RequestError refused = new RequestError(new ExceptionHandle.ResponseThrowable("no", 10004305));
        assertTrue(refused.isRefused());
        refused.markFailed();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kk_create_conference_fail_text), message(refused));
        // The same refused error gives another message once marked succeeded, so the text depends
        // on the last mark as well as the code.
        refused.markSucceeded();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kk_join_meeting_fail), message(refused));
    }

    @Test
    public void roomNewsMergesIntoTheRoom() {
        Gson gson = new Gson();
        KKConferenceInfo room = gson.fromJson("{\"room_id\":\"r1\",\"status\":1,\"users\":["
                + "{\"uid\":7,\"status\":2},{\"uid\":8,\"status\":1}]}", KKConferenceInfo.class);
        KKConferenceInfo news = gson.fromJson("{\"room_id\":\"r1\",\"status\":1,\"start_time\":5,\"users\":["
                + "{\"uid\":7,\"status\":2},{\"uid\":42,\"status\":1}]}", KKConferenceInfo.class);

        room.conferenceUpdate(ConferenceUpdate.create("r1").setConferenceInfo(news));
        // After the merge, user 8, who is missing from the news, has status 6. User 42 is added
        // with the news' status 1, and start_time 5 comes from the news.
        assertEquals(6, room.getUserById(8).getStatus());
        assertEquals(1, room.getUserById(42).getStatus());
        assertEquals(5, room.getStart_time());

        UserStatuUpdateInfo micOff = UserStatuUpdateInfo.newInstance(42, "r1").setMic(false).setStatus(2);
        room.conferenceUpdate(ConferenceUpdate.create("r1").setStatusInfo(micOff));
        // The update for uid 42 is read back through self, so 42 is the signed-in user's id here.
        Participant2 self = room.self();
        assertTrue(self.isStatusReady());
        assertFalse(self.isMicOn());
        assertTrue(room.isSelfInMeeting());
    }

    @Test
    public void aStatusReportSendsOnlyWhatChanged() throws Exception {
        UserStatuUpdateInfo status = UserStatuUpdateInfo.newInstance(42, "r1").setStatus(5);
        // Only room_id and the changed status are serialised, and the status is written as a
        // string.
        assertEquals("{\"room_id\":\"r1\",\"status\":\"5\"}", status.toJson().toString());
        assertFalse(status.needRetry());
        // A status-only update needs no retry, while a camera change does.
        assertTrue(UserStatuUpdateInfo.newInstance(42, "r1").setCamera(true).needRetry());
    }

    @Test
    public void aPendingMicRetryKeepsItsMicWhenANewerUpdateSetsOnlyTheCamera() throws Exception {
        UserStatuUpdateInfo micOn = UserStatuUpdateInfo.newInstance(42, "r1").setMic(true);
        micOn.updateRetry(UserStatuUpdateInfo.newInstance(42, "r1").setCamera(true));
        // The merged update still serialises only mic, even though the newer update set the
        // camera.
        assertEquals("{\"room_id\":\"r1\",\"mic\":\"1\"}", micOn.toJson().toString());
    }

    @Test
    public void aNewConferenceStartsWithSelfCallingTheOthers() {
        KKConferenceInfo info = ConferenceCreateRequest.builder()
                .withUsers(Arrays.asList(new KKIdUser(7, 1), new KKIdUser(8, 1))).withGroupId(3).getConferenceInfo();
        Participant2 self = info.self();
        assertEquals(self, info.getOriginator());
        assertTrue(info.isSelfCreate());
        assertTrue(info.isSelfInviter());
        // Each other user starts out connecting, with self as the inviter.
        assertTrue(info.getUserById(8).isConnecting());
        assertEquals(MomentsCacheTest.SELF, info.getUserById(7).getInviter());

        List<KKIdUser> again = ConferenceCreateRequest.from(info).getInviteUsers();
        // Three users come back, one more than the two passed to withUsers.
        assertEquals(3, again.size());
        // The group id set by withGroupId survives the rebuild.
        assertEquals(3, ConferenceCreateRequest.from(info).getGroupId());
    }
}
