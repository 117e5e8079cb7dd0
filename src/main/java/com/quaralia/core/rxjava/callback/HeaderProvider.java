/*
 * Supplies the name-value pairs to send as request headers.
 */
package com.quaralia.core.rxjava.callback;

import java.util.Map;

/**
 * @description 用于提供请求时需要的header对应的参数
 */
public interface HeaderProvider {
    Map<String, String> getParams();
}
