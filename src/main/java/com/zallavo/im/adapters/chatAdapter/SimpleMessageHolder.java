/*
 * Card holder that adds nothing to CardViewHolder's own behavior.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.view.View;

public class SimpleMessageHolder extends CardViewHolder {

    public SimpleMessageHolder(View itemView) {
        super(itemView);
    }
}
