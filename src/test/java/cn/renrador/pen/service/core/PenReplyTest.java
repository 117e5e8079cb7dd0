/*
 * Each test connects a fresh PenHarness, plays the pen's side of an exchange frame by frame and
 * checks both the callback calls and the commands written back, as sentCommands lists them. The
 * connected device read through the binder shows the state the replies left, and is null once the
 * link has ended.
 */
package cn.renrador.pen.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/**
 * Replies of the pen, through the service's handler chain: connection and pairing, offline note
 * transfer, keep-alive, firmware and errors.
 */
@RunWith(RobolectricTestRunner.class)
public class PenReplyTest {
    private static final String ADDRESS = PenHarness.ADDRESS;

    @Test
    public void statusReplyAsksForPairingAndPairingSyncsTheClockOnce() throws Exception {
        PenHarness pen = new PenHarness().connected();
        // System state 4 (waiting for pairing), battery 80 %, no notes.
        pen.receive(0xAA, 0x80, 0x03, 0x04, 0x50, 0x00);
        assertEquals(Arrays.asList("onRemoteBatteryChanged(80)", "onRemoteStateChanged(2, " + ADDRESS + ")"), pen.events);
        // The only write in answer is the 84 command, with no payload.
        assertEquals(Collections.singletonList("84:"), pen.sentCommands());

        pen.events.clear();
        // Taken before the replies so the expected year and month match the service's clock; the
        // 87 payload begins with year less 2000 and month counted from 1, in hex.
        Calendar now = Calendar.getInstance();
        pen.receive(0xAA, 0x84, 0x06, 0x05, 0x01, 0x20, 0x24, 0x06, 0x01);
        // The same reply a second time changes nothing: one state call and one more write in all,
        // so the clock is set once.
        pen.receive(0xAA, 0x84, 0x06, 0x05, 0x01, 0x20, 0x24, 0x06, 0x01);
        assertEquals(Collections.singletonList("onRemoteStateChanged(6, " + ADDRESS + ")"), pen.events);
        assertEquals(2, pen.sent.size());
        // substring(0, 9) keeps "87: YY MM" and ignores the bytes after them.
        assertEquals(String.format("87: %02X %02X", now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1),
                pen.sentCommands().get(1).substring(0, 9));
        assertEquals("1.5", pen.binder.getConnectedDevice().getBleFirmwareVerStr());
        assertEquals(80, pen.binder.getConnectedDevice().getBatteryEm().value);
    }

    @Test
    public void aPairingReplyAfterTheUserDisconnectedIsDropped() throws Exception {
        PenHarness pen = new PenHarness().connected();
        // After the user disconnects, the reply that gave state 6 and a clock write in the test
        // above gives neither, and no device is reported.
        pen.binder.disconnectDevice();
        pen.events.clear();
        pen.receive(0xAA, 0x84, 0x06, 0x05, 0x01, 0x20, 0x24, 0x06, 0x01);
        assertEquals(Collections.emptyList(), pen.events);
        assertEquals(Collections.emptyList(), pen.sentCommands());
        assertNull(pen.binder.getConnectedDevice());
    }

