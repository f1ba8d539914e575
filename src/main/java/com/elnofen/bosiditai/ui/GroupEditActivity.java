/*
 * Edits one group, chosen by the "gid" intent extra: it lists the group's devices, removes one
 * after confirmation, or opens AddGroupActivity to add more. Removal takes two steps. The confirm
 * callback resets the device's remark through the SDK and records callFrom and removingDevice.
 * When the "set_custom_info" event reports success, the device is taken out of the list. If one
 * device is left, its remark is reset the same way, and the bound devices are fetched again. A
 * missing gid or unknown group shows a toast and finishes.
 */
package com.elnofen.bosiditai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.larksmart7618.sdk.communication.tools.commen.ToastTools;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseActivity;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.data.device.Group;
import com.elnofen.bosiditai.ui.adapter.DeviceListAdapter;
import com.elnofen.bosiditai.ui.widget.RemoveConfirmDialog;
import com.elnofen.bosiditai.utils.SPUtil;
import com.elnofen.bosiditai.utils.Tools;

import org.simple.eventbus.Subscriber;

public class GroupEditActivity extends BaseActivity {

    private static final int REQUEST_PLUS = 1;


    ListView lv;
    TextView tvTitle;
    TextView tvMenu;
    private int gid;
    private Group group;
    private DeviceListAdapter adapter;
    private RemoveConfirmDialog removeConfirmDialog;
    /**
     * Records which action a pending set_custom_info result belongs to; the removal branch of
     * setCustomInfo runs only for REMOVE.
     */
    private CallFrom callFrom;
    private Device removingDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit);
        ButterKnife.bind(this);

        // Defaults to -1 so an absent extra fails the gid < 0 check; a valid gid can still miss in
        // DataContainer.
        gid = getIntent().getIntExtra("gid", -1);
        if (gid < 0) {
            ToastTools.short_Toast(this, "未知错误，请重试");
            finish();
        } else {
            group = DataContainer.getInstance().getGroupByGid(gid);
            if (group == null) {
                ToastTools.short_Toast(this, "未知错误，请重试");
                finish();
            } else {
                tvTitle.setText(group.getName());
                tvMenu.setVisibility(View.VISIBLE);
                // The title bar's menu text doubles as the add action; its tap is routed to plus()
                // by the binding.
                tvMenu.setText("添加");
                initLv();
                removeConfirmDialog = new RemoveConfirmDialog(this);
                removeConfirmDialog.setOnConfirmClickListener(new RemoveConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Device device) {
                        callFrom = CallFrom.REMOVE;
                        removingDevice = device;
                        showLoading();
                        // The new remark is built from the device's own range with 0, "" and 0 for
                        // the other arguments, and the alias argument is null. The device stays in
                        // the list until the matching event confirms success.
                        String remark = Device.makeRemark(device.getRange(), 0, "", 0);
                        device.gizDevice.setCustomInfo(remark, null);
                    }
                });
            }
        }
    }

    private void initLv() {
        // The adapter wraps group.deviceList itself, so removing from that list shows after
        // notifyDataSetChanged().
        adapter = new DeviceListAdapter(this, group.deviceList);
        adapter.setOnItemControlListener(new DeviceListAdapter.OnItemControlListener() {
            @Override
            public void onMacDoubleClick(int pos) {

            }

            @Override
            public void onDeleteClick(int pos) {
                // pos indexes group.deviceList directly.
                removeConfirmDialog.setDevice(group.deviceList.get(pos));
                removeConfirmDialog.show();
            }
        });
        lv.setAdapter(adapter);
    }

    void plus() {
        Intent intent = new Intent(this, AddGroupActivity.class);
        intent.putExtra("is_create", false);
        intent.putExtra("gid", gid);
        // The current title is passed as the group name. For a single-device group, the head
        // device's MAC is also passed as "contain_mac".
        intent.putExtra("groupname", tvTitle.getText().toString().trim());
        if (group != null && group.isSingleChild()) {
            intent.putExtra("contain_mac", group.getHeadChild().gizDevice.getMacAddress());
        }
        startActivityForResult(intent, REQUEST_PLUS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PLUS:
                    // The group is re-read by gid and a new adapter is built, so the list follows
                    // whatever group object DataContainer now holds. Results other than RESULT_OK
                    // are ignored.
                    group = DataContainer.getInstance().getGroupByGid(gid);
                    initLv();
                    break;
            }
        }
    }

    @Subscriber(tag = "set_custom_info")
    private void setCustomInfo(GizWifiErrorCode errorCode) {
        if (errorCode != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            Tools.toastError(errorCode, this);
        } else {
            if (callFrom == CallFrom.REMOVE && removingDevice != null) {
                removeDeviceFromGroup(removingDevice, removingDevice.getRange() == removingDevice.getGrouprange());
                // Clearing removingDevice means the set_custom_info event from resetting the last
                // remaining device only refreshes the list. Without it, that event would run the
                // removal again.
                removingDevice = null;
            }
            adapter.notifyDataSetChanged();
        }
        hideLoading();
    }

    private void removeDeviceFromGroup(Device device, boolean needRefrash) {
        group.deviceList.remove(device);
        // Example: removing one of two devices leaves one, and isSingleChild() is true. The device
        // at index 0 then gets the same reset remark, which raises another set_custom_info event.
        if (group.isSingleChild()) {
            Device device1 = group.deviceList.get(0);
            String remark = Device.makeRemark(device1.getRange(), 0, "", 0);
            device1.gizDevice.setCustomInfo(remark, null);
        }
        // The bound devices are fetched again, so the Devices tab and Home list the removed device
        // on its own.
        GizWifiSDK.sharedInstance().getBoundDevices(SPUtil.getString(this, "uid", ""), SPUtil.getString(this, "token", ""));
    }

    enum CallFrom {
        REMOVE, RENAME
    }
}
