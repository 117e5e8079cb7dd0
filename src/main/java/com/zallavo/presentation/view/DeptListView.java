/*
 * Department list view with loading messages: it shows departments, sets a page count and shows
 * its own list loading state.
 */
package com.zallavo.presentation.view;

import com.zallavo.loading.LoadingMessageView;
import com.zallavo.sdk.wrapper.org.model.KKDept;

import java.util.List;

public interface DeptListView extends LoadingMessageView {

    void showDeptList(List<KKDept> deptList);

    void setDeptPage(int pageCount);

    void showDeptListLoading();
}
