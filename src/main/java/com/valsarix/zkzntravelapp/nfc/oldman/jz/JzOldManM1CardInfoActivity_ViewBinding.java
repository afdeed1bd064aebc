/*
 * Binds JzOldManM1CardInfoActivity's @BindView fields; the activity sets its own click listeners.
 */
package com.valsarix.zkzntravelapp.nfc.oldman.jz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzOldManM1CardInfoActivity_ViewBinding implements Unbinder {
  private JzOldManM1CardInfoActivity target;

  public JzOldManM1CardInfoActivity_ViewBinding(JzOldManM1CardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzOldManM1CardInfoActivity_ViewBinding(JzOldManM1CardInfoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llOldmanCheck = Utils.findRequiredViewAsType(source, R.id.ll_oldman_check, "field 'llOldmanCheck'", LinearLayout.class);
    target.tvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tvCardno'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvLastmonth = Utils.findRequiredViewAsType(source, R.id.tv_lastmonth, "field 'tvLastmonth'", TextView.class);
  }

  @Override
  public void unbind() {
    JzOldManM1CardInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llOldmanCheck = null;
    target.tvCardno = null;
    target.tvStatus = null;
    target.tvTimes = null;
    target.tvLastmonth = null;
  }
}
