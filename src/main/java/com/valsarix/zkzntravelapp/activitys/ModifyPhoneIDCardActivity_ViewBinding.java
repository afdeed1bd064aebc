/*
 * ButterKnife binding for ModifyPhoneIDCardActivity. The constructor finds four required views in
 * the source view, which is the window's decor view by default, and assigns them to the activity's
 * fields. Clicks on back and tv_idcard_next go to onViewClicked through DebouncingOnClickListener.
 * The two clickable views are kept in backClickView and nextClickView, so unbind() can detach
 * their listeners after clearing the activity's fields.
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

public class ModifyPhoneIDCardActivity_ViewBinding implements Unbinder {
  private ModifyPhoneIDCardActivity target;

  private View backClickView;

  /**
   * Holds the tv_idcard_next view for unbind(); its listener is the route to verifyIDCard.
   */
  private View nextClickView;

  public ModifyPhoneIDCardActivity_ViewBinding(ModifyPhoneIDCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneIDCardActivity_ViewBinding(final ModifyPhoneIDCardActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_idcard_next, "field 'tvIdcardNext' and method 'onViewClicked'");
    target.tvIdcardNext = Utils.castView(view, R.id.tv_idcard_next, "field 'tvIdcardNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneIDCardActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws IllegalStateException
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.etIdcard = null;
    target.tvIdcardNext = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
