/*
 * Binds the four views of one group-list row into a GroupListAdapter.ViewHolder and clears them
 * again. The constructor looks up each view by id in the row and fails at once if a view is
 * missing or has the wrong type. unbind nulls the same fields, and it can run only once per
 * binding.
 */
package com.elnofen.bosiditai.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.ui.widget.slideMenu.SwipeMenuLayout;

public class GroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupListAdapter.ViewHolder target;

  public GroupListAdapter$ViewHolder_ViewBinding(GroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivOnOff = Utils.findRequiredViewAsType(source, R.id.iv_on_off, "field 'ivOnOff'", ImageView.class);
    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupListAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the target reference was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuLayout = null;
    target.tvName = null;
    target.ivOnOff = null;
    target.ivMode = null;
  }
}
