/*
 * Binds the recharge-success screen's eight views to fields of a JzM1RechargeSuccActivity. Taps on
 * three controls, the back row, continue-recharge and back-to-main, go to its onClick(View) along
 * with the tapped view. Each of the three clickable views is kept in its own field so unbind() can
 * remove its listener. The last two have no field in the activity and are reached only through
 * these references.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzM1RechargeSuccActivity_ViewBinding implements Unbinder {
  private JzM1RechargeSuccActivity target;

  private View ivBackView;
  private View continueRechargeView;
  private View backToMainView;

  public JzM1RechargeSuccActivity_ViewBinding(JzM1RechargeSuccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzM1RechargeSuccActivity_ViewBinding(final JzM1RechargeSuccActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtTradeMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeMoney, "field 'txtTradeMoney'", TextView.class);
    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_orderNo, "field 'txtOrderNo'", TextView.class);
    target.txtCardNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardNo, "field 'txtCardNo'", TextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'txtPayType'", TextView.class);
    target.txtCardBalance = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardBalance, "field 'txtCardBalance'", TextView.class);
    target.txtTradeDate = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeDate, "field 'txtTradeDate'", TextView.class);
    // Back is both a field and a click target, so it is fetched as a View, cast into ivBack and
    // kept in ivBackView.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on lets onClick switch on the view's id, so the three listeners, though
        // written the same way, lead to different actions.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    // Only the method is bound for this id, yet the lookup is still required, so a layout without
    // this view fails here.
    view = Utils.findRequiredView(source, R.id.activity_recharge_success_continueRecharge, "method 'onClick'");
    continueRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_recharge_success_backToMain, "method 'onClick'");
    backToMainView = view;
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
    // A second call throws, because target is cleared before anything else.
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

    // Detaching each listener ends the anonymous listeners' hold on the activity, and every
    // clickable view gets the same two steps.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    continueRechargeView.setOnClickListener(null);
    continueRechargeView = null;
    backToMainView.setOnClickListener(null);
    backToMainView = null;
  }
}
