/*
 * Each test connects a PenHarness, feeds raw frames to the service and compares the callback calls
 * it records. A frame is 0xAA, a command byte and a length byte counting the payload bytes after
 * those three; point payloads hold little-endian 16-bit values.
 */
package cn.renrador.pen.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Frames the pen sends, through the service's handler chain: page addresses, point reports and
 * the frames that must be dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class PenFrameTest {

    @Test
    public void pageAddressFrameIsRepackedIntoThePageNumber() throws Exception {
        PenHarness pen = new PenHarness().connected();
        // Bytes 4 to 7 = 01 C3 85 10 give the address 10 05 0E 07.
        pen.receive(0xAA, 0x80, 0x09, 0x00, 0x01, 0xC3, 0x85, 0x10, 0x00, 0x00, 0x00, 0x00);
        assertEquals(Arrays.asList("onPageNumberOnly(" + 0x10050E07L + ")"), pen.events);
    }

    @Test
    public void pointReportsReachTheClientInBothFormats() throws Exception {
        PenHarness pen = new PenHarness().connected();
        // Two basic records: pen down at (10000, 20000), then away.
        pen.receive(0xAA, 0x81, 0x0A, 0x11, 0x10, 0x27, 0x20, 0x4E, 0x00, 0x10, 0x27, 0x20, 0x4E);
        // The 10 payload bytes are two 5-byte records of a state byte then x and y: 0x11 = 17 with
        // 0x2710 = 10000 and 0x4E20 = 20000, then 0 at the same point; each record gives two
        // calls, the second adding 14800 and 21000 as the paper size.
        assertEquals(Arrays.asList(
                "onRemotePenPointPositionChanged(0, 10000.0, 20000.0, 0, 17, 0)", "onRemotePenPositionChanged(10000, 20000, 14800, 21000, 17)",
                "onRemotePenPointPositionChanged(0, 10000.0, 20000.0, 0, 0, 0)", "onRemotePenPositionChanged(10000, 20000, 14800, 21000, 0)"), pen.events);

        // A status reply of eight bytes switches to the extended records, which add the pressure;
        // the paper size the pen reports (0x8E) replaces the default one.
        pen.receive(0xAA, 0x80, 0x05, 0x02, 0x50, 0x00, 0x00, 0x00);
        pen.receive(0xAA, 0x8E, 0x08, 0x01, 0x10, 0x27, 0x20, 0x4E, 0x58, 0x02, 0x03);
        pen.events.clear();
        // An extended record is 7 bytes: state 0x11, x 0x0001, y 0x0002 and pressure 0x01F4 = 500;
        // the paper size in the second call is now 20000 by 10000.
        pen.receive(0xAA, 0x81, 0x07, 0x11, 0x01, 0x00, 0x02, 0x00, 0xF4, 0x01);
        assertEquals(Arrays.asList("onRemotePenPointPositionChanged(0, 1.0, 2.0, 500, 17, 0)", "onRemotePenPositionChanged(1, 2, 20000, 10000, 17)"), pen.events);
    }

    @Test
    public void malformedFramesAreDropped() throws Exception {
        PenHarness pen = new PenHarness().connected();
        pen.receive(0xAA, 0x81);                                   // shorter than a header
        pen.receive(0xAA, 0x81, 0x0A, 0x11, 0x10, 0x27);           // payload cut short
        pen.receive(0x11, 0x10, 0x27, 0x20, 0x4E);                 // no header, no transfer
        pen.receive(0xAA, 0x70, 0x01, 0x00);                       // unknown command
        // Besides no callbacks, none of these frames may make the service write a reply.
        assertTrue(pen.events.toString(), pen.events.isEmpty());
        assertTrue(pen.sent.isEmpty());
    }
}
