/*
 * Unit tests for NetTool's handling of the controller protocol. They cover splitting received
 * bytes into hex frames that start with 55aa, decoding a status frame into a QtUpdataBean, and
 * wrapping a command with the prefix and checksum.
 */
package zywl.workdemo.tools.nettools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import zywl.workdemo.beans.QtUpdataBean;

public class NetToolTest {

    @Test
    public void splitsHexTextAtThePrefixAndKeepsWholeFramesOnly() {
        byte[] bytes = {0x55, (byte) 0xaa, 0x01, 0x02, 0x55, (byte) 0xaa, 0x0f, 0x55, (byte) 0xaa, (byte) 0xf0, 0x00};
        // The hex text splits into 55aa0102, 55aa0f and 55aaf000. The 3-byte piece 55aa0f falls
        // short of the 4 bytes asked for and is dropped.
        assertEquals(Arrays.asList("55aa0102", "55aaf000"), NetTool.getFormatBytesStr("55aa", 4, bytes));
        // No piece reaches 80, so the result is an empty list rather than null.
        assertEquals(new ArrayList<String>(), NetTool.getFormatBytesStr("55aa", 80, bytes));
    }

    @Test
    public void readsDistancePressureBatteryAndHeatingFromAFrame() {
        StringBuilder frame = new StringBuilder("55aa00010a");
        while (frame.length() < 80) {
            frame.append('0');
        }
        // Characters 30-31 are byte 15, which is 0x14 = 20 for the battery. Characters 50-57 are
        // bytes 25-28, which are 0x0fa0 = 4000, read as 4.0 for the distance. Characters 66-67 are
        // byte 33, the heating. Bytes 3 and 4 already hold 01 and 0a, which the bean gives as a
        // pressure of 1.10.
        frame.replace(30, 32, "14").replace(50, 58, "00000fa0").replace(66, 68, "02");
        QtUpdataBean bean = NetTool.getQtUpdateBean(frame.toString());
        assertEquals(4.0f, bean.getJuli(), 0);
        assertEquals(1.10f, bean.getQiya(), 0.0001);
        assertEquals(20, bean.getDianliang());
        assertEquals(1, bean.getJiare());
        frame.replace(66, 68, "00");
        // With byte 33 back at 00, heating reads 0; this shows it was the 02 that set it to 1.
        assertEquals(0, NetTool.getQtUpdateBean(frame.toString()).getJiare());
    }

    @Test
    public void framesACommandWithItsChecksum() {
        // The warm command's content 04 04 01 00 gets the 55 aa prefix and a checksum of 0x04 +
        // 0x04 + 0x01 + 0x00 = 0x09.
        assertArrayEquals(new byte[]{0x55, (byte) 0xaa, 0x04, 0x04, 0x01, 0x00, 0x09},
                NetTool.getSendByteArray(NetTool.getWarmContentByte()));
        // the checksum keeps the sum's low byte: 0x03 + 0x03 + 0xff = 0x105
        assertArrayEquals(new byte[]{0x55, (byte) 0xaa, 0x03, 0x03, (byte) 0xff, 0x00, 0x05},
                NetTool.getSendByteArray(NetTool.getMainLightByte(255)));
    }
}
