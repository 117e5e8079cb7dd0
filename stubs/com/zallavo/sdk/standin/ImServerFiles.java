package com.zallavo.sdk.standin;

import com.zallavo.sdk.wrapper.file.FileLoadHolder;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the IM server's replacement ({@link ImServerStandIn}): its file store, to which the IM
 * core stand-in's transfers upload (StandInServices.FILES): a file that is on this device is
 * taken, named by its content's MD5 (its fid) and kept while the process runs; moments name their
 * pictures and videos by these fids.
 */
final class ImServerFiles {

    /** Sizes of the stored files, by fid. */
    private static final Map<String, Integer> FILES = new ConcurrentHashMap<>();

    private ImServerFiles() {
    }

    static void clear() {
        FILES.clear();
    }

    static boolean exists(String fid) {
        return FILES.containsKey(fid);
    }

    /** Uploads the local file; the transfer's end is answered: its fid, or a failure when there is no such file. */
    static void upload(String transId, String path) {
        FileLoadHolder holder = FileLoadHolder.obtain();
        holder.setsTransId(transId);
        holder.setsLocalPath(path);
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            String fid = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
            FILES.put(fid, bytes.length);
            holder.setFid(fid);
            holder.setMd5(fid);
            holder.setMaxLen(bytes.length);
            holder.setuProgress(100);
            holder.setRet(FileLoadHolder.HTTP_TRANS_RET_SUCCESS);
        } catch (Exception e) {
            holder.setuErrCode(404);
            holder.setRet(FileLoadHolder.HTTP_TRANS_RET_FAIL);
        }
        ImCoreStandIn.answerLater("file_event", holder);
    }
}
