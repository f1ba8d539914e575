/*
 * Looks up the group list, empty-state text and refresh layout by ID and assigns them to the
 * fragment's fields. The add icon is not exposed to the fragment; it is kept only in addView, and
 * a debounced tap on it calls add(). unbind() clears the fragment's fields, detaches the add
 * listener and throws if called twice.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.binze.pulltorefresh.PullableListView;
import com.binze.pulltorefresh.RefreshOnlyLayout;
import com.elnofen.bosiditai.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  private View addView;

  /**
   * The source is the fragment's inflated view passed to ButterKnife.bind(this, view) in
   * onCreateView, so every ID here must exist in that layout or the lookup throws.
   */
  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    target.lvGroups = Utils.findRequiredViewAsType(source, R.id.lv_groups, "field 'lvGroups'", PullableListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.prl = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'prl'", RefreshOnlyLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    // target is nulled on the first unbind, so any repeat call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lvGroups = null;
    target.tvEmpty = null;
    target.prl = null;

    // Detaching the listener drops its captured fragment reference from the add icon.
    addView.setOnClickListener(null);
    addView = null;
  }
}
