/*
 * Connects a DSCardTuiKuanActivity's view fields to the views in its layout and sends clicks on
 * three of those views to the activity's onViewClicked(View). The constructor looks up each view
 * by id and casts it to its field's type. Butter Knife's required-view lookups throw if an id is
 * absent. Each clickable view is also kept in a private field so that unbind can later remove its
 * listener. unbind clears the activity's fields and those listeners, and it works once per
 * binding; a second call throws.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class DSCardTuiKuanActivity_ViewBinding implements Unbinder {
  private DSCardTuiKuanActivity target;

  private View view7f0a00b1;

  private View view7f0a09fa;

  private View view7f0a00f3;

  public DSCardTuiKuanActivity_ViewBinding(DSCardTuiKuanActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DSCardTuiKuanActivity_ViewBinding(final DSCardTuiKuanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    // Holds the clicked view only so that unbind can detach its listener; the activity's own field
    // is nulled separately.
    view7f0a00b1 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three clickable views share this one handler, and the activity tells them apart by
        // clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTuiKuanShuoMing, "field 'tvTuiKuanShuoMing' and method 'onViewClicked'");
    target.tvTuiKuanShuoMing = Utils.castView(view, R.id.tvTuiKuanShuoMing, "field 'tvTuiKuanShuoMing'", TextView.class);
    view7f0a09fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These amount labels are display-only, so they get no listener and no private view field.
    target.tvKeTuiJInE = Utils.findRequiredViewAsType(source, R.id.tvKeTuiJInE, "field 'tvKeTuiJInE'", TextView.class);
    target.tvChongZhiJInE = Utils.findRequiredViewAsType(source, R.id.tvChongZhiJInE, "field 'tvChongZhiJInE'", TextView.class);
    target.tvBaoZhengJIn = Utils.findRequiredViewAsType(source, R.id.tvBaoZhengJIn, "field 'tvBaoZhengJIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTuiKuan, "field 'btnTuiKuan' and method 'onViewClicked'");
    target.btnTuiKuan = Utils.castView(view, R.id.btnTuiKuan, "field 'btnTuiKuan'", Button.class);
    view7f0a00f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DSCardTuiKuanActivity target = this.target;
    // Guards against unbinding twice, since the saved view fields are already null after the first
    // pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTuiKuanShuoMing = null;
    target.tvKeTuiJInE = null;
    target.tvChongZhiJInE = null;
    target.tvBaoZhengJIn = null;
    target.btnTuiKuan = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
    view7f0a09fa.setOnClickListener(null);
    view7f0a09fa = null;
    view7f0a00f3.setOnClickListener(null);
    view7f0a00f3 = null;
  }
}
