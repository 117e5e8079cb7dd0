/*
 * Builds a simulated cross-process path to the bus singleton and checks its delivery rules.
 * Listener objects stand in for other processes, and remoteViewOf wraps the singleton in a plain
 * Binder so that calls are marshalled. The tests post through that proxy or through MPBus
 * directly. Because the singleton is shared, each test removes its listeners and disposes its
 * subscriptions when it is done.
 */
package com.zallavo.sdk.interprocess.bradge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zallavo.sdk.wrapper.auth.model.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The multi-process bus: an event that another process posts reaches the service process's subscribers
 * and every other listening process, but not the process it came from; values cross in a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class MPBusTest {

    /** A listening process: its end of the bus records what the service process hands it. */
    static class Listener extends IBusBradge.Stub {
        final List<Object> received = new ArrayList<>();

        @Override
        public void post(String tag, Object value, IBusBradge source) {
            // Stored as a string so the assertions only need to count deliveries.
            received.add(tag + "=" + value);
        }

        @Override
        public void addListener(IBusBradge listener) {
        }

        @Override
        public void removeListener(IBusBradge listener) {
        }
    }

    /** The service process's bus as another process sees it: calls go through a Parcel. */
    private static IBusBradge remoteViewOf(final BradgeBusImpl bus) {
        // A fresh Binder has no local interface attached, so asInterface cannot hand back the bus
        // object itself. It builds a proxy whose calls are written to a Parcel and read by the
        // bus's onTransact.
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return bus.onTransact(code, data, reply, flags);
            }
        };
        return IBusBradge.Stub.asInterface(binder);
    }

    @Test
    public void eventFromAnotherProcessReachesSubscribersAndOtherListenersButNotItsSender() throws Exception {
        BradgeBusImpl bus = BradgeBusImpl.getInstance();
        Listener sender = new Listener();
        Listener other = new Listener();
        bus.addListener(sender);
        bus.addListener(other);
        List<LoginResult> here = new ArrayList<>();
        Disposable d = MPBus.get().toObservable("login_event", LoginResult.class).subscribe(here::add);
        try {
            IBusBradge remote = remoteViewOf(bus);
            // Confirms that the post below really goes through the Parcel path and is not a direct
            // call.
            assertTrue(!(remote instanceof BradgeBusImpl));
            LoginResult result = new LoginResult().setUid(9L).setLoginErr(-16).setErrMsg("init");
            // The sender is passed as the source so the bus can leave it out when it fans the
            // event out.
            remote.post("login_event", result, sender);

            assertEquals(1, here.size());
            LoginResult arrived = here.get(0);
            // A different instance with equal fields shows the value was unparcelled, not passed
            // by reference.
            assertNotSame(result, arrived);
            assertEquals(9L, arrived.getUid());
            assertEquals(-16, arrived.getLoginErr());
            assertEquals("init", arrived.getErrMsg());
            // The origin process gets nothing back, while the other listener gets the single
            // event.
            assertEquals(0, sender.received.size());
            assertEquals(1, other.received.size());
        } finally {
            // Cleanup matters because getInstance returns shared state, and leftover listeners
            // would receive later tests' events.
            d.dispose();
            bus.removeListener(sender);
            bus.removeListener(other);
        }
    }

    @Test
    public void subscribersOnlySeeTheirTagAndNoNullValues() {
        List<Integer> statuses = new ArrayList<>();
        Disposable d = MPBus.get().toObservable("login_status", Integer.class).subscribe(statuses::add);
        // Posted after subscribing, so the subscriber sees it. "logout_event" is a different tag,
        // and the null post below is expected to be dropped.
        MPBus.get().post("login_status", 1);
        MPBus.get().post("logout_event", true);
        MPBus.get().post("login_status", null);
        try {
            // accept declares a checked Exception, hence the wrap into AssertionError.
            MPBus.get().<Integer>asConsumer("login_status").accept(2);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        d.dispose();
        // Only the two non-null values under the subscribed tag arrive, in the order they were
        // posted.
        assertEquals(2, statuses.size());
        assertEquals(1, (int) statuses.get(0));
        assertEquals(2, (int) statuses.get(1));
    }
}
