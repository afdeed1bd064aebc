/*
 * Wires AdviceFBRecordInfoActivity's eight view fields to views found under a root view, and sends
 * clicks on back to the activity's no-argument onViewClicked. Only back gets a listener, so it is
 * the only view kept in a private field. unbind clears the fields and detaches that listener.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class AdviceFBRecordInfoActivity_ViewBinding implements Unbinder {
  private AdviceFBRecordInfoActivity target;

  private View view2131361969;

  /**
   * Delegates with the decor view as the root, so every view in the activity's window can be
   * found.
   */
  public AdviceFBRecordInfoActivity_ViewBinding(AdviceFBRecordInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdviceFBRecordInfoActivity_ViewBinding(final AdviceFBRecordInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if back is missing under source, and the text names the field and method in that
    // message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // The debouncing listener drops extra clicks until the main thread has handled the earlier
    // one. It does not pass on the clicked view, because the target method takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // Each of these throws if its id is missing or if the view cannot be cast to the requested
    // class.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.replyContent, "field 'replyContent'", TextView.class);
    target.UserPType = Utils.findRequiredViewAsType(source, R.id.UserPType, "field 'UserPType'", TextView.class);
    target.llUserProblem = Utils.findRequiredViewAsType(source, R.id.llUserProblem, "field 'llUserProblem'", LinearLayout.class);
    target.UserContent = Utils.findRequiredViewAsType(source, R.id.UserContent, "field 'UserContent'", TextView.class);
    target.UserTime = Utils.findRequiredViewAsType(source, R.id.UserTime, "field 'UserTime'", TextView.class);
    target.replyTime = Utils.findRequiredViewAsType(source, R.id.replyTime, "field 'replyTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AdviceFBRecordInfoActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvHint = null;
    target.replyContent = null;
    target.UserPType = null;
    target.llUserProblem = null;
    target.UserContent = null;
    target.UserTime = null;
    target.replyTime = null;

    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
