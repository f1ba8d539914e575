/*
 * Connects TimeActivity to its layout. It fills the pan, the seven weekday views, the seven
 * program views, the save view and the program row, sends weekday clicks to weekClick, program
 * clicks to psClick and the save view to save, and keeps each clicked view so unbind can detach
 * it. unbind clears every field it set and can run only once.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.ui.widget.TimeSeekPan;

public class TimeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null as the sign that bindings were
   * already cleared.
   */
  private TimeActivity target;

  /**
   * Held only so unbind can remove each listener; TimeActivity reaches these views through its own
   * fields.
   */
  private View tvWeek1ClickView;
  private View tvWeek2ClickView;
  private View tvWeek3ClickView;
  private View tvWeek4ClickView;
  private View tvWeek5ClickView;
  private View tvWeek6ClickView;
  private View tvWeek7ClickView;
  private View tvP1ClickView;
  private View tvP2ClickView;
  private View tvP3ClickView;
  private View tvP4ClickView;
  private View tvP5ClickView;
  private View tvP6ClickView;
  private View tvP7ClickView;
  private View tvSaveClickView;

  /**
   * The window's decor view is the search root, so the ids may sit anywhere in the activity's
   * window.
   */
  public TimeActivity_ViewBinding(TimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeActivity_ViewBinding(final TimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TimeSeekPan; the
    // quoted text names the binding in that error.
    target.timeSeekPan = Utils.findRequiredViewAsType(source, R.id.time_seek_pan, "field 'timeSeekPan'", TimeSeekPan.class);
    // A single lookup serves both the field and the listener, so weekClick receives the same
    // object that TimeActivity holds in tvWeek1 and can test and flip its selected state.
    view = Utils.findRequiredView(source, R.id.tv_week1, "field 'tvWeek1' and method 'weekClick'");
    target.tvWeek1 = Utils.castView(view, R.id.tv_week1, "field 'tvWeek1'", TextView.class);
    tvWeek1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven weekday views share weekClick; it works out the day through the tvWeeks array
        // rather than from the id.
        target.weekClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week2, "field 'tvWeek2' and method 'weekClick'");
    target.tvWeek2 = Utils.castView(view, R.id.tv_week2, "field 'tvWeek2'", TextView.class);
    tvWeek2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weekClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week3, "field 'tvWeek3' and method 'weekClick'");
    target.tvWeek3 = Utils.castView(view, R.id.tv_week3, "field 'tvWeek3'", TextView.class);
    tvWeek3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weekClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week4, "field 'tvWeek4' and method 'weekClick'");
    target.tvWeek4 = Utils.castView(view, R.id.tv_week4, "field 'tvWeek4'", TextView.class);
    tvWeek4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weekClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week5, "field 'tvWeek5' and method 'weekClick'");
    target.tvWeek5 = Utils.castView(view, R.id.tv_week5, "field 'tvWeek5'", TextView.class);
    tvWeek5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weekClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week6, "field 'tvWeek6' and method 'weekClick'");
    target.tvWeek6 = Utils.castView(view, R.id.tv_week6, "field 'tvWeek6'", TextView.class);
    tvWeek6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weekClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week7, "field 'tvWeek7' and method 'weekClick'");
    target.tvWeek7 = Utils.castView(view, R.id.tv_week7, "field 'tvWeek7'", TextView.class);
    tvWeek7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weekClick(v);
      }
    });
    // The program views all call psClick, which maps the view's id to a program index from 0 to 6.
    view = Utils.findRequiredView(source, R.id.tv_p1, "field 'tvP1' and method 'psClick'");
    target.tvP1 = Utils.castView(view, R.id.tv_p1, "field 'tvP1'", TextView.class);
    tvP1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.psClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p2, "field 'tvP2' and method 'psClick'");
    target.tvP2 = Utils.castView(view, R.id.tv_p2, "field 'tvP2'", TextView.class);
    tvP2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.psClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p3, "field 'tvP3' and method 'psClick'");
    target.tvP3 = Utils.castView(view, R.id.tv_p3, "field 'tvP3'", TextView.class);
    tvP3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.psClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p4, "field 'tvP4' and method 'psClick'");
    target.tvP4 = Utils.castView(view, R.id.tv_p4, "field 'tvP4'", TextView.class);
    tvP4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.psClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p5, "field 'tvP5' and method 'psClick'");
    target.tvP5 = Utils.castView(view, R.id.tv_p5, "field 'tvP5'", TextView.class);
    tvP5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.psClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p6, "field 'tvP6' and method 'psClick'");
    target.tvP6 = Utils.castView(view, R.id.tv_p6, "field 'tvP6'", TextView.class);
    tvP6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.psClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p7, "field 'tvP7' and method 'psClick'");
    target.tvP7 = Utils.castView(view, R.id.tv_p7, "field 'tvP7'", TextView.class);
    tvP7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.psClick(v);
      }
    });
    // tvSave is the view with id tv_menu, which is why onCreate sets its text and makes it
    // visible; a click calls save, which does not take the view.
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tv_menu, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    // llP gets no listener; TimeActivity only shows and hides it.
    target.llP = Utils.findRequiredViewAsType(source, R.id.ll_p, "field 'llP'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimeActivity target = this.target;
    // Throws IllegalStateException on a second call; target is nulled before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on these views.
    target.timeSeekPan = null;
    target.tvWeek1 = null;
    target.tvWeek2 = null;
    target.tvWeek3 = null;
    target.tvWeek4 = null;
    target.tvWeek5 = null;
    target.tvWeek6 = null;
    target.tvWeek7 = null;
    target.tvP1 = null;
    target.tvP2 = null;
    target.tvP3 = null;
    target.tvP4 = null;
    target.tvP5 = null;
    target.tvP6 = null;
    target.tvP7 = null;
    target.tvSave = null;
    target.llP = null;

    // Each anonymous listener captures the activity, so removing it drops that reference from the
    // views.
    tvWeek1ClickView.setOnClickListener(null);
    tvWeek1ClickView = null;
    tvWeek2ClickView.setOnClickListener(null);
    tvWeek2ClickView = null;
    tvWeek3ClickView.setOnClickListener(null);
    tvWeek3ClickView = null;
    tvWeek4ClickView.setOnClickListener(null);
    tvWeek4ClickView = null;
    tvWeek5ClickView.setOnClickListener(null);
    tvWeek5ClickView = null;
    tvWeek6ClickView.setOnClickListener(null);
    tvWeek6ClickView = null;
    tvWeek7ClickView.setOnClickListener(null);
    tvWeek7ClickView = null;
    tvP1ClickView.setOnClickListener(null);
    tvP1ClickView = null;
    tvP2ClickView.setOnClickListener(null);
    tvP2ClickView = null;
    tvP3ClickView.setOnClickListener(null);
    tvP3ClickView = null;
    tvP4ClickView.setOnClickListener(null);
    tvP4ClickView = null;
    tvP5ClickView.setOnClickListener(null);
    tvP5ClickView = null;
    tvP6ClickView.setOnClickListener(null);
    tvP6ClickView = null;
    tvP7ClickView.setOnClickListener(null);
    tvP7ClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
  }
}
