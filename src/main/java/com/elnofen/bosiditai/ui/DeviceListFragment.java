/*
 * Shows the device groups held in DataContainer in a pull-to-refresh list through
 * GroupListAdapter, and turns row actions into device SDK calls. Each row callback looks up its
 * Group by list position in DataContainer, so adapter positions and container order must agree.
 * Actions that talk to devices (unbind, rename, on/off) call showLoading() and leave the list
 * refresh to the @Subscriber methods below. Those methods run on the "discovered",
 * "unbind_device", "receive_data" and "set_custom_info" event bus tags, refresh the adapter and
 * hide the loading indicator. Pulling to refresh asks MainActivity to fetch the bound devices, and
 * the outcome returns through the "discovered" event.
 */
package com.elnofen.bosiditai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.binze.pulltorefresh.PullableListView;
import com.binze.pulltorefresh.RefreshOnlyLayout;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.larksmart7618.sdk.communication.tools.commen.ToastTools;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseFragment;
import com.elnofen.bosiditai.data.OnDiscoveredResult;
import com.elnofen.bosiditai.data.RecvData;
import com.elnofen.bosiditai.data.device.D90A80J;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.data.device.Group;
import com.elnofen.bosiditai.ui.adapter.GroupListAdapter;
import com.elnofen.bosiditai.ui.widget.DeleteConfirmDialog;
import com.elnofen.bosiditai.ui.widget.RenameDialog;
import com.elnofen.bosiditai.ui.widget.slideMenu.SwipeMenuLayout;
import com.elnofen.bosiditai.utils.SPUtil;
import com.elnofen.bosiditai.utils.Tools;

