/*
 * Finds the fragment's views by id and stores them into its fields. It routes clicks from the
 * on/off icon to onOffClick, and from both arrow icons to scroll along with the clicked view,
 * using DebouncingOnClickListener instances. unbind can run only once: it sets the fragment's view
 * fields back to null and detaches the three click listeners.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.ui.widget.ControlPan;
import com.elnofen.bosiditai.ui.widget.scrollPick.StringBlockScrollPicker;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already cleared.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View ivOnOffView;
  private View turnLeftView;
  private View turnRightView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.scrollPicker = Utils.findRequiredViewAsType(source, R.id.scroll_picker, "field 'scrollPicker'", StringBlockScrollPicker.class);
    target.controlPan = Utils.findRequiredViewAsType(source, R.id.control_pan, "field 'controlPan'", ControlPan.class);
    target.llPan = Utils.findRequiredViewAsType(source, R.id.ll_pan, "field 'llPan'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // ivOnOff is looked up once and serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_on_off, "field 'ivOnOff' and method 'onOffClick'");
    target.ivOnOff = Utils.castView(view, R.id.iv_on_off, "field 'ivOnOff'", ImageView.class);
    ivOnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOffClick();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // Both arrows share scroll, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_turn_left, "method 'scroll'");
    turnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.scroll(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_turn_right, "method 'scroll'");
    turnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.scroll(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollPicker = null;
    target.controlPan = null;
    target.llPan = null;
    target.tvEmpty = null;
    target.ivOnOff = null;
    target.ivLogo = null;

    ivOnOffView.setOnClickListener(null);
    ivOnOffView = null;
    turnLeftView.setOnClickListener(null);
    turnLeftView = null;
    turnRightView.setOnClickListener(null);
    turnRightView = null;
  }
}
