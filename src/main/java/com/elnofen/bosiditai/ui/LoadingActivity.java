/*
 * Splash screen that signs in again on its own when email, password, uid and token are all stored.
 * It waits two seconds, calls userLogin with the stored email and password, then opens the main
 * screen on success or the login screen on failure, and closes itself either way. If any of those
 * values is missing, it only offers the login and register buttons. The handler holds the delayed
 * sign-in so onDestroy can cancel it. The screen also closes when a user_login or user_register
 * event is posted.
 */
package com.elnofen.bosiditai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseDeviceActivity;
import com.elnofen.bosiditai.utils.SPUtil;

import org.simple.eventbus.Subscriber;

public class LoadingActivity extends BaseDeviceActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT, the screen closes before any layout
        // is set, so neither the splash nor the delayed sign-in runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        String email = SPUtil.getString(this, "email", "");
        String psw = SPUtil.getString(this, "password", "");
        String uid = SPUtil.getString(this, "uid", "");
        String token = SPUtil.getString(this, "token", "");

        // uid and token are only checked for being present; the sign-in itself uses just the email
        // and password.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(psw) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GizWifiSDK.sharedInstance().userLogin(email, psw);
                    showLoading();
                }
            }, 2000);
        }
    }

    /**
     * A sign-in still waiting its 2 s is dropped with the screen.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void didUserLogin(GizWifiErrorCode result, String uid, String token) {//被动登录
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // Stores the fresh uid and token that came with the result, replacing the values read
            // at start.
            SPUtil.putString(this, "uid", uid);
            SPUtil.putString(this, "token", token);
            startActivity(new Intent(this, MainActivity.class));
        }else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        hideLoading();
        finish();
    }

    @Subscriber(tag = "user_register")
    private void registed(Object event) {
        finish();
    }

    /**
     * LoginActivity posts user_login after a successful manual sign-in, so the splash left
     * underneath it finishes too.
     */
    @Subscriber(tag = "user_login")
    private void logined(Object event) {
        finish();
    }
}
