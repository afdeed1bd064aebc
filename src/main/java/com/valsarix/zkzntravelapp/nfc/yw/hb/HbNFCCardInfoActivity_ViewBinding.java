/*
 * Connects HbNFCCardInfoActivity's annotated fields to the views in its window, wires the recharge
 * button, and undoes both in unbind. The one-argument constructor uses the window's decor view as
 * the source. Every lookup is required, so a missing id makes binding fail.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class HbNFCCardInfoActivity_ViewBinding implements Unbinder {
  private HbNFCCardInfoActivity target;

  private View viewBtRecharge;

  public HbNFCCardInfoActivity_ViewBinding(HbNFCCardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HbNFCCardInfoActivity_ViewBinding(final HbNFCCardInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.tvBalanceNo = Utils.findRequiredViewAsType(source, R.id.tv_balance_no, "field 'tvBalanceNo'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.lvTradeInfo = Utils.findRequiredViewAsType(source, R.id.lv_trade_info, "field 'lvTradeInfo'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_recharge, "field 'btRecharge' and method 'onClick'");
    target.btRecharge = Utils.castView(view, R.id.bt_recharge, "field 'btRecharge'", Button.class);
    viewBtRecharge = view;
    // This debouncing listener calls the empty onClick(); any listener set on the button later
    // replaces it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.tradeTxt = Utils.findRequiredViewAsType(source, R.id.trade_txt, "field 'tradeTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    HbNFCCardInfoActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBalanceNo = null;
    target.tvCardNo = null;
    target.lvTradeInfo = null;
    target.btRecharge = null;
    target.tradeTxt = null;

    // Detaching the listener drops the anonymous listener's reference to target.
    viewBtRecharge.setOnClickListener(null);
    viewBtRecharge = null;
  }
}
