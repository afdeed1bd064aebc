/*
 * Binds the record screen's back button, title, list, refresh layout and its two empty-state views
 * onto the activity's fields. Back clicks go to the activity's no-argument onViewClicked. A
 * missing or wrongly typed view throws at bind time with an exception naming the field. unbind
 * clears the fields and the back listener and may be called only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;

public class AdviceFaceBackRecordActivity_ViewBinding implements Unbinder {
  private AdviceFaceBackRecordActivity target;

  private View view7f0a00b1;

  @UiThread
  public AdviceFaceBackRecordActivity_ViewBinding(AdviceFaceBackRecordActivity target) {
    // Uses the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceFaceBackRecordActivity_ViewBinding(final AdviceFaceBackRecordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    // Kept here so unbind can remove the listener after target.back has been set to null.
    view7f0a00b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the handler takes no argument.
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.RView = Utils.findRequiredViewAsType(source, R.id.RView, "field 'RView'", RecyclerView.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdviceFaceBackRecordActivity target = this.target;
    // Calling unbind a second time throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.RView = null;
    target.smartrefresh = null;
    target.llNoData = null;
    target.llNoNetWork = null;

    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
  }
}
