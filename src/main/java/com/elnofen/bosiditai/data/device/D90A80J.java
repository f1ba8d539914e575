/*
 * Device model that decodes one device's data-point map into typed fields and encodes weekly
 * schedules back into a map for writing. setData reads temperatures stored as low/high byte pairs,
 * the current mode, flags and a 7 by 12 byte table. Each byte in that table packs four 2-bit
 * slots, so a day holds 48 slots. dayData2Mode unpacks one day of the table, and the two
 * timeMode2WriteData overloads pack slot arrays back under the same keys, adding
 * P_Upper_computer_flag set to 1.
 */
package com.elnofen.bosiditai.data.device;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class D90A80J extends Device{

	public static final int MODE_ECO = 0;
	public static final int MODE_COMFORT = 1;
	public static final int MODE_ANTI = 2;
	public static final int MODE_TIME = 4;
	public static final int MODE_WAVE = 5;
	public static final int MODE_WIRE = 6;


	public long spare1;//备用位
	public float comfortTemp;
	public float ecoTemp;
	public float curTemp;
	public long mode;//当前模式
	public boolean onOff;
	public boolean isHeating;
	public long inside_data_0;
	public long inside_data_1;
	public long inside_data_2;
	public long inside_data_3;
	public long inside_data_5;
	public byte[][] day_data = new byte[7][12];

	public D90A80J(GizWifiDevice gizDevice) {
		super(gizDevice);
	}

	@Override
	public void setData(ConcurrentHashMap<String, Object> dataMap) {
		// A missing key or a value that is not a Long throws and is caught below; fields assigned
		// before the failure keep their new values and the rest keep their old ones.
		try {
			// Low byte plus high byte times 256, in tenths: L = 0xDC and H = 0x00 give 220, which
			// becomes 22.0.
			comfortTemp = 1.f * ((((long)dataMap.get("set_temper_1_L"))&0xFF) + (((long)dataMap.get("set_temper_1_H"))&0xFF)*256) / 10;
			ecoTemp = 1.f * ((((long)dataMap.get("set_temper_2_L"))&0xFF) + (((long)dataMap.get("set_temper_2_H"))&0xFF)*256) / 10;
			curTemp = 1.f * ((((long)dataMap.get("outside_temper_L"))&0xFF)  + (((long)dataMap.get("outside_temper_H"))&0xFF)*256) / 10;
			mode = (long) dataMap.get("current_mode");
			// True only when Standby_bit is exactly 1.
			onOff = (long) dataMap.get("Standby_bit") == 1;
			isHeating = (long) dataMap.get("Spare0") > 0;
			inside_data_0 = (long) dataMap.get("inside_data_0");
			inside_data_1 = (long) dataMap.get("inside_data_1");
			inside_data_2 = (long) dataMap.get("inside_data_2");
			inside_data_3 = (long) dataMap.get("inside_data_3");
			inside_data_5 = (long) dataMap.get("inside_data_5");
			spare1 = (long) dataMap.get("Spare1");

			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 12; j++) {
					// Day keys are numbered from 1: day index 0, byte 3 reads P1_P7_Data_P1_3.
					day_data[i][j] = (byte)((long)dataMap.get("P1_P7_Data_P" + (i+1) + "_" + j) & 0xFF);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * data must have at least 12 bytes; the result lists slots in order, four per byte.
	 */
	public static int[] dayData2Mode(byte[] data) {
		int[] result = new int[48];

		// Low bits come first, so byte 0b11100100 gives slots 0, 1, 2, 3; the 0x03 mask also
		// removes sign bits that >> carries in from a negative byte.
		for (int i = 0; i < 12; i++) {
			result[i*4] = data[i] & 0x03;
			result[i*4+1] = (data[i] >> 2) & 0x03;
			result[i*4+2] = (data[i] >> 4) & 0x03;
			result[i*4+3] = (data[i] >> 6) & 0x03;
		}
		return result;
	}

	/**
	 * modes needs 7 rows of at least 48 slots, and each slot keeps only its low 2 bits: slots 0,
	 * 1, 2, 3 pack to 0 + 4 + 32 + 192 = 228.
	 */
	public static ConcurrentHashMap<String, Object> timeMode2WriteData(int[][] modes) {
		ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 12; j++) {
				int val = ((0x03 & modes[i][j*4]));
				val |= ((0x03 & modes[i][j*4+1]) << 2);
				val |= ((0x03 & modes[i][j*4+2]) << 4);
				val |= ((0x03 & modes[i][j*4+3]) << 6);
				dataMap.put("P1_P7_Data_P" + (i+1) + "_" + j, val);
			}
		}
		dataMap.put("P_Upper_computer_flag", 1);
		return dataMap;
	}

	/**
	 * Writes the same 48-slot pattern to every 0-based day in selectDays, which becomes P1 to P7
	 * in the key; an empty list yields only the flag entry.
	 */
	public static ConcurrentHashMap<String, Object> timeMode2WriteData(int[] reversedMode, List<Integer> selectDays) {
		ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
		for (int i = 0; i < selectDays.size(); i++) {
			for (int j = 0; j < 12; j++) {
				int val = ((0x03 & reversedMode[j*4]));
				val |= ((0x03 & reversedMode[j*4+1]) << 2);
				val |= ((0x03 & reversedMode[j*4+2]) << 4);
				val |= ((0x03 & reversedMode[j*4+3]) << 6);
				dataMap.put("P1_P7_Data_P" + (selectDays.get(i)+1) + "_" + j, val);
			}
		}
		dataMap.put("P_Upper_computer_flag", 1);
		return dataMap;
	}
}
