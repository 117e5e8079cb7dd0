/*
 * Starts, accepts, refuses and hangs up Weiyi meetings through ConferenceService, and opens
 * WeiyiConferenceActivity for the meeting itself. The create path subscribes to the server's
 * create answer before it sends the request, and opens the meeting or an error dialog on the main
 * thread. Accepting, refusing and hanging up each send one call with an empty second argument;
 * only accepting also opens the meeting screen, as incoming.
 */
package com.zallavo.im.ui.conference;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.CreateConferenceCommand;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.im.util.ErrorMessages;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.conference.ConferenceService;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCreateResHolder;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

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
        // Opens the chooser with a create-conference command and the chooser's conference
        // settings.
        ChooseActivity.start(activity, new CreateConferenceCommand(activity), ChooseOptions2.createConferenceConfig());
    }

    /**
     * Creates a meeting with these people; the meeting starts in the room of the server's create
     * answer, a refused create shows its error.
     */
    public static void launch(final BaseActivity activity, final List<Long> uids) {
        // A null or empty list sends no request and shows nothing.
        if (uids == null || uids.isEmpty()) {
            return;
        }
        ConferenceService service = KKClient.getService(ConferenceService.class);
        // The subscription is made before the request at the end is sent, so an answer that comes
        // back at once is not missed. take(1) ends it after one answer, and the answer is handled
        // on the main thread because it opens a screen or a dialog.
        service.observeWeiyiCreate().take(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KWeiyiCreateResHolder>() {
                    @Override
                    public void accept(KWeiyiCreateResHolder answer) {
                        if (answer.isSuccess()) {
                            // The first uid becomes the meeting's other party and the meeting is
                            // opened as outgoing.
                            WeiyiConferenceActivity.startMeeting(activity, answer.getRoomId(), uids.get(0), true);
                        } else {
                            activity.showErrDialog(ErrorMessages.getErrorMessage(activity, answer.getErrCode()));
                        }
                    }
                });
        // The uids are passed as a new ArrayList, with the server's 60-second wait for the
        // invited.
        service.WeiyiCreate(new ArrayList<>(uids), INVITE_TIMEOUT);
    }

    /** Accepts an invitation and joins the meeting at url. */
    public static void startConference(AbsBaseActivity activity, String roomId, long inviterUid, String url) {
        // The agree call is sent before the screen opens, and the meeting is shown as incoming
        // from the inviter.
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
