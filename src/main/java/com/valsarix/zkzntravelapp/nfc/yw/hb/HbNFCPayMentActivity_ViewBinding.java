/*
 * Connects HbNFCPayMentActivity to its layout. It stores the title text and the order list in the
 * activity's fields and routes clicks on the back icon to the activity's onClick. unbind clears
 * both fields and removes the click listener, and throws if called a second time.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class HbNFCPayMentActivity_ViewBinding implements Unbinder {
  private HbNFCPayMentActivity target;

  /**
   * Kept so unbind can remove the listener set on it, because the back icon has no field in the
   * activity.
   */
  private View viewIvBack;

  public HbNFCPayMentActivity_ViewBinding(HbNFCPayMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HbNFCPayMentActivity_ViewBinding(final HbNFCPayMentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HbNFCPayMentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvOrder = null;

    // The listener must be removed because it holds the final target reference, which would
    // otherwise keep the activity reachable from the view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
