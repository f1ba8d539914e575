/*
 * Connects AddDialog's device, group and cancel views to its click method. Each view gets a
 * debouncing listener, and a reference to each view is kept so unbind can detach the listeners
 * again.
 */
package com.elnofen.bosiditai.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class AddDialog_ViewBinding implements Unbinder {
  private AddDialog target;

  private View addDeviceView;

  private View addGroupView;

  private View cancelView;

  public AddDialog_ViewBinding(AddDialog target) {
    // The one-argument form searches the dialog's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AddDialog_ViewBinding(final AddDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_device, "method 'click'");
    addDeviceView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeated taps that come too quickly, so one
    // tap cannot trigger two add actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_group, "method 'click'");
    addGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'click'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws. Clearing the listeners stops the views from calling back into
    // the dialog afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
    addGroupView.setOnClickListener(null);
    addGroupView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
