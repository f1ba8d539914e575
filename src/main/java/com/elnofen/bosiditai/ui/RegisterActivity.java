/*
 * Collects an email and a password typed twice, checks them locally, and asks the Gizwits SDK to
 * register an email account. The result comes back through the inherited didRegisterUser callback.
 * Registration is only possible after PrivacyPolicyActivity returns RESULT_OK, which
 * onActivityResult records in mPrivacyReaded. A text watcher on the password field recolours a
 * strength bar as the user types. On success the email, password, SDK uid and token are written
 * with SPUtil, a "user_register" event is posted, and MainActivity replaces this screen.
 */
package com.elnofen.bosiditai.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseDeviceActivity;
import com.elnofen.bosiditai.utils.SPUtil;
import com.elnofen.bosiditai.utils.Tools;

import org.simple.eventbus.EventBus;

public class RegisterActivity extends BaseDeviceActivity {

    private static final String TAG = "RegisterActivity";
    /**
     * Request code that onActivityResult matches to recognise the privacy policy screen's reply.
     */
    private static final int REQUEST_PRIVACY = 1;

    EditText etEmail;
    EditText etPassword;
    EditText etPasswordConfirm;
    View vStrength;

    /**
     * Consent flag that gates the register button; it starts false on each new instance of the
     * screen.
     */
    private boolean mPrivacyReaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, because the generated binder searches the window's
        // decor view for these fields.
        ButterKnife.bind(this);

        // Runs on every edit of the password field and shows the strength bar only while the
        // trimmed text is non-empty.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strength is judged on the trimmed text, while the register button checks the
                // untrimmed password.
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    vStrength.setVisibility(View.GONE);
                } else {
                    vStrength.setVisibility(View.VISIBLE);
                }
                // Only the three labels matched below change the colour; any other returned value
                // leaves the previous background in place.
                String passwordStrength = Tools.checkPassword(password);
                Log.d(TAG, "密码强度:" + passwordStrength);
                switch (passwordStrength) {
                    case "强":
                        vStrength.setBackgroundColor(Color.parseColor("#22B14C"));
                        break;
                    case "中":
                        vStrength.setBackgroundColor(Color.parseColor("#00A2E8"));
                        break;
                    case "弱":
                        vStrength.setBackgroundColor(Color.parseColor("#ED1C24"));
                        break;
                }
            }
        });
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_login:
                startActivity(new Intent(this, LoginActivity.class));
                this.finish();
                break;

            // Checks run in order and stop at the first failure with a toast: email format, empty
            // password, fewer than 6 characters, empty confirmation, then mismatch. Without
            // privacy consent the tap does nothing and shows no message.
            case R.id.tv_register:
                // 已阅读隐私政策
                if (!mPrivacyReaded) return;
                //验证邮箱
                String email = etEmail.getText().toString().trim();
                if (!Tools.emailFormat(email)) {
                    Tools.showToast(this, getString(R.string.email_invalid_tip));
                    return;
                }
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    Tools.showToast(this, getString(R.string.psw_empty_tip));
                    return;
                }
                if (password.length() < 6) {
                    Tools.showToast(this, getString(R.string.psw_too_short));
                    return;
                }
                String passwordConfirm = etPasswordConfirm.getText().toString();
                if (TextUtils.isEmpty(passwordConfirm)) {
                    Tools.showToast(this, getString(R.string.psw_confirm_tip));
                    return;
                }
                if (!password.equals(passwordConfirm)) {
                    Tools.showToast(this, getString(R.string.psw_diff));
                    return;
                }
                // 进行注册操作
                GizWifiSDK.sharedInstance().registerUser(email, password, null, GizUserAccountType.GizUserEmail);
                // The spinner stays until didRegisterUser calls hideLoading, whatever the result.
                showLoading();
                break;
            case R.id.tv_privacy_policy:
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivityForResult(intent, REQUEST_PRIVACY);
                break;
        }
    }

    /**
     * The SDK result decides the path; uid and token are only read on success. The stored values
     * are read from the fields at callback time, with the email trimmed and the password not.
     */
    @Override
    protected void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
        hideLoading();
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // 注册成功
            SPUtil.putString(this, "email", etEmail.getText().toString().trim());
            SPUtil.putString(this, "password", etPassword.getText().toString());
            SPUtil.putString(this, "uid", uid);
            SPUtil.putString(this, "token", token);
            Tools.showToast(this, getString(R.string.register_suc));
            startActivity(new Intent(this, MainActivity.class));
            // Posted under the tag "user_register" so that subscribers elsewhere can react to the
            // new account.
            EventBus.getDefault().post(new Object(), "user_register");
            finish();
        } else {
            // 注册失败弹框显示错误信息
            Tools.toastError(result, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRIVACY) {
            // Any result other than RESULT_OK, such as backing out of the policy screen, clears
            // consent again.
            mPrivacyReaded = resultCode == Activity.RESULT_OK;
        }
    }
}
