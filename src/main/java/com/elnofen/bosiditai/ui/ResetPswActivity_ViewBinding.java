/*
 * Generated ButterKnife binder that fills ResetPswActivity's email field and calls confirm,
 * through a debouncing listener, when the confirm view is tapped.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class ResetPswActivity_ViewBinding implements Unbinder {
	private ResetPswActivity target;

	private View tvConfirmView;

	public ResetPswActivity_ViewBinding(ResetPswActivity target) {
		// Searches from the window's decor view, so binding has to happen after setContentView.
		this(target, target.getWindow().getDecorView());
	}

	public ResetPswActivity_ViewBinding(final ResetPswActivity target, View source) {
		this.target = target;

		View view;
		target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
		tvConfirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.confirm();
			}
		});
	}

	@Override
	public void unbind() {
		ResetPswActivity target = this.target;
		// Clearing target first makes a second unbind throw rather than act on views that were
		// already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etEmail = null;

		tvConfirmView.setOnClickListener(null);
		tvConfirmView = null;
	}
}
