/*
 * Connects AuthRealNameActivity's view fields to the views in its layout and routes clicks on four
 * of them to onViewClicked; unbind reverses all of this. Every lookup happens once, in the
 * constructor. The four clickable views are also kept here so unbind can remove their listeners
 * after the activity's own fields are cleared.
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

public class AuthRealNameActivity_ViewBinding implements Unbinder {
  private AuthRealNameActivity target;

  private View viewBack;
  private View viewZheng;
  private View viewFan;
  private View viewSubmit;

  /**
   * With only the activity given, lookups start from the window's decor view, so the activity's
   * content view must already be set.
   */
  public AuthRealNameActivity_ViewBinding(AuthRealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthRealNameActivity_ViewBinding(final AuthRealNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, naming the field and method from
    // this text. castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on submit leads
    // to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", EditText.class);
    target.editIDCard = Utils.findRequiredViewAsType(source, R.id.editIDCard, "field 'editIDCard'", EditText.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivIDCardZheng, "field 'ivIDCardZheng' and method 'onViewClicked'");
    target.ivIDCardZheng = Utils.castView(view, R.id.ivIDCardZheng, "field 'ivIDCardZheng'", ImageView.class);
    viewZheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIDCardFan, "field 'ivIDCardFan' and method 'onViewClicked'");
    target.ivIDCardFan = Utils.castView(view, R.id.ivIDCardFan, "field 'ivIDCardFan'", ImageView.class);
    viewFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AuthRealNameActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.editUserName = null;
    target.editIDCard = null;
    target.ll = null;
    target.ivIDCardZheng = null;
    target.ivIDCardFan = null;
    target.btnSubmit = null;

    // Removing the listeners stops the views from keeping references to the unbound activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewZheng.setOnClickListener(null);
    viewZheng = null;
    viewFan.setOnClickListener(null);
    viewFan = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
