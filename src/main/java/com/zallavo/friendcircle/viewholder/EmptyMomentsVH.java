/*
 * The view holder for moments with neither text nor media. Both hooks are empty because
 * CircleBaseViewHolder finds and binds every view such a row has.
 */
package com.zallavo.friendcircle.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.friendcircle.model.MomentsInfo;

/**
 * Holder for a moment without text or media: the base holder binds all it shows.
 */
public class EmptyMomentsVH extends CircleBaseViewHolder {

    public EmptyMomentsVH(Context context, ViewGroup parent, int layoutRes) {
        super(context, parent, layoutRes);
    }

    /**
     * No views of its own to find beyond the shared ones.
     */
    @Override
    public void onFindView(@NonNull View parent) {
    }

    /**
     * Nothing to bind beyond what onBindData has already filled.
     */
    @Override
    public void onBindDataToView(@NonNull MomentsInfo item, int position, int itemType) {
    }
}
