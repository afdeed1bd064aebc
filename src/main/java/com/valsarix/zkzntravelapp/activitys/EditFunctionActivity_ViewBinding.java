/*
 * Connects EditFunctionActivity to its inflated layout. The constructor looks up each required
 * view by id and stores it in the matching field of the activity. It also attaches a click
 * listener to fourteen of those views, and every one of them forwards to the activity's single
 * onViewClicked(View) method. Each clickable view is kept in one of the viewSource fields so that
 * unbind() can later detach its listener. Binding needs the layout to be set on the activity
 * first, or the lookups fail. unbind() may run only once, and afterwards every view field of the
 * activity is null.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.views.MyGridView;

public class EditFunctionActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and cleared by unbind(),
   * where a null value marks the bindings as already released.
   */
  private EditFunctionActivity target;

  /**
   * Holds the edit_back view so unbind() can remove its click listener. viewSource1 to
   * viewSource13 do the same for the other clickable views, in binding order.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  private View viewSource9;

  private View viewSource10;

  private View viewSource11;

  private View viewSource12;

  private View viewSource13;

  /**
   * Binds against the window's decor view, so every id is searched for in the whole window
   * content. The content view must already be set, or the required lookups throw.
   */
  public EditFunctionActivity_ViewBinding(EditFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field, and the method for clickable views,
   * when the id is missing from source or the view has another type. So a layout change that drops
   * or retypes one of these ids fails here, not later as a null field.
   */
  public EditFunctionActivity_ViewBinding(final EditFunctionActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View first, so the same reference can be cast into
    // the typed field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.edit_back, "field 'mEditBack' and method 'onViewClicked'");
    target.mEditBack = Utils.castView(view, R.id.edit_back, "field 'mEditBack'", LinearLayout.class);
    viewSource = view;
    // The debouncing listener drops repeated taps that arrive before its posted re-enable runs, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler with itself as the argument, so the activity
        // must tell them apart by the view's id. A new clickable view needs a case there as well
        // as a binding here.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'mEditTv' and method 'onViewClicked'");
    target.mEditTv = Utils.castView(view, R.id.edit_tv, "field 'mEditTv'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step and need no viewSource reference,
    // since there is no listener to detach later.
    target.mTopRelative = Utils.findRequiredViewAsType(source, R.id.top_relative, "field 'mTopRelative'", RelativeLayout.class);
    target.mGridMy = Utils.findRequiredViewAsType(source, R.id.grid_my, "field 'mGridMy'", MyGridView.class);
    target.ivErweima = Utils.findRequiredViewAsType(source, R.id.iv_erweima, "field 'ivErweima'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_erwerma, "field 'rlErwerma' and method 'onViewClicked'");
    target.rlErwerma = Utils.castView(view, R.id.rl_erwerma, "field 'rlErwerma'", RelativeLayout.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRouteCondition = Utils.findRequiredViewAsType(source, R.id.iv_route_condition, "field 'ivRouteCondition'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_route_condition, "field 'rlRouteCondition' and method 'onViewClicked'");
    target.rlRouteCondition = Utils.castView(view, R.id.rl_route_condition, "field 'rlRouteCondition'", RelativeLayout.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWalk = Utils.findRequiredViewAsType(source, R.id.iv_walk, "field 'ivWalk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_walk, "field 'rlWalk' and method 'onViewClicked'");
    target.rlWalk = Utils.castView(view, R.id.rl_walk, "field 'rlWalk'", RelativeLayout.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCycler = Utils.findRequiredViewAsType(source, R.id.iv_cycler, "field 'ivCycler'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_cycle, "field 'rlCycle' and method 'onViewClicked'");
    target.rlCycle = Utils.castView(view, R.id.rl_cycle, "field 'rlCycle'", RelativeLayout.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTransit = Utils.findRequiredViewAsType(source, R.id.iv_transit, "field 'ivTransit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_transit, "field 'rlTransit' and method 'onViewClicked'");
    target.rlTransit = Utils.castView(view, R.id.rl_transit, "field 'rlTransit'", RelativeLayout.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_guide, "field 'rlGuide' and method 'onViewClicked'");
    target.rlGuide = Utils.castView(view, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPlane = Utils.findRequiredViewAsType(source, R.id.iv_plane, "field 'ivPlane'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_plane, "field 'rlPlane' and method 'onViewClicked'");
    target.rlPlane = Utils.castView(view, R.id.rl_plane, "field 'rlPlane'", RelativeLayout.class);
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onViewClicked'");
    target.rlCompany = Utils.castView(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    viewSource9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This layout is bound without a listener, so taps on it never reach onViewClicked.
    target.editJourneyTransit = Utils.findRequiredViewAsType(source, R.id.edit_journey_transit, "field 'editJourneyTransit'", LinearLayout.class);
    target.ivFinefood = Utils.findRequiredViewAsType(source, R.id.iv_finefood, "field 'ivFinefood'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_finefood, "field 'rlFinefood' and method 'onViewClicked'");
    target.rlFinefood = Utils.castView(view, R.id.rl_finefood, "field 'rlFinefood'", RelativeLayout.class);
    viewSource10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTakeout = Utils.findRequiredViewAsType(source, R.id.iv_takeout, "field 'ivTakeout'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_takeout, "field 'rlTakeout' and method 'onViewClicked'");
    target.rlTakeout = Utils.castView(view, R.id.rl_takeout, "field 'rlTakeout'", RelativeLayout.class);
    viewSource11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWinehouse = Utils.findRequiredViewAsType(source, R.id.iv_winehouse, "field 'ivWinehouse'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_winehouse, "field 'rlWinehouse' and method 'onViewClicked'");
    target.rlWinehouse = Utils.castView(view, R.id.rl_winehouse, "field 'rlWinehouse'", RelativeLayout.class);
    viewSource12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMovie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'ivMovie'", ImageView.class);
    // The field name is rlmovie in lower case, and both the field assignment and the unbind()
    // null-out use that exact name.
    view = Utils.findRequiredView(source, R.id.rl_movie, "field 'rlmovie' and method 'onViewClicked'");
    target.rlmovie = Utils.castView(view, R.id.rl_movie, "field 'rlmovie'", RelativeLayout.class);
    viewSource13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the activity's references to its views and the views' references back to the
   * activity, so a destroyed activity is not kept reachable through its layout.
   */
  @Override
  public void unbind() {
    EditFunctionActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means any activity code that reads these views after unbinding
    // gets null. This list mirrors the fields assigned in the constructor.
    target.mEditBack = null;
    target.mEditTv = null;
    target.mTopRelative = null;
    target.mGridMy = null;
    target.ivErweima = null;
    target.rlErwerma = null;
    target.ivRouteCondition = null;
    target.rlRouteCondition = null;
    target.ivWalk = null;
    target.rlWalk = null;
    target.ivCycler = null;
    target.rlCycle = null;
    target.ivTransit = null;
    target.rlTransit = null;
    target.ivCar = null;
    target.rlGuide = null;
    target.ivPlane = null;
    target.rlPlane = null;
    target.ivCompany = null;
    target.rlCompany = null;
    target.editJourneyTransit = null;
    target.ivFinefood = null;
    target.rlFinefood = null;
    target.ivTakeout = null;
    target.rlTakeout = null;
    target.ivWinehouse = null;
    target.rlWinehouse = null;
    target.ivMovie = null;
    target.rlmovie = null;

    // Listeners are removed too, because each anonymous listener holds the final target captured
    // in the constructor. That would keep the activity reachable from any view that outlives it.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;
    viewSource9.setOnClickListener(null);
    viewSource9 = null;
    viewSource10.setOnClickListener(null);
    viewSource10 = null;
    viewSource11.setOnClickListener(null);
    viewSource11 = null;
    viewSource12.setOnClickListener(null);
    viewSource12 = null;
    viewSource13.setOnClickListener(null);
    viewSource13 = null;
  }
}
