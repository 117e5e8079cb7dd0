/*
 * Turns the native entrance-config callbacks into Android Handler messages, so a failure or a
 * successful reply reaches the Handler as a Message with the constructor's what code. The result
 * travels in a Bundle under the public key constants. Both callbacks lock the instance and, when
 * releaseAfterCallback is true, drop the handler after posting. Only the first callback then
 * delivers a message, and later ones return early. The two shorter constructors default
 * releaseAfterCallback to true.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drabefen.log.Logger;
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;

public class ConfigCenterCallBack implements EntranceConfigNotify {

    /**
     * Bundle keys the receiving Handler reads; CONFIG_CENTER_RESULT is false on the failure path
     * and true on the address reply.
     */
    public static final String CONFIG_CENTER_RESULT = "isSuccess";
    public static final String CONFIG_CENTER_ADDRESS = "address";
    public static final String RESULT_NUMBER = "result";
    public static final String SERVER_TYPE = "server";

    Handler handler = null;
    int handlerWhat = 0;
    boolean releaseAfterCallback = true;
    /**
     * Caller-supplied extras; only the failure path writes into it, so these extras reach the
     * Handler on failure but not on a successful reply.
     */
    private Bundle bundle = null;

    public ConfigCenterCallBack(Handler handler, int handlerWhat) {
        this(handler, handlerWhat, true, null);
    }

    public ConfigCenterCallBack(Handler handler, int handlerWhat, Bundle bundle) {
        this(handler, handlerWhat, true, bundle);
    }

    public ConfigCenterCallBack(Handler handler, int handlerWhat, boolean releaseAfterCallback, Bundle bundle) {
        this.handler = handler;
        this.handlerWhat = handlerWhat;
        this.releaseAfterCallback = releaseAfterCallback;
        this.bundle = bundle;
    }

    @Override
    public void onEntranceConfigFailed(int result) {
        synchronized (this) {
            if (handler == null) {
                return;
            }
            Logger.info("ConfigCenter", "onEntranceConfigFailed result: " + result);
            Message msg = new Message();
            msg.what = handlerWhat;
            // The caller's Bundle is changed in place; with releaseAfterCallback false, a second
            // failure overwrites the same two keys and resends the same object.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean(CONFIG_CENTER_RESULT, false);
            bundle.putInt(RESULT_NUMBER, result);
            msg.setData(bundle);
            handler.sendMessage(msg);
            // Clearing the handler makes every later callback hit the null check and return
            // without posting.
            if (releaseAfterCallback) {
                handler = null;
            }
        }
    }

    @Override
    public void onEntranceConfigRep(String platformType, String address) {
        synchronized (this) {
            if (handler == null) {
                return;
            }
            Logger.info("ConfigCenter", "onEntranceConfigRep platformType: " +  platformType + ". address: " + address);
            Message msg = new Message();
            msg.what = handlerWhat;

            // A fresh local Bundle shadows the field, so the success message holds exactly
            // address, server type and the true flag.
            Bundle bundle = new Bundle();
            bundle.putString(CONFIG_CENTER_ADDRESS, address);
            bundle.putString(SERVER_TYPE, platformType);
            bundle.putBoolean(CONFIG_CENTER_RESULT, true);
            msg.setData(bundle);
            handler.sendMessage(msg);
            if (releaseAfterCallback) {
                handler = null;
            }
        }
    }
}
