/*
 * Edits five device settings for one group of devices and writes them back. onCreate reads the
 * group index from the intent and copies the inside_data values from the group's head child into
 * local int fields. It shows each value through its update...View method. The wheel pickers and
 * the add/minus buttons change only those local copies, and keep the label text and the picker
 * selection in step. The menu button sends the copies to every device in the group under request
 * number 2004, along with fields built from the phone's time zone. dataReceived closes the screen
 * once a reply with that number reports success.
 */
package com.elnofen.bosiditai.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.larksmart7618.sdk.communication.tools.commen.ToastTools;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseActivity;
import com.elnofen.bosiditai.data.RecvData;
import com.elnofen.bosiditai.data.device.D90A80J;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.data.device.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.simple.eventbus.Subscriber;

public class InnerSettingActivity extends BaseActivity {

    /**
     * One wheel picker per setting. Each is built in initPicker, and its select listener writes
     * the chosen row index straight into the matching inside_data field.
     */
    private OptionsPickerView tempPicker;
    private OptionsPickerView wavePicker;
    private OptionsPickerView windowPicker;
    private OptionsPickerView antiScaldPicker;
    private OptionsPickerView syncPicker;

    /**
     * These are package-private, not private, so InnerSettingActivity_ViewBinding in the same
     * package can assign them directly. They are null until ButterKnife.bind runs and again after
     * unbind.
     */
    TextView tvMenu;
    TextView tvTempValue;
    TextView tvWaveValue;
    TextView tvWindowValue;
    TextView tvAntiScaldValue;
    TextView tvSync;

    /**
     * Set in onCreate from the intent's pos. Its head child supplies the starting values, and
     * click writes to every entry of its deviceList.
     */
    private Group group;

