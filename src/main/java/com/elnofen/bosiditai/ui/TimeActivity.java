/*
 * Edits the weekly schedule of a device group on a TimeSeekPan and uploads it to every device in
 * that group. onCreate picks the group by the "index" extra, and init loads one row per weekday
 * from the group's head child and seven stored programs from SPUtil. Taps on the weekdays and the
 * programs decide what the pan shows; only while a program is selected is the pan enabled for
 * editing. Its contents reach pData and tData only through saveP2Data or saveP. save asks for
 * confirmation, and dataReceived finishes the activity once the write tagged 2002 reports success.
 */
package com.elnofen.bosiditai.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.larksmart7618.sdk.communication.tools.commen.ToastTools;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseActivity;
import com.elnofen.bosiditai.data.RecvData;
import com.elnofen.bosiditai.data.device.D90A80J;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.data.device.Group;
import com.elnofen.bosiditai.ui.widget.ConfirmDialog;
import com.elnofen.bosiditai.ui.widget.TimeSeekPan;
import com.elnofen.bosiditai.utils.SPUtil;
import com.elnofen.bosiditai.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import org.simple.eventbus.Subscriber;

public class TimeActivity extends BaseActivity {

    /**
     * Assigned by TimeActivity_ViewBinding during ButterKnife.bind in onCreate; they stay null
     * until then.
     */
    TimeSeekPan timeSeekPan;
    TextView tvWeek1;
    TextView tvWeek2;
    TextView tvWeek3;
    TextView tvWeek4;
    TextView tvWeek5;
    TextView tvWeek6;
    TextView tvWeek7;
    TextView tvP1;
    TextView tvP2;
    TextView tvP3;
    TextView tvP4;
    TextView tvP5;
    TextView tvP6;
    TextView tvP7;
    TextView tvSave;
    LinearLayout llP;


    private Group group;

    /**
     * Filled in onCreate so loops can address days and programs by index 0 to 6; the order has to
     * match the rows of tData and pData.
     */
    private TextView[] tvWeeks = new TextView[7];
    private TextView[] tvPs = new TextView[7];

    /**
     * tData has one row per weekday and pData one per program; init replaces these initial arrays
     * with loaded ones.
     */
    private int[][] tData = new int[7][48];
    private int[][] pData = new int[7][48];

