/*
 * Binds the transaction-detail screen's views to the twelve fields of ChangeDealInfoActivity and
 * gives a click listener only to the back view. The constructor looks up each view by resource id
 * under the given root and casts it to the field's type. A missing or wrongly typed view throws,
 * and the quoted description goes into the message. unbind nulls all twelve fields, detaches the
 * one listener and clears the target, so a second call throws.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class ChangeDealInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the binding as already cleared.
   */
  private ChangeDealInfoActivity target;

  /**
   * The back view, kept only so unbind can remove its listener.
   */
  private View view2131361969;

  /**
   * Searches from the window's decor view, so setContentView must come first;
   * ChangeDealInfoActivity calls ButterKnife.bind only after setting its layout.
   */
  public ChangeDealInfoActivity_ViewBinding(ChangeDealInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeDealInfoActivity_ViewBinding(final ChangeDealInfoActivity target, View source) {
    this.target = target;

    View view;
    // Found uncast first because the same view is needed for the cast field, for view2131361969
    // and for the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, which finishes the activity; the clicked view is
        // not passed since back is the only click source.
        target.onViewClicked();
      }
    });
    // The remaining eleven views have no listener and are found and cast in one step.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvRandomNo = Utils.findRequiredViewAsType(source, R.id.tvRandomNo, "field 'tvRandomNo'", TextView.class);
    target.rlRandom = Utils.findRequiredViewAsType(source, R.id.rl_random, "field 'rlRandom'", RelativeLayout.class);
    target.tvDealType = Utils.findRequiredViewAsType(source, R.id.tvDealType, "field 'tvDealType'", TextView.class);
    target.rlDealType = Utils.findRequiredViewAsType(source, R.id.rl_dealType, "field 'rlDealType'", RelativeLayout.class);
    target.tvDealPrice = Utils.findRequiredViewAsType(source, R.id.tvDealPrice, "field 'tvDealPrice'", TextView.class);
    target.rlDealPrice = Utils.findRequiredViewAsType(source, R.id.rl_dealPrice, "field 'rlDealPrice'", RelativeLayout.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.rlPayType = Utils.findRequiredViewAsType(source, R.id.rl_payType, "field 'rlPayType'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_Time, "field 'rlTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChangeDealInfoActivity target = this.target;
    // Guards against a second unbind, since this.target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity with no references to views from its layout.
    target.back = null;
    target.titleName = null;
    target.tvRandomNo = null;
    target.rlRandom = null;
    target.tvDealType = null;
    target.rlDealType = null;
    target.tvDealPrice = null;
    target.rlDealPrice = null;
    target.tvPayType = null;
    target.rlPayType = null;
    target.tvTime = null;
    target.rlTime = null;

    // The anonymous listener captures target, so detaching it removes the back view's link to the
    // activity.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
