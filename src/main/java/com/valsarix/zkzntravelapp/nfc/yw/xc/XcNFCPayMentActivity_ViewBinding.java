/*
 * Attaches XcNFCPayMentActivity's title and order list views and routes clicks on the back view to
 * the activity's onClick(). unbind() clears those fields and detaches the listener, and throws if
 * called a second time.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XcNFCPayMentActivity_ViewBinding implements Unbinder {
  private XcNFCPayMentActivity target;

  /**
   * Kept only so unbind() can detach the click listener set on it.
   */
  private View ivBackView;

  public XcNFCPayMentActivity_ViewBinding(XcNFCPayMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XcNFCPayMentActivity_ViewBinding(final XcNFCPayMentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    XcNFCPayMentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvOrder = null;

    // Removing the listener releases its captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
