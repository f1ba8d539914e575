/*
 * Manual sign-in screen that also handles account deletion, in both cases through a Gizwits SDK
 * userLogin call whose result arrives in didUserLogin. There, the mIsDeleteAccount flag, set by
 * whichever button was tapped, decides whether success opens the main screen or goes on to
 * closeAccount, which sends an HTTP DELETE with the new token. Failed plain sign-ins are counted
 * per email per day in a LoginTimes table, and after five failures on the same day further tries
 * are refused until the day changes. Email and password are saved to shared preferences before
 * each request, and a successful deletion clears them along with uid and token.
 */
package com.elnofen.bosiditai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.larksmart7618.sdk.communication.tools.commen.ToastTools;
import com.elnofen.bosiditai.App;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseDeviceActivity;
import com.elnofen.bosiditai.data.LoginTimes;
import com.elnofen.bosiditai.dbgen.LoginTimesDao;
import com.elnofen.bosiditai.ui.widget.ConfirmDialog;
import com.elnofen.bosiditai.utils.SPUtil;
import com.elnofen.bosiditai.utils.Tools;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginActivity extends BaseDeviceActivity {
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * True while the pending userLogin is the first step of deleting the account; the login button
     * resets it, and the delete button sets it before the confirm dialog even appears.
     */
    private boolean mIsDeleteAccount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Prefills the fields with the last submitted email and password, which are empty after a
        // successful account deletion.
        String email = SPUtil.getString(this, "email", "");
        etEmail.setText(email);
        String psw = SPUtil.getString(this, "password", "");
        etPsw.setText(psw);
    }

    @OnClick({R.id.tv_reset_psw, R.id.iv_arrow, R.id.tv_delete_account, R.id.ll_register, R.id.iv_eye})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_reset_psw://重置密码
                startActivity(new Intent(this, ResetPswActivity.class));
                break;
            case R.id.iv_arrow://登录
                // Cleared first so that the result of this login is not handled as a deletion left
                // over from an earlier delete tap.
                mIsDeleteAccount = false;
                final String email = etEmail.getText().toString().trim();
                if (!Tools.emailFormat(email)) {
                    Tools.showToast(this, getString(R.string.email_invalid_tip));
                    return;
                }
                final String psw = etPsw.getText().toString();
                if (TextUtils.isEmpty(psw)) {
                    Tools.showToast(this, getString(R.string.psw_empty_tip));
                    return;
                }
                if (psw.length() < 6) {
                    Tools.showToast(this, getString(R.string.psw_too_short));
                    return;
                }
                // The attempt counter is keyed by the trimmed email; a record from an earlier day
                // does not block, since its date no longer matches.
                LoginTimesDao loginTimesDao = App.getInstance().getDaoSession().getLoginTimesDao();
                LoginTimes loginTimes = loginTimesDao.load(email);
                // The day key is year*1000 + day of year; for example, day 45 gives year*1000 +
                // 45, which is unique for each calendar day. With 5 failures already stored for
                // today, the request is never sent.
                if (loginTimes != null && loginTimes.getDate() == Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {//今天
                    if (loginTimes.getTimes() >= 5) {
                        Tools.showToast(this, getString(R.string.try_tomorrow));
                        return;
                    }
                }
                // Saved before the request because didUserLogin reads the email back from
                // preferences to find the counter record.
                SPUtil.putString(this, "email", email);
                SPUtil.putString(this, "password", psw);
                GizWifiSDK.sharedInstance().userLogin(email, psw);
                showLoading();
                break;
            case R.id.tv_delete_account://删除账户
                mIsDeleteAccount = true;
                tryDeleteAccount();
                break;
            case R.id.ll_register://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.iv_eye://密码是否明文
                // The icon's selected state records whether the password is shown, so each tap
                // flips both together.
                if (!ivEye.isSelected()) {
                    ivEye.setSelected(true);
                    etPsw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ivEye.setSelected(false);
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the login form checks, then asks for confirmation; only on confirm are the
     * credentials saved and the sign-in sent, and its success triggers closeAccount.
     */
    private void tryDeleteAccount() {
        final String email = etEmail.getText().toString().trim();
        if (!Tools.emailFormat(email)) {
            Tools.showToast(this, getString(R.string.email_invalid_tip));
            return;
        }
        final String psw = etPsw.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            Tools.showToast(this, getString(R.string.psw_empty_tip));
            return;
        }
        if (psw.length() < 6) {
            Tools.showToast(this, getString(R.string.psw_too_short));
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMsg(getString(R.string.confirm_delete_account));
        dialog.setOnConfirmClickListener(new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                SPUtil.putString(LoginActivity.this, "email", email);
                SPUtil.putString(LoginActivity.this, "password", psw);
                GizWifiSDK.sharedInstance().userLogin(email, psw);
                showLoading();
            }
        });
        dialog.show();
    }

    @Override
    protected void didUserLogin(GizWifiErrorCode result, String uid, String token) {
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            SPUtil.putString(this, "uid", uid);
            SPUtil.putString(this, "token", token);
            // Returns before the hideLoading below, because closeAccount shows its own loading
            // indicator and hides it in its HTTP callback.
            if (mIsDeleteAccount) {
                closeAccount();
                return;
            } else {
                // A successful sign-in clears that email's failure count.
                App.getInstance().getDaoSession().getLoginTimesDao().deleteByKey(SPUtil.getString(this, "email", ""));
                startActivity(new Intent(this, MainActivity.class));
                // LoadingActivity subscribes to this tag and finishes, so the main screen opens
                // without the splash left underneath it.
                EventBus.getDefault().post(new Object(), "user_login");
                finish();
            }
        } else {
            Tools.toastError(result, this);
            // Failed sign-ins made while deleting the account do not count toward the daily limit.
            if (!mIsDeleteAccount) {
                Calendar calendar = Calendar.getInstance();
                LoginTimesDao loginTimesDao = App.getInstance().getDaoSession().getLoginTimesDao();
                LoginTimes loginTimes = loginTimesDao.load(SPUtil.getString(this, "email", ""));
                // A first failure creates a record with count 1, a record from today is
                // incremented, and an older record restarts at 1 with today's key. For example,
                // with 4 failures stored for today, this one makes 5 and the next login tap is
                // refused.
                if (loginTimes == null) {
                    loginTimesDao.insert(new LoginTimes(SPUtil.getString(this, "email", ""), 1, calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)));
                } else if (loginTimes.getDate() == calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)) {//今天
                    loginTimes.setTimes(loginTimes.getTimes() + 1);
                    loginTimesDao.update(loginTimes);
                } else {
                    loginTimes.setTimes(1);
                    loginTimes.setDate(calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR));
                    loginTimesDao.update(loginTimes);
                }
            }
        }
        hideLoading();
    }

    @Subscriber(tag = "user_register")
    private void registed(Object event) {
        finish();
    }

    /**
     * Deletes the signed-in account through the Gizwits REST API, using the token that
     * didUserLogin has just stored.
     */
    private void closeAccount() {
        showLoading();
        Request request = new Request.Builder()
                .url("https://api.gizwits.com/app/users")
                .addHeader("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID")
                .addHeader("X-Gizwits-User-token", SPUtil.getString(this, "token", ""))
                .delete()
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue runs the callback off the main thread, so both outcomes switch back with
        // runOnUiThread before touching views or starting screens.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Tools.showToast(LoginActivity.this, getString(R.string.logout_fai) + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Only status 204 counts as success; any other code is appended to the
                        // failure toast.
                        if (response.code() == 204) {
                            ToastTools.short_Toast(LoginActivity.this, getString(R.string.logout_suc));
                            //清空登录信息
                            SPUtil.putString(LoginActivity.this, "email", "");
                            SPUtil.putString(LoginActivity.this, "password", "");
                            SPUtil.putString(LoginActivity.this, "token", "");
                            SPUtil.putString(LoginActivity.this, "uid", "");
                            // With the credentials emptied, the new LoadingActivity skips its
                            // automatic sign-in.
                            startActivity(new Intent(LoginActivity.this, LoadingActivity.class));
                            finish();
                        } else {
                            Tools.showToast(LoginActivity.this, getString(R.string.logout_fai) + response.code());
                        }
                    }
                });
            }
        });
    }
}
