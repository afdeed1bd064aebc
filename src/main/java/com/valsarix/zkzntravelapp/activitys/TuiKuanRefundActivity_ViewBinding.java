/*
 * Binds TuiKuanRefundActivity's views by id from a root view and wires back and tvCheXiaoTuiKuan
 * to the activity's onViewClicked through debounced listeners. The two clickable views are kept in
 * fields so unbind can detach their listeners and clear every bound field. unbind may be called
 * only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class TuiKuanRefundActivity_ViewBinding implements Unbinder {
  private TuiKuanRefundActivity target;

  private View view2131361969;

  private View view2131364238;

  public TuiKuanRefundActivity_ViewBinding(TuiKuanRefundActivity target) {
    // With no root given, the activity's window decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public TuiKuanRefundActivity_ViewBinding(final TuiKuanRefundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is absent, naming the field and method in its
    // message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCheXiaoTuiKuan, "field 'tvCheXiaoTuiKuan' and method 'onViewClicked'");
    target.tvCheXiaoTuiKuan = Utils.castView(view, R.id.tvCheXiaoTuiKuan, "field 'tvCheXiaoTuiKuan'", TextView.class);
    view2131364238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views get no listener, so they aren't stored for unbind.
    target.refundJInE = Utils.findRequiredViewAsType(source, R.id.refundJInE, "field 'refundJInE'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    TuiKuanRefundActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvCheXiaoTuiKuan = null;
    target.refundJInE = null;
    target.tvHint = null;

    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131364238.setOnClickListener(null);
    view2131364238 = null;
  }
}
