package com.zallavo.im.ui.chat;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.R;

/**
 * Popup for the link preview card. Its child views are looked up once and exposed as public
 * fields; LinkPreviewHelper reads rootLayout directly.
 */
public class LinkCardPopup extends com.zyyoona7.lib.EasyPopup {
    public LinearLayout rootLayout;
    public TextView titleView;
    public SimpleDraweeView iconView;
    public TextView descView;
    private String tag;

    public LinkCardPopup(Context context) {
        super(context);
        setAnimationStyle(R.style.AnimationPopRightDownFade);
        setContentView(R.layout.pop_link_card);
        setFocusable(false);
        setOutsideTouchable(true);
        setFocusAndOutsideEnable(true);
        createPopup();
        // Any key event dismisses the card. Returning false lets the event carry on to other
        // handlers.
        getPopupWindow().getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                dismiss();
                return false;
            }
        });
        // init() comes last in the constructor, after the calls above.
        init();
    }
    private void init() {
        rootLayout = (LinearLayout) getView(R.id.ll_msg_root);
        titleView = (TextView) getView(R.id.tv_title);
        iconView = (SimpleDraweeView) getView(R.id.iv_icon);
        descView = (TextView) getView(R.id.tv_desc);
    }
    /**
     * Sets only the description; the title and icon stay as they were.
     */
    public void setContent(String content){

        descView.setText(content);
    }
    public void showAt(View bindView){


        // Anchored with no offsets, unlike LinkPreviewHelper, which passes a -15dp offset.
        f(bindView,1,0
                ,0, 0);
    }


    /**
     * tag is never assigned in this class.
     */
    public String getTag() {
        return tag;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public SimpleDraweeView getIconView() {
        return iconView;
    }

    public TextView getDescView() {
        return descView;
    }
}
