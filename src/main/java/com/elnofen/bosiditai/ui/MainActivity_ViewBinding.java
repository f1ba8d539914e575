/*
 * Wires MainActivity's layout to its fields and click handler. A constructor looks up the four tab
 * views under the given root (the window's decor view by default), fails if a required view is
 * missing, fills the three LinearLayout fields, and sends clicks to tabClick through debouncing
 * listeners. unbind undoes this once.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llHomeView;
  private View llDevicesView;
  private View llSettingView;
  private View llAddView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'tabClick'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_devices, "field 'llDevices' and method 'tabClick'");
    target.llDevices = Utils.castView(view, R.id.ll_devices, "field 'llDevices'", LinearLayout.class);
    llDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'tabClick'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // The add button has no field; only its listener is set, and the view is kept so unbind can
    // remove that listener.
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'tabClick'");
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, then detaches every click listener, so the activity no
    // longer refers to the views and the views no longer refer to the activity.
    target.llHome = null;
    target.llDevices = null;
    target.llSetting = null;

    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llDevicesView.setOnClickListener(null);
    llDevicesView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
  }
}
