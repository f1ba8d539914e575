/*
 * Links LoadingActivity's logo field and its login and register taps to the views under a given
 * root, and undoes that in unbind.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View view2131231004;

  private View view2131231015;

  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // With no root given, the search starts at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'click'");
    view2131231004 = view;
    // Both buttons go through the one click method, which tells them apart by view id; the
    // debouncing listener drops a tap that comes too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'click'");
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;

    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
  }
}
