/*
 * Generated ButterKnife binder that wires the logout button to SettingFragment.logout through a
 * debouncing listener.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class SettingFragment_ViewBinding implements Unbinder {
	private SettingFragment target;

	private View btLogoutView;

	/**
	 * This is the only constructor, because a fragment has to pass in its inflated view as the
	 * search root.
	 */
	public SettingFragment_ViewBinding(final SettingFragment target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.bt_logout, "method 'logout'");
		btLogoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.logout();
			}
		});
	}

	@Override
	public void unbind() {
		SettingFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Removing the listener stops the button from referencing the fragment after unbind.
		btLogoutView.setOnClickListener(null);
		btLogoutView = null;
	}
}
