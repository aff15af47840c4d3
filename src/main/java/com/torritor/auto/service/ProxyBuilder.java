package com.torritor.auto.service;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A proxy of T whose calls go to the implementation registered for the interface that declares the
 * called method. Implementations are looked up per call, so they may be registered after build().
 * A call with no implementation goes to the throw listener and answers null, 0 or false.
 */
public class ProxyBuilder<T> {

    private final Class<T> type;
    private final Map<Class<?>, Object> implementations = new ConcurrentHashMap<>();
    private ThrowListener throwListener = Throwable::printStackTrace;

    ProxyBuilder(Class<T> type) {
        this.type = type;
    }

    public ProxyBuilder<T> registerThrowListener(ThrowListener throwListener) {
        this.throwListener = throwListener;
        return this;
    }

    public <C, V extends C> ProxyBuilder<T> register(Class<C> interfaceType, V implementation) {
        implementations.put(interfaceType, implementation);
        return this;
    }

    public T build() {
        return Auto.proxy(type, (proxy, method, args) -> {
            Object implementation = implementations.get(method.getDeclaringClass());
            if (implementation == null) {
                throwListener.exception(new AutoException(String.format("%s has no implementation for %s", type.getName(), method)));
                return Auto.defaultValue(method.getReturnType());
            }
            try {
                return Auto.methodInvoke(implementation, method, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    public interface ThrowListener {
        void exception(AutoException e);
    }
}
