/*
 * Binds the transfer-result screen's five views into the activity. Both the back container and the
 * finish button are wired to onViewClicked(View), which tells them apart by view id. The two
 * clickable views are kept in fields so unbind can detach their listeners after clearing the
 * activity's references.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountChangeSuccessActivity_ViewBinding implements Unbinder {
  private SecondAccountChangeSuccessActivity target;

  /**
   * Back container, kept so its click listener can be removed in unbind.
   */
  private View view2131361969;

  /**
   * Finish button, kept so its click listener can be removed in unbind.
   */
  private View view2131362019;

  public SecondAccountChangeSuccessActivity_ViewBinding(SecondAccountChangeSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountChangeSuccessActivity_ViewBinding(final SecondAccountChangeSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up and cast in two steps so the uncast reference can be stored and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because the activity's switch needs its id to pick back or
        // finish.
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvJInE = Utils.findRequiredViewAsType(source, R.id.tvJInE, "field 'tvJInE'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    // The same lookup, store and listener steps as for back, so a tap on this button reaches the
    // same handler with its own id.
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
    view2131362019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecondAccountChangeSuccessActivity target = this.target;
    // Throwing on a cleared target prevents a second unbind from touching nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvJInE = null;
    target.llInfo = null;
    target.btnFinish = null;

    // Listeners are removed last, after the fields are cleared, so the views stop holding
    // references to the activity.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131362019.setOnClickListener(null);
    view2131362019 = null;
  }
}
