package com.zallavo.sdk;

/**
 * 观察者模型
 */
public interface Observer2<T> {
}
