/*
 * Maps integer result codes to localized messages through a single switch. Small negative codes,
 * zero and 1–2 come first, then eight-digit codes grouped by their leading digits. Anything
 * unmatched falls back to a generic unknown-error string.
 */
package com.zallavo.im.util;

import android.content.Context;

import com.zallavo.R;

public final class ErrorMessages {
    public static String getErrorMessage(Context context, int errCode) {
        // Each code appears once, so case order does not affect the result; add new codes as
        // separate cases.
        switch (errCode) {
            case -12:
                return context.getString(R.string.err_http_failed);
            case -11:
                return context.getString(R.string.err_invalid_uid);
            case -10:
                return context.getString(R.string.err_invalid_cid);
            case -9:
                return context.getString(R.string.err_disconnection);
            case -8:
                return context.getString(R.string.err_connection_failed);
            case -7:
                return context.getString(R.string.err_invalid_param);
            case -6:
                return context.getString(R.string.err_not_exist);
            case -5:
                return context.getString(R.string.err_started);
            // Codes -3 and -2 fall through to the same timeout message.
            case -3:
            case -2:
                return context.getString(R.string.timeout_ser);
            // Zero is mapped too, so success codes passed through here still yield a message.
            case 0:
                return context.getString(R.string.succeed);
            case -4:
                return context.getString(R.string.canceled);
            // 125 and 10000017 share the invalid-token message, so callers matching on the string
            // see them as one case.
            case 125:
            case 10000017:
                return context.getString(R.string.err_token_invalid);
            case 1:
                return context.getString(R.string.old_pwd_error);
            case 2:
                return context.getString(R.string.new_pwd_error);

            // The 10005001–10005012 block holds the group-related messages, going by their string
            // names.
            case 10005001:
                return context.getString(R.string.err_invalid_group);
            case 10005002:
                return context.getString(R.string.err_invalid_group_host);
            case 10005003:
                return context.getString(R.string.err_group_manage);
            case 10005004:
                return context.getString(R.string.err_group_member);
            case 10005005:
                return context.getString(R.string.err_group_host_leave);
            case 10005006:
                return context.getString(R.string.group_member_count_err);
            case 10005007:
                return context.getString(R.string.err_group_manage_count);
            case 10005008:
                return context.getString(R.string.err_group_verify);
            case 10005009:
                return context.getString(R.string.err_need_manage_verify);
            case 10005010:
                return context.getString(R.string.err_group_name_is_large);
            case 10005011:
                return context.getString(R.string.err_group_notice_is_large);
            case 10005012:
                return context.getString(R.string.err_already_in_group);

            case 10000015:
                return context.getString(R.string.account_not_exist);
            case 10000016:
                return context.getString(R.string.error_pwd_error);
            case 10000002:
                return context.getString(R.string.err_web_internal_error);
            case 10000006:
                return context.getString(R.string.error_verify_code);
            case 10000021:
                return context.getString(R.string.error_account_disabled);
            // -1 has its own string, error_unknow, separate from the unknow_err used by the
            // default branch.
            case -1:
                return context.getString(R.string.error_unknow);

            case 10002009:
                return context.getString(R.string.password_recur);
            case 10002010:
                return context.getString(R.string.password_first_recur);
            case 10002011:
                return context.getString(R.string.password_second_recur);
            case 10000024:
                return context.getString(R.string.error_verify_code_time_out);
            case 10008005:
                return context.getString(R.string.license_expired_msg);

            // Any code not listed, for example 3 or -13, ends here.
            default:
                return context.getString(R.string.unknow_err);
        }
    }
}
