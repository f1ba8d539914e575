/*
 * Screen that lists lone devices for grouping: in create mode it forms a new group, otherwise it
 * adds devices to the group given by the gid extra. Membership lives in each device's remark, so
 * save rewrites remarks through setCustomInfo. It also moves the chosen devices out of
 * DataContainer's group list into the target group. A set_custom_info success event closes the
 * screen with RESULT_OK; a failure shows the error and keeps it open.
 */
package com.elnofen.bosiditai.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.larksmart7618.sdk.communication.tools.commen.ToastTools;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseActivity;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.data.device.Group;
import com.elnofen.bosiditai.ui.adapter.GroupAddDeviceAdapter;
import com.elnofen.bosiditai.ui.widget.GroupNameDialog;
import com.elnofen.bosiditai.utils.Constants;
import com.elnofen.bosiditai.utils.Tools;

import java.util.ArrayList;
import java.util.Set;

import org.simple.eventbus.Subscriber;

//组添加设备页面
public class AddGroupActivity extends BaseActivity {
    private ArrayList<Group> groups;//可以被分组的设备
    private GroupAddDeviceAdapter adapter;
    private boolean isCreate;
    private int gid;
    private String groupName;
    private String containMac;
    private GroupNameDialog groupNameDialog;
    ListView lv;
    TextView tvMenu;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        ButterKnife.bind(this);
        // Create mode is the default when the extra is absent, and gid defaults to 0.
        isCreate = getIntent().getBooleanExtra("is_create", true);
        gid = getIntent().getIntExtra("gid", 0);
        groupName = getIntent().getStringExtra("groupname");
        containMac = getIntent().getStringExtra("contain_mac");

        tvMenu.setText("确定");
        tvMenu.setVisibility(View.VISIBLE);

        groups = DataContainer.getInstance().getSingleChildGroup();

        if (isCreate) {
            tvTitle.setText("创建组");
        } else {
            tvTitle.setText("添加设备");
            // The device already in the group being extended is dropped from the choices.
            if (!TextUtils.isEmpty(containMac)) {
                for (Group group : groups) {
                    GizWifiDevice headDevice = group.getHeadChild().gizDevice;
                    if (headDevice.getMacAddress().equals(containMac)) {
                        // The break right after the removal ends the for-each loop before its
                        // iterator is used again, which would otherwise throw
                        // ConcurrentModificationException.
                        groups.remove(group);
                        break;
                    }
                }
            }
        }
        adapter = new GroupAddDeviceAdapter(this, groups);
        lv.setAdapter(adapter);

        if (adapter.getCount() == 0) {
            ToastTools.short_Toast(this, "暂无新的设备");
        }
    }

    @OnItemClick(R.id.lv)
    void onItemClick(int position) {
        adapter.toggleSel(position);
    }

    @OnClick({R.id.tv_menu})
    void save() {
        if (isCreate) {
            // A new group needs at least two selected entries.
            if (adapter.getSelDevices().size() < 2) {
                ToastTools.short_Toast(this, "请至少选择两个产品");
            } else {
                showLoading();
                //创建组
                ArrayList<Group> selDevices = new ArrayList<>(adapter.getSelDevices());
                // The selection is copied into a list so entries can be taken by index. Whichever
                // entry the set yields first becomes the group's home.
                Group headGroup = selDevices.get(0);
                Device headDevice = headGroup.getHeadChild();
                // New gids come from the shared counter: if MAX_GID is 4, the group gets 5.
                Constants.MAX_GID++;
                int maxGid = Constants.MAX_GID;
                // The head keeps its own range as the group's range, and other members get
                // grouprange 0. Group.getRange for the merged entry therefore reads the head's
                // value.
                headDevice.setRemark(maxGid, groupName, headDevice.getRange());
                for (int i = 1; i < selDevices.size(); i++) {
                    Group group = selDevices.get(i);
                    Device device = group.getHeadChild();
                    // Called for its side effect: a device with range 0 gets one before setRemark
                    // writes range into the remark.
                    device.getRange();
                    device.setRemark(maxGid, groupName, 0);
                    // The member moves into the head entry's list and its own entry leaves
                    // DataContainer's groups, so the new group appears as one entry.
                    headGroup.deviceList.add(device);
                    DataContainer.getInstance().getGroups().remove(group);
                }
            }
        } else {
            if (adapter.getSelDevices().size() == 0) {
                ToastTools.short_Toast(this, "请至少选择一个产品");
            } else {
                //添加设备
                showLoading();
                Set<Group> selDevices = adapter.getSelDevices();
                Group originGroup = DataContainer.getInstance().getGroupByGid(gid);
                // When no group with this gid exists yet but a MAC is given, the device with that
                // MAC becomes the base. It gets a range if needed and takes the gid and name, with
                // grouprange 0.
                if (originGroup == null && !TextUtils.isEmpty(containMac)) {//扩展，不过不存在组
                    originGroup = DataContainer.getInstance().getGroupByMac(containMac);
                    originGroup.getHeadChild().getRange();
                    originGroup.getHeadChild().setRemark(gid, groupName, 0);
                }
                for (Group group : selDevices) {
                    Device device = group.getHeadChild();
                    // getRange runs before makeRemark, so a device with no range may write its
                    // remark twice, the second time with the group fields.
                    String remarkStr = Device.makeRemark(device.getRange(), gid, groupName, 0);
                    device.gizDevice.setCustomInfo(remarkStr, null);
                    // Without a base group, remarks are still rewritten and entries still leave
                    // the list, but nothing is added to a local group.
                    if (originGroup != null) {
                        originGroup.deviceList.add(device);
                    }
                    DataContainer.getInstance().getGroups().remove(group);
                }
            }
        }
    }

    /**
     * Each setCustomInfo call made in save may post an event here. The first success closes the
     * screen, and a failure shows a toast and keeps it open.
     */
    @Subscriber(tag = "set_custom_info")
    private void setCustomInfo(GizWifiErrorCode code) {
        if (code == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (groupNameDialog != null && groupNameDialog.isShowing()) {
                groupNameDialog.dismiss();
            }
            setResult(RESULT_OK);
            finish();
        } else {
            Tools.toastError(code, this);
        }
        hideLoading();
    }
}