    /**
     * Working copies of the device values, held as picker row indices rather than physical units:
     * inside_data_0 runs 0..10 and stands for -5..5 ℃. inside_data_5 is the exception. It holds
     * the raw sync value, and the picker only ever writes 0 or 3 into it.
     */
    private int inside_data_0;
    private int inside_data_1;
    private int inside_data_2;
    private int inside_data_3;
    private int inside_data_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_setting);
        // Must run before tvMenu is touched and before any update...View call, because it fills
        // the TextView fields those lines use.
        ButterKnife.bind(this);

        setTitle(getString(R.string.inner_param_setting));
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText(getString(R.string.confirm));


        // The pickers must exist before the setSelectOptions calls further down.
        initPicker();

        // Index into DataContainer's group list, defaulting to 0 when the extra is absent. An
        // index at or past the list size shows an error toast and closes the screen before group
        // is set.
        int pos = getIntent().getIntExtra("pos", 0);
        if (pos >= DataContainer.getInstance().getGroups().size()) {
            ToastTools.short_Toast(InnerSettingActivity.this, getString(R.string.error_happens));
            finish();
            return;
        }
        group = DataContainer.getInstance().getGroup(pos);
        // The cast throws ClassCastException if the head child is another Device type. Only this
        // one device seeds the values, although click writes to all devices in the group.
        D90A80J d = (D90A80J) group.getHeadChild();
        // Narrowed to int. For a label and its preselected row to match, each value has to lie in
        // its picker's row range: temp 0..10, wave 0..4, window 0..2, anti-scald 0..5.
        inside_data_0 = (int) d.inside_data_0;
        inside_data_1 = (int) d.inside_data_1;
        inside_data_2 = (int) d.inside_data_2;
        inside_data_3 = (int) d.inside_data_3;
        inside_data_5 = (int) d.inside_data_5;

        // The labels are filled before any user input, so the screen first shows the values the
        // head device reported.
        updateTempView();
        updateWaveView();
        updateWindowView();
        updateAntiScaldView();
        updateSyncView();

        tempPicker.setSelectOptions(inside_data_0);
        wavePicker.setSelectOptions(inside_data_1);
        windowPicker.setSelectOptions(inside_data_2);
        antiScaldPicker.setSelectOptions(inside_data_3);
        // The sync picker has only two rows, so any nonzero value, such as 1 or 3, preselects the
        // second row.
        if (inside_data_5 == 0) {
            syncPicker.setSelectOptions(0);
        } else {
            syncPicker.setSelectOptions(1);
        }

    }

    /**
     * Each listener built here updates one field and its label. Nothing is sent to the devices
     * until the menu button is pressed.
     */
    private void initPicker() {
        initTempPicker();
        initWavePicker();
        initWindowPicker();
        initAntiScaldPicker();
        initSyncPicker();
    }

    /**
     * Row 0 stores 0 and row 1 stores 3, so this picker never produces the 1 that updateSyncView
     * also labels. Choosing row 1 shows the disable label through that method's default case.
     */
    private void initSyncPicker() {
        syncPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 == 0) {
                    inside_data_5 = options1;
                } else {
                    inside_data_5 = 3;
                }
                updateSyncView();
            }
        })
                .setSubmitText(getString(R.string.confirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubCalSize(16)//确定取消按钮大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pop_select_title))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.pop_select_top_tx))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.pop_select_top_tx))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.pop_select_top))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)/////循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();

        // The row order fixes the mapping the listener relies on: index 0 is auto sync and index 1
        // is disable.
        List<String> options1Items = new ArrayList<>();
        options1Items.add(getString(R.string.auto_sync));
        options1Items.add(getString(R.string.disable_synchronizing));
        syncPicker.setPicker(options1Items);
    }

    /**
     * The row index is stored as-is in inside_data_3, so the list order below defines the
     * encoding: 0 is off, and rows 1 to 5 stand for 40 to 60 degrees in steps of 5.
     */
    private void initAntiScaldPicker() {
        antiScaldPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                inside_data_3 = options1;
                updateAntiScaldView();
            }
        })
                .setSubmitText(getString(R.string.confirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubCalSize(16)//确定取消按钮大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pop_select_title))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.pop_select_top_tx))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.pop_select_top_tx))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.pop_select_top))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)/////循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();

        List<String> options1Items = new ArrayList<>();
        options1Items.add(getString(R.string.not_open));
        options1Items.add(getString(R.string.temp_, 40));
        options1Items.add(getString(R.string.temp_, 45));
        options1Items.add(getString(R.string.temp_, 50));
        options1Items.add(getString(R.string.temp_, 55));
        options1Items.add(getString(R.string.temp_, 60));
        antiScaldPicker.setPicker(options1Items);
    }

    /**
     * The row index goes straight into inside_data_2: 0 is off, 1 is 60 minutes and 2 is 90
     * minutes. The tv_window_add limit of 2 matches these three rows.
     */
    private void initWindowPicker() {
        windowPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                inside_data_2 = options1;
                updateWindowView();
            }
        })
                .setSubmitText(getString(R.string.confirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubCalSize(16)//确定取消按钮大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pop_select_title))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.pop_select_top_tx))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.pop_select_top_tx))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.pop_select_top))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)/////循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();

        List<String> options1Items = new ArrayList<>();
        options1Items.add(getString(R.string.not_open));
        options1Items.add(getString(R.string.minutes_, 60));
        options1Items.add(getString(R.string.minutes_, 90));
        windowPicker.setPicker(options1Items);
    }

    /**
     * The row index goes straight into inside_data_1: 0 is off, then rows 1 to 4 are 15, 30, 45
     * and 60 minutes. The tv_wave_add limit of 4 matches the last row.
     */
    private void initWavePicker() {
        wavePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                inside_data_1 = options1;
                updateWaveView();
            }
        })
                .setSubmitText(getString(R.string.confirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubCalSize(16)//确定取消按钮大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pop_select_title))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.pop_select_top_tx))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.pop_select_top_tx))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.pop_select_top))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)/////循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();

        List<String> options1Items = new ArrayList<>();
        options1Items.add(getString(R.string.not_open));
        options1Items.add(getString(R.string.minutes_, 15));
        options1Items.add(getString(R.string.minutes_, 30));
        options1Items.add(getString(R.string.minutes_, 45));
        options1Items.add(getString(R.string.minutes_, 60));
        wavePicker.setPicker(options1Items);
    }

    /**
     * Builds eleven rows from -5 to 5 ℃, where row index i stands for i - 5 degrees, the same
     * offset updateTempView subtracts. For example, row 7 is stored as 7 and shown as 2 ℃.
     */
    private void initTempPicker() {
        tempPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                inside_data_0 = options1;
                updateTempView();
            }
        })
                .setSubmitText(getString(R.string.confirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubCalSize(16)//确定取消按钮大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pop_select_title))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.pop_select_top_tx))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.pop_select_top_tx))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.pop_select_top))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)/////循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();

        List<String> options1Items = new ArrayList<>();
        for (int i = -5; i <= 5; i++) {
            options1Items.add(i + "℃");
        }
        tempPicker.setPicker(options1Items);
    }

    /**
     * Single handler for every bound view: the binding class passes in the tapped view, and its id
     * picks the branch. The add and minus branches stay inside each picker's row range. They also
     * move the picker, so its wheel opens on the new value.
     */
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_menu:
                // One map is shared by every device in the group. Its keys are the field names for
                // the write, and its values are boxed ints, never null, which ConcurrentHashMap
                // requires.
                ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();

                hashMap.put("inside_data_0", inside_data_0);
                hashMap.put("inside_data_1", inside_data_1);
                hashMap.put("inside_data_2", inside_data_2);
                hashMap.put("inside_data_3", inside_data_3);
                hashMap.put("inside_data_5", inside_data_5);

                TimeZone zone = TimeZone.getDefault();
                // Raw offset in whole hours. Integer division drops the fraction, so UTC+5:30
                // gives 5 and UTC-3:30 gives -3. Worked example: without daylight saving, UTC+8
                // gives Spare2 = 20 and UTC-5 gives Spare2 = 7.
                int offset = zone.getRawOffset() / (3600 * 1000);
                // useDaylightTime reports whether the zone observes daylight saving at all, not
                // whether it is in effect now. getDSTSavings is commonly one hour, which gives
                // daylight = 1.
                boolean isDST = zone.useDaylightTime();
                int daylight = zone.getDSTSavings() / (3600 * 1000);
                // Spare2 carries the UTC offset shifted by 12, with bit 7 flagging daylight saving
                if (isDST) {
                    // Example for UTC+1 with daylight saving: (1 + 12) & 0x7f = 13, and OR 0x80
                    // gives 141. Spare3 becomes 8 + 1 = 9.
                    hashMap.put("Spare2", ((offset + 12) & 0x7f) | 0x80);
                    hashMap.put("Spare3", 8 + daylight);
                    hashMap.put("Spare4", 8);
                } else {
                    hashMap.put("Spare2", (offset + 12) & 0x7f);
                    hashMap.put("Spare3", 8);
                    hashMap.put("Spare4", 8);
                }

                // The loading indicator stays up until dataReceived sees a reply numbered 2004.
                showLoading();
                // Each device gets its own write with the shared map and request number 2004, the
                // number dataReceived matches on. The first successful reply closes the screen
                // even if other devices have not answered.
                for (Device d : group.deviceList) {
                    d.writeData(hashMap, 2004);
                }
                break;
            case R.id.tv_wave_add:
                // The upper bound 4 is the last wave row, 60 minutes.
                if (inside_data_1 < 4) {
                    inside_data_1++;
                    updateWaveView();
                    wavePicker.setSelectOptions(inside_data_1);
                }
                break;
            case R.id.tv_wave_minus:
                if (inside_data_1 > 0) {
                    inside_data_1--;
                    updateWaveView();
                    wavePicker.setSelectOptions(inside_data_1);
                }
                break;
            case R.id.ll_wave:
                wavePicker.show();
                break;
            case R.id.tv_temp_add:
                // The upper bound 10 is the last temperature row, +5 ℃.
                if (inside_data_0 < 10) {
                    inside_data_0++;
                    updateTempView();
                    tempPicker.setSelectOptions(inside_data_0);
                }
                break;
            case R.id.tv_temp_minus:
                if (inside_data_0 > 0) {
                    inside_data_0--;
                    updateTempView();
                    tempPicker.setSelectOptions(inside_data_0);
                }
                break;
            case R.id.ll_temp:
                tempPicker.show();
                break;
            case R.id.tv_window_add:
                // The upper bound 2 is the last window row, 90 minutes.
                if (inside_data_2 < 2) {
                    inside_data_2++;
                    updateWindowView();
                    windowPicker.setSelectOptions(inside_data_2);
                }
                break;
            case R.id.tv_window_minus:
                if (inside_data_2 > 0) {
                    inside_data_2--;
                    updateWindowView();
                    windowPicker.setSelectOptions(inside_data_2);
                }
                break;
            case R.id.ll_window:
                windowPicker.show();
                break;
            case R.id.tv_anti_scald_add:
                // The upper bound 5 is the last anti-scald row, 60 degrees.
                if (inside_data_3 < 5) {
                    inside_data_3++;
                    updateAntiScaldView();
                    antiScaldPicker.setSelectOptions(inside_data_3);
                }
                break;
            case R.id.tv_anti_scald_minus:
                if (inside_data_3 > 0) {
                    inside_data_3--;
                    updateAntiScaldView();
                    antiScaldPicker.setSelectOptions(inside_data_3);
                }
                break;
            case R.id.ll_anti_scald:
                antiScaldPicker.show();
                break;
            case R.id.ll_sync:
                syncPicker.show();
                break;
        }
    }

    /**
     * Maps the anti-scald row index to its label. A value outside 0..5 matches no case and leaves
     * the previous text showing.
     */
    private void updateAntiScaldView() {
        switch (inside_data_3) {
            case 0:
                tvAntiScaldValue.setText(getString(R.string.not_open));
                break;
            case 1:
                tvAntiScaldValue.setText(getString(R.string.temp_, 40));
                break;
            case 2:
                tvAntiScaldValue.setText(getString(R.string.temp_, 45));
                break;
            case 3:
                tvAntiScaldValue.setText(getString(R.string.temp_, 50));
                break;
            case 4:
                tvAntiScaldValue.setText(getString(R.string.temp_, 55));
                break;
            case 5:
                tvAntiScaldValue.setText(getString(R.string.temp_, 60));
                break;
        }
    }


    /**
     * A value outside 0..2 matches no case and leaves the previous window text unchanged.
     */
    private void updateWindowView() {
        switch (inside_data_2) {
            case 0:
                tvWindowValue.setText(getString(R.string.not_open));
                break;
            case 1:
                tvWindowValue.setText(getString(R.string.minutes_, 60));
                break;
            case 2:
                tvWindowValue.setText(getString(R.string.minutes_, 90));
                break;
        }
    }

    /**
     * Shows the temperature with the row offset removed: index 0 shows -5 and index 10 shows 5.
     */
    private void updateTempView() {
        tvTempValue.setText(getString(R.string.temp_, inside_data_0 - 5));
    }

    /**
     * A value outside 0..4 matches no case and leaves the previous wave text unchanged.
     */
    private void updateWaveView() {
        switch (inside_data_1) {
            case 0:
                tvWaveValue.setText(getString(R.string.not_open));
                break;
            case 1:
                tvWaveValue.setText(getString(R.string.minutes_, 15));
                break;
            case 2:
                tvWaveValue.setText(getString(R.string.minutes_, 30));
                break;
            case 3:
                tvWaveValue.setText(getString(R.string.minutes_, 45));
                break;
            case 4:
                tvWaveValue.setText(getString(R.string.minutes_, 60));
                break;
        }
    }

    /**
     * Unlike the other labels, any value other than 0 or 1 falls to the disable label. That is
     * where the 3 stored by the sync picker lands.
     */
    private void updateSyncView() {
        switch (inside_data_5) {
            case 0:
                tvSync.setText(R.string.auto_sync);
                break;
            case 1:
                tvSync.setText(R.string.sync_with_daylight_saving);
                break;
            default:
                tvSync.setText(R.string.disable_synchronizing);
                break;
        }
    }

    /**
     * Called by the event bus for events posted with the tag receive_data, and replies with other
     * request numbers are ignored. A 2004 reply always hides the loading indicator and also closes
     * the screen on success. After a failure the edited values stay in place for another try.
     */
    @Subscriber(tag = "receive_data")
    private void dataReceived(RecvData d) {
        if (d.sn == 2004) {
            if (d.result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                finish();
            }
            hideLoading();
        }
    }
}
