/*
 * Defines two code sets as nested enums, one for the stages of a file conversion and one for
 * upload outcomes. Each constant carries an int from 0 to 4, and the outer class holds no fields.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class FileConvertInfo implements Serializable {
    public enum ConvertState {
        CONVERT_STATE_WAITNG(0),      //待转换
        CONVERT_STATE_CONVERTING(1),  //正在转换
        CONVERT_STATE_SUCCESS(2),     //转换成功
        CONVERT_STATE_CANCELED(3),    //取消转换
        CONVERT_STATE_FAILED(4);      //转换失败

        private int value = 0;

        /**
         * The constructor overwrites the field's initial 0, so each constant's value equals the
         * number in its declaration.
         */
        ConvertState(int value) {
            setValue(value);
        }

        public int getValue() {
            return value;
        }

        /**
         * Each constant is one shared instance, so a call here changes getValue for that constant
         * everywhere in the program.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }

    public enum UploadState {
        UPLOAD_STATE_UNKNOWN(0),      //未知状态
        UPLOAD_STATE_UPLOADING(1),    //上传会议文件
        UPLOAD_STATE_NOT_SERVICE(2),  //无文件服务
        UPLOAD_STATE_NOT_SUPPORT(3),  //文件格式不支持
        UPLOAD_STATE_OVER_SIZE(4);    //文件超过大小限制

        private int value = 0;

        UploadState(int value) {
            setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
