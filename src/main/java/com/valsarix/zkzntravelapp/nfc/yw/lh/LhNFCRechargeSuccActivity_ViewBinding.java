/*
 * Binds the recharge-success screen's seven text views and three clickable views to an
 * LhNFCRechargeSuccActivity. The constructor looks up every view by id in the source view and
 * routes each clickable view to the activity's single onClick through a debouncing listener. It
 * keeps the clickable views so that unbind can detach their listeners. unbind clears the target
 * first, so a second call throws IllegalStateException.
 */
package com.valsarix.zkzntravelapp.nfc.yw.lh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class LhNFCRechargeSuccActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that to refuse a second
   * unbind.
   */
  private LhNFCRechargeSuccActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewContinueRecharge;

  private View viewBackToMain;

  private View viewBack;

  /**
   * Searches the whole window's decor view for the ids, so setContentView must already have run.
   */
  public LhNFCRechargeSuccActivity_ViewBinding(LhNFCRechargeSuccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LhNFCRechargeSuccActivity_ViewBinding(final LhNFCRechargeSuccActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.txtTradeMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeMoney, "field 'txtTradeMoney'", TextView.class);
    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_orderNo, "field 'txtOrderNo'", TextView.class);
    target.txtCardNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardNo, "field 'txtCardNo'", TextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'txtPayType'", TextView.class);
    target.txtCardBalance = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardBalance, "field 'txtCardBalance'", TextView.class);
    target.txtTradeDate = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeDate, "field 'txtTradeDate'", TextView.class);
    // The same local is reused for each clickable view, and each one is also stored in its field
    // for unbind.
    view = Utils.findRequiredView(source, R.id.activity_recharge_success_continueRecharge, "method 'onClick'");
    viewContinueRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views call the same onClick, so the activity must tell them apart by
        // v.getId().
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
    LhNFCRechargeSuccActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.txtTradeMoney = null;
    target.txtOrderNo = null;
    target.txtCardNo = null;
    target.txtPayType = null;
    target.txtCardBalance = null;
    target.txtTradeDate = null;

    // Removing the listeners drops the anonymous listeners that capture the activity, so these
    // views no longer point at it.
    viewContinueRecharge.setOnClickListener(null);
    viewContinueRecharge = null;
    viewBackToMain.setOnClickListener(null);
    viewBackToMain = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
