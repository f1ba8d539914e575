/*
 * Shows the privacy policy PDF from the app's assets and returns the user's choice. The deny and
 * accept bar appears only at the end of the document, and either button sets the result and closes
 * the screen.
 */
package com.elnofen.bosiditai.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.base.BaseActivity;

/**
 * 隐私政策界面
 */
public class PrivacyPolicyActivity extends BaseActivity {
    private static final String TAG = "PrivacyPolicyActivity";

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setTitle(getString(R.string.privacy_policy));
        ButterKnife.bind(this);

        pdfView.fromAsset("privacy.pdf").onPageScroll(new OnPageScrollListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset) {
                // 滑动到最后一页则显示底部按钮
                if(page == 4 && 1 - positionOffset < 0.001) {
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        }).load();

    }

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @OnClick({R.id.tv_deny, R.id.tv_apply})
    void onClick(View view) {
        // Deny returns RESULT_CANCELED; the only other bound view, accept, returns RESULT_OK.
        if(view.getId() == R.id.tv_deny) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

}
