/*
 * Connects the views of an activity layout to the fields of a TransitHasOpenLineInfoActivity and
 * later clears them. The constructor looks up each view by id under a source view, casts it to the
 * field's type and assigns it. Only the back view gets a click handler, which forwards to the
 * activity's onViewClicked(). unbind nulls every bound field, detaches that handler, and may run
 * only once per binding instance.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class TransitHasOpenLineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is set to null, the binding counts as cleared and a second unbind
   * is rejected.
   */
  private TransitHasOpenLineInfoActivity target;

  /**
   * Keeps the back view so unbind can still remove its listener after target.back has been nulled.
   */
  private View view2131361969;

  public TransitHasOpenLineInfoActivity_ViewBinding(TransitHasOpenLineInfoActivity target) {
    // Binds against the window's decor view, so lookups search the whole window content. The
    // activity's layout must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public TransitHasOpenLineInfoActivity_ViewBinding(final TransitHasOpenLineInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source. The description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // The debouncing listener drops clicks that arrive before its reset runs, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The rest are plain fields with no listener. findRequiredViewAsType combines lookup and cast,
    // and throws if the found view is not of the given class or a subclass.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvLineName = Utils.findRequiredViewAsType(source, R.id.tv_lineName, "field 'tvLineName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.startPoint = Utils.findRequiredViewAsType(source, R.id.startPoint, "field 'startPoint'", TextView.class);
    target.endPoint = Utils.findRequiredViewAsType(source, R.id.endPoint, "field 'endPoint'", TextView.class);
    target.tvTimeSummer = Utils.findRequiredViewAsType(source, R.id.tv_time_summer, "field 'tvTimeSummer'", TextView.class);
    target.tvShouSummer = Utils.findRequiredViewAsType(source, R.id.tv_shou_summer, "field 'tvShouSummer'", TextView.class);
    target.tvMoSummer = Utils.findRequiredViewAsType(source, R.id.tv_mo_summer, "field 'tvMoSummer'", TextView.class);
    target.tvTimeWinner = Utils.findRequiredViewAsType(source, R.id.tv_time_winner, "field 'tvTimeWinner'", TextView.class);
    target.tvShouWinner = Utils.findRequiredViewAsType(source, R.id.tv_shou_winner, "field 'tvShouWinner'", TextView.class);
    target.tvMoWinner = Utils.findRequiredViewAsType(source, R.id.tv_mo_winner, "field 'tvMoWinner'", TextView.class);
    target.tvFacheInterval = Utils.findRequiredViewAsType(source, R.id.tv_fache_interval, "field 'tvFacheInterval'", TextView.class);
    target.tvInterval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'tvInterval'", TextView.class);
    target.tvStationNumber = Utils.findRequiredViewAsType(source, R.id.tv_station_number, "field 'tvStationNumber'", TextView.class);
    target.tvStationsum = Utils.findRequiredViewAsType(source, R.id.tv_stationsum, "field 'tvStationsum'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llLvNoData = Utils.findRequiredViewAsType(source, R.id.ll_lvNoData, "field 'llLvNoData'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlEmpty, "field 'rlEmpty'", RelativeLayout.class);
    target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransitHasOpenLineInfoActivity target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above even though
    // this method keeps a local reference.
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvLineName = null;
    target.tvPrice = null;
    target.startPoint = null;
    target.endPoint = null;
    target.tvTimeSummer = null;
    target.tvShouSummer = null;
    target.tvMoSummer = null;
    target.tvTimeWinner = null;
    target.tvShouWinner = null;
    target.tvMoWinner = null;
    target.tvFacheInterval = null;
    target.tvInterval = null;
    target.tvStationNumber = null;
    target.tvStationsum = null;
    target.tvRule = null;
    target.lv = null;
    target.tvType = null;
    target.llLvNoData = null;
    target.llContent = null;
    target.rlEmpty = null;
    target.llNoNetWork = null;

    // Reached through the stored view because target.back is already null at this point; nulling
    // the field then drops the last reference this binding holds.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
