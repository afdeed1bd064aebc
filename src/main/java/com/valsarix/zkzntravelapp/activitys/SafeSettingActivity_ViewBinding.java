/*
 * Wires SafeSettingActivity's layout to its view fields and click handling. The two-argument
 * constructor finds each required view in source and assigns it to the matching field. For the six
 * clickable rows it also sets a DebouncingOnClickListener that forwards the tap to onViewClicked,
 * and the one-argument form uses the window's decor view as source. unbind undoes all of this
 * exactly once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SafeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private SafeSettingActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View realNameView;
  private View pwdZhifuView;
  private View phoneChangeView;
  private View backView;
  private View weixinView;
  private View zhifubaoView;

  public SafeSettingActivity_ViewBinding(SafeSettingActivity target) {
    // Requires setContentView to have run, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_real_name, "field 'llRealName' and method 'onViewClicked'");
    target.llRealName = Utils.castView(view, R.id.ll_real_name, "field 'llRealName'", LinearLayout.class);
    realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pwd_zhifu, "field 'llPwdZhifu' and method 'onViewClicked'");
    target.llPwdZhifu = Utils.castView(view, R.id.ll_pwd_zhifu, "field 'llPwdZhifu'", LinearLayout.class);
    pwdZhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_change, "field 'llPhoneChange' and method 'onViewClicked'");
    target.llPhoneChange = Utils.castView(view, R.id.ll_phone_change, "field 'llPhoneChange'", LinearLayout.class);
    phoneChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label views are bound by type only; they get no listener.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvWeixinBind = Utils.findRequiredViewAsType(source, R.id.tv_weixin_bind, "field 'tvWeixinBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhifubaoBind = Utils.findRequiredViewAsType(source, R.id.tv_zhifubao_bind, "field 'tvZhifubaoBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhifubao, "field 'llZhifubao' and method 'onViewClicked'");
    target.llZhifubao = Utils.castView(view, R.id.ll_zhifubao, "field 'llZhifubao'", LinearLayout.class);
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeSettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRealName = null;
    target.llPwdZhifu = null;
    target.llPhoneChange = null;
    target.back = null;
    target.titleName = null;
    target.tvWeixinBind = null;
    target.llWeixin = null;
    target.tvZhifubaoBind = null;
    target.llZhifubao = null;

    // Removing the listeners drops their references to the activity along with the view fields.
    realNameView.setOnClickListener(null);
    realNameView = null;
    pwdZhifuView.setOnClickListener(null);
    pwdZhifuView = null;
    phoneChangeView.setOnClickListener(null);
    phoneChangeView = null;
    backView.setOnClickListener(null);
    backView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
  }
}