    @Test
    public void offlineNotesAreFetchedOneByOneUntilNoneIsLeft() throws Exception {
        PenHarness pen = new PenHarness().connected();
        // System state 10: two notes are waiting.
        pen.receive(0xAA, 0x80, 0x03, 0x0A, 0x50, 0x02);
        // State 10 with note count 2 is passed on as state 4 with the count.
        assertEquals(Arrays.asList("onRemoteBatteryChanged(80)", "onRemoteStateChanged(4, 2)"), pen.events);

        pen.events.clear();
        // Bytes without the 0xAA header join the note being fetched, so note 1 is 1, 2, 3 followed
        // by 5, 6, 7, six bytes in all.
        pen.receive(0xAA, 0xA2, 0x03, 0x01, 0x02, 0x03);
        pen.receive(0x05, 0x06, 0x07);
        pen.receive(0xAA, 0xA5, 0x01, 0x00);
        pen.receive(0xAA, 0xA5, 0x01, 0x02);
        pen.receive(0xAA, 0xA2, 0x01, 0x07);
        pen.receive(0xAA, 0xA5, 0x01, 0x02);
        // These bytes arrive after both notes are done and show up in no event.
        pen.receive(0x08, 0x09, 0x0A);
        String head = "{\"address\":\"" + ADDRESS + "\",";
        assertEquals(Arrays.asList(
                "onRemoteOffLineNoteHeadReceived(" + head + "\"index\":1,\"total\":2})",
                "onRemoteOffLineNoteSyncFinished(" + head + "\"index\":1,\"total\":2,\"size\":6}, [1, 2, 3, 5, 6, 7])",
                "onRemoteSyncProgress(" + ADDRESS + ", 2, 1)",
                "onRemoteOffLineNoteHeadReceived(" + head + "\"index\":2,\"total\":2})",
                "onRemoteOffLineNoteSyncFinished(" + head + "\"index\":2,\"total\":2,\"size\":1}, [7])",
                "onRemoteSyncProgress(" + ADDRESS + ", 2, 2)"), pen.events);
        // A1 is written last, after the second note, and the device then counts no notes left.
        assertEquals(Arrays.asList("A2:", "A5: 03", "A2:", "A1:"), pen.sentCommands());
        assertEquals(0, pen.binder.getConnectedDevice().getOfflineNoteNum());
    }

    @Test
    public void everyFifthKeepAliveIsAnsweredOnce() throws Exception {
        PenHarness pen = new PenHarness().connected();
        // Keep-alive frames carry no payload; only one reply and one onPageInfo call follow the
        // five, its first argument 5.
        for (int i = 0; i < 5; i++) {
            pen.receive(0xAA, 0xD1, 0x00);
        }
        assertEquals(Collections.singletonList("D6:"), pen.sentCommands());
        assertEquals(Collections.singletonList("onPageInfo(5, 0)"), pen.events);
    }

    @Test
    public void firmwareVersionIsReadAfterTheModel() throws Exception {
        // Hardware version 0x0E03: product 14, a T9W_TY, whose reply carries a third byte.
        PenHarness pen = new PenHarness().connected();
        // The 0x8C reply sets the model first; the 0x8A reply 02 05 01 is then read as three
        // bytes: 2 and 0x0501 = 1281 make "2.1281", and the code holds the bytes last first,
        // 0x010502.
        pen.receive(0xAA, 0x8C, 0x02, 0x03, 0x0E);
        pen.receive(0xAA, 0x8A, 0x03, 0x02, 0x05, 0x01);
        assertEquals("2.1281", pen.binder.getConnectedDevice().getBleFirmwareVerStr());
        assertEquals(0x010502, pen.binder.getConnectedDevice().getFirmwareCode());

        // A model not named in the list reads two bytes.
        PenHarness other = new PenHarness().connected();
        // Without the 0x8C reply the same frame is read as 02 05 only: "2.5" and code 0x0205, with
        // the 01 ignored.
        other.receive(0xAA, 0x8A, 0x03, 0x02, 0x05, 0x01);
        assertEquals("2.5", other.binder.getConnectedDevice().getBleFirmwareVerStr());
        assertEquals(0x0205, other.binder.getConnectedDevice().getFirmwareCode());
    }

    @Test
    public void errorsAndShutdownReachTheClient() throws Exception {
        PenHarness pen = new PenHarness().connected();
        // Error code 4 in a one-byte payload gives a fixed message; code 7 gives a message quoting
        // the code and the whole frame in hex.
        pen.receive(0xAA, 0x83, 0x01, 0x04);
        pen.receive(0xAA, 0x83, 0x02, 0x07, 0x00);
        // The D3 frame with no payload ends the connection: state 0 goes to the client and the
        // device is cleared.
        pen.receive(0xAA, 0xD3, 0x00);
        assertEquals(Arrays.asList(
                "onRemotePenServiceError(电量低于40%，不能升级新固件)",
                "onRemotePenServiceError(笔设备错误，错误码：7 [AA 83 02 07 00])",
                "onRemoteStateChanged(0, " + ADDRESS + ")"), pen.events);
        assertNull(pen.binder.getConnectedDevice());
    }
}
