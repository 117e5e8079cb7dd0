/*
 * Keeps one instance per service name in a process-wide map and hands out dynamic proxies of
 * service interfaces. Each proxy call looks the name up again. A local instance is called by
 * reflection; otherwise the call goes through HermesService to the service process, whose
 * HermesServiceImpl reads the same map through getLocal. register must run in the process that
 * owns an implementation before calls can reach it there.
 */
package com.zallavo.hermes;

import android.content.Context;
import android.os.IBinder;

import com.zallavo.hermes.annotation.ClassId;
import com.zallavo.hermes.annotation.GetInstance;
import com.zallavo.hermes.annotation.InstanceGetter;
import com.zallavo.hermes.annotation.ServiceName;
import com.zallavo.hermes.internal.HermesService;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Services shared across the app's processes by name (@ClassId or @ServiceName on the interface and on
 * the implementation). A process registers the implementations it holds; getService hands out an object
 * of the interface that calls the implementation of this process, or else, through HermesService, the one
 * registered in the service process.
 */
public class ServiceLocator {
    private static final String TAG = "ServiceLocator";
    /**
     * A concurrent map, so register and lookups need no further locking.
     */
    private static final Map<String, Object> services = new ConcurrentHashMap<>();
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Makes the implementation reachable under its name; its instance comes from the method marked
     * @GetInstance or @InstanceGetter, else from its no-argument constructor.
     */
    public static void register(Class<?> implClass) {
        String name = nameOf(implClass);
        if (name == null) {
            throw new IllegalArgumentException(implClass.getName() + " has no @ClassId or @ServiceName");
        }
        try {
            Object instance = null;
            // The getter is called with no target and no arguments, so it must be public, static
            // and parameterless. The first marked method found is used.
            for (Method method : implClass.getMethods()) {
                if (method.isAnnotationPresent(GetInstance.class) || method.isAnnotationPresent(InstanceGetter.class)) {
                    instance = method.invoke(null);
                    break;
                }
            }
            // Also reached when the getter returned null; the class then needs an accessible
            // no-argument constructor.
            if (instance == null) {
                instance = implClass.newInstance();
            }
            // Registering another class with the same name replaces the instance kept before.
            services.put(name, instance);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + implClass.getName(), e);
        }
    }

    public static <T> T getService(Class<T> serviceInterface) {
        // The name is read once, when the proxy is made. The instance behind it is looked up on
        // every call, so a later register still takes effect.
        final String name = nameOf(serviceInterface);
        if (name == null) {
            throw new IllegalArgumentException(serviceInterface.getName() + " has no @ClassId or @ServiceName");
        }
        return serviceInterface.cast(Proxy.newProxyInstance(serviceInterface.getClassLoader(),
                new Class[]{serviceInterface}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString are answered by the handler itself, not by
                        // the service.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        Object local = services.get(name);
                        if (local != null) {
                            // The local method is found on the instance's class by the interface
                            // method's name and parameter types.
                            return local.getClass().getMethod(method.getName(), method.getParameterTypes())
                                    .invoke(local, args);
                        }
                        return callRemote(name, method, args);
                    }
                }));
    }

    public static <T> T get(Class<T> serviceInterface) {
        return getService(serviceInterface);
    }

    /**
     * The registered instance of this process, for HermesServiceImpl.
     */
    static Object getLocal(String name) {
        return services.get(name);
    }

    private static Object callRemote(String name, Method method, Object[] args) throws Exception {
        IBinder binder = KKSdk.getInstance().getInterprocess().getBinder(HermesService.class);
        HermesService remote = HermesService.Stub.asInterface(binder);
        if (remote == null) {
            Logger.logError(TAG, "no service process for " + name + "." + method.getName());
            return defaultValue(method.getReturnType());
        }
        // The arguments travel as a list written with Parcel.writeValue, so each must be a value a
        // Parcel can carry. A null args array, as for a method without parameters, is sent as
        // null.
        Object result = remote.call(name, method.getName(), args == null ? null : Arrays.asList(args));
        return result == null ? defaultValue(method.getReturnType()) : result;
    }

    /**
     * A dynamic proxy cannot return null for a primitive result. So a call that gets no value
     * answers false or zero for the types listed here and null for the rest.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class || type == short.class || type == byte.class || type == char.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }

    static String nameOf(Class<?> type) {
        ClassId classId = type.getAnnotation(ClassId.class);
        if (classId != null) {
            return classId.value();
        }
        ServiceName serviceName = type.getAnnotation(ServiceName.class);
        return serviceName == null ? null : serviceName.value();
    }
}
