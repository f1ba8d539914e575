/*
 * Binds TempSettingActivity to its layout: it looks up three text views for its fields, sends
 * clicks on the menu and the two row containers to click, and sends touches on the four plus and
 * minus views to doChangeT. Every view that gets a listener is kept in a field so that unbind can
 * detach it. unbind also clears the activity's view fields, and a second call throws.
 */
package com.elnofen.bosiditai.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class TempSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value is how unbind knows it already
   * ran.
   */
  private TempSettingActivity target;

  /**
   * Kept only so unbind can remove the listeners again; the activity's own fields do not cover all
   * of these views.
   */
  private View tvMenuClickView;
  private View llCftClickView;
  private View llEcoClickView;
  private View tvComfortMinusTouchView;
  private View tvComfortAddTouchView;
  private View tvEcoAddTouchView;
  private View tvEcoMinusTouchView;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole window.
   */
  public TempSettingActivity_ViewBinding(TempSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TempSettingActivity_ViewBinding(final TempSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the binding in that error.
    target.tvComfortT = Utils.findRequiredViewAsType(source, R.id.tv_comfort_temp, "field 'tvComfortT'", TextView.class);
    target.tvEcoT = Utils.findRequiredViewAsType(source, R.id.tv_eco_temp, "field 'tvEcoT'", TextView.class);
    // A single lookup serves both the tvMenu field and the click listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'click'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    tvMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // ll_cft and ll_eco get only a listener and no field, and all three click views share the one
    // click method, which has to tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_cft, "method 'click'");
    llCftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eco, "method 'click'");
    llEcoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfort_minus, "method 'doChangeT'");
    tvComfortMinusTouchView = view;
    // A touch listener rather than a click listener, so doChangeT sees every MotionEvent; its
    // boolean return decides whether the view consumes the gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.doChangeT(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfort_add, "method 'doChangeT'");
    tvComfortAddTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.doChangeT(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eco_add, "method 'doChangeT'");
    tvEcoAddTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.doChangeT(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eco_minus, "method 'doChangeT'");
    tvEcoMinusTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.doChangeT(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable while this.target is nulled first, which makes any
    // later call fail at the check above.
    TempSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComfortT = null;
    target.tvEcoT = null;
    target.tvMenu = null;

    // Removing the listeners drops the anonymous classes, and with them their captured reference
    // to the activity.
    tvMenuClickView.setOnClickListener(null);
    tvMenuClickView = null;
    llCftClickView.setOnClickListener(null);
    llCftClickView = null;
    llEcoClickView.setOnClickListener(null);
    llEcoClickView = null;
    tvComfortMinusTouchView.setOnTouchListener(null);
    tvComfortMinusTouchView = null;
    tvComfortAddTouchView.setOnTouchListener(null);
    tvComfortAddTouchView = null;
    tvEcoAddTouchView.setOnTouchListener(null);
    tvEcoAddTouchView = null;
    tvEcoMinusTouchView.setOnTouchListener(null);
    tvEcoMinusTouchView = null;
  }
}
