/*
 * Binds the recharge screen's layout views onto the fields of XcNFCChongZhiActivity and clears
 * them again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Each id must exist in that tree with the stated widget
 * type, or the lookup fails. unbind() works once per binder, because the target reference marks
 * whether the binding is still live.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XcNFCChongZhiActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets this to null, which is how a second unbind() call is
   * detected.
   */
  private XcNFCChongZhiActivity target;

  public XcNFCChongZhiActivity_ViewBinding(XcNFCChongZhiActivity target) {
    // Uses the whole window content as the lookup root, so this only works after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public XcNFCChongZhiActivity_ViewBinding(XcNFCChongZhiActivity target, View source) {
    this.target = target;

    // The back control is cast to LinearLayout rather than an image type, so ivBack must be
    // declared with a type that a LinearLayout can be assigned to.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", TextView.class);
    target.cardBalance = Utils.findRequiredViewAsType(source, R.id.card_balance, "field 'cardBalance'", TextView.class);
    target.tvChooseMoney = Utils.findRequiredViewAsType(source, R.id.tv_choose_money, "field 'tvChooseMoney'", TextView.class);
    target.etInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", EditText.class);
    target.llChongzhiInput = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi_input, "field 'llChongzhiInput'", LinearLayout.class);
    // The six preset amount tiles, recharge_money_10 through recharge_money_200, are bound one by
    // one as TextViews, in the same order that unbind() clears them.
    target.rechargeMoney10 = Utils.findRequiredViewAsType(source, R.id.recharge_money_10, "field 'rechargeMoney10'", TextView.class);
    target.rechargeMoney20 = Utils.findRequiredViewAsType(source, R.id.recharge_money_20, "field 'rechargeMoney20'", TextView.class);
    target.rechargeMoney30 = Utils.findRequiredViewAsType(source, R.id.recharge_money_30, "field 'rechargeMoney30'", TextView.class);
    target.rechargeMoney50 = Utils.findRequiredViewAsType(source, R.id.recharge_money_50, "field 'rechargeMoney50'", TextView.class);
    target.rechargeMoney100 = Utils.findRequiredViewAsType(source, R.id.recharge_money_100, "field 'rechargeMoney100'", TextView.class);
    target.rechargeMoney200 = Utils.findRequiredViewAsType(source, R.id.recharge_money_200, "field 'rechargeMoney200'", TextView.class);
    target.ivPaytypechoose = Utils.findRequiredViewAsType(source, R.id.iv_paytypechoose, "field 'ivPaytypechoose'", ImageView.class);
    target.llChongzhiPaytype = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi_paytype, "field 'llChongzhiPaytype'", LinearLayout.class);
    target.btRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btRecharge'", Button.class);
    target.activityRecharge = Utils.findRequiredViewAsType(source, R.id.activity_recharge, "field 'activityRecharge'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    XcNFCChongZhiActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference releases the activity's views. No click listeners were set by
    // this binder, so none need removing.
    target.ivBack = null;
    target.tvTitle = null;
    target.cardNo = null;
    target.cardBalance = null;
    target.tvChooseMoney = null;
    target.etInputMoney = null;
    target.llChongzhiInput = null;
    target.rechargeMoney10 = null;
    target.rechargeMoney20 = null;
    target.rechargeMoney30 = null;
    target.rechargeMoney50 = null;
    target.rechargeMoney100 = null;
    target.rechargeMoney200 = null;
    target.ivPaytypechoose = null;
    target.llChongzhiPaytype = null;
    target.btRecharge = null;
    target.activityRecharge = null;
  }
}
