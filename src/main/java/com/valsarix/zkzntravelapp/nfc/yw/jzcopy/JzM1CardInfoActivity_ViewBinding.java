/*
 * Wires the card-info screen's views into the JzM1CardInfoActivity fields and sends the recharge
 * button's clicks to its no-argument onClick. Binding happens once, in the constructor, against a
 * root view. unbind reverses it: it clears each bound field, detaches the recharge listener and
 * throws on a second call.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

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

  /**
   * Holds the recharge button so unbind can detach its click listener; it is the only view here
   * that gets a listener.
   */
  private View view2131362015;

  public JzM1CardInfoActivity_ViewBinding(JzM1CardInfoActivity target) {
    // The one-argument form searches the window's decor view, which holds the screen's views only
    // after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public JzM1CardInfoActivity_ViewBinding(final JzM1CardInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.tvBalanceNo = Utils.findRequiredViewAsType(source, R.id.tv_balance_no, "field 'tvBalanceNo'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.lvTradeInfo = Utils.findRequiredViewAsType(source, R.id.lv_trade_info, "field 'lvTradeInfo'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_recharge, "field 'btRecharge' and method 'onClick'");
    target.btRecharge = Utils.castView(view, R.id.bt_recharge, "field 'btRecharge'", Button.class);
    view2131362015 = view;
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
    // The first call nulls target, so any later call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalanceNo = null;
    target.tvCardNo = null;
    target.lvTradeInfo = null;
    target.btRecharge = null;
    target.tradeTxt = null;
    target.back = null;
    target.titleName = null;

    view2131362015.setOnClickListener(null);
    view2131362015 = null;
  }
}
