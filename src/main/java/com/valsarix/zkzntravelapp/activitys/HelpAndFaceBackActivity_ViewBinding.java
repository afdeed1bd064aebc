/*
 * Connects HelpAndFaceBackActivity's annotated fields to views in its layout and routes each
 * listed view's click to onViewClicked through a DebouncingOnClickListener. The constructor finds
 * each required view by id, casts it to the field's type and stores it in the target. For every
 * clickable view it also keeps a private reference, so unbind can later detach the listener.
 * unbind clears the target's fields and those listeners, and works only once, since a second call
 * finds target null and throws.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class HelpAndFaceBackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where setting it to null marks the bindings as cleared.
   */
  private HelpAndFaceBackActivity target;

  /**
   * Each of these keeps a clicked view so unbind can remove its listener after the matching field
   * in the target has already been nulled.
   */
  private View backView;
  private View llChongzhiView;
  private View llYueView;
  private View llTuikuanView;
  private View llOtherproblemView;
  private View llErweimaView;
  private View llVoicehintView;
  private View tvAdvicefacebackView;

  public HelpAndFaceBackActivity_ViewBinding(HelpAndFaceBackActivity target) {
    // The activity form searches the window's decor view, so setContentView must already have run
    // when this is called.
    this(target, target.getWindow().getDecorView());
  }

  public HelpAndFaceBackActivity_ViewBinding(final HelpAndFaceBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent. A layout missing any of
    // these ids therefore fails at bind time, not at click time.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // The view is passed to onViewClicked, which switches on its id. The debouncing base class
    // keeps closely repeated taps from running it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleName has no click handler, so it is found and cast in one call and no view reference is
    // kept for it.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chongzhi, "field 'llChongzhi' and method 'onViewClicked'");
    target.llChongzhi = Utils.castView(view, R.id.ll_chongzhi, "field 'llChongzhi'", LinearLayout.class);
    llChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yue, "field 'llYue' and method 'onViewClicked'");
    target.llYue = Utils.castView(view, R.id.ll_yue, "field 'llYue'", LinearLayout.class);
    llYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tuikuan, "field 'llTuikuan' and method 'onViewClicked'");
    target.llTuikuan = Utils.castView(view, R.id.ll_tuikuan, "field 'llTuikuan'", LinearLayout.class);
    llTuikuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_otherproblem, "field 'llOtherproblem' and method 'onViewClicked'");
    target.llOtherproblem = Utils.castView(view, R.id.ll_otherproblem, "field 'llOtherproblem'", LinearLayout.class);
    llOtherproblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_erweima, "field 'llErweima' and method 'onViewClicked'");
    target.llErweima = Utils.castView(view, R.id.ll_erweima, "field 'llErweima'", LinearLayout.class);
    llErweimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voicehint, "field 'llVoicehint' and method 'onViewClicked'");
    target.llVoicehint = Utils.castView(view, R.id.ll_voicehint, "field 'llVoicehint'", LinearLayout.class);
    llVoicehintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advicefaceback, "field 'tvAdvicefaceback' and method 'onViewClicked'");
    target.tvAdvicefaceback = Utils.castView(view, R.id.tv_advicefaceback, "field 'tvAdvicefaceback'", TextView.class);
    tvAdvicefacebackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpAndFaceBackActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first. The view references held in this object are still
    // needed below to detach listeners.
    target.back = null;
    target.titleName = null;
    target.llChongzhi = null;
    target.llYue = null;
    target.llTuikuan = null;
    target.llOtherproblem = null;
    target.llErweima = null;
    target.llVoicehint = null;
    target.tvAdvicefaceback = null;

    // Removing each listener drops the anonymous listener that captured target, so the views no
    // longer reach the activity.
    backView.setOnClickListener(null);
    backView = null;
    llChongzhiView.setOnClickListener(null);
    llChongzhiView = null;
    llYueView.setOnClickListener(null);
    llYueView = null;
    llTuikuanView.setOnClickListener(null);
    llTuikuanView = null;
    llOtherproblemView.setOnClickListener(null);
    llOtherproblemView = null;
    llErweimaView.setOnClickListener(null);
    llErweimaView = null;
    llVoicehintView.setOnClickListener(null);
    llVoicehintView = null;
    tvAdvicefacebackView.setOnClickListener(null);
    tvAdvicefacebackView = null;
  }
}
