/*
 * Links PayMethodListDSCardActivity's back bar, title and list to their views by id, and sends
 * back taps to onViewClicked. backView keeps the clicked view so unbind can remove its listener.
 * unbind clears target first, so calling it twice throws IllegalStateException.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class PayMethodListDSCardActivity_ViewBinding implements Unbinder {
  private PayMethodListDSCardActivity target;

  private View backView;

  public PayMethodListDSCardActivity_ViewBinding(PayMethodListDSCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayMethodListDSCardActivity_ViewBinding(final PayMethodListDSCardActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view is used both as the back field and as the click source, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores repeat taps that come in quick succession, so one press
    // finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.list, "field 'mLv'", ListView.class);
  }

  @Override
  public void unbind() {
    PayMethodListDSCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.mLv = null;

    // Removing the listener ends the listener's hold on target, which is no longer needed after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
