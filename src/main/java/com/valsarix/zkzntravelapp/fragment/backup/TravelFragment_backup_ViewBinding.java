/*
 * Binds twelve views into fields of a TravelFragment_backup, four groups that each hold an
 * ImageView, a TextView and a LinearLayout, with no click handling. The constructor fills the
 * fields from the source view, and unbind must then be called exactly once to null them and
 * release the target.
 */
package com.valsarix.zkzntravelapp.fragment.backup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class TravelFragment_backup_ViewBinding implements Unbinder {
  private TravelFragment_backup target;

  /**
   * Each lookup is required, so a missing ID or a view of another class makes the helper throw and
   * leaves the earlier fields already assigned.
   */
  public TravelFragment_backup_ViewBinding(TravelFragment_backup target, View source) {
    this.target = target;

    target.ivTransit = Utils.findRequiredViewAsType(source, R.id.iv_transit, "field 'ivTransit'", ImageView.class);
    target.tvTransit = Utils.findRequiredViewAsType(source, R.id.tv_transit, "field 'tvTransit'", TextView.class);
    target.llTransit = Utils.findRequiredViewAsType(source, R.id.ll_transit, "field 'llTransit'", LinearLayout.class);
    target.ivCycle = Utils.findRequiredViewAsType(source, R.id.iv_cycle, "field 'ivCycle'", ImageView.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    target.llCycle = Utils.findRequiredViewAsType(source, R.id.ll_cycle, "field 'llCycle'", LinearLayout.class);
    target.ivWalk = Utils.findRequiredViewAsType(source, R.id.iv_walk, "field 'ivWalk'", ImageView.class);
    target.tvWalk = Utils.findRequiredViewAsType(source, R.id.tv_walk, "field 'tvWalk'", TextView.class);
    target.llWalk = Utils.findRequiredViewAsType(source, R.id.ll_walk, "field 'llWalk'", LinearLayout.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TravelFragment_backup target = this.target;
    // A null target means unbind already ran, so a second call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here; the constructor attaches no listeners, so there is nothing
    // else to detach.
    target.ivTransit = null;
    target.tvTransit = null;
    target.llTransit = null;
    target.ivCycle = null;
    target.tvCycle = null;
    target.llCycle = null;
    target.ivWalk = null;
    target.tvWalk = null;
    target.llWalk = null;
    target.ivCar = null;
    target.tvCar = null;
    target.llCar = null;
  }
}
