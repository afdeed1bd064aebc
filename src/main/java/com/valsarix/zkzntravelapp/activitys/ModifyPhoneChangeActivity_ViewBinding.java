/*
 * ButterKnife binding for ModifyPhoneChangeActivity. It finds six required views in the source
 * view, which defaults to the window's decor view, and assigns them to the activity's fields.
 * Clicks on back, getSms and tv_bind_btn are routed to onViewClicked through
 * DebouncingOnClickListener. The three clickable views are also kept in their own fields, so
 * unbind() can remove the listeners after nulling the activity fields; a second unbind() throws
 * IllegalStateException.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class ModifyPhoneChangeActivity_ViewBinding implements Unbinder {
  private ModifyPhoneChangeActivity target;

  /**
   * This is held only so unbind() can detach the listener; the activity's own field is nulled
   * separately.
   */
  private View backClickView;

  private View getSmsClickView;

  private View tvBindBtnClickView;

  public ModifyPhoneChangeActivity_ViewBinding(ModifyPhoneChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneChangeActivity_ViewBinding(final ModifyPhoneChangeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, and
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backClickView = view;
    // The debouncing listener drops a click that arrives while another bound click is still being
    // handled, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'sms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getSms, "field 'getSms' and method 'onViewClicked'");
    target.getSms = Utils.castView(view, R.id.getSms, "field 'getSms'", TextView.class);
    getSmsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_btn, "field 'tvBindBtn' and method 'onViewClicked'");
    target.tvBindBtn = Utils.castView(view, R.id.tv_bind_btn, "field 'tvBindBtn'", TextView.class);
    tvBindBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.phone = null;
    target.sms = null;
    target.getSms = null;
    target.tvBindBtn = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity as target.
    backClickView.setOnClickListener(null);
    backClickView = null;
    getSmsClickView.setOnClickListener(null);
    getSmsClickView = null;
    tvBindBtnClickView.setOnClickListener(null);
    tvBindBtnClickView = null;
  }
}
