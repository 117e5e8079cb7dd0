/*
 * The view holder for moments of text only. Both hooks are empty because CircleBaseViewHolder
 * finds and binds the author, text, time, likes and comments itself.
 */
package com.zallavo.friendcircle.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.friendcircle.model.MomentsInfo;

/**
 * Holder for a moment of text only: the base holder binds all it shows.
 */
public class TextOnlyMomentsVH extends CircleBaseViewHolder {

    public TextOnlyMomentsVH(Context context, ViewGroup parent, int layoutRes) {
        super(context, parent, layoutRes);
    }

    /**
     * No views of its own to find.
     */
    @Override
    public void onFindView(@NonNull View parent) {
    }

    /**
     * Nothing to bind beyond the shared parts.
     */
    @Override
    public void onBindDataToView(@NonNull MomentsInfo item, int position, int itemType) {
    }
}
