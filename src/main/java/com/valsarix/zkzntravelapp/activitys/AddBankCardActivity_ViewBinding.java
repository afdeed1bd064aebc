/*
 * Connects AddBankCardActivity's fields to views found by id under a root view. Clicks on back,
 * ivshowBankCard and btnToNext go to the activity's onViewClicked(View), which tells them apart by
 * id. The constructor fills the fields and attaches the listeners, and unbind undoes both. The
 * three private View fields keep the clickable views so unbind can detach their listeners later.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  private View view2131361969;

  private View view2131362581;

  private View view2131362031;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * layout.
   */
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the quoted text names the
    // field and method in that error. The same View is then cast for the field and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // DebouncingOnClickListener ignores further clicks on any view that uses it until the main
    // thread has processed the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.editCardUserName = Utils.findRequiredViewAsType(source, R.id.editCardUserName, "field 'editCardUserName'", EditText.class);
    target.editBankCardNo = Utils.findRequiredViewAsType(source, R.id.editBankCardNo, "field 'editBankCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivshowBankCard, "field 'ivshowBankCard' and method 'onViewClicked'");
    target.ivshowBankCard = Utils.castView(view, R.id.ivshowBankCard, "field 'ivshowBankCard'", ImageView.class);
    view2131362581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnToNext, "field 'btnToNext' and method 'onViewClicked'");
    target.btnToNext = Utils.castView(view, R.id.btnToNext, "field 'btnToNext'", Button.class);
    view2131362031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.editCardUserName = null;
    target.editBankCardNo = null;
    target.ivshowBankCard = null;
    target.btnToNext = null;

    // Removing the listeners stops the views from referencing the activity through the anonymous
    // listener classes.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131362581.setOnClickListener(null);
    view2131362581 = null;
    view2131362031.setOnClickListener(null);
    view2131362031 = null;
  }
}
