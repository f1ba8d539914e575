/*
 * Runs the app's main screen. A bottom bar switches between a home fragment and a device list
 * fragment held in the fragments array; the setting tab opens a logout confirmation, and the add
 * tab opens a dialog for adding a device or a group. As a BaseDeviceActivity it receives the
 * Gizwits SDK callbacks, updates the shared DataContainer, and re-posts most results on EventBus
 * under string tags for other screens to handle. A successful onboarding triggers a remote bind. A
 * successful bind then subscribes the device, writes custom info and time zone data to it, reports
 * its location, and refreshes the bound list.
 */
package com.elnofen.bosiditai.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.larksmart7618.sdk.communication.tools.commen.ToastTools;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseDeviceActivity;
import com.elnofen.bosiditai.data.NetStatus;
import com.elnofen.bosiditai.data.OnBoardingResult;
import com.elnofen.bosiditai.data.OnDiscoveredResult;
import com.elnofen.bosiditai.data.RecvData;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.net.ChangerGeoInteractor;
import com.elnofen.bosiditai.ui.widget.AddDialog;
import com.elnofen.bosiditai.ui.widget.GroupNameDialog;
import com.elnofen.bosiditai.ui.widget.LogoutConfirmDialog;
import com.elnofen.bosiditai.utils.Constants;
import com.elnofen.bosiditai.utils.LocationUtils;
import com.elnofen.bosiditai.utils.Logger;
import com.elnofen.bosiditai.utils.SPUtil;
import com.elnofen.bosiditai.utils.Tools;

import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主界面
 * 3个指定的导航选项卡和一个添加按钮
 * 包含主页和设备列表两个fragment，其它界面则重新启动相关activity
 */
public class MainActivity extends BaseDeviceActivity
{

    @BindView(R.id.ll_home)
    LinearLayout llHome;


    @BindView(R.id.ll_devices)
    LinearLayout llDevices;

    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    private static final String TAG = "MainActivity";

    private FragmentManager fragmentManager;
    /**
     * Index 0 is home and 1 is the device list, matching curIndex, so switchTo only accepts 0 or 1
     * even though TAGS has three entries.
     */
    private Fragment[] fragments = new Fragment[2];
    /**
     * Used as fragment manager tags when fragments are first added, so onCreate can find them
     * again by tag after the activity is recreated.
     */
    private static String[] TAGS = {"home", "devices", "setting"};

    /**
     * Saved under "index" in onSaveInstanceState and read back in onCreate, so the selected tab
     * survives recreation.
     */
    private int curIndex = 0;        // 默认索引为0

    private HomeFragment homeFragment;          // 首页fragment
    private DeviceListFragment deviceListFragment;
    private AddDialog addDialog;              // 添加弹窗
    private GroupNameDialog groupNameDialog;
    private Handler handler = new Handler();
    /**
     * Count returned by DataContainer.setGroups in didDiscovered; it only chooses how long the
     * loading view stays up.
     */
    private int receiveCount;
    /**
     * The did from the last successful bind; the location listener in getGeo reads it later, when
     * a position arrives.
     */
    private String bindingDid;
    /**
     * MAC of the device being onboarded or bound; it is sent with the next OnDiscoveredResult and
     * then set to null. It starts as an empty string rather than null.
     */
    private String bindingMac = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();
        // On first creation only home is added; the device list is created here but added to the
        // container the first time switchTo selects it.
        if(savedInstanceState == null) {
            // 若之前保存状态为空则为首次创建主界面，直接正常添加显示
            homeFragment = HomeFragment.newInstance();
            deviceListFragment = DeviceListFragment.newInstance();
            fragmentManager
                    .beginTransaction()
                    .add(R.id.fl_container, homeFragment, TAGS[0])
                    .commit();
            // Matches the default curIndex of 0.
            llHome.setSelected(true);
        } else {
            // 从保存状态中恢复数据
            curIndex = savedInstanceState.getInt("index");
            setTabSelect();     // 根据恢复的索引选中
            homeFragment = (HomeFragment)fragmentManager.findFragmentByTag(TAGS[0]);
            if(homeFragment ==  null) {
                homeFragment = HomeFragment.newInstance();
            }
            deviceListFragment = (DeviceListFragment)fragmentManager.findFragmentByTag(TAGS[1]);
            if(deviceListFragment == null) {
                deviceListFragment = DeviceListFragment.newInstance();
            }
        }
        // Filled after both branches, so switchTo hides and shows the same instances the fragment
        // manager holds.
        fragments[0] = homeFragment;
        fragments[1] = deviceListFragment;

