/*
 * Shows a shared-link moment as a thumbnail and a title. Taps on the content area are forwarded,
 * with the link URL and title, to CircleListeners.dispatchUserClick.
 */
package com.zallavo.friendcircle.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.manager.CircleListeners;
import com.zallavo.friendcircle.model.MomentContent;
import com.zallavo.friendcircle.model.MomentsInfo;

public class WebMomentsVH extends CircleBaseViewHolder {
    private TextView web_title;
    private SimpleDraweeView web_thumb;

    public WebMomentsVH(Context context, ViewGroup parent, int viewType) {
        super(context, parent, viewType);
    }

    @Override
    public void onFindView(@NonNull View parent) {
        web_title = parent.findViewById(R.id.web_title);
        web_thumb = parent.findViewById(R.id.web_thumb);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (momentsInfo.getContent() == null) {
                    return;
                }
                // Sends the raw title, which may be empty. The URL fallback below is only for
                // display.
                CircleListeners.dispatchUserClick(v, momentsInfo.getContent().getWebUrl() , momentsInfo.getContent().getWebTitle());

            }
        });
    }

    @Override
    public void onBindDataToView(@NonNull MomentsInfo item, int position, int itemType) {
        MomentContent momentContent = item.getContent();
        web_thumb.setImageURI(momentContent.getWebImage());
        String webTitle = momentContent.getWebTitle();
        // TextUtils.isEmpty covers both null and the empty string. In either case the title line
        // shows the link URL itself.
        if (TextUtils.isEmpty(webTitle)) {
            webTitle = momentContent.getWebUrl();
        }
        web_title.setText(webTitle);
    }

}
