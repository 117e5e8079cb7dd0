/*
 * Adds two setters to TipsView that look up its icon and text views by id on every call and change
 * them directly. No state is kept, so each call applies to whatever views the layout holds at that
 * moment.
 */
package com.zallavo.im.view.corptree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.view.tipsmessageview.TipsView;

/**
 * Tip bar of the organization tree: a tip view whose icon is a drawable and whose text colour is
 * set by the screen (network and update warnings).
 */
public class CorpTreeTipsView extends TipsView {

    public CorpTreeTipsView(Context context) {
        super(context);
    }

    public void setIcon(Drawable icon) {
        ((ImageView) findViewById(R.id.img_tips)).setImageDrawable(icon);
    }

    public void setTextColor(int color) {
        ((TextView) findViewById(R.id.tv_tips)).setTextColor(color);
    }
}
