/*
 * Binds the back icon, the title bar and the job list of UserJobChooseActivity to its fields,
 * sending back-icon clicks to the activity's no-argument onViewClicked. Missing or wrongly typed
 * ids make Utils throw while binding. unbind nulls those fields, removes the back-icon listener,
 * and throws if it is called a second time.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class UserJobChooseActivity_ViewBinding implements Unbinder {
  private UserJobChooseActivity target;

  private View backView;

  public UserJobChooseActivity_ViewBinding(UserJobChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserJobChooseActivity_ViewBinding(final UserJobChooseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.lvJob = Utils.findRequiredViewAsType(source, R.id.lvJob, "field 'lvJob'", ListView.class);
  }

  @Override
  public void unbind() {
    UserJobChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.lvJob = null;

    // The listener captures the activity, so it is removed before the stored view reference is
    // dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
