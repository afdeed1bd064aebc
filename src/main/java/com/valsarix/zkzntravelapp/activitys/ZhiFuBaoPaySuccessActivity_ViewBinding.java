/*
 * Wires ZhiFuBaoPaySuccessActivity to its layout. The constructor finds each view under a root,
 * assigns it to the matching activity field, and attaches a click listener on back that calls
 * onViewClicked. unbind undoes all of this, once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class ZhiFuBaoPaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private ZhiFuBaoPaySuccessActivity target;

  /**
   * Keeps the back view so unbind can still detach its listener after the activity's own field is
   * cleared.
   */
  private View view7f0a00b1;

  public ZhiFuBaoPaySuccessActivity_ViewBinding(ZhiFuBaoPaySuccessActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when
    // binding starts.
    this(target, target.getWindow().getDecorView());
  }

  public ZhiFuBaoPaySuccessActivity_ViewBinding(final ZhiFuBaoPaySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent,
    // instead of leaving back null.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view7f0a00b1 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one is
    // handled, so a double tap calls onViewClicked, and thus finish(), once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.TotalPrice = Utils.findRequiredViewAsType(source, R.id.TotalPrice, "field 'TotalPrice'", TextView.class);
    target.tvJinE = Utils.findRequiredViewAsType(source, R.id.tvJinE, "field 'tvJinE'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tvPayMethod, "field 'tvPayMethod'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhiFuBaoPaySuccessActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.TotalPrice = null;
    target.tvJinE = null;
    target.tvOrderNo = null;
    target.tvPayMethod = null;

    // Removing the listener means the view no longer refers back to the activity through it.
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
  }
}
