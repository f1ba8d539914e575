/*
 * Starts a password reset for an email account through the Gizwits SDK after a local format check.
 * The SDK answers through the inherited didChangeUserPassword callback, which closes the screen on
 * success.
 */
package com.elnofen.bosiditai.ui;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseDeviceActivity;
import com.elnofen.bosiditai.utils.Tools;

public class ResetPswActivity extends BaseDeviceActivity {

    EditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw);
        ButterKnife.bind(this);
    }

    void confirm() {
        String email = etEmail.getText().toString().trim();
        //验证邮箱
        if (!Tools.emailFormat(email)) {
            Tools.showToast(this, getString(R.string.email_invalid_tip));
            // Focus returns to the field so the user can correct the address; no request is sent.
            etEmail.requestFocus();
            return;
        }
        // 进行重置密码操作
        GizWifiSDK.sharedInstance().resetPassword(email, null, null, GizUserAccountType.GizUserEmail);
        showLoading();
    }

    @Override
    protected void didChangeUserPassword(GizWifiErrorCode result) {
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            finish();
            Tools.showToast(this, getString(R.string.email_send));
        } else {
            Tools.toastError(result, this);
        }
        // Runs after both outcomes, so the spinner shown in confirm is dismissed once the callback
        // arrives.
        hideLoading();
    }
}
