/*
 * Binds the views of a TrafficTransferSearchActivity layout to its fields and sends clicks on
 * selected views to the activity's single onViewClicked(View) method. The constructor looks up
 * each view under the given source and casts it to the field's widget type. For clickable views it
 * also keeps the view in a private field and attaches a debouncing listener. unbind may be called
 * only once, after binding. It nulls every bound field on the activity and detaches each stored
 * listener, so the activity no longer holds the views and the views no longer hold the activity.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class TrafficTransferSearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. The constructor sets it and unbind clears it, and unbind
   * also uses its null value to detect a second call.
   */
  private TrafficTransferSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view. Each view field below plays
   * the same role for one clickable view.
   */
  private View view2131362254;

  private View view2131362517;

  private View view2131362570;

  private View view2131363294;

  private View view2131363197;

  private View view2131363321;

  private View view2131363176;

  private View view2131363414;

  private View view2131364512;

  private View view2131364430;

  private View view2131362555;

  private View view2131362554;

  private View view2131361969;

  private View view2131363282;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window
   * hierarchy. The window content must already be set, or the required lookups fail.
   */
  public TrafficTransferSearchActivity_ViewBinding(TrafficTransferSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener captures it and calls target.onViewClicked.
   * The listeners keep calling that method until unbind detaches them.
   */
  public TrafficTransferSearchActivity_ViewBinding(final TrafficTransferSearchActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view: it is looked up, cast into the
    // activity field, stored in its own view field and then given its listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source. The
    // description string names the field and the method, so the error message says which binding
    // was expected.
    view = Utils.findRequiredView(source, R.id.edit_destination, "field 'mEndPoint' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, so a change of widget type in the
    // layout fails here rather than later inside the activity.
    target.mEndPoint = Utils.castView(view, R.id.edit_destination, "field 'mEndPoint'", TextView.class);
    view2131362254 = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run.
    // Two fast taps on these views therefore produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this one handler, so the activity must tell them apart by the
        // id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'onViewClicked'");
    target.ivChange = Utils.castView(view, R.id.iv_change, "field 'ivChange'", ImageView.class);
    view2131362517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id iv_search is bound to the field ivDel. The activity reaches this view through ivDel,
    // but its clicks arrive with iv_search as the view id.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_search, "field 'ivDel'", ImageView.class);
    view2131362570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound with findRequiredViewAsType only fill a field and get no listener. They have no
    // stored view field, and unbind only nulls them on the activity.
    target.ivTransit = Utils.findRequiredViewAsType(source, R.id.iv_transit, "field 'ivTransit'", ImageView.class);
    target.tvTransit = Utils.findRequiredViewAsType(source, R.id.tv_transit, "field 'tvTransit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_transit, "field 'llTransit' and method 'onViewClicked'");
    target.llTransit = Utils.castView(view, R.id.ll_transit, "field 'llTransit'", LinearLayout.class);
    view2131363294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCycle = Utils.findRequiredViewAsType(source, R.id.iv_cycle, "field 'ivCycle'", ImageView.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cycle, "field 'llCycle' and method 'onViewClicked'");
    target.llCycle = Utils.castView(view, R.id.ll_cycle, "field 'llCycle'", LinearLayout.class);
    view2131363197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWalk = Utils.findRequiredViewAsType(source, R.id.iv_walk, "field 'ivWalk'", ImageView.class);
    target.tvWalk = Utils.findRequiredViewAsType(source, R.id.tv_walk, "field 'tvWalk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_walk, "field 'llWalk' and method 'onViewClicked'");
    target.llWalk = Utils.castView(view, R.id.ll_walk, "field 'llWalk'", LinearLayout.class);
    view2131363321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
    target.llCar = Utils.castView(view, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    view2131363176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mylocation, "field 'mStartPoint' and method 'onViewClicked'");
    target.mStartPoint = Utils.castView(view, R.id.mylocation, "field 'mStartPoint'", TextView.class);
    view2131363414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_address, "field 'tvhomeAddress' and method 'onViewClicked'");
    target.tvhomeAddress = Utils.castView(view, R.id.tv_home_address, "field 'tvhomeAddress'", TextView.class);
    view2131364512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_address, "field 'tvcompanyAddress' and method 'onViewClicked'");
    target.tvcompanyAddress = Utils.castView(view, R.id.tv_company_address, "field 'tvcompanyAddress'", TextView.class);
    view2131364430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recycler must be a RecyclerView, while recyclerTransit below is cast to ListView, so the
    // activity must use it through the ListView API.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_modify_home, "field 'modifyHome' and method 'onViewClicked'");
    target.modifyHome = Utils.castView(view, R.id.iv_modify_home, "field 'modifyHome'", ImageView.class);
    view2131362555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_modify_company, "field 'modifyCompany' and method 'onViewClicked'");
    target.modifyCompany = Utils.castView(view, R.id.iv_modify_company, "field 'modifyCompany'", ImageView.class);
    view2131362554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerTransit = Utils.findRequiredViewAsType(source, R.id.recycler_transit, "field 'recyclerTransit'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last binding. If any earlier id is missing, the exception stops the constructor
    // part way, and the fields assigned before it stay set.
    view = Utils.findRequiredView(source, R.id.ll_shuamaRiding, "field 'llShuamaRiding' and method 'onViewClicked'");
    target.llShuamaRiding = Utils.castView(view, R.id.ll_shuamaRiding, "field 'llShuamaRiding'", LinearLayout.class);
    view2131363282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field into a local before clearing it lets the rest of the method null fields on
    // the activity after this.target is already null.
    TrafficTransferSearchActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated unbind hits the check above.
    this.target = null;

    // After this, any use of these views inside the activity throws NullPointerException, because
    // the fields are null.
    target.mEndPoint = null;
    target.ivChange = null;
    target.ivDel = null;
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
    target.mStartPoint = null;
    target.tvhomeAddress = null;
    target.tvcompanyAddress = null;
    target.recycler = null;
    target.modifyHome = null;
    target.modifyCompany = null;
    target.recyclerTransit = null;
    target.back = null;
    target.llShuamaRiding = null;

    // Removing the listener drops the view's reference to the anonymous listener, and through it
    // to the activity. The stored field is then nulled so this binding holds no view either.
    view2131362254.setOnClickListener(null);
    view2131362254 = null;
    view2131362517.setOnClickListener(null);
    view2131362517 = null;
    view2131362570.setOnClickListener(null);
    view2131362570 = null;
    view2131363294.setOnClickListener(null);
    view2131363294 = null;
    view2131363197.setOnClickListener(null);
    view2131363197 = null;
    view2131363321.setOnClickListener(null);
    view2131363321 = null;
    view2131363176.setOnClickListener(null);
    view2131363176 = null;
    view2131363414.setOnClickListener(null);
    view2131363414 = null;
    view2131364512.setOnClickListener(null);
    view2131364512 = null;
    view2131364430.setOnClickListener(null);
    view2131364430 = null;
    view2131362555.setOnClickListener(null);
    view2131362555 = null;
    view2131362554.setOnClickListener(null);
    view2131362554 = null;
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131363282.setOnClickListener(null);
    view2131363282 = null;
  }
}
