/*
 * Lets a web page pick one existing conversation and get back its id, kind and title. handler
 * parses the optional payload into pData, defaults its isConfirm flag to true, and opens
 * ChooseActivity in single-select mode with a PickCommand. PickCommand reads the same pData once
 * the user has chosen. With isConfirm it shows a receiver dialog that cannot be dismissed and
 * replies only after OK; otherwise it closes the picker and replies at once. callBack turns the
 * first chosen user or group into a PickResult and sends it through the handler's cb.
 */
package com.zallavo.im.jsapi.biz.chat;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zallavo.R;
import com.zallavo.im.jsapi.AbsEventBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.jsapi.tool.JsChooseBaseCommand;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.command.ActivityWrapper;
import com.zallavo.im.util.choose.command.ChooseResultLogic;
import com.zallavo.im.util.choose.command.ConversationDataSource;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.receiver.ReceiverDialog;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;

/**
 * 选择一个聊天
 */
public class PickConversation extends AbsEventBridgeHandler {

    /**
     * Set by handler and read later by PickCommand when the choice comes back; once handler has
     * passed its defaulting steps it is not null.
     */
    PData pData;

    public PickConversation(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        // An empty payload skips parsing, so the defaults below apply.
        if(!TextUtils.isEmpty(data)){
            pData= jsBridgeWrapper.parseJsonString(data,PData.class);
        }

        // One conversation only: single select, no group list, organization shown.
        final ChooseOptions options = new ChooseOptions.Builder()
                .setMultiSelect(false)
                .setShowGroupList(false)
                .setSingleSelect(true)
                .setShowOrganization(true)
                .build();
        if(pData==null){
            pData=new PData();
        }
        // isConfirm is a Boolean, so an absent JSON key leaves it null; setting it to true here
        // lets the later test pData.isConfirm unbox it without a null check.
        if(pData.isConfirm==null){
            pData.isConfirm=true;
        }

        // Nothing is sent back here; the reply comes from PickCommand once the user has chosen.
        ChooseActivity.start(jsBridgeWrapper.getActivity().getContext(), new PickCommand(), options);

    }

    class PickCommand extends JsChooseBaseCommand {

        PickCommand() {
            super(PickConversation.this);
            // Starts from the boot source, with the corporate and group flags combined as a bit
            // mask.
            addDataSource(ChooseFactory.StartType.BOOT, ChooseFactory.FLAG_CORP | ChooseFactory.FLAG_GROUP);
        }

        /**
         * Conversation list shown in the picker, with strangers left out.
         */
        @Override
        public BaseDataSource getDataSourceList() {
            ConversationDataSource dataSource = new ConversationDataSource();
            dataSource.setShowStrangers(false);
            return dataSource;
        }

        @Override
        protected void onChooseDataLogic(final ActivityWrapper context, final ChooseResultLogic logic) {

            // With confirmation, the picker closes and the reply goes out only when the dialog's
            // send button, labelled OK, is pressed; setCancelable(false) stops back presses and
            // outside taps from dismissing it.
            if(pData!=null&&pData.isConfirm){   //需要提示
                ReceiverDialog dialog = logic.createDialog(context.getContext(), logic.getReceivers(), "").setSendListener(new ReceiverDialog.OnSendListener() {
                    @Override
                    public void onClick(ReceiverDialog.SendResult result) {
                        context.finish();
                        callBack(logic);
                    }
                }).setSendText(context.getContext().getString(R.string.ok));
                dialog.setCancelable(false);
                dialog.show();

            } else{
                context.finish();
                callBack(logic);
            }



        }

         /**
          * Builds the reply from the first chosen user, then from the first chosen group, so when
          * both exist the group result replaces the user result. type holds the enum ordinal, the
          * same index ToConversation reads back through EConvType.values(). With neither a user
          * nor a group, result stays null and no reply is sent.
          */
         void callBack(ChooseResultLogic logic){

             KKUserInfo info = logic.getFirstUserInfo();
             PickResult result = null;
             if(info!=null){
                 result=new PickResult();
                 result.chatId=info.getmUlUid();
                 result.type= EConvType.ECONV_TYPE_SINGLE.ordinal();
                 result.title= info.getmSName();
             }
             KKGroupInfo groupInfo = logic.getFirstGroupInfo();
             if(groupInfo!=null){
                 result=new PickResult();
                 result.chatId= groupInfo.getmGroupId();
                 result.type=EConvType.ECONV_TYPE_GROUP.ordinal();
                 result.title=groupInfo.getmName();
             }

             if(result!=null) doCallBack(cb,result, 0);
        }

    }


    /**
     * Reply body: chatId is the user uid or group id, type the conversation kind as an ordinal,
     * title the user's or group's name.
     */
    class PickResult{
        long chatId;
        int type;
        String title;

    }

    /**
     * Request payload; isConfirm decides whether a confirmation dialog comes before the reply.
     */
    class PData {
        @SerializedName("isConfirm")
        Boolean isConfirm;
    }
}
