/*
 * Binds the fields of AllNewsActivity (back area, title, list, refresh layout, no-data and
 * no-network views) from a root view, by default the window's decor view. Every lookup fails fast
 * when an id is missing or has the wrong type. No click listeners are attached here, because the
 * activity sets its own back handler in onCreate. As a result, unbind only clears the fields and
 * throws if the bindings were already cleared.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;

public class AllNewsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and a null value makes any later unbind throw.
   */
  private AllNewsActivity target;

  @UiThread
  public AllNewsActivity_ViewBinding(AllNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllNewsActivity_ViewBinding(AllNewsActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    // The id ll_noNetWork maps to the field llNoNetWork, so the id and the field name differ.
    target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared, since this binder registered no listeners that need detaching.
    target.back = null;
    target.titleName = null;
    target.rv = null;
    target.refreshLayout = null;
    target.llNoData = null;
    target.llNoNetWork = null;
  }
}
