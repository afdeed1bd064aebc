/*
 * Binds the unpaid-order screen to its layout. The constructor finds and casts every required view
 * under a root view, stores each in the activity's package-visible fields, and sends clicks on
 * back and btnToPay to the activity's onViewClicked(View). Only those two views are kept here,
 * because only they have listeners that unbind() must detach. unbind() then nulls all twelve
 * activity fields and can run only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class WeddingCeleOrderInfoActivity_ViewBinding implements Unbinder {
  private WeddingCeleOrderInfoActivity target;

  private View backView;

  private View btnToPayView;

  public WeddingCeleOrderInfoActivity_ViewBinding(WeddingCeleOrderInfoActivity target) {
    // The decor view is used as the root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WeddingCeleOrderInfoActivity_ViewBinding(final WeddingCeleOrderInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with the description in the message; castView also
    // throws on a wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // Back and btnToPay share one handler, which branches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast for views that have no click handler.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvStartPoint = Utils.findRequiredViewAsType(source, R.id.tvStartPoint, "field 'tvStartPoint'", TextView.class);
    target.tvEndPoint = Utils.findRequiredViewAsType(source, R.id.tvEndPoint, "field 'tvEndPoint'", TextView.class);
    target.jineTv = Utils.findRequiredViewAsType(source, R.id.jine_tv, "field 'jineTv'", TextView.class);
    target.jine = Utils.findRequiredViewAsType(source, R.id.jine, "field 'jine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnToPay, "field 'btnToPay' and method 'onViewClicked'");
    target.btnToPay = Utils.castView(view, R.id.btnToPay, "field 'btnToPay'", Button.class);
    btnToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tvPayStatus, "field 'tvPayStatus'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tvContacts, "field 'tvContacts'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvPersonSum = Utils.findRequiredViewAsType(source, R.id.tvPersonSum, "field 'tvPersonSum'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    WeddingCeleOrderInfoActivity target = this.target;
    // target is cleared before the fields, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvStartPoint = null;
    target.tvEndPoint = null;
    target.jineTv = null;
    target.jine = null;
    target.btnToPay = null;
    target.tvPayStatus = null;
    target.tvContacts = null;
    target.tvPhone = null;
    target.tvPersonSum = null;
    target.tvCreateTime = null;

    // Detaching the listeners removes the activity reference the anonymous listeners captured.
    backView.setOnClickListener(null);
    backView = null;
    btnToPayView.setOnClickListener(null);
    btnToPayView = null;
  }
}
