/*
 * Binds the paid-order screen to its layout. Every required view under the root is found, cast and
 * stored in the activity's fields, and a click on back calls the activity's no-argument
 * onViewClicked(). The back view is the only one with a listener, so it is the only view kept
 * here. unbind() nulls the activity fields, detaches that listener and may run only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class WeddingCeleOrderInfoHasPayActivity_ViewBinding implements Unbinder {
  private WeddingCeleOrderInfoHasPayActivity target;

  private View backView;

  public WeddingCeleOrderInfoHasPayActivity_ViewBinding(
      WeddingCeleOrderInfoHasPayActivity target) {
    // Binding against the decor view requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public WeddingCeleOrderInfoHasPayActivity_ViewBinding(
      final WeddingCeleOrderInfoHasPayActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this description if the id is missing; castView throws
    // if back is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored, since the target method takes no argument.
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tvPayStatus, "field 'tvPayStatus'", TextView.class);
    target.tvStartPoint = Utils.findRequiredViewAsType(source, R.id.tvStartPoint, "field 'tvStartPoint'", TextView.class);
    target.tvEndPoint = Utils.findRequiredViewAsType(source, R.id.tvEndPoint, "field 'tvEndPoint'", TextView.class);
    target.tvTicketSum = Utils.findRequiredViewAsType(source, R.id.tvTicketSum, "field 'tvTicketSum'", TextView.class);
    // Field tvCreateTimeTwo maps to id tvCreateTime_two; the description string only affects the
    // error message.
    target.tvCreateTimeTwo = Utils.findRequiredViewAsType(source, R.id.tvCreateTime_two, "field 'tvCreateTimeTwo'", TextView.class);
    target.tvJineTwo = Utils.findRequiredViewAsType(source, R.id.tv_jine_two, "field 'tvJineTwo'", TextView.class);
    target.jineTwo = Utils.findRequiredViewAsType(source, R.id.jine_two, "field 'jineTwo'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvDeadTime = Utils.findRequiredViewAsType(source, R.id.tvDeadTime, "field 'tvDeadTime'", TextView.class);
  }

  @Override
  public void unbind() {
    WeddingCeleOrderInfoHasPayActivity target = this.target;
    // A second unbind() throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvPayStatus = null;
    target.tvStartPoint = null;
    target.tvEndPoint = null;
    target.tvTicketSum = null;
    target.tvCreateTimeTwo = null;
    target.tvJineTwo = null;
    target.jineTwo = null;
    target.tvOrderTime = null;
    target.tvDeadTime = null;

    // Detaching the listener removes its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
