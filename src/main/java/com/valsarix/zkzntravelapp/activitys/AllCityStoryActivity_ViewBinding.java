/*
 * Binds an AllCityStoryActivity's list, refresh layout, back area and camera text, and forwards
 * taps on the last two to its onViewClicked. The constructors resolve every id from a root view,
 * by default the window's decor view, and throw if one is missing or mistyped. The clickable views
 * are kept in this binder so unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.annotation.CallSuper;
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

public class AllCityStoryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value means the bindings are gone and a later unbind will throw.
   */
  private AllCityStoryActivity target;

  private View backView;

  /**
   * Kept separately from target.tvCamera so its listener can still be removed after that field is
   * nulled.
   */
  private View tvCameraView;

  @UiThread
  public AllCityStoryActivity_ViewBinding(AllCityStoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCityStoryActivity_ViewBinding(final AllCityStoryActivity target, View source) {
    this.target = target;

    View view;
    // The list is bound first without a listener. Only back and tv_camera receive click handling.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onViewClicked'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    tvCameraView = view;
    // Both clickable views share the one onViewClicked, which distinguishes them by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCityStoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.back = null;
    // Fields are nulled before the listeners are detached, which is why the separate view
    // references are needed below.
    target.tvCamera = null;
    target.smartrefresh = null;

    backView.setOnClickListener(null);
    backView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
  }
}
