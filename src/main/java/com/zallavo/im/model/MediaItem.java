/*
 * Common view of a stored file: fid, size, name and typed data.
 */
package com.zallavo.im.model;

public interface MediaItem<T> {
    String getFid();   //文件的fid
    long getSize();    //长度
    CharSequence getName();    //文件名称
    T getData();
}
