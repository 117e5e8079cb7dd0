/*
 * Department view with loading messages: it shows a department list and one member's info, plus
 * its own error and loading states.
 */
package com.zallavo.presentation.view;

import com.zallavo.loading.LoadingMessageView;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.org.model.KKDeptMemberInfo;

import java.util.List;

public interface DeptView extends LoadingMessageView {
    void showDepts(List<KKDept> depts);
    void showMember(KKDeptMemberInfo memberInfo);
    void showDeptError();
    void showDeptLoading();

}
