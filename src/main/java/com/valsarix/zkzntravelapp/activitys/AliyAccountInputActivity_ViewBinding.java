/*
 * Attaches the views of an AliyAccountInputActivity to its fields and routes taps on the back area
 * and the save button to the activity's onViewClicked. The one-argument constructor searches from
 * the window's decor view. The two-argument constructor searches from any given root and fails at
 * once if an id is missing or has the wrong type. unbind reverses this and may be called only
 * once.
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

public class AliyAccountInputActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks bindings as already cleared.
   */
  private AliyAccountInputActivity target;

  /**
   * The back view is kept here as well because unbind nulls target.back before it detaches the
   * listener.
   */
  private View backView;

  private View btnSaveView;

  @UiThread
  public AliyAccountInputActivity_ViewBinding(AliyAccountInputActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliyAccountInputActivity_ViewBinding(final AliyAccountInputActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the id is absent from the
    // source tree.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.edRealName = Utils.findRequiredViewAsType(source, R.id.edRealName, "field 'edRealName'", EditText.class);
    target.tvAliyAcount = Utils.findRequiredViewAsType(source, R.id.tvAliyAcount, "field 'tvAliyAcount'", TextView.class);
    target.edAliyAcount = Utils.findRequiredViewAsType(source, R.id.edAliyAcount, "field 'edAliyAcount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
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
    AliyAccountInputActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvRealName = null;
    target.edRealName = null;
    target.tvAliyAcount = null;
    target.edAliyAcount = null;
    target.btnSave = null;

    // Detaching the listeners drops the anonymous classes that still reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
