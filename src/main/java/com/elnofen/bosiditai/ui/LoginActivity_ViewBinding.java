/*
 * Connects LoginActivity's eye icon, email and password fields and logo to views under a root. It
 * also sends taps on five views (eye, register row, reset link, arrow and delete link) to the
 * activity's single click method. unbind reverses this by nulling the activity's fields and
 * removing each listener; the view references are kept only so the listeners can be detached.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131230831;

  private View view2131230858;

  private View view2131231016;

  private View view2131230830;

  private View view2131230998;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Because the search starts at the decor view, the layout must be set before this constructor
    // runs, which LoginActivity does by binding after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The eye view is both a field and a click target, so it is looked up once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'click'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so any layout change must keep these ids and types.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_register, "method 'click'");
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_psw, "method 'click'");
    view2131231016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'click'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'click'");
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEye = null;
    target.etEmail = null;
    target.etPsw = null;
    target.ivLogo = null;

    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131231016.setOnClickListener(null);
    view2131231016 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131230998.setOnClickListener(null);
    view2131230998 = null;
  }
}
