/*
 * Callback that receives the ActionItem2 whose grid cell was tapped.
 */
package com.zallavo.view.actionpager;

import com.zallavo.view.actionpager.action.ActionItem2;

/**
 * 输入面板的“更多”预定义功能按钮的监听
 */
public interface ActionListener {

    void onActionClick(ActionItem2 item);

}
