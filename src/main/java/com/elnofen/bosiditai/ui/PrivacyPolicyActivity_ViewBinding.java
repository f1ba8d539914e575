/*
 * Wires PrivacyPolicyActivity's layout to its fields and click handler. A constructor finds the
 * PDF view and bottom bar under the given root (the window's decor view by default) and assigns
 * them, failing if either is missing. It then routes clicks on the deny and accept views to
 * onClick through debouncing listeners. unbind clears the fields and listeners and may run only
 * once.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.elnofen.bosiditai.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  private View tvDenyView;
  private View tvApplyView;

  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is absent or of the wrong type, so a missing layout id shows
    // up as soon as binding starts.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Deny and accept have no fields; only their views are kept so unbind can remove the
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_deny, "method 'onClick'");
    tvDenyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // target is set to null before cleanup, so a repeated call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears both view fields, then removes both click listeners, so neither side keeps a
    // reference to the other.
    target.pdfView = null;
    target.llBottom = null;

    tvDenyView.setOnClickListener(null);
    tvDenyView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
