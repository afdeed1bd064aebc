/*
 * Binds the nineteen views of JzNFCChongZhiActivity's layout into its fields and nulls them all on
 * unbind. They cover the card number and balance, a free amount entry, six preset amount labels,
 * two payment-choice rows with their icons, the recharge button, the root layout and the title
 * bar. No click listeners are set here, so any reaction to these views has to be wired by the
 * activity itself.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzNFCChongZhiActivity_ViewBinding implements Unbinder {
  private JzNFCChongZhiActivity target;

  public JzNFCChongZhiActivity_ViewBinding(JzNFCChongZhiActivity target) {
    // Searches from the decor view, which only contains the layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public JzNFCChongZhiActivity_ViewBinding(JzNFCChongZhiActivity target, View source) {
    this.target = target;

    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", TextView.class);
    target.cardBalance = Utils.findRequiredViewAsType(source, R.id.card_balance, "field 'cardBalance'", TextView.class);
    target.tvChooseMoney = Utils.findRequiredViewAsType(source, R.id.tv_choose_money, "field 'tvChooseMoney'", TextView.class);
    // The only EditText; every other field is a TextView, LinearLayout, ImageView or Button, and a
    // type that does not match the layout throws during binding.
    target.etInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", EditText.class);
    target.llChongzhiInput = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi_input, "field 'llChongzhiInput'", LinearLayout.class);
    // Six separate preset labels, for 10, 20, 30, 50, 100 and 200 as their ids read; each is
    // required, so removing one from the layout makes binding throw.
    target.rechargeMoney10 = Utils.findRequiredViewAsType(source, R.id.recharge_money_10, "field 'rechargeMoney10'", TextView.class);
    target.rechargeMoney20 = Utils.findRequiredViewAsType(source, R.id.recharge_money_20, "field 'rechargeMoney20'", TextView.class);
    target.rechargeMoney30 = Utils.findRequiredViewAsType(source, R.id.recharge_money_30, "field 'rechargeMoney30'", TextView.class);
    target.rechargeMoney50 = Utils.findRequiredViewAsType(source, R.id.recharge_money_50, "field 'rechargeMoney50'", TextView.class);
    target.rechargeMoney100 = Utils.findRequiredViewAsType(source, R.id.recharge_money_100, "field 'rechargeMoney100'", TextView.class);
    target.rechargeMoney200 = Utils.findRequiredViewAsType(source, R.id.recharge_money_200, "field 'rechargeMoney200'", TextView.class);
    // Each pay type has an icon field and a row field; the icons are ImageViews and the rows are
    // LinearLayouts.
    target.ivPaytypechoose_aliy = Utils.findRequiredViewAsType(source, R.id.iv_paytypechoose_aliy, "field 'ivPaytypechoose_aliy'", ImageView.class);
    target.ivPaytypechoose_weixin = Utils.findRequiredViewAsType(source, R.id.iv_paytypechoose_weixin, "field 'ivPaytypechoose_weixin'", ImageView.class);
    target.llChongzhiPaytypeAliy = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi_aliy, "field 'llChongzhiPaytypeAliy'", LinearLayout.class);
    target.llChongzhiPaytypeWeixin = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi_weixin, "field 'llChongzhiPaytypeWeixin'", LinearLayout.class);
    // Bound from btn_recharge, not the bt_recharge id used by the card info screen, though both
    // end up in a field named btRecharge.
    target.btRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btRecharge'", Button.class);
    target.activityRecharge = Utils.findRequiredViewAsType(source, R.id.activity_recharge, "field 'activityRecharge'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JzNFCChongZhiActivity target = this.target;
    // After the first call this.target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here so the activity keeps no view references
    // after unbind; a field added above needs a matching line.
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
    target.ivPaytypechoose_aliy = null;
    target.ivPaytypechoose_weixin = null;
    target.llChongzhiPaytypeAliy = null;
    target.llChongzhiPaytypeWeixin = null;
    target.btRecharge = null;
    target.activityRecharge = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
