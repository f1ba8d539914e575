/*
 * Looks up the activity's title text, menu text and list views by ID in a source view and assigns
 * them to the activity's fields. A debounced tap on the menu text calls save(), and a tap on a
 * list row calls onItemClick with the row's position. The views that carry listeners are also kept
 * in this binding's own fields so that unbind() can detach the listeners. unbind() then clears the
 * activity's fields and can succeed only once per binding.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  private View tvMenuView;

  private View lvView;

  /**
   * When only the activity is given, its window's decor view is the search root, so the content
   * view must already be set before this constructor runs.
   */
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'save'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv' and method 'onItemClick'");
    target.lv = Utils.castView(view, R.id.lv, "field 'lv'", ListView.class);
    lvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position (p2) is forwarded; the clicked row view and the row ID are dropped.
        target.onItemClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    AddGroupActivity target = this.target;
    // The first unbind nulls target, so a second call lands here and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvMenu = null;
    target.lv = null;

    // Removing the listeners drops their captured reference to the activity from views that may
    // outlive this binding.
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    ((AdapterView<?>) lvView).setOnItemClickListener(null);
    lvView = null;
  }
}
