/*
 * Shows the device groups held by DataContainer in a scroll picker and drives a control panel for
 * the selected group, based on that group's head device. Taps on the panel, the on/off icon and
 * the arrow icons check the head device's state first. When the checks pass, they write one
 * command map to every device in the group and show a loading indicator. Event-bus subscribers for
 * discovery, received data, net status and group switching keep curIndex, group and the panel in
 * step. needGoTiming carries a timing-mode request from the write to the matching "receive_data"
 * event, which then opens the timing screen.
 */
package com.elnofen.bosiditai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.larksmart7618.sdk.communication.tools.commen.ToastTools;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseFragment;
import com.elnofen.bosiditai.data.NetStatus;
import com.elnofen.bosiditai.data.OnDiscoveredResult;
import com.elnofen.bosiditai.data.RecvData;
import com.elnofen.bosiditai.data.device.D90A80J;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.data.device.Group;
import com.elnofen.bosiditai.ui.widget.ControlPan;
import com.elnofen.bosiditai.ui.widget.scrollPick.ScrollPickerView;
import com.elnofen.bosiditai.ui.widget.scrollPick.StringBlockScrollPicker;
import com.elnofen.bosiditai.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.simple.eventbus.Subscriber;

public class HomeFragment extends BaseFragment {
    /**
     * HomeFragment_ViewBinding assigns these view fields when ButterKnife.bind runs and sets them
     * back to null on unbind.
     */
    StringBlockScrollPicker scrollPicker;
    ControlPan controlPan;
    LinearLayout llPan;
    TextView tvEmpty;
    ImageView ivOnOff;
    ImageView ivLogo;


    /**
     * Group shown in the panel; it is null when no groups exist or before the first refresh, and
     * the handlers that read it check for null first.
     */
    private Group group;
    /**
     * Position of group in DataContainer's group list. refreshScroll and deviceSwitch clamp it to
     * 0..size-1: 5 with three groups becomes 2, and with no groups it first drops to -1 and is
     * then raised back to 0.
     */
    private int curIndex;
    /**
     * Set when a TIMING write is sent, so that the next successful reply from this group's head
     * device opens TimeActivity; it is cleared there.
     */
    private boolean needGoTiming;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds the views, wires the panel and picker listeners, then calls refreshScroll so the
        // picker and panel show any groups already known.
        ButterKnife.bind(this, view);
        controlPan.setOnControlListener(new ControlPan.OnControlListener() {
            @Override
            public void onModeClick(ControlPan.Mode mode) {
                if (group != null) {
                    // The head child is cast to D90A80J, so a head of another type would throw
                    // ClassCastException here.
                    D90A80J headerDevice = (D90A80J) group.getHeadChild();
                    // Three guards run in order: offline, nonzero spare1, switched off. Each one
                    // shows a toast and sends nothing.
                    if (headerDevice.gizDevice.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                        ToastTools.short_Toast(getActivity(), getString(R.string.device_offline));
                        return;
                    }
                    //error
                    if (headerDevice.spare1 != 0) {
                        ToastTools.short_Toast(getActivity(), getString(R.string.device_error));
                        return;
                    }
                    if (!headerDevice.onOff) {
                        ToastTools.short_Toast(getActivity(), getString(R.string.device_off));
                        return;
                    }
                    // Re-selecting the current mode sends nothing. For TIMING it opens the timing
                    // screen directly, because no write is sent to trigger it through
                    // dataReceived.
                    if (headerDevice.mode == mode.ordinal()) {
                        if (mode == ControlPan.Mode.TIMING) {
                            goTiming();
                        }
                        return;
                    }
                    // MICRO_WAVE is refused while inside_data_1 is 0.
                    if (mode == ControlPan.Mode.MICRO_WAVE && headerDevice.inside_data_1 == 0) {
                        Tools.showToast(getActivity(), getString(R.string.Unactivated_microwave_function));
                        return;
                    }
                    needGoTiming = mode == ControlPan.Mode.TIMING;
                    ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
                    // sn is set before the writes and passed along with the map to every device's
                    // writeData.
                    sn = 2000;
                    hashMap.put("current_mode", mode.ordinal());
                    // P_Upper_computer_flag is added as 1 when entering timing from another mode
                    // and as 0 when leaving timing; otherwise it is left out. For example, ECO to
                    // TIMING adds 1, TIMING to COMFORT adds 0, and ECO to COMFORT adds nothing.
                    if (headerDevice.mode != D90A80J.MODE_TIME && needGoTiming) {
                        hashMap.put("P_Upper_computer_flag", 1);
                    } else if (headerDevice.mode == D90A80J.MODE_TIME && !needGoTiming) {
                        hashMap.put("P_Upper_computer_flag", 0);
                    }
                    // The same map goes to every device in the group, not only the head.
                    for (Device device : group.deviceList) {
                        device.writeData(hashMap, sn);
                    }
                    // Loading stays visible until dataReceived hides it on a reply carrying the
                    // head device's mac.
                    showLoading();
                }
            }

            @Override
            public void onCurTempClick() {
                if (group != null) {
                    // Applies the same three guards as onModeClick, then opens TempSettingActivity
                    // with the group's position in DataContainer's list.
                    D90A80J headerDevice = (D90A80J) group.getHeadChild();
                    if (headerDevice.gizDevice.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                        ToastTools.short_Toast(getActivity(), getString(R.string.device_offline));
                        return;
                    }
                    //error
                    if (headerDevice.spare1 != 0) {
                        ToastTools.short_Toast(getActivity(), getString(R.string.device_error));
                        return;
                    }
                    if (!headerDevice.onOff) {
                        ToastTools.short_Toast(getActivity(), getString(R.string.device_off));
                        return;
                    }
                    Intent intent = new Intent(getActivity(), TempSettingActivity.class);
                    intent.putExtra("index", DataContainer.getInstance().getGroups().indexOf(group));
                    startActivity(intent);
                }
            }
        });

        scrollPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView view, int position) {
                // The selected position is used unchecked as an index into the group list; group
                // and the panel are updated together.
                curIndex = position;
                group = DataContainer.getInstance().getGroups().get(curIndex);
                refreshPan();
            }
        });
        refreshScroll();
        return view;
    }

    private void goTiming() {
        // Passes the group's list position, not curIndex, as the "index" extra; indexOf gives -1
        // if the group is no longer in the list.
        Intent intent = new Intent(getActivity(), TimeActivity.class);
        intent.putExtra("index", DataContainer.getInstance().getGroups().indexOf(group));
        startActivity(intent);
    }

    void scroll(View view) {
        // The right arrow calls scrollPre only while below the last index, and the other arrow
        // calls scrollNext only while above 0, so nothing is requested past either end.
        if (view.getId() == R.id.iv_turn_right) {
            if (curIndex < scrollPicker.getData().size() - 1) {
                scrollPicker.scrollPre();
            }
        } else {
            if (curIndex > 0) {
                scrollPicker.scrollNext();
            }
        }
    }

    @Subscriber(tag = "discovered")
    void initDevice(OnDiscoveredResult result) {
        // Failed discovery results are ignored. An empty group list hides the panel and resets
        // group and curIndex. Otherwise, a new mac moves curIndex to that group before
        // refreshScroll clamps it and redraws.
        if (result.result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (DataContainer.getInstance().getGroups().size() == 0) {
                llPan.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                group = null;
                curIndex = 0;
            } else {
                llPan.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                //新的一个mac地址
                if (!TextUtils.isEmpty(result.newMac)) {
                    // refreshScroll clamps whatever index comes back here.
                    curIndex = DataContainer.getInstance().getIndexByMac(result.newMac);
                }
                refreshScroll();
            }
        }
    }

    @Subscriber(tag = "receive_data")
    private void dataReceived(RecvData data) {
        // Only events whose mac matches the group's head device are handled; others return before
        // hideLoading, so the loading indicator stays up.
        if (TextUtils.isEmpty(data.mac) || group == null || !group.getHeadChild().gizDevice.getMacAddress().equals(data.mac)) {
            return;
        }
        // The panel redraw and the pending timing screen wait for success, while loading is hidden
        // on any matching reply; on failure needGoTiming stays set.
        if (data.result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            refreshPan();
            if (needGoTiming) {
                needGoTiming = false;
                goTiming();
            }
        }
        hideLoading();
    }

    @Subscriber(tag = "net_status_change")
    private void netStateChange(NetStatus status) {
        // Uses the same head-device mac filter as dataReceived, then redraws the panel.
        if (TextUtils.isEmpty(status.mac) || group == null || !group.getHeadChild().gizDevice.getMacAddress().equals(status.mac)) {
            return;
        }
        refreshPan();
    }

    private void refreshScroll() {
        // Rebuilds the picker names from the current group list, clamps curIndex, selects it and
        // reassigns group. With no groups, group keeps its previous value and the panel is not
        // redrawn.
        List<String> names = new ArrayList<>();
        List<Group> groups = DataContainer.getInstance().getGroups();
        for (Group temp : groups) {
            names.add(temp.getName());
        }
        if (curIndex > groups.size() - 1) {
            curIndex = groups.size() - 1;
        }
        if (curIndex < 0) {
            curIndex = 0;
        }
        scrollPicker.setData(names);
        scrollPicker.setSelectedPosition(curIndex);
        if (groups.size() > 0) {
            group = groups.get(curIndex);
            refreshPan();
        }
    }

    private void refreshPan() {
        if (group != null) {
            D90A80J headDevice = (D90A80J) group.getHeadChild();
            ControlPan.Mode mode = ControlPan.Mode.NONE;
            // The panel shows only when the head device is controlled and switched on; otherwise
            // it is hidden and the on/off icon is enlarged to 1.5x.
            if (headDevice.gizDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled && headDevice.onOff) {
                controlPan.setVisibility(View.VISIBLE);
                ivOnOff.setScaleX(1);
                ivOnOff.setScaleY(1);
                // Raw mode values map to panel modes: 1 is COMFORT, 2 is ECO, 3 is ANTI, and the
                // D90A80J constants give TIMING, MICRO_WAVE and WIRE. Any other value leaves NONE.
                switch ((int) headDevice.mode) {
                    case 1:
                        mode = ControlPan.Mode.COMFORT;
                        break;
                    case 2:
                        mode = ControlPan.Mode.ECO;
                        break;
                    case 3:
                        mode = ControlPan.Mode.ANTI;
                        break;
                    case D90A80J.MODE_TIME:
                        mode = ControlPan.Mode.TIMING;
                        break;
                    case D90A80J.MODE_WAVE:
                        mode = ControlPan.Mode.MICRO_WAVE;
                        break;
                    case D90A80J.MODE_WIRE:
                        mode = ControlPan.Mode.WIRE;
                        break;
                }
                ControlPan.State state = ControlPan.State.NORMAL;
                // spare1 values 0, 1, 2 and 3 map to NORMAL, LOW_TEMP, HIGH_TEMP and ERROR; any
                // other value keeps NORMAL.
                switch ((int) headDevice.spare1) {
                    case 0:
                        state = ControlPan.State.NORMAL;
                        break;
                    case 2:
                        state = ControlPan.State.HIGH_TEMP;
                        break;
                    case 1:
                        state = ControlPan.State.LOW_TEMP;
                        break;
                    case 3:
                        state = ControlPan.State.ERROR;
                        break;
                }
                controlPan.setData(mode, headDevice.comfortTemp, headDevice.ecoTemp, headDevice.curTemp, headDevice.isHeating, state);

            } else {
                controlPan.setVisibility(View.GONE);
                ivOnOff.setScaleX(1.5f);
                ivOnOff.setScaleY(1.5f);
            }
        }
    }

    void onOffClick() {
        // Unlike the panel handlers, this skips the switched-off guard, so a device that is off
        // can still be turned on.
        if (group != null) {
            D90A80J headerDevice = (D90A80J) group.getHeadChild();
            if (headerDevice.gizDevice.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                ToastTools.short_Toast(getActivity(), getString(R.string.device_offline));
                return;
            }
            //error
            if (headerDevice.spare1 != 0) {
                ToastTools.short_Toast(getActivity(), getString(R.string.device_error));
                return;
            }
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            sn = 2003;
            // Standby_bit is sent as 1 when the head device is off and as 0 when it is on, and it
            // is written to every device in the group.
            hashMap.put("Standby_bit", !headerDevice.onOff ? 1 : 0);
            for (Device device : group.deviceList) {
                device.writeData(hashMap, sn);
            }
            showLoading();
        }
    }

    @Subscriber(tag = "device_switch")
    private void deviceSwitch(int curIndex) {
        // Clamps the posted index the same way refreshScroll does, then selects it in the picker;
        // this method does not reassign group.
        this.curIndex = curIndex;
        List<Group> groups = DataContainer.getInstance().getGroups();
        if (this.curIndex > groups.size() - 1) {
            this.curIndex = groups.size() - 1;
        }
        if (this.curIndex < 0) {
            this.curIndex = 0;
        }
        scrollPicker.setSelectedPosition(this.curIndex);
    }
}
