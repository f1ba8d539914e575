/*
 * Fragment counterpart of BaseActivity: onCreate registers with the default EventBus and builds a
 * loading dialog from the host activity, and onDestroy dismisses a showing dialog and unregisters.
 * showLoading and hideLoading need onCreate to have run first.
 */
package com.elnofen.bosiditai.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elnofen.bosiditai.utils.Tools;

import org.simple.eventbus.EventBus;

public class BaseFragment extends Fragment {
	protected int sn;
	protected Dialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		loadingDialog = Tools.createLoadingDialog(getActivity());
	}

	@Override
	public void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	protected void showLoading() {
		loadingDialog.show();
	}

	protected void hideLoading() {
		if (loadingDialog.isShowing()) loadingDialog.dismiss();
	}
}
