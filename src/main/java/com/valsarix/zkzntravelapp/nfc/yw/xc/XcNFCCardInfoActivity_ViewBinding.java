/*
 * Binds XcNFCCardInfoActivity's view fields to the views with matching ids in its layout, and
 * clears them again in unbind. The constructor looks up each view as a required view of the
 * expected type. It also puts a debouncing click listener on the recharge button that calls the
 * activity's no-argument onClick. unbind may run only once, because a second call throws after the
 * target has been cleared.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XcNFCCardInfoActivity_ViewBinding implements Unbinder {
  private XcNFCCardInfoActivity target;

  private View btRechargeView;

  public XcNFCCardInfoActivity_ViewBinding(XcNFCCardInfoActivity target) {
    // With no source given, the activity's window decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public XcNFCCardInfoActivity_ViewBinding(final XcNFCCardInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.tvBalanceNo = Utils.findRequiredViewAsType(source, R.id.tv_balance_no, "field 'tvBalanceNo'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.lvTradeInfo = Utils.findRequiredViewAsType(source, R.id.lv_trade_info, "field 'lvTradeInfo'", ListView.class);
    // Looked up as a plain view first so it can be cast into btRecharge and also kept in
    // btRechargeView, which unbind needs to remove the listener.
    view = Utils.findRequiredView(source, R.id.bt_recharge, "field 'btRecharge' and method 'onClick'");
    target.btRecharge = Utils.castView(view, R.id.bt_recharge, "field 'btRecharge'", Button.class);
    btRechargeView = view;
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
    XcNFCCardInfoActivity target = this.target;
    // A cleared target marks the bindings as already released, so a repeated unbind fails here
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBalanceNo = null;
    target.tvCardNo = null;
    target.lvTradeInfo = null;
    target.btRecharge = null;
    target.tradeTxt = null;

    // Removing the listener drops the button's reference to the anonymous class, which holds the
    // target activity.
    btRechargeView.setOnClickListener(null);
    btRechargeView = null;
  }
}
