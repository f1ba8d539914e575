/*
 * Looks up the device list, title text and menu text by ID and assigns them to the activity's
 * fields, and a debounced tap on the menu text calls plus(). The menu view is also kept in
 * tvMenuView so unbind() can detach its listener. unbind() clears the activity's fields and throws
 * if called a second time.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class GroupEditActivity_ViewBinding implements Unbinder {
  private GroupEditActivity target;

  private View tvMenuView;

  public GroupEditActivity_ViewBinding(GroupEditActivity target) {
    // The decor view is the search root. GroupEditActivity binds right after setContentView, so
    // the IDs are present by then.
    this(target, target.getWindow().getDecorView());
  }

  public GroupEditActivity_ViewBinding(final GroupEditActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'plus'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plus();
      }
    });
  }

  @Override
  public void unbind() {
    GroupEditActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lv = null;
    target.tvTitle = null;
    target.tvMenu = null;

    // Detaching the listener drops its captured reference to the activity.
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
  }
}
