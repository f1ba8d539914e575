/*
 * Unit tests of D90A80J's conversions: setData reads a data-point map into fields and 12 schedule
 * bytes per day, dayData2Mode turns a day's bytes into 48 slot modes, and timeMode2WriteData
 * builds the map written to the thermostat. report builds an input map in the shape setData reads.
 */
package com.elnofen.bosiditai.data.device;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class D90A80JTest {

    private static ConcurrentHashMap<String, Object> report(Map<String, Object> schedule) {
        ConcurrentHashMap<String, Object> m = new ConcurrentHashMap<>();
        // These keys start at 0L. The temperature and standby entries below carry the values the
        // first test checks, and schedule entries overwrite or add to them.
        for (String k : new String[]{"Spare1", "Spare0", "current_mode", "inside_data_0", "inside_data_1",
                "inside_data_2", "inside_data_3", "inside_data_5", "outside_temper_H", "set_temper_2_H"}) {
            m.put(k, 0L);
        }
        m.put("set_temper_1_L", 44L);
        m.put("set_temper_1_H", 1L);
        m.put("set_temper_2_L", 0x1A4L);
        m.put("outside_temper_L", 205L);
        m.put("Standby_bit", 1L);
        // Schedule values become Longs, like the other entries.
        for (Map.Entry<String, Object> e : schedule.entrySet()) m.put(e.getKey(), ((Number) e.getValue()).longValue());
        return m;
    }

    // setData joins low and high bytes into tenths of a degree, masks each byte, and decodes the flags.
    @Test
    public void setDataDecodesTemperatureBytesAndFlags() {
        D90A80J d = new D90A80J(null);
        ConcurrentHashMap<String, Object> m = report(D90A80J.timeMode2WriteData(new int[7][48]));
        m.put("Spare0", 2L);
        m.put("P1_P7_Data_P3_5", 0x1E4L);
        d.setData(m);
        // comfort is 1 * 256 + 44 = 300 tenths, so 30.0; eco keeps only the low byte of 0x1A4,
        // 0xA4 = 164, so 16.4; current is 205, so 20.5.
        assertEquals(30.0f, d.comfortTemp, 0.001f);
        assertEquals(16.4f, d.ecoTemp, 0.001f);
        assertEquals(20.5f, d.curTemp, 0.001f);
        assertTrue(d.onOff);
        assertTrue(d.isHeating);
        // P3_5 maps to day index 2, byte 5, and 0x1E4 is stored as its low byte.
        assertEquals((byte) 0xE4, d.day_data[2][5]);
        m.put("Standby_bit", 2L);
        d.setData(m);
        assertFalse(d.onOff);
    }

    // Each byte holds four half-hour slots, two bits each, lowest bits first, in both directions.
    @Test
    public void slotsPackTwoBitsLowestFirst() {
        int[] modes = D90A80J.dayData2Mode(new byte[]{0x1B, (byte) 0xE4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x40});
        // 0x1B is 00 01 10 11 in binary, read from the low end as 3, 2, 1, 0; 0xE4 gives 0, 1, 2,
        // 3; 0x40 in byte 11 puts 1 in slot 47.
        assertArrayEquals(new int[]{3, 2, 1, 0, 0, 1, 2, 3, 0}, Arrays.copyOf(modes, 9));
        assertEquals(1, modes[47]);
        int[][] week = new int[7][48];
        week[6][0] = 1;
        week[6][1] = 2;
        week[6][3] = 1;
        // Slots 0, 1 and 3 of day 7 give 1 + 2 * 4 + 1 * 64 = 73.
        assertEquals(73, D90A80J.timeMode2WriteData(week).get("P1_P7_Data_P7_0"));
        int[] day = new int[48];
        day[44] = 2;
        day[47] = 5;
        ConcurrentHashMap<String, Object> some = D90A80J.timeMode2WriteData(day, Arrays.asList(0, 4));
        // Only days 0 and 4 are written: 2 x 12 bytes plus the flag entry.
        assertEquals(25, some.size());
        // Slot 44 gives 2, and slot 47's 5 leaves 0x40 in the byte, so the byte is 0x42.
        assertEquals(0x42, some.get("P1_P7_Data_P1_11"));
        assertEquals(0x42, some.get("P1_P7_Data_P5_11"));
        assertEquals(1, some.get("P_Upper_computer_flag"));
    }

    // A week written as 84 bytes and read back through setData gives the same 7 x 48 slots.
    @Test
    public void weekRoundTripsThroughTheThermostatBytes() {
        int[][] week = new int[7][48];
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 48; j++) week[i][j] = (i * 5 + j * j) % 3;
        }
        ConcurrentHashMap<String, Object> written = D90A80J.timeMode2WriteData(week);
        // 7 x 12 schedule bytes plus the flag.
        assertEquals(85, written.size());
        assertEquals(1, written.get("P_Upper_computer_flag"));
        D90A80J d = new D90A80J(null);
        d.setData(report(written));
        for (int i = 0; i < 7; i++) assertArrayEquals(week[i], D90A80J.dayData2Mode(d.day_data[i]));
    }
}
