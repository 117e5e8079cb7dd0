/*
 * Registers a route provider for user profiles that forwards the incoming extras unchanged to the
 * user profile screen path; its init does no setup.
 */
package com.zallavo.im.route.impl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavo.im.route.ActionProvider2;

public class ProfileRoutes {
    @Route(path = "/act/profile/user_profile")
    public static class UserProfileRoute implements ActionProvider2 {
        @Override
        public void open(Bundle bundle) {
            ARouter.getInstance().build("/act/userProfile").with(bundle).navigation();

        }

        @Override
        public void init(Context context) {
        }
    }
}
