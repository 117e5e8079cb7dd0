/*
 * Puts process-wide state back between Robolectric tests. onSetupApplicationState runs before each
 * test's Application is made: it nulls static singletons, closes the database helpers it removes,
 * swaps in fresh threads, caches and schedulers, and resets ImCoreStandIn. Every step first asks
 * Unsafe.shouldBeInitialized whether the class has been initialised. Reading a static field would
 * run the class initialiser, and some initialisers need an Application that does not exist yet. A
 * renamed or removed member ends the setup with an IllegalStateException that names it.
 */
package com.quaralia.app.host;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.FileProvider;

import com.liulishuo.okdownload.OkDownload;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.VideoModel;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.db.PersonalDbHelper;
import com.quaralia.app.widget.sendto.SendToUtil;
import com.quaralia.core.application.FrmApplication;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.storage.FrameDatabase;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.message.config.MessageConfigManager;
import com.zallavo.config.AppSettingManager;
import com.quaralia.mqttshell.SingletonMqttClient;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.sso.auth.SsoLoginManager;
import com.quaralia.sso.auth.SsoManager;
import com.zallavo.im.util.ActivityStack;
import com.zallavo.libs.manager.ActivityStackManager;
import com.zallavo.libs.utils.ClickUtils;
import com.zallavo.libs.utils.LogWriter;
import com.wbtech.ums.UmsAgent;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.ServiceDispatcher;
import com.zallavo.sdk.standin.ImCoreStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.ConversationCache;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.MsgServiceImpl;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Robolectric runs every test of one SDK level in the same class loader, so process-wide state
 * that the app builds once per process would carry over from one test to the next, each of which
 * has a new Application and new storage. Before each test's Application is created this puts that
 * state back to what a freshly started process has: no OkDownload instance (AppApplication
 * installs its own, and OkDownload accepts that only once), network logging off (AppApplication
 * turns it on in debug builds), no Application in AppContext (FrmApplication keeps the first one it
 * is given), and none of the singletons that the start and the login build from storage and the
 * Application: the config (login state, user, platform address), the plug-in
 * registry, the frame and personal databases, the SSO managers (OAuth address and token), the
 * IM plug-in choice, a file shared in from another app, the IM module's activity stack (it
 * registers with the Application it first sees), its log writer, the message push's settings and
 * MQTT client, the IM settings' UI side, the analytics agent's thread, RxJava's computation threads, the IM activity stack's screens, the file providers' roots (folders of the last
 * test's storage) the IM service process (its stand-in starts afresh, and answers of the last one are dropped) and the meeting's layout and video models, the event bus, the IM's conversations. The storage has
 * free space, as a phone's has (Robolectric's StatFs reports none where it is told nothing). The IM module itself starts
 * once per process (UIManager); HostApplication points its Application holder at each test's.
 */
