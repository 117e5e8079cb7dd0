/*
 * Declares the conversation screen's view calls: open a conversation by id and type, close, and
 * show title, subtitle, messages and hints. ConvMarker is an empty marker.
 */
package com.zallavo.presentation.contract;

import com.zallavo.sdk.api.EConvType;

public interface ConvContract {
    interface ConvView {
        void openConversation(long cid, EConvType type);
        void close();
        void showConvTitle(String s);
        void showConvSubtitle(String s);

        void showMessage(int resId, String hintInfo);

        void showConvHint(String hint);
    }
    interface ConvMarker{

    }

}
