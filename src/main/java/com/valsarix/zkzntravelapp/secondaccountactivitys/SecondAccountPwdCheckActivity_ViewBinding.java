/*
 * Connects SecondAccountPwdCheckActivity's back, titleName and etPay fields to the layout. It
 * wires the back view to onViewClicked through a debouncing listener. unbind clears the fields and
 * the listener, and throws if called twice.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.views.PayPwdEditText;

public class SecondAccountPwdCheckActivity_ViewBinding implements Unbinder {
  private SecondAccountPwdCheckActivity target;

  private View viewBack;

  public SecondAccountPwdCheckActivity_ViewBinding(
      SecondAccountPwdCheckActivity target) {
    // The decor view works as a lookup root only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountPwdCheckActivity_ViewBinding(
      final SecondAccountPwdCheckActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.etPay = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'etPay'", PayPwdEditText.class);
  }

  @Override
  public void unbind() {
    SecondAccountPwdCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the activity from holding the views after unbinding; any later access
    // to them sees null.
    target.back = null;
    target.titleName = null;
    target.etPay = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
