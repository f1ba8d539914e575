/*
 * Screen for putting a new device on the phone's current Wi-Fi network. Each resume asks for the
 * location permission that reading the SSID needs, fills in the SSID and any saved password, and
 * switches Wi-Fi on. The confirm button stores the password and starts AirLink onboarding. Results
 * arrive as event-bus events tagged set_device_on_boarding and bind_device, which retry, report
 * the error or close the screen.
 */
package com.elnofen.bosiditai.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseActivity;
import com.elnofen.bosiditai.data.OnBoardingResult;
import com.elnofen.bosiditai.utils.Logger;
import com.elnofen.bosiditai.utils.SPUtil;
import com.elnofen.bosiditai.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class AddDeviceActivity extends BaseActivity {
    private static final String TAG = "AddDeviceActivity";
    EditText etSsid;
    EditText etPsw;

    /**
     * Set only by showSSID; this is the SSID sent to onboarding, not the text typed into etSsid.
     */
    private String curentWifiSSID;

    private WifiManager wifiManager;

    private static final int ACCESS_FINE_LOCATION_REQUEST_CODE = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
        setTitle(getString(R.string.add_device));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request closes the screen, since no SSID can be read without the permission.
        if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSSID();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取当前WiFi的SSID需要位置权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_FINE_LOCATION_REQUEST_CODE);
        }else {//已经申请成功权限展示WIFI Ssid
            showSSID();
        }

        // wifiManager is fetched again on each resume, before openWifi uses it.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        openWifi();
    }

    private void showSSID() {
        curentWifiSSID = Tools.getCurentWifiSSID(getApplicationContext());
        etSsid.setText(curentWifiSSID);
        // Passwords are stored per network under "wifi_psw" plus the SSID, so each network loads
        // its own saved password.
        String wifiPsw = SPUtil.getString(this, "wifi_psw" + curentWifiSSID, "");
        if (!TextUtils.isEmpty(wifiPsw)){
            etPsw.setText(wifiPsw);
            // Puts the cursor after the loaded password.
            etPsw.setSelection(etPsw.getText().toString().length());
        }
    }

    private void openWifi() {
        if (!wifiManager.isWifiEnabled()) { //WiFi isn't open
            wifiManager.setWifiEnabled(true);
        }
    }

    //扫描局域网中待配置的设备
    @OnClick({R.id.bt_confirm})
    public void searchProduct() {
        String psw = etPsw.getText().toString();
        // Only the field's emptiness is checked here; the value actually sent is curentWifiSSID.
        if (TextUtils.isEmpty(etSsid.getText().toString())) {
            Tools.showToast(this, getString(R.string.wifi_empty_tip));
            return;
        }

        // The password is saved before onboarding starts, so it is remembered even if onboarding
        // fails.
        if (!curentWifiSSID.isEmpty()){
            SPUtil.putString(this,"ssid",curentWifiSSID);
            SPUtil.putString(this,"wifi_psw" + curentWifiSSID,psw);
        }

        List<GizWifiGAgentType> gAgentTypes = new ArrayList<>();
        gAgentTypes.add(GizWifiGAgentType.GizGAgentESP);
        // Configures in AirLink mode for ESP modules only, with an empty third argument and a
        // timeout of 60. The loading indicator stays shown until an event hides it or the screen
        // closes.
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(curentWifiSSID, psw, GizWifiConfigureMode.GizWifiAirLink,
                "", 60, gAgentTypes, false);

        showLoading();
    }

    @Subscriber(tag = "set_device_on_boarding")
    void setDeviceOnBoarding(OnBoardingResult result) {
        if (result != null) {
            Logger.d(TAG, result.toString());
            // Success with an empty did runs searchProduct again, which saves and restarts
            // onboarding. Success with a did waits for the bind_device event instead.
            if (result.result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {//配置成功
                if (result.isDidEmpty) {
                    searchProduct();
                }
            } else {//配置设备失败
                Tools.toastError(result.result, this);
                hideLoading();
            }
        }
    }

    @Subscriber(tag = "bind_device")
    void bindDevice(OnBoardingResult result) {
        // Only success is handled; other results leave the screen as it is.
        if (result.result == GizWifiErrorCode.GIZ_SDK_SUCCESS){
            Tools.showToast(this,getString(R.string.add_suc));
            finish();
        }
    }
}
