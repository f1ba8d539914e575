/*
 * Wires RenameDialog to its views by filling the name field and sending cancel and confirm button
 * clicks to the dialog's methods through debounced listeners. unbind() detaches the listeners and
 * clears the field, and it may run only once.
 */
package com.elnofen.bosiditai.ui.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class RenameDialog_ViewBinding implements Unbinder {
  private RenameDialog target;

  private View btCancel;
  private View btConfirm;

  public RenameDialog_ViewBinding(RenameDialog target) {
    // The single-argument form searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RenameDialog_ViewBinding(final RenameDialog target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming etName if the layout has no et_name view or that view is not an
    // EditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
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
    RenameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any repeat call fail at the check above.
    this.target = null;

    target.etName = null;

    btCancel.setOnClickListener(null);
    btCancel = null;
    btConfirm.setOnClickListener(null);
    btConfirm = null;
  }
}
