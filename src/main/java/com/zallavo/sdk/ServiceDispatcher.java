/*
 * Builds one instance of each service implementation at construction and routes reflective method
 * calls to them. The constructor registers each implementation under its interface's simple name.
 * invokeService then takes a Method, finds the instance by the simple name of the method's
 * declaring class, and invokes it with the given arguments. The map is filled only in the
 * constructor, so lookups rely on registration having finished. Failures are logged through
 * describeArgs, which reports argument types rather than values.
 */
package com.zallavo.sdk;

import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.AuthServiceImpl;
import com.zallavo.sdk.wrapper.conference.ConferenceService;
import com.zallavo.sdk.wrapper.conference.ConferenceServiceImp;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.corp.CorpServiceImp;
import com.zallavo.sdk.wrapper.file.UserFileService;
import com.zallavo.sdk.wrapper.file.UserFileServiceImpl;
import com.zallavo.sdk.wrapper.function.FunctionService;
import com.zallavo.sdk.wrapper.function.FunctionServiceImpl;
import com.zallavo.sdk.wrapper.misc.MiscApi;
import com.zallavo.sdk.wrapper.misc.MiscServiceImp;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.MsgServiceImpl;
import com.zallavo.sdk.wrapper.org.OrgService;
import com.zallavo.sdk.wrapper.org.OrgServiceImpl;
import com.zallavo.sdk.wrapper.outExt.ExtMarker;
import com.zallavo.sdk.wrapper.outExt.ExtMultiServiceImpl;
import com.zallavo.sdk.wrapper.ring.RingService;
import com.zallavo.sdk.wrapper.ring.RingServiceImpl;
import com.zallavo.sdk.wrapper.schedule.ReminderService;
import com.zallavo.sdk.wrapper.schedule.ReminderServiceImpl;
import com.zallavo.sdk.wrapper.search.SearchService;
import com.zallavo.sdk.wrapper.search.SearchServiceImpl;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.UserServiceImpl;
import com.zallavo.sdk.wrapper.webapp.AppInfoService;
import com.zallavo.sdk.wrapper.webapp.AppInfoServiceImpl;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.GroupServiceImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceDispatcher {
    // Keyed by the simple name of the service interface; calls are routed by the declaring class's simple name.
    final Map<String, BaseService> services = new LinkedHashMap<>();

    public ServiceDispatcher() {
        registerService(AuthService.class, AuthServiceImpl.class);
        registerService(UserService.class, UserServiceImpl.class);
        registerService(FunctionService.class, FunctionServiceImpl.class);
        registerService(GroupService.class, GroupServiceImpl.class);
        registerService(MsgService.class, MsgServiceImpl.class);
        registerService(OrgService.class, OrgServiceImpl.class);
        registerService(UserFileService.class, UserFileServiceImpl.class);
        registerService(CorpService.class, CorpServiceImp.class);
        registerService(RingService.class, RingServiceImpl.class);
        registerService(SearchService.class, SearchServiceImpl.class);
        registerService(AppInfoService.class, AppInfoServiceImpl.class);

        // Its key is ExtMarker, so only methods declared on ExtMarker itself reach
        // ExtMultiServiceImpl.
        registerService(ExtMarker.class, ExtMultiServiceImpl.class);
        registerService(MiscApi.class, MiscServiceImp.class);
        registerService(ReminderService.class, ReminderServiceImpl.class);
        registerService(ConferenceService.class, ConferenceServiceImp.class);
    }

    /**
     * Creates the implementation through its no-argument constructor. If that throws, the trace is
     * printed and null is still stored under the key, so later calls for that service invoke on
     * null, fail inside invokeService and are logged there. A second registration under the same
     * simple name replaces the first.
     */
    private void registerService(Class service, Class<? extends BaseService> socket) {
        BaseService newInstance = null;
        try {
            newInstance = socket.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        services.put(service.getSimpleName(), newInstance);
    }

    /**
     * Routes a call to the instance registered under the simple name of the method's declaring
     * class. It returns null when the declaring class is Object, and also when the invocation
     * throws, unless the method returns a primitive: then the error is thrown on to the caller.
     */
    Object invokeService(Method method, Object[] args) throws Throwable {

        // Methods declared on Object, such as toString or equals, get null here rather than being
        // routed to a service.
        if (method.getDeclaringClass() == Object.class) {
            return null;
        }

        // The key comes from the declaring class, not from the interface the caller holds. A
        // method inherited from a parent interface is looked up under the parent's simple name,
        // and a missing key gives a null service.
        String serviceName = method.getDeclaringClass().getSimpleName();
        Object service = services.get(serviceName);

        try {
            // Any exception, including an InvocationTargetException wrapping the service's own
            // error, is logged and turns into a null result instead of propagating to the caller,
            // except for a primitive result, which cannot be null.
            return method.invoke(service, args);
        } catch (Exception e) {
            Logger.e("TransExec invoke err -> " +
                    "method:" + method.getName() +
                    " args:" + describeArgs(args) +
                    "service:" + service +
                    " cause:" + e.getCause() +
                    " msg:" + e.getMessage() +
                    " Exception:" + e);
            // void.class also reports isPrimitive as true, so it is excluded here, and void
            // methods end with null like object-returning ones.
            if (method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
                // An InvocationTargetException is unwrapped so the caller sees the service's own
                // exception. Reflection errors, such as IllegalArgumentException for mismatched
                // arguments, are thrown as they are.
                throw e instanceof InvocationTargetException ? e.getCause() : e;
            }
            return null;
        }
    }

    /**
     * Lists argument types, not values. For args {"a", null, 5} the loop leaves "[String, null,
     * Integer, ", and the trim and closing bracket give "[String, null, Integer]".
     */
    private String describeArgs(Object[] args) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (args != null) {
            for (Object arg : args) {
                sb.append(arg == null ? "null" : arg.getClass().getSimpleName());
                sb.append(", ");
            }
            // The length check matters: with an empty array the builder holds only "[", and
            // deleting two characters would start at index -1 and throw
            // StringIndexOutOfBoundsException.
            if (args.length > 0) {
                sb.delete(sb.length() - 2, sb.length());
            }
            sb.append("]");
        } else {
            sb.append("null");
        }
        return sb.toString();
    }
}
