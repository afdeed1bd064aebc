/*
 * Looks up the views of JzNFCCardInfoActivity's layout by id, stores them in the activity's
 * fields, and clears them again on unbind. Each lookup throws if its id is missing or holds a view
 * of another class, so the layout must contain all seven ids with these types.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzNFCCardInfoActivity_ViewBinding implements Unbinder {
  private JzNFCCardInfoActivity target;

  public JzNFCCardInfoActivity_ViewBinding(JzNFCCardInfoActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public JzNFCCardInfoActivity_ViewBinding(JzNFCCardInfoActivity target, View source) {
    this.target = target;

    target.tvBalanceNo = Utils.findRequiredViewAsType(source, R.id.tv_balance_no, "field 'tvBalanceNo'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.lvTradeInfo = Utils.findRequiredViewAsType(source, R.id.lv_trade_info, "field 'lvTradeInfo'", ListView.class);
    target.btRecharge = Utils.findRequiredViewAsType(source, R.id.bt_recharge, "field 'btRecharge'", Button.class);
    target.tradeTxt = Utils.findRequiredViewAsType(source, R.id.trade_txt, "field 'tradeTxt'", TextView.class);
    // The back control is bound as a LinearLayout, so the layout's view with id back must be one.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JzNFCCardInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared this.target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalanceNo = null;
    target.tvCardNo = null;
    target.lvTradeInfo = null;
    target.btRecharge = null;
    target.tradeTxt = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
