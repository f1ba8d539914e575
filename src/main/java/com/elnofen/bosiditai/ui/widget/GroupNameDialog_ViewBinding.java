/*
 * Binds a GroupNameDialog by assigning its et_name field and routing bt_cancel and bt_confirm
 * clicks to the dialog's cancel and confirm through debounced listeners. It holds the dialog and
 * both buttons until unbind, which clears the field and the listeners and may run only once.
 */
package com.elnofen.bosiditai.ui.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class GroupNameDialog_ViewBinding implements Unbinder {
  private GroupNameDialog target;

  private View viewCancel;

  private View viewConfirm;

  public GroupNameDialog_ViewBinding(GroupNameDialog target) {
    // Lookups default to the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GroupNameDialog_ViewBinding(final GroupNameDialog target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'confirm'");
    viewConfirm = view;
    // Debouncing keeps a quick double tap from running confirm's validation and callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    GroupNameDialog target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the dialog's etName is null, so the dialog's dismiss, which writes to that
    // field, must not run afterwards.
    target.etName = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
