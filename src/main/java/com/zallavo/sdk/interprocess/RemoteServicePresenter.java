/*
 * Service-side registry that creates one instance for each interface and implementation pair at
 * construction. It keeps two maps, interface name to instance and implementation name to interface
 * name. getBinderByName serves lookups by interface name, the same Class.getName() string
 * BinderPool.obtainBinder sends through queryBinder. getService lets in-process code fetch an
 * instance by its implementation class. A pair whose creation fails is logged and left out, so
 * later lookups for it throw.
 */
package com.zallavo.sdk.interprocess;

import android.os.Binder;
import android.os.IInterface;

import com.zallavo.config.AppSettingAidl;
import com.zallavo.config.AppSettingManager;
import com.zallavo.hermes.HermesServiceImpl;
import com.zallavo.hermes.internal.HermesService;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.interprocess.bradge.BradgeBusImpl;
import com.zallavo.sdk.interprocess.bradge.IBusBradge;
import com.zallavo.sdk.wrapper.auth.IAuthRemote;
import com.zallavo.sdk.wrapper.auth.RemoteAuthService;
import com.zallavo.sdk.wrapper.conference.ConferenceAidl;
import com.zallavo.sdk.wrapper.conference.RemoteConferenceService;
import com.zallavo.sdk.wrapper.corp.CorpRemote;
import com.zallavo.sdk.wrapper.corp.RemoteCorpService;
import com.zallavo.sdk.wrapper.file.RemoteUserFileService;
import com.zallavo.sdk.wrapper.file.UserFileService2;
import com.zallavo.sdk.wrapper.function.FunctionMsgSender;
import com.zallavo.sdk.wrapper.function.RemoteFunctionService;
import com.zallavo.sdk.wrapper.misc.MiscAidl;
import com.zallavo.sdk.wrapper.misc.RemoteMiscService;
import com.zallavo.sdk.wrapper.msg.MsgRemote;
import com.zallavo.sdk.wrapper.msg.RemoteMsgService;
import com.zallavo.sdk.wrapper.org.OrgAidl;
import com.zallavo.sdk.wrapper.org.RemoteOrgService;
import com.zallavo.sdk.wrapper.outExt.ExtAidl;
import com.zallavo.sdk.wrapper.outExt.ExtAidlService;
import com.zallavo.sdk.wrapper.ring.RingServiceAidl;
import com.zallavo.sdk.wrapper.ring.RingServiceReceiver;
import com.zallavo.sdk.wrapper.schedule.RemoteReminderService;
import com.zallavo.sdk.wrapper.schedule.RemoteScheduleService;
import com.zallavo.sdk.wrapper.search.RemoteSearchService;
import com.zallavo.sdk.wrapper.search.SearchServiceAidl;
import com.zallavo.sdk.wrapper.uinfo.RemoteUserService;
import com.zallavo.sdk.wrapper.uinfo.IRemoteUserService;
import com.zallavo.sdk.wrapper.webapp.WebAppService;
import com.zallavo.sdk.wrapper.webapp.WebAppServiceImpl;
import com.zallavo.webSdk.group.GroupAidl;
import com.zallavo.webSdk.group.GroupService2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the remote Binder implementations under their interface names.
 */
public class RemoteServicePresenter {

    /**
     * Keyed by Class.getName() of the interface, e.g. com.zallavo.sdk.wrapper.org.OrgAidl for the
     * RemoteOrgService instance; a second register for the same interface replaces the entry.
     */
    private Map<String, Object> binderObjects = new HashMap<>();
    /**
     * Keyed by implementation class name; lets getService go from an implementation class to its
     * interface name and then to the instance.
     */
    private Map<String, String> binderNamesByClass = new HashMap<>();

