/*
 * Connects LogoutConfirmDialog to its inflated views by filling the title field and routing the
 * cancel and confirm buttons to the dialog's methods. It keeps the two button views so that
 * unbind() can detach their listeners and drop every reference it set.
 */
package com.elnofen.bosiditai.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class LogoutConfirmDialog_ViewBinding implements Unbinder {
  private LogoutConfirmDialog target;

  private View btCancel;
  private View btConfirm;

  public LogoutConfirmDialog_ViewBinding(LogoutConfirmDialog target) {
    // With no explicit root given, lookups search the dialog window's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutConfirmDialog_ViewBinding(final LogoutConfirmDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the layout has no view with this
    // id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    btCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'confirm'");
    btConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    LogoutConfirmDialog target = this.target;
    // A second unbind() fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    btCancel.setOnClickListener(null);
    btCancel = null;
    btConfirm.setOnClickListener(null);
    btConfirm = null;
  }
}
