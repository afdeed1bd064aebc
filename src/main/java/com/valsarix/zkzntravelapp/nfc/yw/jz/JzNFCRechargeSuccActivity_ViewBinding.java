/*
 * Butter Knife binding for JzNFCRechargeSuccActivity. It fills the seven text fields from the
 * layout and routes clicks on three views to the activity's onClick. On unbind it clears those
 * fields and detaches the listeners. The three clickable views are kept in fields here because
 * unbind needs them to remove their listeners.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzNFCRechargeSuccActivity_ViewBinding implements Unbinder {
  private JzNFCRechargeSuccActivity target;

  private View viewContinueRecharge;

  private View viewBackToMain;

  private View viewBack;

  public JzNFCRechargeSuccActivity_ViewBinding(JzNFCRechargeSuccActivity target) {
    // Binding against the decor view means the content view has to be set first, as the activity's
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public JzNFCRechargeSuccActivity_ViewBinding(final JzNFCRechargeSuccActivity target,
      View source) {
    this.target = target;

    View view;
    // If any of these ids is missing, or belongs to a view of another class, the lookup throws, so
    // a layout change must keep them all.
    target.txtTradeMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeMoney, "field 'txtTradeMoney'", TextView.class);
    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_orderNo, "field 'txtOrderNo'", TextView.class);
    target.txtCardNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardNo, "field 'txtCardNo'", TextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'txtPayType'", TextView.class);
    target.txtCardBalance = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardBalance, "field 'txtCardBalance'", TextView.class);
    target.txtTradeDate = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeDate, "field 'txtTradeDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_recharge_success_continueRecharge, "method 'onClick'");
    viewContinueRecharge = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, and passes the accepted click on to the activity's single onClick switch.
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
    JzNFCRechargeSuccActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTradeMoney = null;
    target.txtOrderNo = null;
    target.txtCardNo = null;
    target.txtPayType = null;
    target.txtCardBalance = null;
    target.txtTradeDate = null;
    target.tvTitle = null;

    // Setting the listeners to null stops the views from holding the activity through the
    // anonymous listener classes.
    viewContinueRecharge.setOnClickListener(null);
    viewContinueRecharge = null;
    viewBackToMain.setOnClickListener(null);
    viewBackToMain = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
