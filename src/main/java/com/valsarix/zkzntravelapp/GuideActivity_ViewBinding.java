/*
 * Connects GuideActivity's annotated fields and click handler to its views. The constructor finds
 * each view by id, casts it to the field's type and stores it. It gives ll, tv_protocol_agree and
 * tv_protocol_exit debouncing listeners that all call onViewClicked. unbind clears the fields and
 * listeners and works only once, because a second call throws IllegalStateException.
 */
package com.valsarix.zkzntravelapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. The null check there is how a repeated unbind is detected.
   */
  private GuideActivity target;

  /**
   * The clicked views are kept here as well, so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View llView;
  private View tvProtocolAgreeView;
  private View tvProtocolExitView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // This form searches the window's decor view, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // findRequiredView throws when the id is absent. The description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    llView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.guideMain = Utils.findRequiredViewAsType(source, R.id.guide_main, "field 'guideMain'", FrameLayout.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol_agree, "field 'tvProtocolAgree' and method 'onViewClicked'");
    target.tvProtocolAgree = Utils.castView(view, R.id.tv_protocol_agree, "field 'tvProtocolAgree'", TextView.class);
    tvProtocolAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol_exit, "field 'tvProtocolExit' and method 'onViewClicked'");
    target.tvProtocolExit = Utils.castView(view, R.id.tv_protocol_exit, "field 'tvProtocolExit'", TextView.class);
    tvProtocolExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llProtocolDialog = Utils.findRequiredViewAsType(source, R.id.ll_protocol_dialog, "field 'llProtocolDialog'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // The target is cleared first, so any later call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.ll = null;
    target.guideMain = null;
    target.tvProtocol = null;
    target.tvProtocolAgree = null;
    target.tvProtocolExit = null;
    target.llProtocolDialog = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // target.
    llView.setOnClickListener(null);
    llView = null;
    tvProtocolAgreeView.setOnClickListener(null);
    tvProtocolAgreeView = null;
    tvProtocolExitView.setOnClickListener(null);
    tvProtocolExitView = null;
  }
}
