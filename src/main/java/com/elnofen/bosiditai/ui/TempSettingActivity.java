/*
 * Edits the comfort and eco temperatures of one device group and writes them to every device in
 * it. The group is taken from DataContainer using the intent's "index" extra, and the starting
 * values come from its head child. Values move in steps of 0.5 between 7.0 and 30.0. They can be
 * changed with add and minus buttons, where a short tap moves one step and holding repeats, or
 * with scroll pickers. Each path keeps ecoT no higher than comfortT. The confirm menu sends both
 * values with serial 2001. The screen closes when a "receive_data" event with that serial reports
 * success.
 */
package com.elnofen.bosiditai.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

public class TempSettingActivity extends BaseActivity {

    /**
     * The bounds and the step are exact binary fractions, so repeated float addition lands exactly
     * on 7.0, 7.5 … 30.0, and the bound checks meet these values without drift.
     */
    private static final float MIN_T = 7.0f;
    private static final float MAX_T = 30.0f;
    private static final float STEP = 0.5f;

    TextView tvMenu;
    TextView tvComfortT;
    TextView tvEcoT;

    /**
     * Working copies edited on screen; nothing reaches the devices until writeTemp runs.
     */
    private float comfortT;
    private float ecoT;
    /**
     * Non-null only while a button is held; each press creates a new executor.
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Created on the main thread, so messages posted from the executor thread are handled on the
     * main looper and may touch views. msg.what carries the id of the pressed button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.tv_comfort_add:
                    // Stops once the value reaches 30.0; for example, 29.5 steps to 30.0 and
                    // further presses do nothing.
                    if (comfortT < MAX_T) {
                        comfortT += STEP;
                        tvComfortT.setText(String.valueOf(comfortT));
                    }
                    break;
                case R.id.tv_comfort_minus:
                    if (comfortT > MIN_T) {
                        comfortT -= STEP;
                        tvComfortT.setText(String.valueOf(comfortT));
                        // 节能温度<=设定温度
                        if (ecoT > comfortT) {
                            ecoT = comfortT;
                            tvEcoT.setText(String.valueOf(ecoT));
                        }
                    }
                    break;
                case R.id.tv_eco_add:
                    // Eco can rise only as far as the current comfort value; with comfort at 20.0,
                    // eco steps from 19.5 to 20.0 and then stops.
                    if (ecoT < comfortT) {
                        ecoT += STEP;
                        tvEcoT.setText(String.valueOf(ecoT));
                    }
                    break;
                case R.id.tv_eco_minus:
                    if (ecoT > MIN_T) {
                        ecoT -= STEP;
                        tvEcoT.setText(String.valueOf(ecoT));
                    }
                    break;
            }
        }
    };
    /**
     * Set by the scheduled task after its first repeat and read on the main thread, which is why
     * it is volatile. It tells a release whether the hold has already produced steps.
     */
    private volatile boolean hasScheduleStarted = false;
    /**
     * The group being edited; it is set in onCreate before init runs.
     */
    private Group group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_temp_setting);
        ButterKnife.bind(this);
        // A missing extra falls back to the first group. An empty list or an index past the end
        // closes the screen before group is used.
        int groupIndex = getIntent().getIntExtra("index", 0);
        ArrayList<Group> groups = DataContainer.getInstance().getGroups();
        if (groups.size() == 0 || groupIndex >= groups.size()) {
            ToastTools.short_Toast(this, getString(R.string.error_happens));
            finish();
            return;
        }

        group = groups.get(groupIndex);

        setTitle(getString(R.string.temperature_setting));
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText(getString(R.string.confirm));

        init();
    }

    private void init() {
        // The head child must be a D90A80J, or the cast throws; its stored temperatures seed both
        // editors.
        D90A80J headChild = (D90A80J) group.getHeadChild();
        comfortT = headChild.comfortTemp;
        ecoT = headChild.ecoTemp;
        tvComfortT.setText(String.valueOf(comfortT));
        tvEcoT.setText(String.valueOf(ecoT));
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_menu:
                // onCreate set the menu text to the confirm label, so tapping it sends the values.
                writeTemp();
                break;
            case R.id.ll_cft:
                OptionsPickerView pvT1 = new OptionsPickerView.Builder(this,
                        new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // The option index maps linearly to a temperature; for example,
                                // index 31 gives 7.0 + 31 × 0.5 = 22.5.
                                comfortT = MIN_T + options1 * STEP;
                                tvComfortT.setText(String.valueOf(comfortT));
                                // 节能温度<=设定温度
                                if (ecoT > comfortT) {
                                    ecoT = comfortT;
                                    tvEcoT.setText(String.valueOf(ecoT));
                                }
                            }
                        }).setSubmitText(getString(R.string.confirm))
                        .setCancelText(getString(R.string.cancel))
                        .setSubCalSize(16)
                        .setTitleSize(18)
                        .setTitleColor(getResources().getColor(R.color.pop_select_title))
                        .setSubmitColor(getResources().getColor(R.color.pop_select_top_tx))
                        .setCancelColor(getResources().getColor(R.color.pop_select_top_tx))
                        .setTitleBgColor(getResources().getColor(R.color.pop_select_top))
                        .setBgColor(Color.WHITE)
                        .setContentTextSize(18)
                        .isCenterLabel(false)
                        .setCyclic(false, false, false)
                        .setSelectOptions(0, 0, 0)
                        .setOutSideCancelable(true)
                        .isDialog(false)
                        .build();
                // Builds 47 labels from 7.0 to 30.0, so each list position matches the formula in
                // the listener.
                List<String> options1Items = new ArrayList<>();
                for (float t = MIN_T; t <= MAX_T; t += STEP) {
                    options1Items.add(String.valueOf(t));
                }
                pvT1.setPicker(options1Items);
                // Preselects the current value by inverting that mapping; for example, 22.5 gives
                // (22.5 − 7.0) / 0.5 = 31.
                pvT1.setSelectOptions((int) ((comfortT - MIN_T) / STEP));
                pvT1.show();
                break;
            case R.id.ll_eco:
                OptionsPickerView pvT2 = new OptionsPickerView.Builder(this,
                        new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                ecoT = MIN_T + options1 * STEP;
                                tvEcoT.setText(String.valueOf(ecoT));
                            }
                        }).setSubmitText(getString(R.string.confirm))
                        .setCancelText(getString(R.string.cancel))
                        .setSubCalSize(16)
                        .setTitleSize(18)
                        .setTitleColor(getResources().getColor(R.color.pop_select_title))
                        .setSubmitColor(getResources().getColor(R.color.pop_select_top_tx))
                        .setCancelColor(getResources().getColor(R.color.pop_select_top_tx))
                        .setTitleBgColor(getResources().getColor(R.color.pop_select_top))
                        .setBgColor(Color.WHITE)
                        .setContentTextSize(18)
                        .isCenterLabel(false)
                        .setCyclic(false, false, false)
                        .setSelectOptions(0, 0, 0)
                        .setOutSideCancelable(true)
                        .isDialog(false)
                        .build();
                List<String> options2Items = new ArrayList<>();
                // The eco list ends at the current comfort value, so a choice here can never
                // exceed it; with comfort at 8.0 the list is 7.0, 7.5, 8.0.
                for (float t = MIN_T; t <= comfortT; t += STEP) {
                    options2Items.add(String.valueOf(t));
                }
                pvT2.setPicker(options2Items);
                pvT2.setSelectOptions((int) ((ecoT - MIN_T) / STEP));
                pvT2.show();
                break;
        }
    }

    boolean doChangeT(View view, MotionEvent event) {
        // Pressing starts the repeat timer, and release or cancel ends it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(view.getId());
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // If the hold ended before the first repeat fired, one step is sent here so that a
            // quick tap still changes the value once. Once repeats have run, no extra step is
            // added.
            if (!hasScheduleStarted) {
                Message msg = new Message();
                msg.what = view.getId();
                handler.sendMessage(msg);
            }
            stopAddOrSubtract();
        }
        // Returning true consumes ACTION_DOWN, which the view needs in order to keep receiving the
        // matching up or cancel event.
        return true;
    }

    // 长按1秒后每200毫秒连续调整一次温度
    private void updateAddOrSubtract(final int vid) {
        // Any earlier executor is shut down first, so two repeat loops never run at once.
        stopAddOrSubtract();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = vid;
                handler.sendMessage(msg);
                hasScheduleStarted = true;
            }
        }, 1000, 200, TimeUnit.MILLISECONDS);
    }

    // 停止连续调整
    private void stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            // shutdownNow cancels the pending repeat; a message already queued on the handler is
            // still processed.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
        hasScheduleStarted = false;
    }

    // 写舒适温度和节能温度
    private void writeTemp() {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        // Temperatures are sent as tenths of a degree, split into a low and a high byte. For
        // example, 22.5 becomes 225 (low 225, high 0) and 30.0 becomes 300 (low 44, high 1). The
        // shift binds tighter than the mask, so the high byte is (value >> 8) & 0xFF.
        map.put("set_temper_1_L", ((int) (comfortT * 10f)) & 0xFF);
        map.put("set_temper_1_H", ((int) (comfortT * 10f)) >> 8 & 0xFF);
        map.put("set_temper_2_L", ((int) (ecoT * 10f)) & 0xFF);
        map.put("set_temper_2_H", ((int) (ecoT * 10f)) >> 8 & 0xFF);

        // The same map and serial 2001 go to each device, and dataReceived uses that serial to
        // pick out the reply.
        for (Device device : group.deviceList) {
            device.writeData(map, 2001);
        }
        showLoading();
    }

    @Subscriber(tag = "receive_data")
    private void dataReceived(RecvData data) {
        // Replies with other serials are ignored. The first matching success closes the screen. A
        // failure only hides the spinner and leaves the edits in place for another try.
        if (data.sn == 2001) {
            if (data.result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                finish();
            }
            hideLoading();
        }
    }

}