    /**
     * selNum is the count of selected days and selDay the highest selected index, both set by
     * calSelDayNum; selP is -1 when no program is selected.
     */
    private int selNum;
    private int selDay;
    private int selP = -1;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_time);
        ButterKnife.bind(this);
        // If the list is empty or the index is out of range, the activity toasts and finishes, so
        // group, tvWeeks and init are never set up.
        int index = getIntent().getIntExtra("index", 0);
        ArrayList<Group> groups = DataContainer.getInstance().getGroups();
        if (groups.size() == 0||index>=groups.size()) {
            ToastTools.short_Toast(this, getString(R.string.error_happens));
            finish();
        } else {
            group = groups.get(index);
            setTitle(getString(R.string.prog_mode));
            tvSave.setText(R.string.save);
            tvSave.setVisibility(View.VISIBLE);

            WindowManager wm = this.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Square pan at 90% of the screen width; for example, a 1080 px wide screen gives 972
            // x 972.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (dm.widthPixels * 0.9), (int) (dm.widthPixels * 0.9));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.setMargins(0, Tools.dp2px(20, this), 0, Tools.dp2px(20, this));
            timeSeekPan.setLayoutParams(params);
            tvWeeks[0] = tvWeek1;
            tvWeeks[1] = tvWeek2;
            tvWeeks[2] = tvWeek3;
            tvWeeks[3] = tvWeek4;
            tvWeeks[4] = tvWeek5;
            tvWeeks[5] = tvWeek6;
            tvWeeks[6] = tvWeek7;

            tvPs[0] = tvP1;
            tvPs[1] = tvP2;
            tvPs[2] = tvP3;
            tvPs[3] = tvP4;
            tvPs[4] = tvP5;
            tvPs[5] = tvP6;
            tvPs[6] = tvP7;
            init();
        }
    }


    /**
     * The pan starts disabled and the program row hidden; onResume shows the row after it picks
     * today.
     */
    private void init() {
        llP.setVisibility(View.GONE);
        timeSeekPan.setEnabled(false);
        D90A80J settingsDevice = (D90A80J) group.getHeadChild();
        // Rows past day_data.length keep their zero-filled initial arrays.
        for (int i = 0; i < settingsDevice.day_data.length; i++) {
            tData[i] = D90A80J.dayData2Mode(settingsDevice.day_data[i]);
        }
        // Programs are stored under keys "P1" to "P7", each read with length 48.
        pData[0] = SPUtil.getIntArray(this, "P" + 1, 48);
        pData[1] = SPUtil.getIntArray(this, "P" + 2, 48);
        pData[2] = SPUtil.getIntArray(this, "P" + 3, 48);
        pData[3] = SPUtil.getIntArray(this, "P" + 4, 48);
        pData[4] = SPUtil.getIntArray(this, "P" + 5, 48);
        pData[5] = SPUtil.getIntArray(this, "P" + 6, 48);
        pData[6] = SPUtil.getIntArray(this, "P" + 7, 48);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            // Maps Calendar's Sunday=1 to Saturday=7 onto a Monday-first index: Monday (2+5)%7=0,
            // Sunday (1+5)%7=6.
            int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
            tvWeeks[day].setSelected(true);
            // selNum is set directly because only one day is selected here; isFirst keeps later
            // resumes from resetting the selection.
            selNum = 1;
            switchDay(day);
            llP.setVisibility(View.VISIBLE);
            isFirst = false;
        }
    }

    /**
     * Four cases. Adding a day with no program shows that day if it is the only selection, and
     * otherwise clears the pan because the days may differ. Adding a day while a program is active
     * commits the program first. Removing a day with no program shows the one day left. Removing a
     * day while a program is active keeps the program on the pan until no days remain.
     */
    void weekClick(View v) {
        if (!v.isSelected()) {
            if (selP < 0) {
                v.setSelected(true);
                calSelDayNum();
                if (selNum == 1) {
                    switchDay(selDay);
                } else {
                    timeSeekPan.clearMode();
                }
            } else {
                // This must run before clearDays, because it writes the pan into the program and
                // into every day still selected. Afterwards only the tapped day stays selected,
                // with no program, and the pan shows its schedule.
                saveP2Data();
                timeSeekPan.clearMode();
                clearDays();
                clearPs();
                v.setSelected(true);
                calSelDayNum();
                switchDay(selDay);
            }
            llP.setVisibility(View.VISIBLE);
        } else {
            if (selP < 0) {
                v.setSelected(false);
                calSelDayNum();
                if (selNum == 0) {
                    timeSeekPan.clearMode();
                    llP.setVisibility(View.GONE);
                } else if (selNum == 1) {
                    timeSeekPan.setMode(tData[selDay]);
                }
            } else {
                v.setSelected(false);
                calSelDayNum();
                if (selNum == 0) {
                    timeSeekPan.clearMode();
                    clearPs();
                    llP.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Only called with selP >= 0. It persists the pan under "P"+(selP+1), so selP 2 is stored as
     * "P3", and copies the same data into each selected day.
     */
    private void saveP2Data() {
        int[] dayData = timeSeekPan.getMode();
        System.arraycopy(dayData, 0, pData[selP], 0, dayData.length);
        SPUtil.putIntArray(this, "P" + (selP + 1), pData[selP]);
        for (int i = 0; i < tvWeeks.length; i++) {
            if (tvWeeks[i].isSelected()) {
                System.arraycopy(dayData, 0, tData[i], 0, dayData.length);
            }
        }
    }

    /**
     * When no day is selected, selDay keeps its previous value, so callers check selNum first.
     */
    private void calSelDayNum() {
        selNum = 0;
        for (int i = 0; i < tvWeeks.length; i++) {
            if (tvWeeks[i].isSelected()) {
                selNum++;
                selDay = i;
            }
        }
    }

    private void switchDay(int day) {
        timeSeekPan.setMode(tData[day]);
    }

    private void switchP(int p){
        timeSeekPan.setMode(pData[p]);
    }

    /**
     * Tapping the program that is already selected does nothing. Pan edits are not copied back on
     * a switch, so choosing another program replaces the pan with that program's stored row.
     */
    void psClick(View v) {
        if (!v.isSelected()) {
            for (int i = 0; i < 7; i++) {
                tvPs[i].setSelected(false);
            }
            v.setSelected(true);

            // Any other id leaves selP unchanged.
            switch (v.getId()) {
                case R.id.tv_p1:
                    selP = 0;
                    break;
                case R.id.tv_p2:
                    selP = 1;
                    break;
                case R.id.tv_p3:
                    selP = 2;
                    break;
                case R.id.tv_p4:
                    selP = 3;
                    break;
                case R.id.tv_p5:
                    selP = 4;
                    break;
                case R.id.tv_p6:
                    selP = 5;
                    break;
                case R.id.tv_p7:
                    selP = 6;
                    break;
            }
            switchP(selP);
            timeSeekPan.setEnabled(true);
        }
    }

    /**
     * Resetting selP to -1 is what weekClick and saveP test to tell whether a program is active.
     */
    private void clearPs() {
        for (int i = 0; i < 7; i++) {
            tvPs[i].setSelected(false);
        }
        selP = -1;
        timeSeekPan.setEnabled(false);
    }

    private void clearDays() {
        for (int i = 0; i < 7; i++) {
            tvWeeks[i].setSelected(false);
        }
    }

    /**
     * Nothing is stored or sent unless the user confirms.
     */
    void save(){
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMsg(getString(R.string.confirm_upload_ps));
        confirmDialog.setOnConfirmClickListener(new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                saveP();
            }
        });
        confirmDialog.show();
    }

    private void saveP() {
        // Commits an active program the same way saveP2Data does; without one, the days are
        // uploaded unchanged.
        if (selP >= 0) {
            int[] dayData = timeSeekPan.getMode();
            System.arraycopy(dayData, 0, pData[selP], 0, dayData.length);
            SPUtil.putIntArray(this, "P" + (selP + 1), pData[selP]);
            for (int i = 0; i < tvWeeks.length; i++) {
                if (tvWeeks[i].isSelected()) {
                    System.arraycopy(dayData, 0, tData[i], 0, dayData.length);
                }
            }
        }
        // All seven day rows are converted once, and the same map goes to each device with sn
        // 2002, which dataReceived matches.
        ConcurrentHashMap<String, Object> allData = D90A80J.timeMode2WriteData(tData);
        for (Device device:group.deviceList) {
            device.writeData(allData,2002);
        }
        loadingDialog.show();
    }

    /**
     * Events with another sn are ignored. The loading dialog is hidden whatever the result, and
     * the activity closes only on success.
     */
    @Subscriber(tag = "receive_data")
    private void dataReceived(RecvData data) {
        if (data.sn == 2002) {
            if (data.result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                finish();
            }
            hideLoading();
        }
    }
}
