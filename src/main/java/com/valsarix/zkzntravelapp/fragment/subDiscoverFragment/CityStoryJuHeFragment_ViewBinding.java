/*
 * Ties a CityStoryJuHeFragment to its layout: each required view is found by id in the source view
 * and assigned to the matching fragment field, and the pickPicture view gets a click listener that
 * forwards to onViewClicked. Finding a view fails with an exception naming the field when the id
 * is absent or the view has another type. unbind reverses all of this and works only once.
 */
package com.valsarix.zkzntravelapp.fragment.subDiscoverFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;

public class CityStoryJuHeFragment_ViewBinding implements Unbinder {
  private CityStoryJuHeFragment target;

  /**
   * Saved so unbind can detach the listener set on this view.
   */
  private View pickPictureView;

  public CityStoryJuHeFragment_ViewBinding(final CityStoryJuHeFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.pickPicture, "method 'onViewClicked'");
    pickPictureView = view;
    // Rapid repeated taps are collapsed into one onViewClicked call by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CityStoryJuHeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a later unbind throw.
    this.target = null;

    target.recycler = null;
    target.llTop = null;
    target.smartrefresh = null;
    target.llNoData = null;
    target.llNoNetWork = null;

    pickPictureView.setOnClickListener(null);
    pickPictureView = null;
  }
}
