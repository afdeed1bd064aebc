/*
 * Looks up each view of the card-info layout by id, checks its type and stores it in the matching
 * activity field; unbind clears those fields and can run only once.
 */
package com.valsarix.zkzntravelapp.nfc.oldman.xx;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XXOldManCPUCardInfoActivity_ViewBinding implements Unbinder {
  private XXOldManCPUCardInfoActivity target;

  /**
   * Searches from the window's decor view, so it only works after the activity has called
   * setContentView.
   */
  public XXOldManCPUCardInfoActivity_ViewBinding(XXOldManCPUCardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XXOldManCPUCardInfoActivity_ViewBinding(XXOldManCPUCardInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llOldmanCheck = Utils.findRequiredViewAsType(source, R.id.ll_oldman_check, "field 'llOldmanCheck'", LinearLayout.class);
    target.tvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tvCardno'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvLastmonth = Utils.findRequiredViewAsType(source, R.id.tv_lastmonth, "field 'tvLastmonth'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call sets target to null before
   * clearing the views.
   */
  @Override
  public void unbind() {
    XXOldManCPUCardInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llOldmanCheck = null;
    target.tvCardno = null;
    target.tvTimes = null;
    target.tvLastmonth = null;
    target.tvStatus = null;
  }
}
