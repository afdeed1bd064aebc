/*
 * Wires XyNFCPayMentActivity's title and list fields and routes taps on the back view to its
 * onClick, then undoes all of this in unbind. The back view is kept in a field so that its
 * listener can be removed later.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XyNFCPayMentActivity_ViewBinding implements Unbinder {
  private XyNFCPayMentActivity target;

  private View ivBackView;

  public XyNFCPayMentActivity_ViewBinding(XyNFCPayMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XyNFCPayMentActivity_ViewBinding(final XyNFCPayMentActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    View view;
    // The quoted text names the bound method in the exception thrown if iv_back is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeated taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    XyNFCPayMentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvOrder = null;

    // Removing the listener stops a late tap from calling onClick on an activity whose fields are
    // already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
