/*
 * Connects the card-info screen's views to fields of a JzM1CardInfoActivity and sends taps on the
 * recharge button to its no-argument onClick(). The constructor finds each view under a root view
 * and assigns it to the activity. It keeps the button in btRechargeView so unbind() can later
 * detach its listener and null every field. unbind() works once per binding.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzM1CardInfoActivity_ViewBinding implements Unbinder {
  private JzM1CardInfoActivity target;

  private View btRechargeView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set or the
   * required lookups fail.
   */
  public JzM1CardInfoActivity_ViewBinding(JzM1CardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzM1CardInfoActivity_ViewBinding(final JzM1CardInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalanceNo = Utils.findRequiredViewAsType(source, R.id.tv_balance_no, "field 'tvBalanceNo'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.lvTradeInfo = Utils.findRequiredViewAsType(source, R.id.lv_trade_info, "field 'lvTradeInfo'", ListView.class);
    // The button is fetched as a plain View first so the same reference can be cast into the field
    // and kept in btRechargeView for unbinding.
    view = Utils.findRequiredView(source, R.id.bt_recharge, "field 'btRecharge' and method 'onClick'");
    target.btRecharge = Utils.castView(view, R.id.bt_recharge, "field 'btRecharge'", Button.class);
    btRechargeView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls onClick()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tradeTxt = Utils.findRequiredViewAsType(source, R.id.trade_txt, "field 'tradeTxt'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    JzM1CardInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalanceNo = null;
    target.tvCardNo = null;
    target.lvTradeInfo = null;
    target.btRecharge = null;
    target.tradeTxt = null;
    target.back = null;
    target.titleName = null;

    btRechargeView.setOnClickListener(null);
    btRechargeView = null;
  }
}
