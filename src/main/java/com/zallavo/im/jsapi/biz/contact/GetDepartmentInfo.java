/*
 * Answers the page with the name, id and member count of each requested department. handler checks
 * and parses the payload, and a missing payload or an empty departmentIds list gets code 1.
 * Otherwise it asks OrgService for the departments of corpId. The answer arrives on the main
 * thread and is mapped to DeptData entries sent as a Result; a stream error is sent as a failure
 * carrying its message. The subscription is handed to addDisposable.
 */
package com.zallavo.im.jsapi.biz.contact;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.jsapi.AbsEventBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.org.OrgService;
import com.zallavo.sdk.wrapper.org.model.KKDept;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GetDepartmentInfo extends AbsEventBridgeHandler {
    public GetDepartmentInfo(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        if(!checkData()){
            Logger.d("GetDepartmentInfo"," data isEmpty");
            doCallBackFailed(cb,1,"data is empty");
            return;
        }
        // Exceptions thrown while parsing or subscribing are caught here and reported with their
        // message; errors raised inside the stream go to the error consumer instead.
        try {
            Data mo=jsBridgeWrapper.parseJsonString(data, Data.class);
            if(mo==null || mo.departmentIds==null || mo.departmentIds.isEmpty()){
                doCallBackFailed(cb,1,"data is empty");
                return;
            }


            Disposable disposable = KKClient.getService(OrgService.class).getDeptInfos(mo.corpId, mo.departmentIds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<KKDept>>() {
                        @Override
                        public void accept(List<KKDept> kkDepts) throws Exception {
                            List<DeptData> deptDatas = new ArrayList<>();
                            DeptData deptData = null;
                            // One DeptData per returned department, in the order the service gives
                            // them; an empty list yields an empty departments array.
                            for (KKDept kkDept : kkDepts) {
                                deptData = new DeptData();
                                deptData.departmentId = kkDept.getmUDeptId();
                                deptData.name = kkDept.getmSName();
                                deptData.userCount = kkDept.getmUMemberCount();
                                deptDatas.add(deptData);
                            }
                            Result result=new Result();
                            result.departments=deptDatas;
                            doCallBack(GetDepartmentInfo.this.cb,result,0);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            doCallBackFailed(GetDepartmentInfo.this.cb,1,throwable.getMessage());
                        }
                    });
            addDisposable(disposable);

        }catch (Exception e){
            e.printStackTrace();
            doCallBackFailed(cb,1,e.getMessage());
        }

    }

    /**
     * Request payload; departmentIds must hold at least one id.
     */
    class Data{
        @SerializedName("corpId")
        long corpId;

        @SerializedName("departmentIds")
        List<Integer> departmentIds;

    }

    class Result {
        @SerializedName("departments")
        List<DeptData> departments;
    }

    /**
     * Reply entry; userCount is the department's member count.
     */
    class DeptData {
        @SerializedName("departmentId")
        long departmentId;

        @SerializedName("name")
        String name;

        @SerializedName("userCount")
        int userCount;
    }
}
