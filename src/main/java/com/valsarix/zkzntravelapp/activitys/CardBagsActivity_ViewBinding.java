/*
 * Connects CardBagsActivity's @BindView fields and its @OnClick method to views in the activity's
 * layout, and later releases them. The constructor finds each required view by id and assigns it
 * to the matching activity field. For back and llAddCard it also installs a click listener that
 * forwards to onViewClicked. unbind reverses this by nulling the fields and removing those two
 * listeners.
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

public class CardBagsActivity_ViewBinding implements Unbinder {
  private CardBagsActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131361969;

  /**
   * Kept only so unbind can remove the click listener from the llAddCard view.
   */
  private View view2131363114;

  @UiThread
  public CardBagsActivity_ViewBinding(CardBagsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must call setContentView
    // before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardBagsActivity_ViewBinding(final CardBagsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout has no such id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // DebouncingOnClickListener drops a second click arriving in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rvZkCard = Utils.findRequiredViewAsType(source, R.id.rvZkCard, "field 'rvZkCard'", RecyclerView.class);
    target.rvDSCard = Utils.findRequiredViewAsType(source, R.id.rvDSCard, "field 'rvDSCard'", RecyclerView.class);
    target.tvAddCard = Utils.findRequiredViewAsType(source, R.id.tvAddCard, "field 'tvAddCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAddCard, "field 'llAddCard' and method 'onViewClicked'");
    target.llAddCard = Utils.castView(view, R.id.llAddCard, "field 'llAddCard'", LinearLayout.class);
    view2131363114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardBagsActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.rvZkCard = null;
    target.rvDSCard = null;
    target.tvAddCard = null;
    target.llAddCard = null;
    target.llNoData = null;
    target.llNoNetWork = null;
    target.smartrefresh = null;

    // Removing these listeners drops their references back to the activity.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131363114.setOnClickListener(null);
    view2131363114 = null;
  }
}
