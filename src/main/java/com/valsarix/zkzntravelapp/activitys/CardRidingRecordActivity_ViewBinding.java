/*
 * Links CardRidingRecordActivity's annotated view fields to views in its layout and sends taps on
 * the back view to onViewClicked. The one-argument constructor searches the window's decor view.
 * unbind clears every field and the click listener, and it may run only once.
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

public class CardRidingRecordActivity_ViewBinding implements Unbinder {
  private CardRidingRecordActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131361969;

  @UiThread
  public CardRidingRecordActivity_ViewBinding(CardRidingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardRidingRecordActivity_ViewBinding(final CardRidingRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view. The description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // The debouncing listener drops taps that come in quick succession, so one press of back calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRidingRecordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.rView = null;
    target.llNoData = null;
    target.llNoNetWork = null;
    target.smartrefresh = null;

    // Removing the listener stops the back view from holding a reference to the activity.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
