package com.zallavo.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;

import com.zallavo.R;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.im.ui.login.LoginActivity;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.standin.ImCoreStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test side of the IM service process: binds KKService to the stand-in of the IM core and its
 * service process (stubs/, {@link ImCoreStandIn}), and gives the tests its members and a wait loop.
 */
public final class ImServiceStandIn {

    /** Messages that reached the service process through MsgRemote.sendMessage. */
    public static final List<IMMessage> SENT = ImCoreStandIn.SENT;
    /** Users the service process knows (by uid): the data set's; tests add theirs. */
    public static final Map<Long, KKUserInfo> USERS = ImCoreStandIn.USERS;
    public static final AtomicReference<LoginInfo> LAST_LOGIN = ImCoreStandIn.LAST_LOGIN;
    /**
     * The auth type that came with the last login, shared with ImCoreStandIn.
     */
    public static final AtomicReference<Integer> LAST_AUTH_TYPE = ImCoreStandIn.LAST_AUTH_TYPE;

    private ImServiceStandIn() {
    }

    public static void answerLater(String event, Object answer) {
        ImCoreStandIn.answerLater(event, answer);
    }

    /**
     * Lets the application's bind of KKService (and only of KKService) reach the stand-in (HostReset
     * has started it afresh); the host Application calls it before the app starts.
     */
    public static void register(Application app) {
        // for KKService's intent only: other services (the meeting's VncSendService) are not the IM's
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, KKService.class),
                new ComponentName(app, KKService.class), ImCoreStandIn.POOL);
    }

    /** Serves another binder of the service process (also where the client cached the old one). */
    public static void serve(Class<?> remoteInterface, IBinder binder) {
        // Delegates to ImCoreStandIn.serve.
        ImCoreStandIn.serve(remoteInterface, binder);
    }

    /** Clears what the last test sent, and waits for the binding. */
    public static void start() {
        // SENT is static and shared across tests, so it is emptied before each one.
        SENT.clear();
        // The returned application is not used; the call only makes sure the application is in
        // place before the wait.
        RuntimeEnvironment.getApplication();
        awaitBound();
    }

    /** Waits until the IM client side that the app's start set going is bound to the stand-in. */
    public static void awaitBound() {
        // Bound means two things: MsgService can be got from KKClient, and the interprocess bind
        // state reads true.
        awaitMain(() -> KKClient.getService(MsgService.class) != null && bound());
    }

    private static boolean bound() {
        // The bind state can still be null before any value is set, and null counts as not bound.
        Boolean state = KKSdk.getInstance().getInterprocess().getBindState().getValue();
        return state != null && state;
    }

    /** Logs in as a user does on the IM login screen (LoginActivity) and opens the IM home it goes to. */
    public static MainActivity logIn(String account, String password) {
        // Fills the account, password and server fields of a real LoginActivity and presses the
        // login button.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_accout)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_ip)).setText("127.0.0.1:8080");
        login.findViewById(R.id.btn_login).performClick();
        // Login completes asynchronously, so the wait runs the main looper until the login screen
        // finishes.
        awaitMain(login::isFinishing);
        // The home screen is built from the intent the login screen started, so its extras are the
        // ones login passed on.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * A condition may throw; awaitMain wraps what it throws.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds (background threads deliver to it). */
    public static void awaitMain(Condition condition) {
        try {
            // The loop gives up after 30 seconds of wall-clock time.
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end) {
                // Each pass first runs what background threads have posted to the main looper,
                // then tests the condition.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.holds()) {
                    return;
                }
                // The short sleep gives background threads time to post more work before the next
                // pass.
                Thread.sleep(10);
            }
            // One last check after the deadline fails with this message if the condition still
            // does not hold. AssertionError is not an Exception, so it is not wrapped by the catch
            // below.
            assertTrue("condition not reached in time", condition.holds());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
