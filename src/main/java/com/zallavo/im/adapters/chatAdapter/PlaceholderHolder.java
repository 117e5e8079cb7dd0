/*
 * Card holder that adds nothing to CardViewHolder's own behavior.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.view.View;

public class PlaceholderHolder extends CardViewHolder {

    public PlaceholderHolder(View itemView) {
        super(itemView);
    }
}
