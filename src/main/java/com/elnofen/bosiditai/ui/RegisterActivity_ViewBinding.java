/*
 * Generated ButterKnife binder for RegisterActivity. The constructor fills the activity's four
 * view fields and routes taps on the login link, the register button and the privacy link to its
 * click method. unbind releases all of these. Each listener is a debouncing listener, so rapid
 * repeated taps are filtered before click runs.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class RegisterActivity_ViewBinding implements Unbinder {
	private RegisterActivity target;

	private View llLoginView;

	private View tvRegisterView;

	private View tvPrivacyPolicyView;

	public RegisterActivity_ViewBinding(RegisterActivity target) {
		// Uses the window's decor view as the search root, so the content view must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
		this.target = target;

		View view;
		// A required lookup fails if the layout lacks the id or holds the wrong view type, instead
		// of leaving a null field.
		target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPassword'", EditText.class);
		target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_psw_confirm, "field 'etPasswordConfirm'", EditText.class);
		target.vStrength = Utils.findRequiredView(source, R.id.strength, "field 'vStrength'");
		// The three clickable views are kept so that unbind can detach their listeners.
		view = Utils.findRequiredView(source, R.id.ll_login, "method 'click'");
		llLoginView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_register, "method 'click'");
		tvRegisterView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'click'");
		tvPrivacyPolicyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
	}

	@Override
	public void unbind() {
		RegisterActivity target = this.target;
		// Clearing target first makes a second unbind throw instead of touching views that were
		// already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etEmail = null;
		target.etPassword = null;
		target.etPasswordConfirm = null;
		target.vStrength = null;

		llLoginView.setOnClickListener(null);
		llLoginView = null;
		tvRegisterView.setOnClickListener(null);
		tvRegisterView = null;
		tvPrivacyPolicyView.setOnClickListener(null);
		tvPrivacyPolicyView = null;
	}
}
