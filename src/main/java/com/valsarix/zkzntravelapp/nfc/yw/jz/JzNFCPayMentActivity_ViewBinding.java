/*
 * Binds JzNFCPayMentActivity's list, back icon and title, and routes taps on the back icon to the
 * activity's onClick. The back view is kept in ivBackView so unbind can detach its listener.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzNFCPayMentActivity_ViewBinding implements Unbinder {
  private JzNFCPayMentActivity target;

  private View ivBackView;

  public JzNFCPayMentActivity_ViewBinding(JzNFCPayMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzNFCPayMentActivity_ViewBinding(final JzNFCPayMentActivity target, View source) {
    this.target = target;

    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    View view;
    // Looked up once as a plain View and then cast, so the same view serves as the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JzNFCPayMentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Removes the listener so the view no longer holds the former target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
