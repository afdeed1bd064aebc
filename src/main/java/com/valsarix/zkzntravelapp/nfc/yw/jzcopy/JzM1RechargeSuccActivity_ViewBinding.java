/*
 * Binds the top-up result screen's labels into JzM1RechargeSuccActivity. It routes clicks from
 * three views (back, continue-recharge and backToMain) to onClick(View), passing the clicked view
 * so onClick can branch on its id. Each view that carries a listener is kept in a field, so unbind
 * can detach it after clearing the activity's fields.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzM1RechargeSuccActivity_ViewBinding implements Unbinder {
  private JzM1RechargeSuccActivity target;

  /**
   * These three fields hold the clickable views only so unbind can detach their listeners;
   * continue-recharge and backToMain have no field in the activity.
   */
  private View view2131361969;

  private View view2131361869;

  private View view2131361866;

  public JzM1RechargeSuccActivity_ViewBinding(JzM1RechargeSuccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzM1RechargeSuccActivity_ViewBinding(final JzM1RechargeSuccActivity target, View source) {
    this.target = target;

    View view;
    target.txtTradeMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeMoney, "field 'txtTradeMoney'", TextView.class);
    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_orderNo, "field 'txtOrderNo'", TextView.class);
    target.txtCardNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardNo, "field 'txtCardNo'", TextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'txtPayType'", TextView.class);
    target.txtCardBalance = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardBalance, "field 'txtCardBalance'", TextView.class);
    target.txtTradeDate = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeDate, "field 'txtTradeDate'", TextView.class);
    // The back view is both a field and a click source, so it is found once, cast for the field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", LinearLayout.class);
    view2131361969 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    // The description names only the method because the activity keeps no field for this view; a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.activity_recharge_success_continueRecharge, "method 'onClick'");
    view2131361869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_recharge_success_backToMain, "method 'onClick'");
    view2131361866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JzM1RechargeSuccActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTradeMoney = null;
    target.txtOrderNo = null;
    target.txtCardNo = null;
    target.txtPayType = null;
    target.txtCardBalance = null;
    target.txtTradeDate = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Each listener captures the activity, so a listener left on a view would keep the activity
    // reachable after unbind.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
  }
}
