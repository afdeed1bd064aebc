/*
 * Binds AddBankUserInfoActivity's nine view fields to views under a root view. Clicks on back,
 * getSms and btnConsider go to the activity's onViewClicked(View). The three clickable views are
 * also kept in private fields so unbind can detach their listeners after it clears the activity's
 * fields. Calling unbind a second time throws.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class AddBankUserInfoActivity_ViewBinding implements Unbinder {
  private AddBankUserInfoActivity target;

  private View view2131361969;

  private View view2131362361;

  private View view2131362018;

  /**
   * Delegates with the window's decor view as the root, so lookups cover the activity's whole
   * content.
   */
  public AddBankUserInfoActivity_ViewBinding(AddBankUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankUserInfoActivity_ViewBinding(final AddBankUserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.editBankName = Utils.findRequiredViewAsType(source, R.id.editBankName, "field 'editBankName'", EditText.class);
    // findRequiredViewAsType both finds and casts, and throws if the id is missing or the view
    // cannot be cast to TextView.
    target.editBankCardType = Utils.findRequiredViewAsType(source, R.id.editBankCardType, "field 'editBankCardType'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editSms = Utils.findRequiredViewAsType(source, R.id.editSms, "field 'editSms'", EditText.class);
    // getSms and btnConsider use the two-step path because, besides the field, each needs a
    // listener and a stored reference for unbind.
    view = Utils.findRequiredView(source, R.id.getSms, "field 'getSms' and method 'onViewClicked'");
    target.getSms = Utils.castView(view, R.id.getSms, "field 'getSms'", TextView.class);
    view2131362361 = view;
    // Each listener calls the same onViewClicked, and the activity picks the action from the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnConsider, "field 'btnConsider' and method 'onViewClicked'");
    target.btnConsider = Utils.castView(view, R.id.btnConsider, "field 'btnConsider'", Button.class);
    view2131362018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddBankUserInfoActivity target = this.target;
    // A null target means unbind has already run, so this second call throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.editBankName = null;
    target.editBankCardType = null;
    target.editPhone = null;
    target.editSms = null;
    target.getSms = null;
    target.checkbox = null;
    target.btnConsider = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, and then the View
    // fields are nulled too.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131362361.setOnClickListener(null);
    view2131362361 = null;
    view2131362018.setOnClickListener(null);
    view2131362018 = null;
  }
}
