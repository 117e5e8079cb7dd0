/*
 * Creates the service through Robolectric, swaps in a fake link that keeps written frames and
 * registers a proxy callback that records every call as text. Tests call connected() for a clean
 * start, feed frames with receive() and read the results from events, sent or sentCommands().
 */
package cn.renrador.pen.service.core;

import android.os.IBinder;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.renrador.pen.RobotServiceBinder;
import cn.renrador.pen.RobotServiceCallback;

/**
 * A created PenService with a link that records what is written and a client callback that
 * records every call as "name(arg, arg)".
 */
class PenHarness {
    static final String ADDRESS = "C0:1A:2B:3C:4D:5E";

    final PenService service = Robolectric.buildService(PenService.class).create().get();
    final List<String> events = new ArrayList<>();
    final List<byte[]> sent = new ArrayList<>();
    /**
     * asInterface on an in-process binder returns the local stub, so binder calls run directly on
     * the test thread.
     */
    final RobotServiceBinder binder = RobotServiceBinder.Stub.asInterface((IBinder) service.onBind(null));

    PenHarness() throws Exception {
        // The fake link always opens and always accepts a write, keeping each frame for
        // sentCommands.
        service.setLink(new PenLink() {
            @Override
            public boolean open(String address) {
                return true;
            }

            @Override
            public boolean write(byte[] frame) {
                return sent.add(frame);
            }

            @Override
            public void close() {
            }
        });
        RobotServiceCallback callback = (RobotServiceCallback) Proxy.newProxyInstance(
                RobotServiceCallback.class.getClassLoader(), new Class<?>[]{RobotServiceCallback.class},
                (proxy, method, args) -> {
                    // Object methods are answered instead of recorded: equals is identity,
                    // hashCode the identity hash and toString "callback", so registering or
                    // comparing the callback adds nothing to events.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "callback";
                    }
                    StringBuilder call = new StringBuilder(method.getName()).append('(');
                    for (int i = 0; args != null && i < args.length; i++) {
                        // Byte arrays print by content as signed values, e.g. "[1, 2, 3]";
                        // anything else goes through String.valueOf, so null prints as "null".
                        call.append(i > 0 ? ", " : "").append(args[i] instanceof byte[]
                                ? Arrays.toString((byte[]) args[i]) : String.valueOf(args[i]));
                    }
                    events.add(call.append(')').toString());
                    return null;
                });
        binder.registerCallback(callback);
    }

    PenHarness connected() throws Exception {
        binder.connectDevice(ADDRESS);
        // Drops what connecting reported so tests see only the effects of their own frames; sent
        // is left as is.
        events.clear();
        return this;
    }

    void receive(int... bytes) {
        byte[] frame = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low 8 bits, so literals such as 0xAA can be passed as ints.
            frame[i] = (byte) bytes[i];
        }
        service.onFrame(frame);
    }

    /**
     * Commands written, as "command: payload" in hex; a frame without the 0xAA header or with a
     * wrong length byte shows as "bad frame".
     */
    List<String> sentCommands() {
        List<String> commands = new ArrayList<>();
        for (byte[] frame : sent) {
            // The length byte must equal the frame length less the three header bytes; e.g. AA A5
            // 01 03 gives "A5: 03" and AA 84 00 gives "84:".
            if (frame[0] != (byte) 0xAA || (frame[2] & 0xFF) != frame.length - 3) {
                commands.add("bad frame");
                continue;
            }
            StringBuilder text = new StringBuilder(String.format("%02X:", frame[1] & 0xFF));
            for (int i = 3; i < frame.length; i++) {
                text.append(String.format(" %02X", frame[i] & 0xFF));
            }
            commands.add(text.toString());
        }
        return commands;
    }
}
