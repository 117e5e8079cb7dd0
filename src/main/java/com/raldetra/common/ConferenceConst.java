/*
 * Holds the conference module's shared integer codes, timeouts and small helpers. The codes are
 * grouped in nested classes. There is a status-to-text lookup that reads string resources, two
 * boolean converters, a minutes:seconds formatter and a participant timeout check. Several groups
 * reuse the same numbers: ConferenceState.STOP and RequestType.REQUEST_STOP are both 1001, and
 * NotifyType.NOTIFY_CONFIG equals ErrorCode.ERROR_CONFIG. The meaning of a code therefore depends
 * on which field it came from.
 */
package com.raldetra.common;

import android.content.res.Resources;

import com.raldetra.R;
import com.raldetra.model.Participant2;
import com.zallavo.libs.utils.AppContext;

public class ConferenceConst {
    public static final int CLOSE = 0;
    public static final int OPEN = 1;


    public static final int PROTOCOL_CONFERENCE = 1100;
    public static final int EVENT_START = 11001;
    public static final int EVENT_END = 11002;

    /**
     * TIMEOUT_LONG and TIMEOUT_WAIT share the same value, which is twice TIMEOUT_SHORT.
     */
    public static final int TIMEOUT_LONG = 120000;
    public static final int TIMEOUT_WAIT = 120000;
    public static final int TIMEOUT_SHORT = 60000;

    public static class DefaultCode{
        public static final int NULL = 1000;
    }
    /**
     * These codes are compared by equality against RequestError's code and against conference
     * status values in ConferenceNotice.
     */
    public static class ErrorCode{
        public static final int ERROR_NETWORK = 10004300;
        public static final int ERROR_TIMEOUT = 10004301;
        public static final int ERROR_OFFLINE = 10004303;
        public static final int ERROR_CONFIG = 10004304;
        public static final int ERROR_REFUSED = 10004305;
        public static final int ERROR_BUSY = 10004306;
        public static final int ERROR_KICKED = 10004307;
        public static final int ERROR_OTHER = 10004308;

    }

    public static class CallType{
        public static final int CALL_AUDIO = 201;
        public static final int CALL_VIDEO = 202;
        public static final int CALL_GROUP = 203;
        public static final int CALL_SCREEN = 301;
    }

    public static class StatusCode {
        public static final int STATUS_FAILED = 1001;
        public static final int STATUS_SUCCEEDED = 1002;
    }

    /**
     * Maps a status code to a localized label. ERROR_CONFIG, 3 and any unmatched code give an
     * empty string rather than null, so callers can test with isEmpty. AppContext.context must be
     * set before the first call, because it is dereferenced for every input.
     */
    public static String getStatusText(int status) {

        String string = "";
        Resources resources = AppContext.context.getResources();
        switch (status) {
            // Case labels are compile-time constants, so this branch matches 1001, the same number
            // as ConferenceState.STOP.
            case RequestType.REQUEST_STOP:
                string = resources.getString(R.string.kk_status_in_other_meetings_text);
                break;
            case ErrorCode.ERROR_CONFIG:
                break;
            case 3:
                break;
            case 4:
                string = resources.getString(R.string.kk_status_missed_call_text);
                break;
            case 5:
                string = resources.getString(R.string.kk_status_refuse_text);
                break;
            // Codes 6, 7 and 8 all fall through to the same hang-up label.
            case 6:
            case 7:
            case 8:
                string = resources.getString(R.string.kk_status_hangup_text);
                break;
            default:
                break;
        }
        return string;
    }


    public static class NotifyType {
        public static final int NOTIFY_ONE = 1;
        public static final int NOTIFY_TWO = 2;
        public static final int NOTIFY_THREE = 3;
        public static final int CANCEL = 4;
        public static final int NOTIFY_FIVE = 5;
        /**
         * NOTIFY_CONFIG holds the same number as ERROR_CONFIG, so one switch cannot list both as
         * separate cases.
         */
        public static final int NOTIFY_CONFIG = ErrorCode.ERROR_CONFIG;
    }


