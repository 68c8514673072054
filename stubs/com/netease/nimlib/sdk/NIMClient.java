package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for NetEase NIM's NIMClient (stubs/): hands out the in-process services, one of each,
 * and reports the login state that AuthService sets.
 */
public final class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private NIMClient() {
    }

    public static synchronized <T> T getService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            try {
                instance = service.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no NIM service " + service.getName(), e);
            }
            services.put(service, instance);
        }
        return service.cast(instance);
    }

    static synchronized void reset() {
        services.clear();
    }

    public static StatusCode getStatus() {
        return LocalIm.status();
    }
}
