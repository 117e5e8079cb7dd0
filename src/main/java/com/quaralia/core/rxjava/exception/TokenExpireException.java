/*
 * Unchecked, so it can be thrown inside RxJava operators without being declared.
 */
package com.quaralia.core.rxjava.exception;

/**
 * 服务端返回 token 已失效（状态码 403）
 */
public class TokenExpireException extends RuntimeException {

    public TokenExpireException(String message) {
        super(message);
    }
}
