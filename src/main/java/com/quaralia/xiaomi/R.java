package com.quaralia.xiaomi;

public final class R {
    private R() {

    }
    public static final class string {
         public static final int xm_arrive_notification_message = 0x7f100bb7;
         public static final int xm_cancel = 0x7f100bb8;
         public static final int xm_click_notification_message = 0x7f100bb9;
         public static final int xm_end_time = 0x7f100bba;
         public static final int xm_ok = 0x7f100bbb;
         public static final int xm_pause_push = 0x7f100bbc;
         public static final int xm_recv_passthrough_message = 0x7f100bbd;
         public static final int xm_register_fail = 0x7f100bbe;
         public static final int xm_register_success = 0x7f100bbf;
         public static final int xm_resume_push = 0x7f100bc0;
         public static final int xm_set_accept_time = 0x7f100bc1;
         public static final int xm_set_accept_time_fail = 0x7f100bc2;
         public static final int xm_set_accept_time_success = 0x7f100bc3;
         public static final int xm_set_account = 0x7f100bc4;
         public static final int xm_set_account_fail = 0x7f100bc5;
         public static final int xm_set_account_success = 0x7f100bc6;
         public static final int xm_set_alias = 0x7f100bc7;
         public static final int xm_set_alias_fail = 0x7f100bc8;
         public static final int xm_set_alias_success = 0x7f100bc9;
         public static final int xm_start_time = 0x7f100bca;
         public static final int xm_subscribe_topic = 0x7f100bcb;
         public static final int xm_subscribe_topic_fail = 0x7f100bcc;
         public static final int xm_subscribe_topic_success = 0x7f100bcd;
         public static final int xm_unset_account = 0x7f100bce;
         public static final int xm_unset_account_fail = 0x7f100bcf;
         public static final int xm_unset_account_success = 0x7f100bd0;
         public static final int xm_unset_alias = 0x7f100bd1;
         public static final int xm_unset_alias_fail = 0x7f100bd2;
         public static final int xm_unset_alias_success = 0x7f100bd3;
         public static final int xm_unsubscribe_topic = 0x7f100bd4;
         public static final int xm_unsubscribe_topic_fail = 0x7f100bd5;
         public static final int xm_unsubscribe_topic_success = 0x7f100bd6;

         private string() {
         }
    }
}
