/*
 * Fills DealMessageListActivity's list, refresh layout, back and title fields from its layout. It
 * also wires a click listener on the back view only. Each required lookup throws if the id is
 * missing, so the layout must contain all four ids. unbind nulls the activity's fields and
 * detaches the back listener; it may run once, and a second call throws.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;

public class DealMessageListActivity_ViewBinding implements Unbinder {
  private DealMessageListActivity target;

  private View view7f0a00b1;

  public DealMessageListActivity_ViewBinding(DealMessageListActivity target) {
    // Uses the window's decor view as the search root, which requires setContentView to have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DealMessageListActivity_ViewBinding(final DealMessageListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerMessagelist = Utils.findRequiredViewAsType(source, R.id.recycler_messagelist, "field 'mRecyclerMessagelist'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view7f0a00b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls the no-argument onViewClicked, so the clicked view is not passed on to the
        // activity.
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    DealMessageListActivity target = this.target;
    // A second unbind would reach the already-nulled view field, so it is rejected here first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMessagelist = null;
    target.mRefreshlayout = null;
    target.back = null;
    target.titleName = null;

    // Detaching the listener lets the captured activity be released even if the view outlives the
    // binding.
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
  }
}
