/*
 * Wires RemoveConfirmDialog to its views by filling the title field and forwarding cancel and
 * confirm button clicks to the dialog's methods. unbind() detaches those click listeners and
 * clears every reference, and it may run only once.
 */
package com.elnofen.bosiditai.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class RemoveConfirmDialog_ViewBinding implements Unbinder {
  private RemoveConfirmDialog target;

  private View btCancel;
  private View btConfirm;

  public RemoveConfirmDialog_ViewBinding(RemoveConfirmDialog target) {
    // When only the dialog is given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RemoveConfirmDialog_ViewBinding(final RemoveConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    btCancel = view;
    // The debouncing listener drops a click that comes too soon after a previous one, so a double
    // tap cannot trigger two calls.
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
    RemoveConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    btCancel.setOnClickListener(null);
    btCancel = null;
    btConfirm.setOnClickListener(null);
    btConfirm = null;
  }
}
