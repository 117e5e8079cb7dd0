/*
 * Opens the in-app file preview for a file the web page describes. handler parses PreviewDao,
 * answers a null payload with code 1, runs checkField (which reports the first missing field and
 * stops), then copies the fields into a FileItem and starts FilePreviewActivity. Watermark and
 * no-landing flags arrive as strings and are turned into booleans by PreviewDao.
 */
package com.zallavo.im.jsapi.biz.file;

import android.text.TextUtils;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.ui.chatfile.FilePreviewActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;

/**
 * 预览
 */

public class Preview extends AbsBridgeHandler {
    public Preview(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }


    @Override
    public void handler(String jsonData, WJCallbacks function) {
        super.handler(jsonData, function);
        PreviewDao dao = jsBridgeWrapper.parseJsonString(jsonData, PreviewDao.class);
        if (dao == null) {
            // A payload that fails to parse is answered through doCallBack with code 1 and no
            // data, not through doCallBackFailed.
            doCallBack(function, null, 1);
            return;
        }
        if (!checkField(dao, function)) {
            return;
        }

        IMMessageFactory.createFileMessage(EConvType.ECONV_TYPE_SINGLE, 1L, dao.fid, dao.fileType, dao.fileName, dao.fileSize);
        FileItem item = new FileItem();
        item.setMediaId(dao.fid);
        item.setExt(dao.fileType);
        item.setOriginFileName(dao.fileName);
        item.setSize(dao.fileSize);
        // fileId serves as both the attach id and, below, the transfer id.
        item.setAttachId(dao.fileId);
        item.setFuid(dao.fuid);
        item.setWaterMark(dao.isWaterMark());
        item.setIsDataNoLanding(dao.isDataNoLanding());
        item.setTransId(dao.fileId);
        FilePreviewActivity.startPreview(jsBridgeWrapper.getActivity().getContext(), item);
    }

    /**
     * Checks run in a fixed order and the first failure ends the call, so the page sees one
     * message at a time. fuid and dataNoLanding are not checked.
     */
    private boolean checkField(PreviewDao dao, WJCallbacks function) {
        if (TextUtils.isEmpty(dao.fid)) {
            doCallBackFailed(function, 1, " fid is empty ");
            return false;
        }

        if (TextUtils.isEmpty(dao.fileId)) {
            doCallBackFailed(function, 1, " fileId is empty ");
            return false;
        }

        if (TextUtils.isEmpty(dao.fileName)) {
            doCallBackFailed(function, 1, " fileName is empty ");
            return false;
        }

        // Zero and negative sizes are both rejected.
        if (dao.fileSize <= 0) {
            doCallBackFailed(function, 1, " fileSize is empty(0) ");
            return false;
        }

        if (TextUtils.isEmpty(dao.fileType)) {
            doCallBackFailed(function, 1, " fileType is empty ");
            return false;
        }

        // Required to be non-null because isWaterMark lowercases it without its own null check.
        if (dao.waterMark == null) {
            doCallBackFailed(function, 1, " waterMark is empty ");
            return false;
        }

        return true;
    }

    class PreviewDao {

        String fid;
        String fileId;
        String fileName;
        String fileType;
        long fileSize;
        long fuid;
        String waterMark;
        String dataNoLanding;

        /**
         * True for "1" or for "true" in any case. Example: "TRUE" gives true, "0" gives false.
         */
        boolean isWaterMark() {
            return TextUtils.equals("1", waterMark) || TextUtils.equals("true", waterMark.toLowerCase());
        }

        boolean isDataNoLanding() {
            // Optional field: null gives false; otherwise the rule is the same as for waterMark.
            return TextUtils.equals("1", dataNoLanding) || (dataNoLanding != null && TextUtils.equals("true", dataNoLanding.toLowerCase()));
        }

    }
}