        // 添加弹窗
        addDialog = new AddDialog(this);
        // 设置组件点击监听
        addDialog.setOnItemClickListener(new AddDialog.OnItemClickListener() {
            @Override
            public void onAddDeviceClick() {
                Intent intent = new Intent(MainActivity.this, AddDeviceActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAddGroupClick() {
                // groupNameDialog is assigned further down in onCreate, but this runs only on a
                // click after onCreate has finished, so the field is set by then.
                groupNameDialog.show();
            }
        });


        groupNameDialog = new GroupNameDialog(this);
        groupNameDialog.setOnConfirmClickListener(new GroupNameDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(String groupName) {
                // 跳转到添加分组界面
                Intent intent = new Intent(MainActivity.this, AddGroupActivity.class);
                // Tells the group screen to create a new group with the name just entered.
                intent.putExtra("is_create", true);         // 创建分组
                intent.putExtra("groupname", groupName);
                startActivity(intent);
                groupNameDialog.dismiss();
            }
        });

        logoutConfirmDialog = new LogoutConfirmDialog(this);
        logoutConfirmDialog.setOnConfirmClickListener(new LogoutConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // Logout stores empty strings, and getBoundDevices treats an empty uid or token as
                // logged out and skips the SDK call. The activity then finishes, so Back from the
                // login screen does not return here.
                SPUtil.putString(MainActivity.this, "token", "");
                SPUtil.putString(MainActivity.this, "uid", "");
                SPUtil.putString(MainActivity.this, "password", "");
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }
        });

        // The bound list arrives later through didDiscovered, which hides the loading view shown
        // next.
        getBoundDevices();
        showLoading();

        // Kept in a field so onDestroy can remove the listener and release it; the listener in
        // getGeo also stops updates through this field.
        locationUtils = LocationUtils.getInstance(this);
    }

    private LogoutConfirmDialog logoutConfirmDialog;

    private LocationUtils locationUtils;

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the activity goes away. After super, every device
        // subscription held by DataContainer is dropped.
        if(locationUtils != null) {
            locationUtils.removeLocationUpdatesListener();
            locationUtils.release();
        }
        super.onDestroy();
        DataContainer.getInstance().unsubscribeAll();
    }

    /**
     * 设置底部选项卡选中
     */
    private void setTabSelect() {
        // Clears all three tabs, then selects by curIndex. The setting tab is never left selected,
        // because it opens a dialog rather than a fragment.
        llHome.setSelected(false);
        llDevices.setSelected(false);
        llSetting.setSelected(false);
        switch (curIndex) {
            case 0: {
                llHome.setSelected(true);
                break;
            }
            case 1: {
                llDevices.setSelected(true);
                break;
            }
        }
    }



    @OnClick({R.id.ll_home, R.id.ll_devices, R.id.ll_setting, R.id.ll_add})
    void tabClick(View view) {
        // Home and devices switch fragments; setting and add only show dialogs and leave curIndex
        // unchanged.
        switch (view.getId()) {
            case R.id.ll_home: {
                switchTo(0);
                break;
            }
            case R.id.ll_devices: {
                switchTo(1);
                break;
            }
            case R.id.ll_setting: {
                logoutConfirmDialog.show();
                break;
            }
            case R.id.ll_add: {
                showAddDialog();
                break;
            }
        }
    }

    /**
     * 显示添加弹窗
     */
    public void showAddDialog() {
        addDialog.show();
    }

    /**
     * 显示指定的fragment
     */
    public void switchTo(int index) {
        // Tapping the tab already shown does nothing, so no transaction is committed.
        if(curIndex != index) {
            // A fragment already added is only shown. The first time, it is added with its tag so
            // it can be found after recreation. commitAllowingStateLoss lets a switch happen after
            // state was saved without throwing, though such a change may not be restored.
            if(fragments[index].isAdded()){
                fragmentManager.beginTransaction()
                        .hide(fragments[curIndex])
                        .show(fragments[index])
                        .commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction()
                        .hide(fragments[curIndex])
                        .add(R.id.fl_container, fragments[index], TAGS[index])
                        .commitAllowingStateLoss();
            }
            curIndex = index;
            setTabSelect();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the index is part of the saved bundle.
        outState.putInt("index", curIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取当前用户已绑定的设备
     */
    public void getBoundDevices() {
        String uid = SPUtil.getString(this, "uid", "");
        String token = SPUtil.getString(this, "token", "");
        // Both values must be non-empty; after logout they are empty strings, so no request is
        // sent.
        if(!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {

            GizWifiSDK.sharedInstance().getBoundDevices(uid, token);
        }
    }

    /**
     * 设备列表发现回调
     */
    @Override
    protected void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {

        // On success with a list, the loading view is hidden after a delay: 3000 ms when setGroups
        // returns 0 or less, 1000 ms otherwise. For example, a count of 0 keeps it up for 3 s.
        if(result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if(deviceList != null) {
                receiveCount = DataContainer.getInstance().setGroups(deviceList, gizWifiDeviceListener);
                Logger.d(TAG, "didDiscovered， receiveCount = " + receiveCount);
                if(receiveCount <= 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    }, 3000);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    }, 1000);
                }
            }
        } else {
            // On an error the message is shown and loading is hidden at once, with no delay.
            Tools.toastError(result, this);
            hideLoading();
        }

        // Posted for every discovery callback. bindingMac is cleared afterwards, so only the first
        // discovery after onboarding or after the bind carries the MAC; later ones carry null.
        EventBus.getDefault().post(new OnDiscoveredResult(bindingMac, result), "discovered");
        bindingMac = null;
    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        // Data is stored only on success and only when the map has a "data" entry, keyed by the
        // device MAC. Errors are shown only when sn > 0, so a failure with sn 0 is silent.
        // RecvData is posted in every case.
        if(result == GizWifiErrorCode.GIZ_SDK_SUCCESS ){
            if(dataMap.containsKey("data")) {
                ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>)dataMap.get("data");
                DataContainer.getInstance().putData(device.getMacAddress(), data);
            }
        } else if(sn > 0) {
            Tools.toastError(result, this);
        }
        hideLoading();
        RecvData recvData = new RecvData(sn, device.getMacAddress(), result);
        EventBus.getDefault().post(recvData, "receive_data");
    }

    @Override
    protected void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
        // Every status except GizDeviceControlled is posted on "net_status_change".
        if(netStatus != GizWifiDeviceNetStatus.GizDeviceControlled){
            NetStatus result = new NetStatus(device.getMacAddress(), netStatus);
            Logger.d(TAG, "didUpdateNetStatus" + result.toString());
            EventBus.getDefault().post(result, "net_status_change");
        }
    }

    @Override
    protected void didSetDeviceOnboarding(GizWifiErrorCode result, String mac,
                                          String did, String productKey) {
        Logger.d(TAG, "didSetDeviceOnboarding----GizWifiErrorCode:" + result.name() + " ;mac:"
                + mac + " ;did:" + did);
        // While configuration is still running, the callback is ignored and no event is posted.
        if(GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING == result){
            return;
        }
        // Only a success with a non-empty did starts a bind and posts false as the second
        // argument. A success with an empty did, or any failure, posts true and does not bind.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (!TextUtils.isEmpty(did)) {
                // Remembered so that the next didDiscovered can select this device.
                bindingMac = mac;
                // Uses the stored uid and token; the result comes back in didBindDevice.
                GizWifiSDK.sharedInstance().bindRemoteDevice(SPUtil.getString(this, "uid", ""),
                        SPUtil.getString(this, "token", ""),
                        mac, productKey, "YOUR_PRODUCT_SECRET");

                OnBoardingResult onBoardingResult = new OnBoardingResult(result, false);
                EventBus.getDefault().post(onBoardingResult, "set_device_on_boarding");
            } else {
                OnBoardingResult onBoardingResult = new OnBoardingResult(result, true);
                EventBus.getDefault().post(onBoardingResult, "set_device_on_boarding");
            }
        } else {
            OnBoardingResult onBoardingResult = new OnBoardingResult(result, true);
            EventBus.getDefault().post(onBoardingResult, "set_device_on_boarding");
        }
    }

    @Override
    protected void didBindDevice(GizWifiErrorCode result, String did) {
        Logger.d(TAG, "didBindDevice----GizWifiErrorCode:" + result.name() + " ;did:" + did);
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // Stored before checkGeoPermission, because the location listener may fire at any time
            // afterwards and sends this did.
            bindingDid = did;
            checkGeoPermission();
            List<GizWifiDevice> deviceList = GizWifiSDK.sharedInstance().getDeviceList();
            // Matched by did, since a discovery before the bind may have cleared bindingMac, and only
            // the first match is written. If nothing matches, no write or refresh happens, but
            // bind_device is still posted.
            for (GizWifiDevice gizWifiDevice : deviceList) {
                if(did.equals(gizWifiDevice.getDid())){
                    bindingMac = gizWifiDevice.getMacAddress();
                    gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", true);
                    // The pre-increment changes the shared static counter, so the value passed is
                    // one above the previous value and the counter keeps the new value.
                    gizWifiDevice.setCustomInfo(Device.makeRemark(++Constants.MAX_RANGE,
                            0, "", 0), null);
                    // 将时区及夏令时信息写入设备
                    TimeZone tz = TimeZone.getDefault();
                    // Integer division drops the minutes: an offset of +5:30 gives 5, and -3:30
                    // gives -3.
                    int offsetHour = tz.getRawOffset() / (60 * 60 * 1000);
                    if(tz.useDaylightTime()) {
                        int dstSaving = tz.getDSTSavings() / (60 * 60 * 1000);
                        ConcurrentHashMap<String,Object> map = new ConcurrentHashMap<>();
                        map.put("inside_data_5", 1);
                        // Worked values: at offset +8, (8 + 12) & 0x7f is 20, and | 0x80 makes
                        // 148; at -5 the result is 7 | 0x80 = 135. With a one-hour DST saving,
                        // Spare3 is 8 + 1 = 9.
                        map.put("Spare2", ((offsetHour + 12) & 0x7f) | 0x80);
                        map.put("Spare3", 8 + dstSaving);
                        map.put("Spare4", 8);
                        gizWifiDevice.write(map, 2005);
                    } else {
                        ConcurrentHashMap<String,Object> map = new ConcurrentHashMap<>();
                        // Without daylight time only inside_data_5 = 0 is written.
                        map.put("inside_data_5", 0);
                        gizWifiDevice.write(map, 2005);
                    }

                    // Refreshes the bound list so the new device reaches didDiscovered. The break
                    // stops after the first device whose did matches.
                    getBoundDevices();
                    break;
                }
            }
            OnBoardingResult onBoardingResult = new OnBoardingResult(result, false);
            EventBus.getDefault().post(onBoardingResult, "bind_device");
        } else {
            // On failure the error is only shown; no "bind_device" event is posted.
            Tools.toastError(result, this);
        }
    }

    @Override
    protected void didUnbindDevice(GizWifiErrorCode result, String did) {
        if(result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // The device is removed from DataContainer before the event is posted, so subscribers
            // see the list without it.
            DataContainer.getInstance().removeDeviceByDid(did);
            EventBus.getDefault().post(new Object(), "unbind_device");
        } else {
            Tools.toastError(result, this);
        }
    }

    @Override
    protected void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
        // Only the result code is posted; the device is not included.
        EventBus.getDefault().post(result, "set_custom_info");
    }

    @Subscriber(tag = "device_switch")
    private void deviceSwitch(int position) {
        switchTo(0);
    }

    private boolean isExit;
    @Override
    public void onBackPressed() {
        // The first Back press shows a hint and sets isExit. A new Timer clears it after 2000 ms
        // on its own thread, and a second press within that window finishes the activity.
        if(!isExit) {
            isExit = true;
            ToastTools.short_Toast(this, getString(R.string.click_again_to_exit));
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();

        }

    }

    private static final int REQUEST_GET_LOCATION = 1;

    private void checkGeoPermission() {
        // 检查权限
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.
                checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            getGeo();
        } else {
            ActivityCompat.requestPermissions(this ,new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GET_LOCATION);
        }
    }

    private void getGeo() {
        // The first non-null location sends bindingDid with its latitude and longitude, then
        // removes the updates listener. A null location is ignored and updates continue.
        LocationUtils.getInstance(MainActivity.this).getLocation(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if(location != null) {
                    Logger.d(TAG, location.getLatitude() + ":" + location.getLongitude());
                    new ChangerGeoInteractor().changeGeo(bindingDid, location.getLatitude(), location.getLongitude());
                    locationUtils.removeLocationUpdatesListener();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // getGeo runs only when both permissions are granted in the order requested; a denial
        // leaves the location unreported without any message.
        if(requestCode == REQUEST_GET_LOCATION && grantResults.length >= 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
            getGeo();
        }
    }
}
