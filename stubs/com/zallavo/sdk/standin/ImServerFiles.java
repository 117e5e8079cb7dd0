package com.zallavo.sdk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the IM server's replacement ({@link ImServerStandIn}): its file store, to which the IM
 * core stand-in's transfers upload (StandInServices.FILES): a file that is on this device is
 * taken, named by its content's MD5 (its fid) and kept while the process runs; moments name their
 * pictures and videos by these fids. Its files are downloaded by fid, through the transfers
 * ({@link #download}) and over HTTP (file/get, {@link #get}).
 */
final class ImServerFiles {

    /** The stored files' contents, by fid. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private ImServerFiles() {
    }

    static void clear() {
        FILES.clear();
    }

    static boolean exists(String fid) {
        return FILES.containsKey(fid);
    }

    /** The stored file's bytes, null when the store has none of that fid. */
    static byte[] bytes(String fid) {
        return fid == null ? null : FILES.get(fid);
    }

    /** Stores the local file: its fid. */
    private static String store(String path) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        String fid = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        FILES.put(fid, bytes);
        return fid;
    }

    /**
     * A message's attachment that is on this device goes to the store as the IM core uploads it on
     * sending: the attachment is given the stored file's fid (a file that can't be read stays as
     * it is).
     */
    static void attach(IMMessage message) {
        if (!(message.getFirstElement() instanceof KKAttachment)) return;
        KKAttachment attachment = (KKAttachment) message.getFirstElement();
        try {
            String fid = store(attachment.getLocalPath());
            attachment.setMediaId(fid);
            attachment.setMd5(fid);
        } catch (Exception e) {
            Logger.debugFormat("attachment %s not uploaded: %s", attachment.getLocalPath(), e);
        }
    }

    /** Uploads the local file; the transfer's end is answered: its fid, or a failure when there is no such file. */
    static void upload(String transId, String path) {
        FileLoadHolder holder = FileLoadHolder.obtain();
        holder.setsTransId(transId);
        holder.setsLocalPath(path);
        try {
            String fid = store(path);
            byte[] bytes = FILES.get(fid);
            holder.setFid(fid);
            holder.setMd5(fid);
            holder.setMaxLen(bytes.length);
            holder.setuProgress(bytes.length);
            holder.setRet(FileLoadHolder.HTTP_TRANS_RET_SUCCESS);
        } catch (Exception e) {
            holder.setuErrCode(404);
            holder.setRet(FileLoadHolder.HTTP_TRANS_RET_FAIL);
        }
        ImCoreStandIn.answerLater("file_event", holder);
    }

    /**
     * Downloads a stored file to the local path; the transfer's end is answered: done with its
     * size, or a failure, 404 (no such file) when the store has none of that fid.
     */
    static void download(String transId, String path, String fid) {
        FileLoadHolder holder = FileLoadHolder.obtain();
        holder.setsTransId(transId);
        holder.setsLocalPath(path);
        holder.setFid(fid);
        byte[] bytes = fid == null ? null : FILES.get(fid);
        try {
            if (bytes == null) throw new IOException("no file " + fid);
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            holder.setMd5(fid);
            holder.setMaxLen(bytes.length);
            holder.setuProgress(bytes.length);
            holder.setuErrCode(0);
            holder.setRet(FileLoadHolder.HTTP_TRANS_RET_SUCCESS);
        } catch (IOException e) {
            holder.setuErrCode(bytes == null ? 404 : -1);
            holder.setRet(FileLoadHolder.HTTP_TRANS_RET_FAIL);
        }
        ImCoreStandIn.answerLater("file_event", holder);
    }

    /**
     * file/get?fid=: the stored file's bytes (the file URLs that pictures load from), for a
     * request with the logged-in user's uid and token; 404 when there is no such file, 403 without
     * the credentials.
     */
    static void get(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        byte[] bytes = FILES.get(field(query, "fid"));
        long uid = ImCoreStandIn.uid();
        int status = uid == 0 || !String.valueOf(uid).equals(field(query, "uid"))
                || !StandInAuth.INSTANCE.getToken().equals(field(query, "access_token")) ? 403 : bytes == null ? 404 : 200;
        if (status != 200) bytes = new byte[0];
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String field(String query, String name) throws IOException {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        }
        return "";
    }
}
