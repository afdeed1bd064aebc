/*
 * Binds the recharge screen's views to fields of ChangeChongZhiActivity and connects nine
 * clickable views to that activity's one onViewClicked handler. It also undoes all of this in
 * unbind. The constructor looks up each view by resource id under the given root and casts it to
 * the field's widget type. For a clickable view it also keeps the view in a private field and
 * attaches a debouncing listener that passes the clicked view on. unbind is meant to run once,
 * after the constructor: it nulls the activity's fields and detaches each stored listener, and a
 * second call throws.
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

/**
 * 充值
 */
public class ChangeChongZhiActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private ChangeChongZhiActivity target;

  /**
   * Each of these nine fields holds one clickable view found in the constructor, kept only so
   * unbind can remove its click listener.
   */
  private View view2131361969;
  private View view2131361793;
  private View view2131364746;
  private View view2131362024;
  private View view2131364301;
  private View view2131364348;
  private View view2131364335;
  private View view2131364271;
  private View view2131364270;

  /**
   * Uses the activity's window decor view as the search root, so the activity must already have
   * set its layout, or the required lookups below fail.
   */
  public ChangeChongZhiActivity_ViewBinding(ChangeChongZhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root view searched for every id; a required view that is missing or of the wrong
   * type throws, and the quoted description appears in the exception message.
   */
  public ChangeChongZhiActivity_ViewBinding(final ChangeChongZhiActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View and then cast, instead of found and cast in one step, because the
    // uncast view is also needed for the listener and the unbind field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches the activity once; the clicked view p0 is passed because it is the only thing that
    // tells the shared handler which of the nine sources fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener are found and cast in one step and are not kept here.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.editChange = Utils.findRequiredViewAsType(source, R.id.editChange, "field 'editChange'", EditText.class);
    target.llAliy = Utils.findRequiredViewAsType(source, R.id.llAliy, "field 'llAliy'", LinearLayout.class);
    target.llAliClicked = Utils.findRequiredViewAsType(source, R.id.ll_ali_clicked, "field 'llAliClicked'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.AliPay, "field 'AliPay' and method 'onViewClicked'");
    target.AliPay = Utils.castView(view, R.id.AliPay, "field 'AliPay'", RelativeLayout.class);
    view2131361793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWeiXin = Utils.findRequiredViewAsType(source, R.id.llWeiXin, "field 'llWeiXin'", LinearLayout.class);
    target.llWeixinClicked = Utils.findRequiredViewAsType(source, R.id.ll_weixin_clicked, "field 'llWeixinClicked'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.weixinPay, "field 'weixinPay' and method 'onViewClicked'");
    target.weixinPay = Utils.castView(view, R.id.weixinPay, "field 'weixinPay'", RelativeLayout.class);
    view2131364746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReCharge, "field 'btnReCharge' and method 'onViewClicked'");
    target.btnReCharge = Utils.castView(view, R.id.btnReCharge, "field 'btnReCharge'", Button.class);
    view2131362024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five price tiers are clickable TextViews and go to the same onViewClicked as the
    // pay-method and recharge views.
    view = Utils.findRequiredView(source, R.id.tvOnePrice, "field 'tvOnePrice' and method 'onViewClicked'");
    target.tvOnePrice = Utils.castView(view, R.id.tvOnePrice, "field 'tvOnePrice'", TextView.class);
    view2131364301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTwoPrice, "field 'tvTwoPrice' and method 'onViewClicked'");
    target.tvTwoPrice = Utils.castView(view, R.id.tvTwoPrice, "field 'tvTwoPrice'", TextView.class);
    view2131364348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvThreePrice, "field 'tvThreePrice' and method 'onViewClicked'");
    target.tvThreePrice = Utils.castView(view, R.id.tvThreePrice, "field 'tvThreePrice'", TextView.class);
    view2131364335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOne = Utils.findRequiredViewAsType(source, R.id.llOne, "field 'llOne'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvFourPrice, "field 'tvFourPrice' and method 'onViewClicked'");
    target.tvFourPrice = Utils.castView(view, R.id.tvFourPrice, "field 'tvFourPrice'", TextView.class);
    view2131364271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFivePrice, "field 'tvFivePrice' and method 'onViewClicked'");
    target.tvFivePrice = Utils.castView(view, R.id.tvFivePrice, "field 'tvFivePrice'", TextView.class);
    view2131364270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.llTwo, "field 'llTwo'", LinearLayout.class);
    target.llChongZhi = Utils.findRequiredViewAsType(source, R.id.llChongZhi, "field 'llChongZhi'", LinearLayout.class);
    target.ivClickedAli = Utils.findRequiredViewAsType(source, R.id.iv_clicked_ali, "field 'ivClickedAli'", ImageView.class);
    target.ivClickedWeixin = Utils.findRequiredViewAsType(source, R.id.iv_clicked_weixin, "field 'ivClickedWeixin'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled
    // through the local.
    ChangeChongZhiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the guard above.
    this.target = null;

    // Nulling every bound field means the activity no longer refers to the views of its old layout
    // after unbind.
    target.back = null;
    target.titleName = null;
    target.editChange = null;
    target.llAliy = null;
    target.llAliClicked = null;
    target.AliPay = null;
    target.llWeiXin = null;
    target.llWeixinClicked = null;
    target.weixinPay = null;
    target.btnReCharge = null;
    target.tvOnePrice = null;
    target.tvTwoPrice = null;
    target.tvThreePrice = null;
    target.llOne = null;
    target.tvFourPrice = null;
    target.tvFivePrice = null;
    target.llTwo = null;
    target.llChongZhi = null;
    target.ivClickedAli = null;
    target.ivClickedWeixin = null;

    // Each anonymous listener captures target, so removing it from the view breaks the view's path
    // back to the activity; the view field is then dropped as well.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131361793.setOnClickListener(null);
    view2131361793 = null;
    view2131364746.setOnClickListener(null);
    view2131364746 = null;
    view2131362024.setOnClickListener(null);
    view2131362024 = null;
    view2131364301.setOnClickListener(null);
    view2131364301 = null;
    view2131364348.setOnClickListener(null);
    view2131364348 = null;
    view2131364335.setOnClickListener(null);
    view2131364335 = null;
    view2131364271.setOnClickListener(null);
    view2131364271 = null;
    view2131364270.setOnClickListener(null);
    view2131364270 = null;
  }
}
