/*
 * Connects an LhNFCPayMentActivity to its layout by filling its title and list fields and making
 * the back view call its onClick(). unbind() nulls those fields and detaches the click listener,
 * and it may be called only once.
 */
package com.valsarix.zkzntravelapp.nfc.yw.lh;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class LhNFCPayMentActivity_ViewBinding implements Unbinder {
  private LhNFCPayMentActivity target;

  /**
   * Kept so unbind() can remove the click listener it installed.
   */
  private View ivBackView;

  public LhNFCPayMentActivity_ViewBinding(LhNFCPayMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LhNFCPayMentActivity_ViewBinding(final LhNFCPayMentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    // Looked up only for its click handler; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap calls finish() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LhNFCPayMentActivity target = this.target;
    // Rejects a second unbind(); target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvOrder = null;

    // Detaching the listener drops its reference to the old activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
