package com.zallavo.im.ui.conference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.conference.fragment.WeiyiAcceptConferenceFragment;
import com.zallavo.im.ui.conference.fragment.WeiyiConferenceFragment;

/**
 * The Weiyi (RTMP) meeting screen: the invitation to accept or refuse, or the meeting itself. The
 * fragments read the intent's extras under the empty key: the room (its join address) as a
 * string, the other party as a long, outgoing as a boolean.
 */
public class WeiyiConferenceActivity extends BaseActivity {

    private static final String EXTRA_INVITATION = "weiyi_invitation";

    /** Opens the meeting, joining the room (a join address). */
    public static void startMeeting(Context context, String room, long targetId, boolean outgoing) {
        Intent intent = new Intent(context, WeiyiConferenceActivity.class);
        intent.putExtra("", room);
        intent.putExtra("", targetId);
        intent.putExtra("", outgoing);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** Shows an invitation from inviterUid to the room. */
    public static void startInvitation(Context context, String room, long inviterUid) {
        Intent intent = new Intent(context, WeiyiConferenceActivity.class);
        intent.putExtra("", room);
        intent.putExtra("", inviterUid);
        intent.putExtra(EXTRA_INVITATION, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public android.support.v7.widget.Toolbar createTitleBar() {
        return null;
    }

    @Override
    protected boolean canSlideBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            boolean invitation = getIntent().getBooleanExtra(EXTRA_INVITATION, false);
            setContentFragment(invitation ? new WeiyiAcceptConferenceFragment() : new WeiyiConferenceFragment(), null);
        }
    }
}
