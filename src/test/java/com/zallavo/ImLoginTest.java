/*
 * Runs the IM login entry end to end under Robolectric. KKManager calls go through KKClient to the
 * service's login binder, and the outcome comes back to the LoginCallback that callback() builds.
 * ImCoreStandIn.serverLoginError sets the code the login reports, and ImServiceStandIn records the
 * LoginInfo and auth type it received. The last test skips KKManager and shows
 * RemoteServiceManager.getBinder failing with a RemoteException when the service cannot be bound.
 */
package com.zallavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.RemoteException;

import com.zallavo.im.ImServiceStandIn;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.interprocess.RemoteServiceManager;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.standin.ImCoreStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.IAuthRemote;
import com.zallavo.sdk.wrapper.auth.consts.AuthTypeEnum;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The IM login entry (KKManager) as the app uses it: KKClient binds KKService, whose binder pool hands
 * out the login binder; the login result comes back over MPBus. The service process is played by the
 * host's ImServiceStandIn, whose login binder answers like RemoteAuthService does.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {

    @Before
    public void startImModule() {
        ImServiceStandIn.start();
    }

    @Test
    public void loginWithoutPasswordReachesTheServiceAndReportsSuccess() {
        // A server code of 0 makes the login succeed.
        ImCoreStandIn.serverLoginError = 0;
        AtomicInteger success = new AtomicInteger();
        // Integer.MIN_VALUE marks that onError never ran, since real codes can be 0 or negative.
        AtomicInteger error = new AtomicInteger(Integer.MIN_VALUE);
        // The address carries a port, which the entry splits into ip and port. The password-less
        // login sends its own fixed password and the eAuthTypeNonePassword auth type.
        KKManager.getInstance().loginWithoutPassword("zhangsan", "localhost:8282", callback(success, error));

        // awaitMain waits until the condition holds; success.get() > 0 means onSuccess ran.
        ImServiceStandIn.awaitMain(() -> success.get() > 0);
        assertEquals(Integer.MIN_VALUE, error.get());
        LoginInfo sent = ImServiceStandIn.LAST_LOGIN.get();
        assertNotNull(sent);
        assertEquals("zhangsan", sent.getAccount());
        assertEquals("localhost", sent.getIp());
        assertEquals(8282, sent.getPort());
        assertEquals("111111", sent.getPassword());
        assertEquals(AuthTypeEnum.eAuthTypeNonePassword.ordinal(), (int) ImServiceStandIn.LAST_AUTH_TYPE.get());
    }

    @Test
    public void loginErrorCodeReachesTheCallback() {
        // A nonzero server code reaches onError unchanged, here -3, and onSuccess never runs.
        ImCoreStandIn.serverLoginError = -3;
        AtomicInteger success = new AtomicInteger();
        AtomicInteger error = new AtomicInteger(Integer.MIN_VALUE);
        // An address without a port goes through as the ip alone.
        KKManager.getInstance().loginWithoutPassword("lisi", "localhost", callback(success, error));

        ImServiceStandIn.awaitMain(() -> error.get() != Integer.MIN_VALUE);
        assertEquals(-3, error.get());
        assertEquals(0, success.get());
        assertEquals("localhost", ImServiceStandIn.LAST_LOGIN.get().getIp());
    }

    @Test
    public void accountDataFromTheServiceReachesAuthServiceThroughKKClient() {
        LoginInfo account = new LoginInfo();
        account.setUid(77L).setCid(5L).setAccessToken("token-77").setAccount("wangwu");
        // Posting account data on MPBus under account_data_change updates the AuthService that
        // KKClient hands out. The wait below watches for uid 77 as the sign that the update
        // arrived.
        MPBus.get().post("account_data_change", account);

        ImServiceStandIn.awaitMain(() -> KKClient.getService(AuthService.class).getUid() == 77L);
        AuthService auth = KKClient.getService(AuthService.class);
        assertEquals(5L, auth.getCid());
        assertEquals("token-77", auth.getToken());
        assertEquals("wangwu", auth.getAccount());
    }

    @Test
    public void logoutCallbackFiresOnceTheServiceLoggedOut() {
        AtomicInteger success = new AtomicInteger();
        AtomicInteger error = new AtomicInteger(Integer.MIN_VALUE);
        // Once logout succeeds, AuthService reports not logged in.
        KKManager.getInstance().logout(callback(success, error));

        ImServiceStandIn.awaitMain(() -> success.get() > 0);
        assertFalse(KKClient.getService(AuthService.class).isLogined());
    }

    @Test
    public void refusedBindOfTheServiceFailsTheBinderRequestAfterTheTimeout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // declareComponentUnbindable makes every attempt to bind KKService fail.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, KKService.class));
        RemoteServiceManager manager = new RemoteServiceManager(app);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // getBinder blocks its caller, so it runs on its own thread while this thread drives the
        // main looper.
        Thread caller = new Thread(() -> {
            try {
                manager.getBinder(IAuthRemote.class);
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        caller.start();
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s until the caller is parked in WAITING, so the clock is advanced only
        // after the request is pending.
        while (caller.getState() != Thread.State.WAITING && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Advancing the main looper's clock by 61 s lets the bind timeout pass in looper time
        // without real waiting; the caller should then fail with a RemoteException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        caller.join(5000);
        try {
            assertTrue("binder request still blocked", failure.get() instanceof RemoteException);
        } finally {
            // Interrupting in finally frees a caller that is still blocked, so a failing test does
            // not leave the thread hanging.
            caller.interrupt();
        }
    }

    /**
     * success counts onSuccess calls, and error keeps the last code passed to onError.
     */
    private static LoginCallback callback(AtomicInteger success, AtomicInteger error) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                success.incrementAndGet();
            }

            @Override
            public void onError(int errCode) {
                error.set(errCode);
            }
        };
    }
}
