/*
 * Gson-mapped update-check response holding one UpdateInfo: client version, extended version,
 * download URL, description, file MD5 and an enforce value. Both classes override toString, and
 * the outer one embeds the inner one's text. The inner class's fields are filled by Gson or its
 * setters, and nothing here compares versions or checks the file.
 */
package com.zallavo.im.net.http.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

public class UpdaterResponse  extends BaseResponse {

    @SerializedName("datas")
    private UpdateInfo datas;

    public UpdateInfo getDatas() {
        return datas;
    }

    public void setDatas(UpdateInfo datas) {
        this.datas = datas;
    }

    /**
     * Concatenating datas calls UpdateInfo.toString, or prints "null" when the key was absent.
     */
    @Override
    public String toString() {
        return "UpdaterResponse{" +
                "datas=" + datas +
                '}';
    }

    public static class UpdateInfo {
        @SerializedName("client_ver")
        private String client_ver;
        @SerializedName("client_ext_ver")
        private String client_ext_ver;
        @SerializedName("download_url")
        private String download_url;
        @SerializedName("description")
        private String description;
        @SerializedName("file_md5")
        private String file_md5;
        /**
         * Kept as the raw int from the server with no setter, so only deserialization sets it;
         * nothing here interprets its values.
         */
        @SerializedName("enforce")
        private int enforce;

        public String getClientVer() {
            return client_ver;
        }

        public void setClientVer(String client_ver) {
            this.client_ver = client_ver;
        }

        public String getClientExtVer() {
            return client_ext_ver;
        }

        public void setClientExtVer(String client_ext_ver) {
            this.client_ext_ver = client_ext_ver;
        }

        public String getDownloadUrl() {
            return download_url;
        }

        public void setDownloadUrl(String download_url) {
            this.download_url = download_url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Returns the hash string exactly as received; nothing in this class computes or compares
         * a digest.
         */
        public String getFileMd5() {
            return file_md5;
        }

        public void setFileMd5(String file_md5) {
            this.file_md5 = file_md5;
        }

        public int getEnforce() {
            return enforce;
        }

        /**
         * Leaves out enforce and starts with "Datas{", giving output such as Datas{client_ver='1',
         * ..., file_md5='x'}.
         */
        @Override
        public String toString() {
            return "Datas{" +
                    "client_ver='" + client_ver + '\'' +
                    ", client_ext_ver='" + client_ext_ver + '\'' +
                    ", download_url='" + download_url + '\'' +
                    ", description='" + description + '\'' +
                    ", file_md5='" + file_md5 + '\'' +
                    '}';
        }
    }
}
