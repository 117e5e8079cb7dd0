package com.zallavo.im.ui.conference;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.CreateConferenceCommand;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.conference.ConferenceService;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts, joins, refuses and leaves Weiyi meetings: the calls go to the IM server's Weiyi
 * protocol through ConferenceService, the meeting itself runs in WeiyiConferenceActivity.
 */
public class ConferenceLauncher {

    /** How long the server waits for the invited, in seconds. */
    private static final int INVITE_TIMEOUT = 60;

    /** The "+" menu entry: pick the people to meet first. */
    public static void launch(MainActivity activity) {
        ChooseActivity.start(activity, new CreateConferenceCommand(activity), ChooseOptions2.createConferenceConfig());
    }

    /** Creates a meeting with these people; the room comes back as the server's create answer. */
    public static void launch(BaseActivity activity, List<Long> uids) {
        if (uids == null || uids.isEmpty()) {
            return;
        }
        KKClient.getService(ConferenceService.class).WeiyiCreate(new ArrayList<>(uids), INVITE_TIMEOUT);
        WeiyiConferenceActivity.startMeeting(activity, "", uids.get(0), true);
    }

    /** Accepts an invitation and joins the meeting at url. */
    public static void startConference(AbsBaseActivity activity, String roomId, long inviterUid, String url) {
        KKClient.getService(ConferenceService.class).WeiyiAgree(roomId, "", inviterUid);
        WeiyiConferenceActivity.startMeeting(activity, url, inviterUid, false);
    }

    public static void refuseConference(AbsBaseActivity activity, String roomId, long inviterUid) {
        KKClient.getService(ConferenceService.class).WeiyiRefuse(roomId, "", inviterUid);
    }

    /** Hangs up an outgoing call that nobody answered yet. */
    public static void cancelConference(AbsBaseActivity activity, String roomId, long targetId) {
        KKClient.getService(ConferenceService.class).WeiyiHangUp(roomId, "", targetId);
    }
}
