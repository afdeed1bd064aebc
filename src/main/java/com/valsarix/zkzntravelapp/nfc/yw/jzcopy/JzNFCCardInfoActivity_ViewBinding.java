/*
 * Looks up seven views in the JzNFCCardInfoActivity layout and stores them in the activity's
 * fields. When unbind is called, it sets those fields back to null so the activity no longer holds
 * references to its views.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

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

  /**
   * Uses the window's decor view as the search root, so each id must appear somewhere in the
   * activity's content.
   */
  public JzNFCCardInfoActivity_ViewBinding(JzNFCCardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzNFCCardInfoActivity_ViewBinding(JzNFCCardInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // string only names the field in that error.
    target.tvBalanceNo = Utils.findRequiredViewAsType(source, R.id.tv_balance_no, "field 'tvBalanceNo'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.lvTradeInfo = Utils.findRequiredViewAsType(source, R.id.lv_trade_info, "field 'lvTradeInfo'", ListView.class);
    target.btRecharge = Utils.findRequiredViewAsType(source, R.id.bt_recharge, "field 'btRecharge'", Button.class);
    target.tradeTxt = Utils.findRequiredViewAsType(source, R.id.trade_txt, "field 'tradeTxt'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call fail with the exception below instead of
    // repeating the work.
    JzNFCCardInfoActivity target = this.target;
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
