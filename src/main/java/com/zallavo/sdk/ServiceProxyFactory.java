/*
 * Creates and caches one dynamic proxy per interface, keyed by simple name, whose every call is
 * forwarded to KKSdk's service dispatcher.
 */
package com.zallavo.sdk;

import com.zallavo.libs.utils.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class ServiceProxyFactory {

    private final HashMap<String, Object> serviceCache = new HashMap<>();

    public <T> T getService(final Class<T> tClass) {
        // Only interfaces can be proxied by java.lang.reflect.Proxy.
        if (!tClass.isInterface()) throw new RuntimeException("only interface");
        synchronized (serviceCache) {
            Object service = serviceCache.get(tClass.getSimpleName());
            if (service == null) {
                Logger.debug("init new services #" + tClass.getSimpleName());
                service = Proxy.newProxyInstance(tClass.getClassLoader(), new Class[]{tClass},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // The dispatcher is looked up on each call, so calls fail with
                                // KKSdk's not-initialized exception if KKSdk.init has not run.
                                return KKSdk.getInstance().getInvoker().invokeService(method, args);
                            }
                        });
                serviceCache.put(tClass.getSimpleName(), service);
            }
            return (T) service;
        }
    }

}
