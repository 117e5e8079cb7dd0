/*
 * Hands DrawableItemDecoration the divider_bg drawable resource with the caller's context and
 * orientation, so callers choose only the orientation.
 */
package com.zallavo.view.decoration;

import android.content.Context;

import com.zallavo.view.DrawableItemDecoration;
import com.zallavo.view.R;

/**
 * 描叙: 分割线
 */

public class DividerItemDecoration2 extends DrawableItemDecoration{

    public DividerItemDecoration2(Context context, int orientation){
        super(context, orientation,R.drawable.divider_bg);
    }

}
