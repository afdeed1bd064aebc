/*
 * Connects RealNameActivity's annotated view fields to views found by ID under a root view: the
 * back area, the title, the notice text, both input fields and the submit button. Taps on the back
 * view go to onViewClicked. The constructor throws if any required view is missing or has the
 * wrong type. unbind nulls every bound field and detaches the back listener, and it may run only
 * once. The submit button's click handling is not wired here; the activity sets it itself in
 * onCreate.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  private View backClickView;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // The window's decor view is the root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backClickView = view;
    // The debouncing listener ignores rapid repeat taps, so the 1300 result and finish are not
    // triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.gaozhishu = Utils.findRequiredViewAsType(source, R.id.gaozhishu, "field 'gaozhishu'", TextView.class);
    target.ed_idcard = Utils.findRequiredViewAsType(source, R.id.ed_idcard, "field 'ed_idcard'", EditText.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.btn_commint = Utils.findRequiredViewAsType(source, R.id.btn_commint, "field 'btn_commint'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.gaozhishu = null;
    target.ed_idcard = null;
    target.ed_name = null;
    target.btn_commint = null;

    // Detaching the listener stops the view from holding the activity through it.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
