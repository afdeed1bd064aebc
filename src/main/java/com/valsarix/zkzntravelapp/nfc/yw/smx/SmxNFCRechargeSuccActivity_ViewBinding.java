/*
 * Binds the recharge-success screen's views to its activity and releases them again. The
 * constructor looks up seven text fields and three clickable views in the given view tree. It
 * requires each id to be present and of the expected type. All three clickable views route taps
 * through debouncing listeners to the activity's single onClick. The clickable views are kept here
 * so that unbind can detach their listeners. unbind clears every reference and can run only once.
 */
package com.valsarix.zkzntravelapp.nfc.yw.smx;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SmxNFCRechargeSuccActivity_ViewBinding implements Unbinder {
  private SmxNFCRechargeSuccActivity target;

  private View viewContinueRecharge;

  private View viewBackToMain;

  private View viewBack;

  /**
   * Uses the window's decor view as the root, so every id in the activity's content layout can be
   * found.
   */
  public SmxNFCRechargeSuccActivity_ViewBinding(SmxNFCRechargeSuccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmxNFCRechargeSuccActivity_ViewBinding(final SmxNFCRechargeSuccActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.txtTradeMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeMoney, "field 'txtTradeMoney'", TextView.class);
    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_orderNo, "field 'txtOrderNo'", TextView.class);
    target.txtCardNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardNo, "field 'txtCardNo'", TextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'txtPayType'", TextView.class);
    target.txtCardBalance = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardBalance, "field 'txtCardBalance'", TextView.class);
    target.txtTradeDate = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeDate, "field 'txtTradeDate'", TextView.class);
    // Views bound only for clicks have no activity field, so this class keeps its own reference
    // for unbind to clear later.
    view = Utils.findRequiredView(source, R.id.activity_recharge_success_continueRecharge, "method 'onClick'");
    viewContinueRecharge = view;
    // The debouncing listener drops extra taps that arrive while a click is still being handled,
    // so one press does not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_recharge_success_backToMain, "method 'onClick'");
    viewBackToMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SmxNFCRechargeSuccActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call fails
    // fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.txtTradeMoney = null;
    target.txtOrderNo = null;
    target.txtCardNo = null;
    target.txtPayType = null;
    target.txtCardBalance = null;
    target.txtTradeDate = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity alive.
    viewContinueRecharge.setOnClickListener(null);
    viewContinueRecharge = null;
    viewBackToMain.setOnClickListener(null);
    viewBackToMain = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
