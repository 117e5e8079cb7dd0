/*
 * Shows a message's read receipts split into two lists: readers and those who have not read it.
 */
package com.zallavo.presentation.view;

import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;

import java.util.List;

public interface ReadReceiptView {
    void showReadStatus(List<KKMsgReadInfo> readers, List<KKMsgReadInfo> unreaders);
}
