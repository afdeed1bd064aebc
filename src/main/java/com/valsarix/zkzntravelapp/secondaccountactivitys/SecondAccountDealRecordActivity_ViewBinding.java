/*
 * Binds the transaction list screen's view fields, including the RecyclerView, the refresh layout
 * and the no-data and no-network layouts, to the views in its layout, and sends back-view clicks
 * to onViewClicked. unbind undoes these fields and the listener.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;

public class SecondAccountDealRecordActivity_ViewBinding implements Unbinder {
  private SecondAccountDealRecordActivity target;

  private View backView;

  public SecondAccountDealRecordActivity_ViewBinding(SecondAccountDealRecordActivity target) {
    // Views are looked up under the activity's decor view, so setContentView must run before
    // binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountDealRecordActivity_ViewBinding(final SecondAccountDealRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view makes ButterKnife throw, and the quoted text names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SecondAccountDealRecordActivity target = this.target;
    // Clearing target before the fields makes any later unbind call throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.rView = null;
    target.refreshLayout = null;
    target.llNoData = null;
    target.llNoNetWork = null;

    // Removing the listener drops its reference to the activity, which is held by the anonymous
    // click handler.
    backView.setOnClickListener(null);
    backView = null;
  }
}
