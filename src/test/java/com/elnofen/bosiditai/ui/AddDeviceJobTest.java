/*
 * Drives the add-device flow from the main screen. A mock HTTP server on loopback port 80 records
 * the location PUT, the shadow Wi-Fi reports SSID "home", and the shadow location manager has GPS
 * enabled. openAddDevice opens the add dialog on MainActivity, replays the started intent into
 * AddDeviceActivity and keeps both controllers, so a test can still reach main after the add
 * screen finishes. geoPut takes the recorded request and checks its method, path, token header and
 * mode. The JVM default time zone is pinned for each test and restored afterwards.
 */
package com.elnofen.bosiditai.ui;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.utils.LocationUtils;
import com.elnofen.bosiditai.utils.SPUtil;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddDeviceJobTest extends RobolectricAppBase {
    /**
     * Captured when the test object is built, so stopServer can undo the JVM-wide setDefault done
     * in setup.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MockWebServer server;
    private Application app;
    private ShadowLocationManager location;
    private ActivityController<MainActivity> main;
    private ActivityController<AddDeviceActivity> add;

    @Before
    public void startServerAndWifi() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        server = new MockWebServer();
        // One response is queued for the single geo PUT, and the server records that request for
        // geoPut.
        server.enqueue(new MockResponse().setBody("{}"));
        server.start(InetAddress.getByName("127.0.0.1"), 80);
        app = RuntimeEnvironment.getApplication();
        // The LocationUtils singleton outlives a test, so it is released before the shadows for
        // this test are set up.
        LocationUtils.getInstance(app).release();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The add screen fills its SSID field from this connection, and its stored password key is
        // "wifi_psw" plus this SSID.
        shadowOf(info).setSSID("home");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS is enabled so that location requests and simulated fixes go through this provider on
        // the shadow.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        TimeZone.setDefault(zone);
    }

    private static Location fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix is stamped with the current time, like a fresh reading.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private AddDeviceActivity openAddDevice() {
        main = Robolectric.buildActivity(MainActivity.class);
        track(main.setup());
        idle();
        tap(main.get().findViewById(R.id.ll_add));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_device));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused before the add screen is created and stopped after it, in the order one
        // activity replacing another goes through.
        main.pause();
        add = Robolectric.buildActivity(AddDeviceActivity.class, intent);
        track(add.setup());
        main.stop();
        return add.get();
    }

    private JSONObject geoPut(String did) throws Exception {
        // The wait is capped at 10 seconds, so a PUT that never comes fails with the message below
        // instead of blocking.
        RecordedRequest put = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no location sent", put);
        assertEquals("PUT", put.getMethod());
        assertEquals("/app/devices/" + did + "/geo", put.getPath());
        // The geo request must carry the same user token that sign-in stored.
        assertEquals(SPUtil.getString(app, "token", ""), put.getHeader("X-Gizwits-User-token"));
        JSONObject body = new JSONObject(put.getBody().readUtf8());
        assertEquals("manual", body.getString("mode"));
        return body;
    }

    // Onboards with the Wi-Fi's SSID and remembered password; the new thermostat is bound, set up, listed, and its location sent.
    @Test
    public void addedThermostatIsListedAndLocated() throws Exception {
        // One thermostat already exists, and its MACs let the test tell the new device apart.
        List<String> macs = signedInUserWithThermostats(1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This last known fix, 48.1 and 11.5, is what the PUT is expected to carry.
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.1, 11.5));
        // The remembered password for SSID "home" is stored under "wifi_pswhome", so the screen
        // prefills it.
        SPUtil.putString(app, "wifi_pswhome", "old-pass");
        AddDeviceActivity screen = openAddDevice();
        assertEquals("home", ((EditText) screen.findViewById(R.id.et_ssid)).getText().toString());
        EditText psw = screen.findViewById(R.id.et_psw);
        assertEquals("old-pass", psw.getText().toString());
        psw.setText("new-pass");
        tap(screen.findViewById(R.id.bt_confirm));
        // Confirming stores the edited password under the same key, replacing the old one.
        assertEquals("new-pass", SPUtil.getString(app, "wifi_pswhome", ""));
        assertEquals(app.getString(R.string.add_suc), lastToast());
        assertTrue(screen.isFinishing());
        List<Device> devices = DataContainer.getInstance().getDevices();
        assertEquals(2, devices.size());
        // The list order is not assumed: the added device is whichever one's MAC is not among the
        // existing ones.
        Device added = macs.contains(devices.get(0).gizDevice.getMacAddress()) ? devices.get(1) : devices.get(0);
        // The new thermostat takes range 2, the next one after the single existing thermostat.
        assertEquals("range=2|isdelete=1|gid=0|groupname=|grouprange=0", added.gizDevice.getRemark());
        Map<String, Object> data = DataContainer.getInstance().getDataMap().get(added.gizDevice.getMacAddress());
        // The set-up values are read back from the data map as Long values.
        assertEquals(Arrays.asList(1L, 141L, 9L, 8L), Arrays.asList(data.get("inside_data_5"), data.get("Spare2"), data.get("Spare3"), data.get("Spare4")));
        JSONObject geo = geoPut(added.gizDevice.getDid());
        assertEquals("48.1", geo.getString("lat"));
        assertEquals("11.5", geo.getString("long"));
    }

    // Without coarse location at bind time the main screen asks for both; once granted, the next fix is sent.
    @Test
    public void locationPermissionAskedAtBindThenNextFixSent() throws Exception {
        // With no existing thermostats, the one device listed later is the new one.
        signedInUserWithThermostats(0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(openAddDevice().findViewById(R.id.bt_confirm));
        // The permission request comes from the main screen, which is back in front after the
        // bind.
        ShadowActivity.PermissionsRequest ask = shadowOf(main.get()).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(ask.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The coarse permission is granted on the shadow first, so the result reported to the
        // activity matches what a later permission check sees.
        main.get().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The fix arrives only after the grant, so the PUT carries -33.9 and 18.4 rather than any
        // earlier position.
        location.simulateLocation(fix(-33.9, 18.4));
        idle();
        JSONObject geo = geoPut(DataContainer.getInstance().getDevices().get(0).gizDevice.getDid());
        assertEquals("-33.9", geo.getString("lat"));
        assertEquals("18.4", geo.getString("long"));
    }

    // A discovery between onboarding and bind, as the new thermostat comes online, keeps neither its set-up nor its listing back.
    @Test
    public void discoveryBeforeTheBindStillSetsTheThermostatUp() {
        signedInUserWithThermostats(0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddDeviceActivity screen = openAddDevice();
        // Whenever onboarding posts the "set_device_on_boarding" tag, this subscriber makes main
        // report a discovery of the SDK's current list, before the bind completes.
        EventBus.getDefault().register(new Object() {
            @Subscriber(tag = "set_device_on_boarding")
            void comesOnline() {
                main.get().didDiscovered(GizWifiErrorCode.GIZ_SDK_SUCCESS, GizWifiSDK.sharedInstance().getDeviceList());
            }
        });
        tap(screen.findViewById(R.id.bt_confirm));
        // Exactly one device is listed, so the early discovery did not produce a duplicate entry.
        assertEquals(1, DataContainer.getInstance().getDevices().size());
        // The new thermostat still gets range 1 and the rest of its set-up remark.
        assertEquals("range=1|isdelete=1|gid=0|groupname=|grouprange=0",
                DataContainer.getInstance().getDevices().get(0).gizDevice.getRemark());
    }
}