    /**
     * Every instance is created here, eagerly and in this order, on whichever thread constructs
     * the presenter; each register succeeds or is skipped on its own.
     */
    public RemoteServicePresenter() {
        /**
         * Remote Services
         */
        //auth
        register(IAuthRemote.class , RemoteAuthService.class);
        register(IRemoteUserService.class, RemoteUserService.class);
        register(IBusBradge.class,BradgeBusImpl.class);
        register(MsgRemote.class, RemoteMsgService.class);
        register(OrgAidl.class, RemoteOrgService.class);
        register(CorpRemote.class,RemoteCorpService.class);
        register(UserFileService2.class, RemoteUserFileService.class);
        register(RingServiceAidl.class, RingServiceReceiver.class);
        register(GroupAidl.class, GroupService2.class);

        register(SearchServiceAidl.class, RemoteSearchService.class);

        register(WebAppService.class,WebAppServiceImpl.class);
        register(FunctionMsgSender.class, RemoteFunctionService.class);

        register(HermesService.class, HermesServiceImpl.class);
        register(ExtAidl.class, ExtAidlService.class);

        register(AppSettingAidl.class, AppSettingManager.class);
        register(MiscAidl.class,RemoteMiscService.class);
        register(RemoteReminderService.class, RemoteScheduleService.class);

        //conference
        register(ConferenceAidl.class, RemoteConferenceService.class);

        //-----------------register end
    }

    /**
     * Creates the binder implementation and stores it under the interface name
     *
     * @param binderName
     * @param clazz
     */
    public void register(Class<? extends IInterface> binderName, Class<? extends Binder> clazz) {
        try {
            Logger.logDebug("RemoteServicePresenter", "add binder#" + binderName.getName() + " remote:" + clazz.getName());
            Object instance = null;

            // getMethods lists public methods, inherited ones included, in no set order, so with
            // several annotated methods which one runs is not fixed.
            Method[] clzMethods = clazz.getMethods();
            //call the first method annotated with FactoryMethod
            for (Method method : clzMethods) {
                if (method.isAnnotationPresent(FactoryMethod.class)) {
                    // Invoked with a null target and no arguments, so only a static no-argument
                    // method works; anything else throws and is caught below, leaving the pair
                    // unregistered.
                    instance = method.invoke(null);
                    break;
                }
            }

            //If the factory function has no value, then use the default new object to complete the binder object and put it into binderObjects.
            if (instance == null) {
                // Needs an accessible no-argument constructor; also used when the factory method
                // returns null.
                instance = clazz.newInstance();
            }

            /**
             * binderObjects: binderName -> instance
             * binderNamesByClass: clazz -> binderName
             */
            binderObjects.put(binderName.getName(), instance);
            // Both maps are written only after an instance exists, so neither points at a failed
            // registration.
            binderNamesByClass.put(clazz.getName(), binderName.getName());
        } catch (Exception e) {
            // Failures are only printed; the constructor goes on with the next pair.
            e.printStackTrace();
        }
    }

    /**
     * Obtain the registered Binder object according to its implementation Class(clazz)
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T getService(Class<T> clazz) {
        //look up the binderName by implementation class
        String binderName = binderNamesByClass.get(clazz.getName());

        // Only implementation classes passed to register are found; passing the interface class
        // gives null here and throws.
        if (binderName == null) {
            throw new IllegalArgumentException("RemoteServicePresenter getBinder's name can't be null");
        }
        try {
            // The cast to T is unchecked, so a type mismatch shows up as ClassCastException where
            // the caller uses the result, not inside this try.
            return (T) binderObjects.get(binderName);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(String.format("Error! Service #%s not register!", binderName));
        }
    }

    /**
     * Package-private; a name that was never registered, or whose instance is not a Binder, ends
     * in IllegalStateException.
     */
    Binder getBinderByName(String binderName) {
        Logger.logDebug("RemoteServicePresenter", "getBinder Binder Name#" + binderName);

        Binder binder = null;
        try {
            // A factory method may return any Object, so this cast can fail; the failure is caught
            // and treated like a missing entry.
            binder = (Binder) binderObjects.get(binderName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (binder == null) {
            throw new IllegalStateException(String.format("Error! Service #%s  == null service not register!", binderName));
        }

        return binder;
    }
}
