/*
 * Looks up locally stored attachment records for a list of file ids and returns one result per
 * requested id. handler parses the ids and queries ApiFileDbDao once for every matching AttachId
 * with an IN clause. It then indexes the rows by id and walks the requested ids in order, so the
 * reply keeps the caller's order and length. Ids with no stored row come back as a GetInfoResult
 * with empty strings and fileSize "0".
 */
package com.zallavo.im.jsapi.ccwork.file;

import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.db.dao.ApiFileDbDao;
import com.zallavo.im.db.entity.AttachFile;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetInfo extends AbsBridgeHandler {

    public GetInfo(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);

        GetInfoDao getInfoDao = jsBridgeWrapper.parseJsonString(data, GetInfoDao.class);

        // When the payload does not parse or carries no fileIds, the handler returns without
        // calling the callback at all.
        if (getInfoDao == null || getInfoDao.fileIds == null) {
            return;
        }
        List<AttachFile> attachFileList = AppDbManager.getInstance().getDaoSession().getApiFileDbDao().queryBuilder().where(ApiFileDbDao.Properties.AttachId.in(Arrays.asList(getInfoDao.fileIds)))
                .list();
        List<GetInfoResult> getInfoResultList = new ArrayList<>();

        if (attachFileList != null) {
            // Keyed by attach id; if several rows share an id, the last one listed wins.
            Map<String, AttachFile> attachFileMap = new HashMap<>();
            for (AttachFile attachFile : attachFileList) {
                attachFileMap.put(attachFile.getAttachId(), attachFile);
            }
            // Example: fileIds ["a","b","a"] with only "a" stored gives three results: filled,
            // default, then filled again.
            for (String id : getInfoDao.fileIds) {
                AttachFile attachFile = attachFileMap.get(id);
                GetInfoResult getInfoResult = new GetInfoResult();
                if (attachFile != null) {
                    getInfoResult.attachData = attachFile.getAttachData();
                    getInfoResult.fileId = attachFile.getAttachId();
                    getInfoResult.fid = attachFile.getFid();
                    getInfoResult.attachType = attachFile.getAttachType();
                    getInfoResult.filePath = attachFile.getLocalPath();
                    getInfoResult.fileSize = String.valueOf(attachFile.getFileSize());
                }
                getInfoResultList.add(getInfoResult);
            }
            Logger.e("handler: " + attachFileList);
        }


        doCallBack(function, getInfoResultList, 0);

    }

    class GetInfoDao {
        //  文件id 列表
        String[] fileIds;

    }

    /**
     * These field defaults are what the page sees for unknown ids, since only matched rows
     * overwrite them.
     */
    class GetInfoResult {
        // fileId
        String fileId = "";

        // 文件类型
        String attachType = "";
        // attachData
        String attachData = "";
        // fid
        String fid = "";
        // 本地路径
        String filePath = "";
        // 文件大小
        String fileSize = "0";

    }
}
