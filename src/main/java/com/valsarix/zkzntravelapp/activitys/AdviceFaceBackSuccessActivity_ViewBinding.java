/*
 * Binds the success screen's first layout, back image and finish text onto the activity. Clicks on
 * back and tvFinish go to onViewClicked(View), which tells them apart by id. Both clickable views
 * are kept here so unbind can detach their listeners, and unbind throws if it is called twice.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class AdviceFaceBackSuccessActivity_ViewBinding implements Unbinder {
  private AdviceFaceBackSuccessActivity target;

  private View view7f0a00b1;

  private View view7f0a09ad;

  @UiThread
  public AdviceFaceBackSuccessActivity_ViewBinding(AdviceFaceBackSuccessActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceFaceBackSuccessActivity_ViewBinding(final AdviceFaceBackSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a00b1 = view;
    // Debouncing keeps a fast double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    view7f0a09ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviceFaceBackSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first = null;
    target.back = null;
    target.tvFinish = null;

    // The stored views let the listeners be removed even though the activity's fields are already
    // null.
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
    view7f0a09ad.setOnClickListener(null);
    view7f0a09ad = null;
  }
}
