/*
 * Binds the app-info row of an attachment. It reads the message from the adapter's shared message
 * data and decides whether the avatar and name resolve as an app or as a user. It then hands the
 * holder the view ids, the default name and description, and the chosen type and id.
 */
package com.zallavo.im.adapters.attachment.provider;

import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.AppInfoItem;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

public class AppInfoProvider extends BaseAttachmentProvider {

    public AppInfoProvider(AttachmentAdapter context) {
        super(context);
    }

    @Override
    public void convert(HandsomeViewHolder helper, AttachmentItem item, int position) {
        super.convert(helper, item, position);
        AppInfoItem infoItem = (AppInfoItem) item;
        final IMMessage kkMessage = context.getMessageData().getMessage();
        // The default is a user lookup keyed by the sender uid; only system conversations switch
        // to DataType.app.
        DataType dataType = DataType.user;
        if (kkMessage.getConvType() == EConvType.ECONV_TYPE_SYSTEM) {
            dataType = DataType.app;
        }
        long targetId = kkMessage.getFromUid();

        // System messages sent by an app show the app's avatar instead of the sender's
        if (dataType == DataType.app && kkMessage.getMsg().getAppid() != 0) {
            targetId = kkMessage.getMsg().getAppid();
        }

        // The holder receives the view ids and fallback text first, then setData with the resolved
        // type and id.
        helper.setAvatarId(R.id.aivAppAvatar)
                .setNameId(R.id.tvAppName, infoItem.getAppName())
                .setDefultData(infoItem.getAppName(), infoItem.getDescription())
                .setData(dataType, targetId);
        helper.getView(R.id.aivAppAvatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_layout_msg_btn_app_info;
    }

    @Override
    public int getViewType() {
        // View type 0, distinct from the other attachment providers.
        return 0;
    }
}
