/*
 * Looks up each view the activity needs under a root view and stores it in the activity's fields.
 * Clicks are routed back into the activity: the back view calls onViewClicked(), and the top-up,
 * withdraw, monthly-bill and bank-card views call onViewClicked(View), which picks the action by
 * view id. Each clickable view is also kept in a field here, so unbind can detach its listener
 * before clearing the references. unbind may run only once per binding.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;

/**
 * Binds the views, the back-button click and the wallet actions' clicks into the activity;
 * unbind undoes them.
 */
public class ChangeDealRecordActivity_ViewBinding implements Unbinder {
  private ChangeDealRecordActivity target;

  private View view2131361969;
  private View llChongzhiView;
  private View tvTiXianView;
  private View llMonthView;
  private View tvBankcardView;

  @UiThread
  public ChangeDealRecordActivity_ViewBinding(ChangeDealRecordActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDealRecordActivity_ViewBinding(final ChangeDealRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    // Kept so unbind can clear this view's listener.
    view2131361969 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so the back action runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvDealinfo = Utils.findRequiredViewAsType(source, R.id.tvDealinfo, "field 'tvDealinfo'", TextView.class);
    target.lldealInfo = Utils.findRequiredViewAsType(source, R.id.lldealInfo, "field 'lldealInfo'", LinearLayout.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.tvAddPrice = Utils.findRequiredViewAsType(source, R.id.tvAddPrice, "field 'tvAddPrice'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
    // All four action views share onViewClicked(View), which switches on the view's id. Each id
    // bound here therefore needs a matching case there.
    view = Utils.findRequiredView(source, R.id.ll_chongzhi, "method 'onViewClicked'");
    llChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTiXian, "method 'onViewClicked'");
    tvTiXianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_month, "method 'onViewClicked'");
    llMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bankcard, "method 'onViewClicked'");
    tvBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDealRecordActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvDealinfo = null;
    target.lldealInfo = null;
    target.rView = null;
    target.totalPrice = null;
    target.tvAddPrice = null;
    target.refreshLayout = null;
    target.llNoData = null;
    target.llNoNetWork = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    llChongzhiView.setOnClickListener(null);
    llChongzhiView = null;
    tvTiXianView.setOnClickListener(null);
    tvTiXianView = null;
    llMonthView.setOnClickListener(null);
    llMonthView = null;
    tvBankcardView.setOnClickListener(null);
    tvBankcardView = null;
  }
}