    /**
     * These values are compared against a conference's local status in ConferenceNotice, for
     * example STATE_TWENTY_ONE and STATE_105.
     */
    public static class ConferenceState {
        public static final int NORMAL = 0;
        public static final int STOP = 1001;
        public static final int STATE_ONE = 1;
        public static final int STATE_TWO = 2;
        public static final int STATE_TEN = 10;
        public static final int STATE_TWENTY_ONE = 21;
        public static final int STATE_TWENTY_TWO = 22;
        public static final int STATE_104 = 104;
        public static final int STATE_105 = 105;
        public static final int STATE_106 = 106;

    }

    public static class RequestType {
        public static final int REQUEST_STOP = 1001;
        public static final int REQUEST_ONE = 1;
        public static final int REQUEST_TWO = 2;
        public static final int REQUEST_THREE = 3;
        public static final int REQUEST_FOUR = 4;
        public static final int REQUEST_FIVE = 5;
        public static final int REQUEST_SIX = 6;
        public static final int REQUEST_SEVEN = 7;
        public static final int REQUEST_EIGHT = 8;
    }

    /**
     * Returns 1 for true and 0 for false; booleanToFlagAlt gives the same mapping.
     */
    public static int booleanToFlag(boolean flag) {
        if (flag) {
            return 1;
        }
        return 0;

    }

    public static int booleanToFlagAlt(boolean state) {
        if (state) {
            return 1;
        }
        return 0;
    }

    /**
     * Unlike the two converters above, false maps to 2 here, so this one never returns zero.
     */
    public static int booleanToStateCode(boolean state){
        if (state){
            return 1;
        }
        return 2;
    }

    /**
     * Three seconds in milliseconds, because checkTimeout compares it against differences of
     * System.currentTimeMillis().
     */
    public static final int NOTIFY_DELAY = 3 * 1000;


    /**
     * These repeat the ConferenceState values 1 and 2 at the top level.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;


    /**
     * Splits duration into duration/60 and duration%60, each zero-padded to two digits. For
     * example, 125 gives "02:05" and 3725 gives "62:05", because minutes never wrap into hours. A
     * negative input yields negative parts, for example -5 gives "00:-5".
     */
    public static String formatDuration(long duration) {
        return String.format("%02d", duration / 60) + ":" + String.format("%02d", duration % 60);
    }

    /**
     * The dirty flag is checked first, so once set the result stays true even if the user becomes
     * active again. An inactive user whose last update is more than 3000 ms old is marked dirty
     * and reported. For example, with the last update at t, a call at t+3001 sets dirty and
     * returns true, while a call at t+2000 returns false.
     */
    public static boolean checkTimeout(Participant2 user){
        if (user.isDirty()) {
            return true;
        }
        if (user.isActive()) {
            return false;
        }
        if (System.currentTimeMillis() - user.getLastUpdateTime() > NOTIFY_DELAY){
            user.setDirty(true);
            return true;
        }
        return false;
    }

    /**
     * isNeedAction is true for NONE and FAIL and false while REQUESTING or after SUCCESSFUL.
     */
    public enum WebRtcStatus{
        NONE,REQUESTING,SUCCESSFUL,FAIL;

        public boolean isNeedAction(){
            return this == NONE || this == FAIL;
        }
    }

    /**
     * Uses the same states and the same isNeedAction rule as WebRtcStatus, and adds an
     * isSuccessful check.
     */
    public enum WebSrvRequestStatus {
        NONE, REQUESTING, SUCCESSFUL, FAIL;

        public boolean isNeedAction() {
            return this == NONE || this == FAIL;
        }

        public boolean isSuccessful() {
            return this == SUCCESSFUL;
        }
    }

    public static class EventCode {
        public static final int EVENT_PENDING = 101;
        public static final int EVENT_SYNCING = 102;
        public static final int EVENT_UPDATE = 103;
        public static final int EVENT_DONE = 104;
    }
}
