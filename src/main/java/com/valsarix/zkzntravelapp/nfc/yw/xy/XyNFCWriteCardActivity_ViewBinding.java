/*
 * Binds XyNFCWriteCardActivity's back button, title and notice views, and sends back button clicks
 * to onViewClicked. The back view is looked up once and serves both as the ivBack field, cast to
 * LinearLayout, and as the click source. unbind clears the fields and the listener, and throws if
 * called twice.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XyNFCWriteCardActivity_ViewBinding implements Unbinder {
  private XyNFCWriteCardActivity target;

  private View backView;

  public XyNFCWriteCardActivity_ViewBinding(XyNFCWriteCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XyNFCWriteCardActivity_ViewBinding(final XyNFCWriteCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the view with id back is not a LinearLayout.
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both lookups are required, so a missing title or prompt view throws at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.txtNotice = Utils.findRequiredViewAsType(source, R.id.tv_card_prompt, "field 'txtNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    XyNFCWriteCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.txtNotice = null;

    // Removing the listener drops its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