public class HostReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        clear(OkDownload.class, "singleton");
        clear(FrmApplication.class, "instance");
        clear(ConfigManager.class, "instance");
        clear(PluginManager.class, "instance");
        // clear hands back the instance it removed, and close shuts that helper. When the class is
        // not initialised or the field already held null, close gets null and does nothing.
        close(clear(FrameDatabase.class, "instance"));
        close(clear(PersonalDbHelper.class, "instance"));
        clear(SsoManager.class, "instance");
        clear(SsoLoginManager.class, "instance");
        clear(ImPluginManager.class, "sInstance");
        clear(SendToUtil.class, "sendToUtil");
        clear(ActivityStackManager.class, "instance");
        clear(LogWriter.class, "instance");
        // LogWriter is cleared twice: its instance is nulled, and its boolean flag is set to
        // false, a value clear picks from the field's type.
        clear(LogWriter.class, "initialized");
        clear(MessageConfigManager.class, "instance");
        clear(SingletonMqttClient.class, "instance");
        // the IM settings' UI side loads them at a login: a fresh one for the fresh service process
        clear(AppSettingManager.class, "INSTANCE");
        // the meeting's layout and video models: a room of an earlier test leaves its layout in them
        clear(MeetingModel.class, "instance");
        clear(VideoModel.class, "instance");
        // the IM's tap filter: the last tap's time, on the clock that each test starts afresh (a later
        // time of an earlier test made every tap of this one too fast)
        clear(ClickUtils.class, "lastClickTime");
        // the event bus: the earlier tests' screens stay registered on it and would answer this
        // test's events (each message tab that an earlier test opened reloads its list at once)
        clear(EventBus.class, "defaultInstance");
        // This is a plain static assignment, so unlike the clear calls it initialises
        // SimpleRequest if nothing had done so yet.
        SimpleRequest.NEED_LOG = false;
        // 1 GiB free: OkDownload sets a download's known length aside before it writes
        ShadowStatFs.registerStats("/", 262144, 262144, 262144);
        // Each of these helpers checks initialisation itself and turns reflection failures into
        // IllegalStateException.
        freshActivityStack();
        freshConversationCache();
        freshFileProviderRoots();
        freshUmsThread();
        // RxJava's computation pool hands work to its few threads in turn: one still held by the
        // last test (its chat's wait for a history answer that went with that test's service
        // process, up to 20 s) would hold up whatever this test hands it
        Schedulers.computation().shutdown();
        Schedulers.computation().start();
        // ImCoreStandIn is reset only if it has already been initialised; initializedClass wraps
        // the checked reflection exception.
        if (initializedClass(ImCoreStandIn.class)) {
            ImCoreStandIn.reset();
        }
    }

    /**
     * The IM activity stack (a process-wide instance that UIManager registers once) starts with no
     * screen, as in a new process; the screens it is told to keep stay kept.
     */
    private static void freshActivityStack() {
        try {
            // Returning early keeps getInstance from being called, since calling it would
            // initialise the class.
            if (!initialized(ActivityStack.class)) {
                return;
            }
            ActivityStack stack = ActivityStack.getInstance();
            ((List<?>) field(ActivityStack.class, "stack").get(stack)).clear();
            field(ActivityStack.class, "startedCount").setInt(stack, 0);
            field(ActivityStack.class, "comingToForeground").setBoolean(stack, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ActivityStack has changed", e);
        }
    }

    /**
     * The IM's conversations (the message service's cache, made once per process with the IM
     * module) start empty, as in a new process: an earlier test's chats would show in this one's
     * lists, and a login of the same user reloads none of them.
     */
    private static void freshConversationCache() {
        try {
            // Nothing is done unless KKSdk is initialised and KKClient reports itself set up, so a
            // process that never started the IM SDK is left alone.
            if (initialized(KKSdk.class) && KKClient.isInit()) {
                // The message service is looked up in the invoker's ServiceDispatcher map under
                // MsgService's simple name. Its cacheMgr is then replaced by a new, empty
                // ConversationCache.
                Object messages = ((Map<?, ?>) field(ServiceDispatcher.class, "services")
                        .get(KKSdk.getInstance().getInvoker())).get(MsgService.class.getSimpleName());
                field(MsgServiceImpl.class, "cacheMgr").set(messages, new ConversationCache());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MsgServiceImpl has changed", e);
        }
    }

    /** File providers find their roots anew: those they keep are the last test's storage folders. */
    private static void freshFileProviderRoots() {
        try {
            if (initialized(FileProvider.class)) {
                ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FileProvider has changed", e);
        }
    }

    /**
     * The analytics agent posts to its own thread, made once per process: a fresh one, as a new
     * process has (a late event of the last test could end the old one, and the host's default
     * crash handler keeps the process going, with nothing left to run the agent's work).
     */
    private static void freshUmsThread() {
        try {
            if (initialized(UmsAgent.class)) {
                Field handler = field(UmsAgent.class, "handler");
                ((Handler) handler.get(null)).getLooper().quitSafely();
                HandlerThread thread = new HandlerThread("UmsAgent");
                thread.start();
                handler.set(null, new Handler(thread.getLooper()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("UmsAgent has changed", e);
        }
    }

    /**
     * getDeclaredField searches only the given class, so a field declared on a superclass is not
     * found and NoSuchFieldException follows.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Sets the static field to null (a flag to false, a time to 0) and gives back what it held; a class that this process has not
     * set up yet is left alone (touching its field would set it up, and some need the Application
     * for that).
     */
    private static Object clear(Class<?> type, String staticField) {
        try {
            // Checked first, so the field read below never triggers the class's initialiser. An
            // uninitialised class gives null, which close treats as nothing to close.
            if (!initialized(type)) {
                return null;
            }
            Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            Object old = field.get(null);
            // The replacement follows the field's type: false for a boolean, 0L for a long and
            // null for anything else, so LogWriter's flag and ClickUtils' time each get their zero
            // value.
            field.set(null, field.getType() == boolean.class ? (Object) false : field.getType() == long.class ? (Object) 0L : null);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + "." + staticField + " is not there", e);
        }
    }

    /**
     * Closes the last test's database helper, as the end of its process would.
     */
    private static void close(Object helper) {
        if (helper == null) {
            return;
        }
        try {
            // getMethod finds a public close, inherited ones included. An exception thrown by
            // close itself arrives wrapped in InvocationTargetException and is rethrown as
            // IllegalStateException.
            helper.getClass().getMethod("close").invoke(helper);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(helper.getClass().getName() + " does not close", e);
        }
    }

    /**
     * Gives callers that cannot declare the checked exception the same answer as initialized.
     */
    private static boolean initializedClass(Class<?> type) {
        try {
            return initialized(type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean initialized(Class<?> type) throws ReflectiveOperationException {
        // Unsafe is reached through its private theUnsafe field. shouldBeInitialized is true while
        // a class still awaits initialisation, so the negation means it has been initialised.
        // Passing the Class object itself does not initialise the class, as touching a static
        // member would.
        Class<?> unsafeType = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeType.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Method shouldBeInitialized = unsafeType.getMethod("shouldBeInitialized", Class.class);
        return !(Boolean) shouldBeInitialized.invoke(theUnsafe.get(null), type);
    }
}
