/*
 * Connects ZhiFuPwdInputActivity's fields to views in its layout and routes clicks on back to
 * onViewClicked. unbind clears the fields and the listener, and may run only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.views.PayPwdEditText;

public class ZhiFuPwdInputActivity_ViewBinding implements Unbinder {
  private ZhiFuPwdInputActivity target;

  /**
   * Keeps the back view so its click listener can be removed during unbind.
   */
  private View view7f0a00b1;

  public ZhiFuPwdInputActivity_ViewBinding(ZhiFuPwdInputActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ZhiFuPwdInputActivity_ViewBinding(final ZhiFuPwdInputActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view7f0a00b1 = view;
    // Repeated taps before the first is handled are dropped, so onViewClicked finishes the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    // Requires et_pay to be a PayPwdEditText; a missing view or a different type makes binding
    // throw rather than leave etPay null.
    target.etPay = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'etPay'", PayPwdEditText.class);
  }

  @Override
  public void unbind() {
    ZhiFuPwdInputActivity target = this.target;
    // Fails on a second call, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvHint = null;
    target.etPay = null;

    // Detaches the click handler so the back view no longer calls into the activity.
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
  }
}
