/*
 * Connects ZhiFuPwdInputAgainActivity's fields to its layout views and routes back-view clicks to
 * onViewClicked through a DebouncingOnClickListener. unbind undoes both steps. The required-view
 * lookups fail during binding if an id is absent, and the message names the field.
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

public class ZhiFuPwdInputAgainActivity_ViewBinding implements Unbinder {
  private ZhiFuPwdInputAgainActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the back view.
   */
  private View view2131361969;

  public ZhiFuPwdInputAgainActivity_ViewBinding(ZhiFuPwdInputAgainActivity target) {
    // Binding against the window's decor view lets ids anywhere in the activity layout be found.
    this(target, target.getWindow().getDecorView());
  }

  public ZhiFuPwdInputAgainActivity_ViewBinding(final ZhiFuPwdInputAgainActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.etPay = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'etPay'", PayPwdEditText.class);
  }

  @Override
  public void unbind() {
    ZhiFuPwdInputAgainActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvHint = null;
    target.etPay = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
