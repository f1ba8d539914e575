/*
 * Toggles the soft keyboard; if it is already shown, the call hides it instead.
 */
package com.elnofen.bosiditai.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
