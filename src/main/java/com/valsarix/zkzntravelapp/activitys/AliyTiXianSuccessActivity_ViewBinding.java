/*
 * Binds an AliyTiXianSuccessActivity's back area, finish text and two time labels, and sends taps
 * on the first two to its onViewClicked. The clickable views are also kept in this binder so
 * unbind can remove their listeners after the target fields are cleared. Lookups fail fast when an
 * id is missing or of the wrong type. unbind throws if it is called a second time.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class AliyTiXianSuccessActivity_ViewBinding implements Unbinder {
  /**
   * target being null is the only sign that unbind has already run.
   */
  private AliyTiXianSuccessActivity target;

  /**
   * These two references exist only so unbind can still reach the clickable views after the
   * activity's fields are nulled.
   */
  private View llBackView;

  private View finishZhisView;

  @UiThread
  public AliyTiXianSuccessActivity_ViewBinding(AliyTiXianSuccessActivity target) {
    // Delegates with the decor view as root, so ids anywhere in the window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliyTiXianSuccessActivity_ViewBinding(final AliyTiXianSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view is reused for the second clickable lookup. The previous value is already saved in
    // llBackView.
    view = Utils.findRequiredView(source, R.id.finishZhis, "field 'finishZhis' and method 'onViewClicked'");
    target.finishZhis = Utils.castView(view, R.id.finishZhis, "field 'finishZhis'", TextView.class);
    finishZhisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two time labels are bound without listeners because they have no click handler.
    target.submitTime = Utils.findRequiredViewAsType(source, R.id.submitTime, "field 'submitTime'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tvArriveTime, "field 'tvArriveTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliyTiXianSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.finishZhis = null;
    target.submitTime = null;
    target.tvArriveTime = null;

    // Removing listeners drops the references that the anonymous click classes hold to the
    // activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    finishZhisView.setOnClickListener(null);
    finishZhisView = null;
  }
}
