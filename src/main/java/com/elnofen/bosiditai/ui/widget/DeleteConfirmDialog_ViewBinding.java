/*
 * Connects a DeleteConfirmDialog to its layout. It stores the tv_title view in the dialog's
 * tvTitle field and makes the bt_cancel and bt_confirm buttons call the dialog's cancel and
 * confirm. Each lookup throws if the id is absent from the source view, and unbind undoes all of
 * this once.
 */
package com.elnofen.bosiditai.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class DeleteConfirmDialog_ViewBinding implements Unbinder {
  private DeleteConfirmDialog target;

  private View viewCancel;

  private View viewConfirm;

  public DeleteConfirmDialog_ViewBinding(DeleteConfirmDialog target) {
    // Without an explicit view, lookups search the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeleteConfirmDialog_ViewBinding(final DeleteConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    viewCancel = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not confirm
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    DeleteConfirmDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listeners stops the buttons from holding a reference to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
