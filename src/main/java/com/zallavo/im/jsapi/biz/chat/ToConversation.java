/*
 * Opens the chat screen for a conversation named by the page. handler parses chatId and a numeric
 * type, then maps type to an EConvType by its position in EConvType.values(). An unknown kind or a
 * chatId of 0 or less gets failure code 1 before ChatActivity is started. Success is reported with
 * a null body right after the start.
 */
package com.zallavo.im.jsapi.biz.chat;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.sdk.api.EConvType;

public class ToConversation extends AbsBridgeHandler {

    public ToConversation(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        if(!checkData()) return;

        ToConversationDao dao=jsBridgeWrapper.parseJsonString(data,ToConversationDao.class);
        EConvType convType=getChatType(dao.type);

        if(convType == EConvType.ECONV_TYPE_UNKNOWN || dao.chatId <=0){
            doCallBackFailed(cb,1," err  chatId="+dao.chatId + " "+convType.toString());
            return;
        }

        ChatActivity.start(jsBridgeWrapper.getActivity().getContext(),dao.chatId,convType,"");

        doCallBack(cb,null,0);
    }


    /**
     * Example: type 1 gives the second constant. Any index outside the array, including a negative
     * one, throws and falls back to ECONV_TYPE_UNKNOWN, which handler then rejects.
     */
    private EConvType getChatType(int type){
        try{
            EConvType[] values = EConvType.values();
            return values[type];
        }catch (Exception e){
            e.printStackTrace();
            return EConvType.ECONV_TYPE_UNKNOWN;
        }
    }



    class ToConversationDao{
        long chatId;
        int type;
    }
}
