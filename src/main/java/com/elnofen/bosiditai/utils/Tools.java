/*
 * Static UI and input helpers: a loading dialog, toasts, email and password checks, dp conversion,
 * and lookups of the status bar height and the connected WiFi name.
 */
package com.elnofen.bosiditai.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class Tools {
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastError(GizWifiErrorCode errorCode, Context context) {
        showToast(context, "Error: " + errorCode.name());
    }

    public static boolean emailFormat(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** 按包含的字符种类（数字、字母、其他）判断密码强度 */
    public static String checkPassword(String password) {
        int kinds = 0;
        if (password.matches(".*\\d.*")) kinds++;
        if (password.matches(".*[a-zA-Z].*")) kinds++;
        if (password.matches(".*[^0-9a-zA-Z].*")) kinds++;
        // abc123 has digits and letters, two kinds, and gives 中; abc123! adds a third kind and
        // gives 强.
        return kinds >= 3 ? "强" : kinds == 2 ? "中" : "弱";
    }

    public static int dp2px(int dp, Context context) {
        // Adding 0.5 rounds non-negative results to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 当前连接的 WiFi 名称，未连接时为空串 */
    public static String getCurentWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
        // Android returns a name it can decode as UTF-8 wrapped in double quotes; the quotes are
        // stripped here, so "home" becomes home.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        // Android reports <unknown ssid> when it is not connected or the name is unavailable; that
        // case maps to the empty string.
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }

    public static void hideKeyboard(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }
}
