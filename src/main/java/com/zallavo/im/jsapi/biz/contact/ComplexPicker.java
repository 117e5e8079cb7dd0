/*
 * Opens a picker over the organization tree where the page can choose both users and departments.
 * handler defaults max to 1000 when it is 0 and rejects a request whose preselected users already
 * exceed max. It then passes the limit hint, the disabled uids and the preselected users and
 * departments to ChooseOptions. MComplexPickerCommand, built on ComplexPickerCommand, receives the
 * converted users and departments and sends them through callBackReulut, which SetRule also
 * reuses.
 */
package com.zallavo.im.jsapi.biz.contact;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.datasource.ChooseFactory;

import java.util.List;

public class ComplexPicker extends AbsBridgeHandler {

    public ComplexPicker(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        ComplexPickerEntity cpData=jsBridgeWrapper.parseJsonString(data,ComplexPickerEntity.class);
        if(cpData.max==0){
            cpData.max=1000;
        }
        // Example: 3 preselected users with max 2 fail with code 1 and "selectedUsers size is 3,
        // max is 2, ...". A null list passes this check.
        if(cpData.selectedUsers!=null && cpData.selectedUsers.size()>cpData.max){
            doCallBackFailed(1,String.format("  selectedUsers size is %d, max is %d, selectedUsers size must <=  max.",cpData.selectedUsers.size(),cpData.max));
            return;
        }
        ChooseOptions options = new ChooseOptions.Builder()
                .setMaxCountWithHint(cpData.max,cpData.limitTips)
                .setShowGroupList(true)
                .addUidDataSource(cpData.disabledUsers)
                .setInitialUids(cpData.selectedUsers)
                .setSelectedDepartments(cpData.selectedDepartments)
                .setShowOrganization(true)
                .build(); //需要显示组织架构

        ChooseActivity.start(jsBridgeWrapper.getActivity().getContext(),new MComplexPickerCommand(),options);

    }


    /**
     * Wraps both lists into the reply; buttonType is left unset.
     */
    void callBackReulut(List<ChooseUser> users, List<ChooseDept> returnDept){
        ComplexPickerResult result=new ComplexPickerResult();
        result.departments=returnDept;
        result.users=users;
        doCallBack(cb,result,0);

    }




    class MComplexPickerCommand extends ComplexPickerCommand{

        public MComplexPickerCommand() {
            super(ComplexPicker.this);
            addDataSource(ChooseFactory.StartType.CORPTREE); //组织架构
        }
        @Override
        void onUserAndDeptResult(List<ChooseUser> users, List<ChooseDept> returnDept) {
                        callBackReulut(users,returnDept);
        }
    }




    /**
     * Reply body; departments holds ChooseDept entries whose counts and ids are strings.
     */
    class ComplexPickerResult{
        List<ChooseUser> users;
        List<ChooseDept> departments;
        String buttonType;
    }

    /**  入参实体 */

    class ComplexPickerEntity {
        long corpId;
        String title;//（可选）文本型
        String local;
        List<Long> disabledUsers;
        String startWithDepartmentId;
        List<Long> selectedUsers;
        List<Integer> selectedDepartments;
        String isNeedSearch;
        int max;
        String limitTips;
    }
}
