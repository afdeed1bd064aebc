/*
 * Connects PhoneLoginActivity's view fields and clicks to its layout. Each field is looked up by
 * id and cast to its type, and the back, SMS, WeChat, Alipay and face-login views send their
 * clicks to the activity's onViewClicked. The clickable views are also kept here so unbind can
 * remove their listeners and clear the activity's fields.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as spent.
   */
  private PhoneLoginActivity target;

  private View backSource;
  private View getSmsSource;
  private View weixinLoginSource;
  private View loginzhifubaoSource;
  private View loginfaceSource;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Uses the window's decor view as the root, so lookups search all the content the activity
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout missing
    // any of these views fails here rather than later.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backSource = view;
    // DebouncingOnClickListener ignores further clicks that arrive in the same quick burst, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // editPhone, editImgCode and iv_imgcode get no listener, so no source view is stored for them.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getSms, "field 'mBtnGetSms' and method 'onViewClicked'");
    target.mBtnGetSms = Utils.castView(view, R.id.getSms, "field 'mBtnGetSms'", Button.class);
    getSmsSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinLogin, "field 'weixinLogin' and method 'onViewClicked'");
    target.weixinLogin = Utils.castView(view, R.id.weixinLogin, "field 'weixinLogin'", LinearLayout.class);
    weixinLoginSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginzhifubao, "field 'loginzhifubao' and method 'onViewClicked'");
    target.loginzhifubao = Utils.castView(view, R.id.loginzhifubao, "field 'loginzhifubao'", LinearLayout.class);
    loginzhifubaoSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginface, "field 'loginface' and method 'onViewClicked'");
    target.loginface = Utils.castView(view, R.id.loginface, "field 'loginface'", LinearLayout.class);
    loginfaceSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.editImgCode = Utils.findRequiredViewAsType(source, R.id.editImgCode, "field 'editImgCode'", EditText.class);
    target.iv_imgcode = Utils.findRequiredViewAsType(source, R.id.iv_imgcode, "field 'iv_imgcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.editPhone = null;
    target.mBtnGetSms = null;
    target.weixinLogin = null;
    target.loginzhifubao = null;
    target.loginface = null;
    target.editImgCode = null;
    target.iv_imgcode = null;

    // Removing the listeners means the views no longer hold references to the activity through
    // them.
    backSource.setOnClickListener(null);
    backSource = null;
    getSmsSource.setOnClickListener(null);
    getSmsSource = null;
    weixinLoginSource.setOnClickListener(null);
    weixinLoginSource = null;
    loginzhifubaoSource.setOnClickListener(null);
    loginzhifubaoSource = null;
    loginfaceSource.setOnClickListener(null);
    loginfaceSource = null;
  }
}
