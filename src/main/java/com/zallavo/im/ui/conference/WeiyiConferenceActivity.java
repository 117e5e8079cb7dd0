/*
 * The meeting screen for one Weiyi call, either an invitation still to answer or the meeting
 * itself. startMeeting and startInvitation put the room, the other party and the other details in
 * intent extras. startInvitation also sets a private flag that makes onCreate choose the accept
 * fragment instead of the meeting fragment. The fragments read the extras from the intent. The
 * screen has no title bar and cannot be closed by sliding back.
 */
package com.zallavo.im.ui.conference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.conference.fragment.WeiyiAcceptConferenceFragment;
import com.zallavo.im.ui.conference.fragment.WeiyiConferenceFragment;

/**
 * The Weiyi (RTMP) meeting screen: the invitation to accept or refuse, or the meeting itself. The
 * fragments read the intent's extras: the room (EXTRA_ROOM), the other party (EXTRA_TARGET),
 * outgoing (EXTRA_OUTGOING), and for an invitation the meeting server's host and port.
 */
public class WeiyiConferenceActivity extends BaseActivity {

    /**
     * Private, because only onCreate reads it; when it is missing, the extra reads as false, which
     * means the meeting itself.
     */
    private static final String EXTRA_INVITATION = "weiyi_invitation";
    public static final String EXTRA_ROOM = "weiyi_room";
    public static final String EXTRA_TARGET = "weiyi_target";
    public static final String EXTRA_OUTGOING = "weiyi_outgoing";
    public static final String EXTRA_HOST = "weiyi_host";
    public static final String EXTRA_PORT = "weiyi_port";

    /** Opens the meeting, joining the room (a join address). */
    public static void startMeeting(Context context, String room, long targetId, boolean outgoing) {
        Intent intent = new Intent(context, WeiyiConferenceActivity.class);
        intent.putExtra(EXTRA_ROOM, room);
        intent.putExtra(EXTRA_TARGET, targetId);
        intent.putExtra(EXTRA_OUTGOING, outgoing);
        // NEW_TASK lets a non-activity context start the screen. SINGLE_TOP reuses the screen when
        // it is already on top, in which case onCreate does not run again and the fragment stays
        // the one shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** Shows an invitation from inviterUid to the room on the meeting server at host:port. */
    public static void startInvitation(Context context, String room, long inviterUid, String host, int port) {
        Intent intent = new Intent(context, WeiyiConferenceActivity.class);
        intent.putExtra(EXTRA_ROOM, room);
        intent.putExtra(EXTRA_TARGET, inviterUid);
        intent.putExtra(EXTRA_HOST, host);
        intent.putExtra(EXTRA_PORT, port);
        intent.putExtra(EXTRA_INVITATION, true);
        // An invitation is started with NEW_TASK only and leaves out EXTRA_OUTGOING.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public android.support.v7.widget.Toolbar createTitleBar() {
        // Returning null means this screen has no toolbar.
        return null;
    }

    @Override
    protected boolean canSlideBack() {
        // Sliding back is off, so a slide cannot leave a running meeting or an unanswered
        // invitation.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rebuild the saved state brings its fragment back, so a fragment is chosen and
        // set only on first creation.
        if (savedInstanceState == null) {
            boolean invitation = getIntent().getBooleanExtra(EXTRA_INVITATION, false);
            setContentFragment(invitation ? new WeiyiAcceptConferenceFragment() : new WeiyiConferenceFragment(), null);
        }
    }
}
