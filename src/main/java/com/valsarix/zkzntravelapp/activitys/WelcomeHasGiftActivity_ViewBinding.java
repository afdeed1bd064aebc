/*
 * Connects the activity's views to its fields and routes four clicks to onViewClicked. It looks up
 * each required view by id, casts it, stores it on the activity, and for clickable views sets a
 * DebouncingOnClickListener. unbind clears the stored fields and listeners once, and a second call
 * throws.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class WelcomeHasGiftActivity_ViewBinding implements Unbinder {
  private WelcomeHasGiftActivity target;

  /**
   * These references are kept only so that unbind can remove the click listeners it set.
   */
  private View viewTvRule;

  private View viewTvInstantWel;

  private View viewBack;

  private View viewMyWelcome;

  /**
   * This binds against the window's decor view, so the activity's setContentView must have run
   * first.
   */
  @UiThread
  public WelcomeHasGiftActivity_ViewBinding(WelcomeHasGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeHasGiftActivity_ViewBinding(final WelcomeHasGiftActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description text
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.tvRule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tvRule, "field 'tvRule'", TextView.class);
    viewTvRule = view;
    // The ButterKnife debouncing listener drops a second click on any bound view that arrives
    // during the same frame, so one tap opens at most one screen or popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'ivQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvInstantWel, "field 'tvInstantWel' and method 'onViewClicked'");
    target.tvInstantWel = Utils.castView(view, R.id.tvInstantWel, "field 'tvInstantWel'", TextView.class);
    viewTvInstantWel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvQuanShu = Utils.findRequiredViewAsType(source, R.id.tvQuanShu, "field 'tvQuanShu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myWelcome, "field 'myWelcome' and method 'onViewClicked'");
    target.myWelcome = Utils.castView(view, R.id.myWelcome, "field 'myWelcome'", TextView.class);
    viewMyWelcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeHasGiftActivity target = this.target;
    // target is set to null right after this check, so the check fails on any call after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRule = null;
    target.ivQrCode = null;
    target.tvInstantWel = null;
    target.tvQuanShu = null;
    target.back = null;
    target.myWelcome = null;

    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
    viewTvInstantWel.setOnClickListener(null);
    viewTvInstantWel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMyWelcome.setOnClickListener(null);
    viewMyWelcome = null;
  }
}
