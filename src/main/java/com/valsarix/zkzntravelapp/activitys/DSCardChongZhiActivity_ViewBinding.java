/*
 * Binds DSCardChongZhiActivity's @BindView fields and sends its twelve @OnClick views to
 * onViewClicked(View). ll_weixin is bound to both ll_Weixin and llWeiXin, as the class declares.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class DSCardChongZhiActivity_ViewBinding implements Unbinder {
  private DSCardChongZhiActivity target;

  private View backView;
  private View btnReChargeView;
  private View rlHasCardView;
  private View tvOnePriceView;
  private View tvTwoPriceView;
  private View tvThreePriceView;
  private View tvFourPriceView;
  private View tvFivePriceView;
  private View AliPayView;
  private View weixinPayView;
  private View tvyibaiPriceView;
  private View llToDSCardListView;

  public DSCardChongZhiActivity_ViewBinding(DSCardChongZhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DSCardChongZhiActivity_ViewBinding(final DSCardChongZhiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.editChange = Utils.findRequiredViewAsType(source, R.id.editChange, "field 'editChange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnReCharge, "field 'btnReCharge' and method 'onViewClicked'");
    target.btnReCharge = Utils.castView(view, R.id.btnReCharge, "field 'btnReCharge'", Button.class);
    btnReChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoCard = Utils.findRequiredViewAsType(source, R.id.rlNoCard, "field 'rlNoCard'", RelativeLayout.class);
    target.cardChongZhiName = Utils.findRequiredViewAsType(source, R.id.cardChongZhiName, "field 'cardChongZhiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlHasCard, "field 'rlHasCard' and method 'onViewClicked'");
    target.rlHasCard = Utils.castView(view, R.id.rlHasCard, "field 'rlHasCard'", LinearLayout.class);
    rlHasCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnePrice, "field 'tvOnePrice' and method 'onViewClicked'");
    target.tvOnePrice = Utils.castView(view, R.id.tvOnePrice, "field 'tvOnePrice'", TextView.class);
    tvOnePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTwoPrice, "field 'tvTwoPrice' and method 'onViewClicked'");
    target.tvTwoPrice = Utils.castView(view, R.id.tvTwoPrice, "field 'tvTwoPrice'", TextView.class);
    tvTwoPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvThreePrice, "field 'tvThreePrice' and method 'onViewClicked'");
    target.tvThreePrice = Utils.castView(view, R.id.tvThreePrice, "field 'tvThreePrice'", TextView.class);
    tvThreePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFourPrice, "field 'tvFourPrice' and method 'onViewClicked'");
    target.tvFourPrice = Utils.castView(view, R.id.tvFourPrice, "field 'tvFourPrice'", TextView.class);
    tvFourPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFivePrice, "field 'tvFivePrice' and method 'onViewClicked'");
    target.tvFivePrice = Utils.castView(view, R.id.tvFivePrice, "field 'tvFivePrice'", TextView.class);
    tvFivePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.AliPay, "field 'AliPay' and method 'onViewClicked'");
    target.AliPay = Utils.castView(view, R.id.AliPay, "field 'AliPay'", RelativeLayout.class);
    AliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinPay, "field 'weixinPay' and method 'onViewClicked'");
    target.weixinPay = Utils.castView(view, R.id.weixinPay, "field 'weixinPay'", RelativeLayout.class);
    weixinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.paysend = Utils.findRequiredViewAsType(source, R.id.paysend, "field 'paysend'", TextView.class);
    target.ll_Weixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_Weixin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvyibaiPrice, "field 'tvyibaiPrice' and method 'onViewClicked'");
    target.tvyibaiPrice = Utils.castView(view, R.id.tvyibaiPrice, "field 'tvyibaiPrice'", TextView.class);
    tvyibaiPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAliy = Utils.findRequiredViewAsType(source, R.id.ll_aliy, "field 'llAliy'", LinearLayout.class);
    target.llAliClicked = Utils.findRequiredViewAsType(source, R.id.ll_aliy_clicked, "field 'llAliClicked'", LinearLayout.class);
    target.ivClickedAli = Utils.findRequiredViewAsType(source, R.id.iv_clicked_ali, "field 'ivClickedAli'", ImageView.class);
    target.llWeiXin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeiXin'", LinearLayout.class);
    target.llWeixinClicked = Utils.findRequiredViewAsType(source, R.id.ll_weixin_clicked, "field 'llWeixinClicked'", LinearLayout.class);
    target.ivClickedWeixin = Utils.findRequiredViewAsType(source, R.id.iv_clicked_weixin, "field 'ivClickedWeixin'", ImageView.class);
    target.llToChooseDSCard = Utils.findRequiredViewAsType(source, R.id.ll_to_choose_DSCard, "field 'llToChooseDSCard'", LinearLayout.class);
    target.llChongZhi = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi, "field 'llChongZhi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llToDSCardList, "field 'llToDSCardList' and method 'onViewClicked'");
    target.llToDSCardList = Utils.castView(view, R.id.llToDSCardList, "field 'llToDSCardList'", LinearLayout.class);
    llToDSCardListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DSCardChongZhiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.editChange = null;
    target.btnReCharge = null;
    target.rlNoCard = null;
    target.cardChongZhiName = null;
    target.rlHasCard = null;
    target.tvOnePrice = null;
    target.tvTwoPrice = null;
    target.tvThreePrice = null;
    target.tvFourPrice = null;
    target.tvFivePrice = null;
    target.AliPay = null;
    target.weixinPay = null;
    target.llOne = null;
    target.llTwo = null;
    target.paysend = null;
    target.ll_Weixin = null;
    target.tvyibaiPrice = null;
    target.llAliy = null;
    target.llAliClicked = null;
    target.ivClickedAli = null;
    target.llWeiXin = null;
    target.llWeixinClicked = null;
    target.ivClickedWeixin = null;
    target.llToChooseDSCard = null;
    target.llChongZhi = null;
    target.llToDSCardList = null;

    backView.setOnClickListener(null);
    backView = null;
    btnReChargeView.setOnClickListener(null);
    btnReChargeView = null;
    rlHasCardView.setOnClickListener(null);
    rlHasCardView = null;
    tvOnePriceView.setOnClickListener(null);
    tvOnePriceView = null;
    tvTwoPriceView.setOnClickListener(null);
    tvTwoPriceView = null;
    tvThreePriceView.setOnClickListener(null);
    tvThreePriceView = null;
    tvFourPriceView.setOnClickListener(null);
    tvFourPriceView = null;
    tvFivePriceView.setOnClickListener(null);
    tvFivePriceView = null;
    AliPayView.setOnClickListener(null);
    AliPayView = null;
    weixinPayView.setOnClickListener(null);
    weixinPayView = null;
    tvyibaiPriceView.setOnClickListener(null);
    tvyibaiPriceView = null;
    llToDSCardListView.setOnClickListener(null);
    llToDSCardListView = null;
  }
}
