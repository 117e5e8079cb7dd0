package com.quaralia.core.util.common;

import com.quaralia.core.util.security.HashUtil;

/**
 * 把任意名称（如登录名）编码为可作文件夹名的字符串：同一名称总得到同一结果
 */
public class NameEncoder {

    public static String encode(String name) {
        return HashUtil.hash(name);
    }
}
