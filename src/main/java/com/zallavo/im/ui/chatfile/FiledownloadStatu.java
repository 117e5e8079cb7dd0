package com.zallavo.im.ui.chatfile;

/**
 * State of a chat file's local copy. Each constant's comment gives its meaning.
 */
public enum FiledownloadStatu {
    unLoad,//	文件初始化-未下载
    done,//	已下载
    downloading,//	文件下载ing
    downloadPause,//	文件下载暂停
    downloadFail,//	文件下载失败
    synchronize,//	文件同步中
    fileNotExist,//	文件不存在
}
