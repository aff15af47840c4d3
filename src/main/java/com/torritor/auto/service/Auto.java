package com.torritor.auto.service;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds interface proxies: an empty one, one over a handler, or one whose interfaces are served by
 * registered implementations ({@link #proxyBuilder(Class)}).
 */
public final class Auto {

    private Auto() {
    }

    /**
     * Calls method on target with args, as a proxy's handler passes them on.
     */
    public static Object methodInvoke(Object target, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        return method.invoke(target, args);
    }

    /**
     * A proxy that does nothing: every call answers null, 0 or false.
     */
    public static <T> T proxy(Class<T> type) {
        return proxy(type, (proxy, method, args) -> defaultValue(method.getReturnType()));
    }

    public static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    public static <T> ProxyBuilder<T> proxyBuilder(Class<T> type) {
        return new ProxyBuilder<>(type);
    }

    /**
     * null for objects and void, else the primitive's zero value.
     */
    static Object defaultValue(Class<?> type) {
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
