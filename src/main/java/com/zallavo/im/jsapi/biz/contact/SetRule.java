/*
 * Opens an organization picker for choosing users under a rule and returns users and departments
 * in the ComplexPicker reply shape. It extends ComplexPicker to reuse callBackReulut but replaces
 * handler. The new handler parses the request into SetRuleData, takes the limit and hint from
 * maxUsers and limitTips and the select mode from multiple, then opens ChooseActivity with a
 * SetRuleCommand. Any exception while parsing or building the options is reported as failure code
 * 1 with its message.
 */
package com.zallavo.im.jsapi.biz.contact;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.datasource.ChooseFactory;

import java.util.List;

public class SetRule extends ComplexPicker {
    public SetRule(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        // Only the base parsing of the payload; ComplexPicker's handler would start a picker of its
        // own under this one.
        paserBase(data, cb);

        if(!checkData()) return;
        try {
            SetRuleData setRuleData=jsBridgeWrapper.parseJsonString(data,SetRuleData.class);
            // Unlike ComplexPicker, maxUsers is passed on as parsed, with no default of 1000 when
            // it is 0.
            final ChooseOptions options = new ChooseOptions.Builder()
                    .setMaxCountWithHint(setRuleData.maxUsers, setRuleData.limitTips)
                    .setMultiSelect(setRuleData.multiple)
                    .setShowOrganization(true) //需要显示组织架构
                    .build();
            ChooseActivity.start(jsBridgeWrapper.getActivity().getContext(), new SetRuleCommand(), options);
        }catch (Exception e){
            e.printStackTrace();
            doCallBackFailed(cb,1,e.getMessage());
        }

    }


    /**
     * Starts from the department source and hands the picked users and departments to the page
     * as ComplexPicker does.
     */
    class SetRuleCommand extends ComplexPickerCommand{

        /**
         * Starts from the boot source with only the corporate flag, not the organization tree that
         * ComplexPicker uses.
         */
        public SetRuleCommand() {
            super(SetRule.this);
            addDataSource(ChooseFactory.StartType.BOOT, ChooseFactory.FLAG_CORP);
        }

        @Override
        void onUserAndDeptResult(List<ChooseUser> users, List<ChooseDept> returnDept) {
            callBackReulut(users, returnDept);
        }
    }


    /**
     * Request payload; each annotation gives the JSON key of its field.
     */
    class SetRuleData {
        @SerializedName("title")
        String title;

        @SerializedName("selectRuledUsers")
        Boolean selectRuledUsers;

        @SerializedName("multiple")
        Boolean multiple;

        @SerializedName("maxUsers")
        int maxUsers;

        @SerializedName("limitTips")
        String limitTips;

        @SerializedName("permissionType")
        String permissionType;

        @SerializedName("ruleId")
        int ruleId;

        @SerializedName("corpId")
        String corpId;

        @SerializedName("appId")
        String appId;

        @SerializedName("agentId")
        int agentId;

        @SerializedName("ruleName")
        String ruleName;
    }
}
