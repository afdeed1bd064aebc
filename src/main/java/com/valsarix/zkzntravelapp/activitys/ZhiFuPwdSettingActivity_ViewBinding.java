/*
 * Connects ZhiFuPwdSettingActivity's fields to its layout views and sends clicks on the back view
 * to onViewClicked, debounced by DebouncingOnClickListener. unbind clears the fields and the
 * listener. Any required id missing from the layout makes binding fail with a message that names
 * the field.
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

public class ZhiFuPwdSettingActivity_ViewBinding implements Unbinder {
  private ZhiFuPwdSettingActivity target;

  /**
   * Holds the back view so that unbind can remove its click listener later.
   */
  private View view2131361969;

  public ZhiFuPwdSettingActivity_ViewBinding(ZhiFuPwdSettingActivity target) {
    // Uses the decor view as the search root, so every view in the activity's window can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  public ZhiFuPwdSettingActivity_ViewBinding(final ZhiFuPwdSettingActivity target, View source) {
    this.target = target;

    View view;
    target.etPay = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'etPay'", PayPwdEditText.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhiFuPwdSettingActivity target = this.target;
    // Bindings can be cleared only once; a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPay = null;
    target.titleName = null;
    target.back = null;
    target.tvHint = null;

    // Detaching the listener stops the back view from keeping the activity referenced.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
