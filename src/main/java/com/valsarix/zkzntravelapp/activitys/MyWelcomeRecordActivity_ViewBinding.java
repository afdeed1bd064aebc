/*
 * Connects MyWelcomeRecordActivity's annotated view fields and its back-click handler to views of
 * its layout, then undoes both in unbind. The one-argument constructor searches the window's decor
 * view, so it only works after setContentView, as done in onCreate. Each lookup throws with the
 * given description when an id is missing or has the wrong type. unbind nulls every field and
 * removes the click listener, and a second call throws IllegalStateException.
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

public class MyWelcomeRecordActivity_ViewBinding implements Unbinder {
  private MyWelcomeRecordActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back view.
   */
  private View backClickView;

  @UiThread
  public MyWelcomeRecordActivity_ViewBinding(MyWelcomeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWelcomeRecordActivity_ViewBinding(final MyWelcomeRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backClickView = view;
    // The debouncing listener filters out rapid repeated taps before calling onViewClicked, which
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWelcomeRecordActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.recyclerView = null;
    target.smartrefresh = null;
    target.llNoData = null;
    target.llNoNetWork = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
