/*
 * ButterKnife binding for XyNFCCardInfoActivity. It finds each required view by id, throwing when
 * a view is missing or has the wrong type, and assigns the views to the activity's fields. It also
 * gives bt_recharge a debouncing listener that calls the activity's no-arg onClick(). unbind
 * reverses all of this and may run only once.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XyNFCCardInfoActivity_ViewBinding implements Unbinder {
  private XyNFCCardInfoActivity target;

  private View btRechargeView;

  public XyNFCCardInfoActivity_ViewBinding(XyNFCCardInfoActivity target) {
    // This constructor uses the window's decor view, so the content view must already be set when
    // it runs.
    this(target, target.getWindow().getDecorView());
  }

  public XyNFCCardInfoActivity_ViewBinding(final XyNFCCardInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.tvBalanceNo = Utils.findRequiredViewAsType(source, R.id.tv_balance_no, "field 'tvBalanceNo'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.lvTradeInfo = Utils.findRequiredViewAsType(source, R.id.lv_trade_info, "field 'lvTradeInfo'", ListView.class);
    // The raw view is kept in btRechargeView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.bt_recharge, "field 'btRecharge' and method 'onClick'");
    target.btRecharge = Utils.castView(view, R.id.bt_recharge, "field 'btRecharge'", Button.class);
    btRechargeView = view;
    // The activity's initListener later replaces this listener with the activity itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tradeTxt = Utils.findRequiredViewAsType(source, R.id.trade_txt, "field 'tradeTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    XyNFCCardInfoActivity target = this.target;
    // The target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBalanceNo = null;
    target.tvCardNo = null;
    target.lvTradeInfo = null;
    target.btRecharge = null;
    target.tradeTxt = null;

    // Detaching the listener drops the click callback's reference to the target.
    btRechargeView.setOnClickListener(null);
    btRechargeView = null;
  }
}
