/*
 * Binds the feedback screen's views by id onto the activity's fields and sends clicks on submit,
 * back and toFaceBackRecord to the one onViewClicked(View) handler through debouncing listeners.
 * If a required view is missing or has the wrong type, binding throws an exception that names the
 * field. The three clickable views are also kept in this object so unbind can detach their
 * listeners later. unbind clears both the activity's fields and those listeners, and may run only
 * once.
 */
package com.valsarix.zkzntravelapp.activitys;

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
import com.valsarix.zkzntravelapp.flowlayout.TagFlowLayout;

public class AdviceFaceBackActivity_ViewBinding implements Unbinder {
  private AdviceFaceBackActivity target;

  private View view7f0a0902;

  private View view7f0a00b1;

  private View view7f0a0948;

  @UiThread
  public AdviceFaceBackActivity_ViewBinding(AdviceFaceBackActivity target) {
    // Binds against the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceFaceBackActivity_ViewBinding(final AdviceFaceBackActivity target, View source) {
    this.target = target;

    View view;
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.zishu = Utils.findRequiredViewAsType(source, R.id.zishu, "field 'zishu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    // Keeps the view itself, not only the typed field, so unbind can still reach it after
    // target.submit is set to null.
    view7f0a0902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this handler, which gets the clicked view so it can tell
        // them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view7f0a00b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toFaceBackRecord, "field 'toFaceBackRecord' and method 'onViewClicked'");
    target.toFaceBackRecord = Utils.castView(view, R.id.toFaceBackRecord, "field 'toFaceBackRecord'", TextView.class);
    view7f0a0948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviceFaceBackActivity target = this.target;
    // A second unbind fails here instead of calling into views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.zishu = null;
    target.submit = null;
    target.mFlowLayout = null;
    target.back = null;
    target.titleName = null;
    target.toFaceBackRecord = null;

    // Listeners are removed after the activity fields are cleared; this still works because the
    // views were stored separately here.
    view7f0a0902.setOnClickListener(null);
    view7f0a0902 = null;
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
    view7f0a0948.setOnClickListener(null);
    view7f0a0948 = null;
  }
}
