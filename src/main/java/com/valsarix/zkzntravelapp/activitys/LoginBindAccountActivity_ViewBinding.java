/*
 * Connects `LoginBindAccountActivity`'s annotated fields to views found by ID under a given root.
 * Taps on Get SMS, login, back and the image code go through debouncing listeners to
 * `onViewClicked`. `unbind` reverses this by nulling each field and removing all four listeners,
 * and may run only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class LoginBindAccountActivity_ViewBinding implements Unbinder {
  private LoginBindAccountActivity target;

  private View getSmsView;

  private View loginBtnView;

  private View backView;

  private View ivImgcodeView;

  /**
   * Uses the activity window's decor view as the lookup root, so the layout must already be set.
   */
  public LoginBindAccountActivity_ViewBinding(LoginBindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginBindAccountActivity_ViewBinding(final LoginBindAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has the wrong type; the quoted string
    // names the field in that error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'editPhone'", EditText.class);
    target.editSms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'editSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getSms, "field 'getSms' and method 'onViewClicked'");
    target.getSms = Utils.castView(view, R.id.getSms, "field 'getSms'", TextView.class);
    getSmsView = view;
    // The debouncing listener filters repeated taps before forwarding the clicked view to
    // `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", RadioButton.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The activity's `onCreate` later sets its own listener on this same view, which replaces this
    // one.
    view = Utils.findRequiredView(source, R.id.iv_imgcode, "field 'ivImgcode' and method 'onViewClicked'");
    target.ivImgcode = Utils.castView(view, R.id.iv_imgcode, "field 'ivImgcode'", ImageView.class);
    ivImgcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editImgCode = Utils.findRequiredViewAsType(source, R.id.editImgCode, "field 'editImgCode'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginBindAccountActivity target = this.target;
    // A second call throws, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editSms = null;
    target.getSms = null;
    target.loginBtn = null;
    target.back = null;
    target.ivImgcode = null;
    target.editImgCode = null;

    // The four views are kept as fields only so their listeners can be removed here.
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    ivImgcodeView.setOnClickListener(null);
    ivImgcodeView = null;
  }
}