import java.util.concurrent.ConcurrentHashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DeviceListFragment extends BaseFragment {

    public static DeviceListFragment newInstance() {
        return new DeviceListFragment();
    }

    PullableListView lvGroups;
    TextView tvEmpty;
    RefreshOnlyLayout prl;
    private GroupListAdapter adapter;
    private DeleteConfirmDialog deleteConfirmDialog;
    private RenameDialog renameDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_list, container, false);
        ButterKnife.bind(this, view);
        // The cast requires this fragment to be hosted by MainActivity; any other host throws
        // ClassCastException on refresh.
        prl.setOnRefreshListener(new RefreshOnlyLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshOnlyLayout pullToRefreshLayout) {
                ((MainActivity) getActivity()).getBoundDevices();
            }

            @Override
            public void onLoadMore(RefreshOnlyLayout pullToRefreshLayout) {

            }
        });

        deleteConfirmDialog = new DeleteConfirmDialog(getActivity());
        deleteConfirmDialog.setOnConfirmClickListener(new DeleteConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(Group group) {
                showLoading();
                // Credentials come from shared preferences under "uid" and "token", defaulting to
                // "" when absent. One unbind request is sent per device in the group, and loading
                // is hidden when an "unbind_device" event arrives.
                String uid = SPUtil.getString(getActivity(), "uid", "");
                String token = SPUtil.getString(getActivity(), "token", "");
                for (Device device : group.deviceList) {
                    GizWifiSDK.sharedInstance().unbindDevice(uid, token, device.gizDevice.getDid());
                }
            }
        });

        renameDialog = new RenameDialog(getActivity());
        renameDialog.setOnConfirmClickListener(new RenameDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(String text, Group group) {
                // A single-device group is renamed by setting that device's alias (second
                // argument) with a null remark. A multi-device group instead gets the text written
                // into every member's remark. Either path waits on events to hide loading.
                if (group.isSingleChild()) {
                    group.getHeadChild().gizDevice.setCustomInfo(null, text);
                } else {
                    for (Device device : group.deviceList) {
                        device.setRemark(text);
                    }
                }
                showLoading();
            }
        });

        adapter = new GroupListAdapter(getActivity());
        adapter.setOnItemControlListener(new GroupListAdapter.OnItemControlListener() {

            @Override
            public void onMacClick(int pos) {
                // Only the row position is published under "device_switch"; whichever subscriber
                // handles that tag resolves the group itself.
                EventBus.getDefault().post(pos, "device_switch");
            }

            @Override
            public void onOnOffClick(int pos) {
                Group group = DataContainer.getInstance().getGroup(pos);
                D90A80J headChild = (D90A80J) group.getHeadChild();
                // The group's state is judged by its head device, which is cast to D90A80J, so a
                // head of another type would throw here. The device must be controlled and have
                // spare1 equal to 0, otherwise a toast is shown and nothing is sent.
                if (headChild.gizDevice.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    ToastTools.short_Toast(getActivity(), getString(R.string.device_offline));
                } else if (headChild.spare1 != 0) {
                    ToastTools.short_Toast(getActivity(), getString(R.string.device_error));
                } else {
                    ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
                    sn = 2003;
                    // The written value is the inverse of the head's current onOff flag: 0 when
                    // onOff is true, 1 when it is false. The same map and sn are sent to every
                    // device, so all members follow the head's state.
                    map.put("Standby_bit", headChild.onOff ? 0 : 1);
                    for (Device device : group.deviceList) {
                        device.writeData(map, sn);
                    }
                    showLoading();
                }
            }

            @Override
            public void onMacDoubleClick(int pos) {
                Group group = DataContainer.getInstance().getGroup(pos);
                renameDialog.setGroup(group);
                renameDialog.show();
            }

            @Override
            public void onInnerSettingClick(int pos) {
                Group group = DataContainer.getInstance().getGroup(pos);
                D90A80J headChild = (D90A80J) group.getHeadChild();
                // Same checks as the on/off toggle, plus the head must currently be on. The list
                // position travels as the "pos" extra, so InnerSettingActivity resolves the group
                // by that same index.
                if (headChild.gizDevice.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    ToastTools.short_Toast(getActivity(), getString(R.string.device_offline));
                } else if (headChild.spare1 != 0) {
                    ToastTools.short_Toast(getActivity(), getString(R.string.device_error));
                } else if (!headChild.onOff) {
                    ToastTools.short_Toast(getActivity(), getString(R.string.device_off));
                } else {
                    Intent intent = new Intent(getActivity(), InnerSettingActivity.class);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(int pos) {
                Group group = DataContainer.getInstance().getGroup(pos);
                deleteConfirmDialog.setGroup(group);
                deleteConfirmDialog.show();
            }

        });

        lvGroups.setAdapter(adapter);
        lvGroups.setEmptyView(tvEmpty);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The swipe menu cache is closed only when the fragment becomes hidden; showing it again
        // does nothing here.
        if (isHidden()) {
            SwipeMenuLayout.closeViewCache();
        }
    }

    /**
     * Called from the binding's debounced tap on the add icon; the dialog itself belongs to
     * MainActivity.
     */
    void add() {
        ((MainActivity) getActivity()).showAddDialog();
    }

    @Subscriber(tag = "discovered")
    void initDevice(OnDiscoveredResult recvData) {
        // refreshFinish gets 0 on GIZ_SDK_SUCCESS and 1 on any other code, and the adapter is
        // refreshed in both cases.
        if (recvData.result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            prl.refreshFinish(0);
        } else {
            prl.refreshFinish(1);
        }
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Subscriber(tag = "unbind_device")
    private void deviceUnBinded() {
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Subscriber(tag = "receive_data")
    private void updateDevice(RecvData recvData) {
        // The payload is not read; any received data causes a full list redraw.
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Subscriber(tag = "set_custom_info")
    private void setCustomInfo(GizWifiErrorCode errorCode) {
        // On failure the rename dialog stays open and only an error toast appears; on success it
        // is dismissed. Loading is hidden either way.
        if (errorCode != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            Tools.toastError(errorCode, getActivity());
        } else {
            adapter.notifyDataSetChanged();
            if (renameDialog != null && renameDialog.isShowing()) {
                renameDialog.dismiss();
            }
        }
        hideLoading();
    }
}
