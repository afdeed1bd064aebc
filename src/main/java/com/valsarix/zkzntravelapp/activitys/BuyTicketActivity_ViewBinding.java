/*
 * Connects BuyTicketActivity's view fields and click handling to its layout. The constructor looks
 * up each required view in the given root, which is the window's decor view by default, casts it
 * and stores it in the activity. Four of them, back, btnPay, AliPay and weixinPay, also get a
 * debouncing listener that forwards to onViewClicked and are kept here so unbind can detach them.
 * unbind clears every field and listener and may run only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class BuyTicketActivity_ViewBinding implements Unbinder {
  private BuyTicketActivity target;

  /**
   * Holds the back view so unbind can remove its listener.
   */
  private View view2131361969;

  /**
   * Holds the btnPay view so unbind can remove its listener.
   */
  private View view2131362023;

  /**
   * Holds the AliPay row so unbind can remove its listener.
   */
  private View view2131361793;

  /**
   * Holds the weixinPay row so unbind can remove its listener.
   */
  private View view2131364746;

  /**
   * Binds against the whole window, so setContentView must already have run; BuyTicketActivity
   * calls ButterKnife.bind right after it.
   */
  public BuyTicketActivity_ViewBinding(BuyTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyTicketActivity_ViewBinding(final BuyTicketActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error raised when the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // Every click on this view, after debouncing, goes to the activity's single onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvStartPoint = Utils.findRequiredViewAsType(source, R.id.tvStartPoint, "field 'tvStartPoint'", TextView.class);
    target.tvEndPoint = Utils.findRequiredViewAsType(source, R.id.tvEndPoint, "field 'tvEndPoint'", TextView.class);
    target.tvRideTime = Utils.findRequiredViewAsType(source, R.id.tvRideTime, "field 'tvRideTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    target.tvJinE = Utils.findRequiredViewAsType(source, R.id.tvJinE, "field 'tvJinE'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    view2131362023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.AliPay, "field 'AliPay' and method 'onViewClicked'");
    target.AliPay = Utils.castView(view, R.id.AliPay, "field 'AliPay'", RelativeLayout.class);
    view2131361793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAliy = Utils.findRequiredViewAsType(source, R.id.llAliy, "field 'llAliy'", LinearLayout.class);
    target.llWeiXin = Utils.findRequiredViewAsType(source, R.id.llWeiXin, "field 'llWeiXin'", LinearLayout.class);
    target.llAliClicked = Utils.findRequiredViewAsType(source, R.id.ll_ali_clicked, "field 'llAliClicked'", LinearLayout.class);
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
    target.ivAliy = Utils.findRequiredViewAsType(source, R.id.ivAliy, "field 'ivAliy'", ImageView.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.ivWeixin, "field 'ivWeixin'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyTicketActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvStartPoint = null;
    target.tvEndPoint = null;
    target.tvRideTime = null;
    target.tvPrice = null;
    target.tvSum = null;
    target.tvJinE = null;
    target.btnPay = null;
    target.AliPay = null;
    target.llAliy = null;
    target.llWeiXin = null;
    target.llAliClicked = null;
    target.llWeixinClicked = null;
    target.weixinPay = null;
    target.ivAliy = null;
    target.ivWeixin = null;

    // Removing each listener drops its reference to the activity, which the anonymous listeners
    // hold through target.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131362023.setOnClickListener(null);
    view2131362023 = null;
    view2131361793.setOnClickListener(null);
    view2131361793 = null;
    view2131364746.setOnClickListener(null);
    view2131364746 = null;
  }
}
