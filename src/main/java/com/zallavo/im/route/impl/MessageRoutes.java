/*
 * Registers route providers for message actions, and each one forwards the incoming extras to
 * another router path. Both the plain and the notice message routes open the chat view path with
 * the same bundle. The strong call member route opens the sender call list. Their init methods do
 * no setup, so each provider depends only on the bundle passed to open.
 */
package com.zallavo.im.route.impl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavo.im.route.ActionProvider2;

public class MessageRoutes {
    @Route(path = "/act/message/open_message")
    public static class OpenMessageRoute implements ActionProvider2 {
        @Override
        public void open(Bundle bundle) {
            //跳转至聊天室
            ARouter.getInstance()
                    .build("/act/chatView")
                    .with(bundle)
                    .navigation();
        }

        @Override
        public void init(Context context) {
        }
    }


    @Route(path = "/act/message/open_notice_message")
    public static class OpenNoticeMessageRoute implements ActionProvider2 {
        @Override
        public void open(Bundle bundle) {
            //跳转至聊天室
            ARouter.getInstance()
                    .build("/act/chatView")
                    .with(bundle)
                    .navigation();
        }

        @Override
        public void init(Context context) {
        }
    }


    @Route(path = "/act/message/strong_call_member_list")
    public static class StrongCallMemberListRoute implements ActionProvider2 {
        @Override
        public void open(Bundle bundle) {
            // The bundle is passed on unchanged, so the list screen reads whatever keys the routed
            // URI carried.
            ARouter.getInstance().build("/act/senderCallList").with(bundle).navigation();

        }

        @Override
        public void init(Context context) {
        }
    }
}
