/*
 * Connects the views of the inner settings layout to InnerSettingActivity. The constructor looks
 * up each required view by id and stores the TextViews straight into the activity's fields. It
 * also attaches a debouncing listener that forwards to the activity's click method to each
 * tappable view. unbind reverses this once, clearing the fields and removing the listeners. The
 * clickable views are kept here only so unbind can detach those listeners.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class InnerSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind call is detected.
   */
  private InnerSettingActivity target;

  /**
   * Each listener is an anonymous class that captures target. These references are kept so unbind
   * can remove the listeners and release that capture.
   */
  private View menuView;

  private View tempAddView;

  private View tempMinusView;

  private View waveAddView;

  private View waveMinusView;

  private View windowAddView;

  private View windowMinusView;

  private View antiScaldAddView;

  private View antiScaldMinusView;

  private View tempLayoutView;

  private View waveLayoutView;

  private View windowLayoutView;

  private View antiScaldLayoutView;

  private View syncLayoutView;

  /**
   * Searches from the window's decor view, so every id below must appear somewhere in the
   * activity's view tree.
   */
  public InnerSettingActivity_ViewBinding(InnerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InnerSettingActivity_ViewBinding(final InnerSettingActivity target, View source) {
    this.target = target;

    // Reused for each lookup. findRequiredView throws if an id is missing, and its message names
    // the field or method.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'click'");
    // tv_menu is both a stored field and a click target, so it is found once and then cast,
    // instead of being looked up twice.
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    menuView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been re-enabled on the main thread, so a rapid double tap is handled as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These TextViews only display values and get no listener. They are assigned directly and not
    // kept here for unbind.
    target.tvTempValue = Utils.findRequiredViewAsType(source, R.id.tv_temp_value, "field 'tvTempValue'", TextView.class);
    target.tvWaveValue = Utils.findRequiredViewAsType(source, R.id.tv_wave_value, "field 'tvWaveValue'", TextView.class);
    target.tvWindowValue = Utils.findRequiredViewAsType(source, R.id.tv_window_value, "field 'tvWindowValue'", TextView.class);
    target.tvAntiScaldValue = Utils.findRequiredViewAsType(source, R.id.tv_anti_scald_value, "field 'tvAntiScaldValue'", TextView.class);
    target.tvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'tvSync'", TextView.class);
    // The add, minus and layout views have no field in the activity, and only their listeners
    // matter. All of them route to the same click method, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_temp_add, "method 'click'");
    tempAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_temp_minus, "method 'click'");
    tempMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wave_add, "method 'click'");
    waveAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wave_minus, "method 'click'");
    waveMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_window_add, "method 'click'");
    windowAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_window_minus, "method 'click'");
    windowMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anti_scald_add, "method 'click'");
    antiScaldAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anti_scald_minus, "method 'click'");
    antiScaldMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_temp, "method 'click'");
    tempLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wave, "method 'click'");
    waveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_window, "method 'click'");
    windowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anti_scald, "method 'click'");
    antiScaldLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sync, "method 'click'");
    syncLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    InnerSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's TextView fields are null, so the activity's update...View methods
    // cannot run safely after unbind.
    target.tvMenu = null;
    target.tvTempValue = null;
    target.tvWaveValue = null;
    target.tvWindowValue = null;
    target.tvAntiScaldValue = null;
    target.tvSync = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity through the captured target.
    menuView.setOnClickListener(null);
    menuView = null;
    tempAddView.setOnClickListener(null);
    tempAddView = null;
    tempMinusView.setOnClickListener(null);
    tempMinusView = null;
    waveAddView.setOnClickListener(null);
    waveAddView = null;
    waveMinusView.setOnClickListener(null);
    waveMinusView = null;
    windowAddView.setOnClickListener(null);
    windowAddView = null;
    windowMinusView.setOnClickListener(null);
    windowMinusView = null;
    antiScaldAddView.setOnClickListener(null);
    antiScaldAddView = null;
    antiScaldMinusView.setOnClickListener(null);
    antiScaldMinusView = null;
    tempLayoutView.setOnClickListener(null);
    tempLayoutView = null;
    waveLayoutView.setOnClickListener(null);
    waveLayoutView = null;
    windowLayoutView.setOnClickListener(null);
    windowLayoutView = null;
    antiScaldLayoutView.setOnClickListener(null);
    antiScaldLayoutView = null;
    syncLayoutView.setOnClickListener(null);
    syncLayoutView = null;
  }
}
