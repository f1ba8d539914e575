/*
 * Reads and writes values in one private SharedPreferences file and stores int arrays as
 * comma-separated strings.
 */
package com.elnofen.bosiditai.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SPUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("bosiditai", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        sp(context).edit().putString(key, value).apply();
    }

    /** 未保存过的数组读出为全 0 */
    public static int[] getIntArray(Context context, String key, int length) {
        // The result always has the requested length: stored "3,5" read with length 4 gives [3, 5,
        // 0, 0], and surplus stored values are ignored. A part that is not a number throws
        // NumberFormatException.
        int[] result = new int[length];
        String str = sp(context).getString(key, "");
        if (!TextUtils.isEmpty(str)) {
            String[] values = str.split(",");
            for (int i = 0; i < length && i < values.length; i++) {
                result[i] = Integer.parseInt(values[i]);
            }
        }
        return result;
    }

    public static void putIntArray(Context context, String key, int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(values[i]);
        }
        putString(context, key, sb.toString());
    }
}
