/*
 * Displays a red-packet message as a title row. The title is the element's summary, and a tap
 * shows a fixed toast.
 */
package com.zallavo.im.model.chatmessage;

import android.view.View;
import android.widget.Toast;

import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.adapters.chatAdapter.TitleMessageHolder;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.element.KKRedPacketElement;

public class RedPacketMessage extends BaseMessageItem {


    public RedPacketMessage(EConvType convType, long chatTargertId, String content, String blessing) {
        message = IMMessageFactory.createRedPacketMessage(convType, chatTargertId, content, blessing);
    }

    public RedPacketMessage(IMMessage message) {
        this.message = message;
    }

    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem holder_) {
        bindView(holder_, holder);
        TitleMessageHolder titleMessageHolder = (TitleMessageHolder) holder_;
        KKRedPacketElement redPacketElement = (KKRedPacketElement) message.getFirstElement();
        // A null or empty summary is converted by StringUtils.emptyToBlank before being set.
        titleMessageHolder.titleView.setText(StringUtils.emptyToBlank(redPacketElement.getSummary()));
        titleMessageHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpenedToast(holder);

            }
        });
    }

    private void showOpenedToast(ChatItemHolder holder) {
        // The application context keeps the toast from holding a reference to the chat screen.
        Toast.makeText(holder.getContext().getApplicationContext(), "点击了红包", Toast.LENGTH_SHORT).show();
    }
}
