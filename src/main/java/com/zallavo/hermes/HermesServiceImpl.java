/*
 * Answers a HermesService call inside the service process by reflection on the object that
 * ServiceLocator holds under the given name. An unknown name, a missing method or a failing call
 * all come back as IllegalStateException.
 */
package com.zallavo.hermes;

import com.zallavo.hermes.internal.HermesService;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The service process's end of ServiceLocator: runs a call from another process on the instance
 * registered here under that name. The method is found by name and number of arguments.
 */
public class HermesServiceImpl extends HermesService.Stub {

    @Override
    public Object call(String serviceName, String methodName, List args) {
        Object service = ServiceLocator.getLocal(serviceName);
        if (service == null) {
            throw new IllegalStateException("service " + serviceName + " not registered");
        }
        // A null argument list counts as no arguments, so it matches only parameterless methods.
        Object[] values = args == null ? new Object[0] : args.toArray();
        for (Method method : service.getClass().getMethods()) {
            // Public methods, inherited ones included, are tried in the order getMethods gives
            // them. The first with that name and argument count is run, whatever its parameter
            // types.
            if (method.getName().equals(methodName) && method.getParameterTypes().length == values.length) {
                try {
                    return method.invoke(service, values);
                } catch (Exception e) {
                    throw new IllegalStateException(serviceName + "." + methodName + " failed", e);
                }
            }
        }
        throw new IllegalStateException(serviceName + " has no method " + methodName);
    }
}
