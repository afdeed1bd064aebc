/*
 * Binds the amount-entry screen's nine views into the activity and routes the back container and
 * the submit button to onViewClicked(View). One field has a different name from its id: llCard is
 * bound from R.id.RlCard. unbind nulls the target first, clears every field, then detaches both
 * stored listeners. Because every lookup is required, removing or retyping any of these views in
 * the layout makes construction throw.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountChargeActivity_ViewBinding implements Unbinder {
  private SecondAccountChargeActivity target;

  /**
   * Back container, kept for listener removal.
   */
  private View view2131361969;

  /**
   * Submit button, kept for listener removal.
   */
  private View view2131364102;

  public SecondAccountChargeActivity_ViewBinding(SecondAccountChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountChargeActivity_ViewBinding(final SecondAccountChargeActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tvCard, "field 'tvCard'", TextView.class);
    // The field name and the layout id differ here; renaming either side requires updating this
    // lookup.
    target.llCard = Utils.findRequiredViewAsType(source, R.id.RlCard, "field 'llCard'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.EDzhuanRuChange = Utils.findRequiredViewAsType(source, R.id.EDzhuanRuChange, "field 'EDzhuanRuChange'", EditText.class);
    target.llZhuanRu = Utils.findRequiredViewAsType(source, R.id.llZhuanRu, "field 'llZhuanRu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submitZhuanRu, "field 'submitZhuanRu' and method 'onViewClicked'");
    target.submitZhuanRu = Utils.castView(view, R.id.submitZhuanRu, "field 'submitZhuanRu'", Button.class);
    view2131364102 = view;
    // Submit shares the handler with back, and the handler's switch on R.id.submitZhuanRu starts
    // the checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TvMoneyRuOrChu = Utils.findRequiredViewAsType(source, R.id.TvMoneyRuOrChu, "field 'TvMoneyRuOrChu'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondAccountChargeActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvCard = null;
    target.llCard = null;
    target.tvHint = null;
    target.EDzhuanRuChange = null;
    target.llZhuanRu = null;
    target.submitZhuanRu = null;
    target.TvMoneyRuOrChu = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131364102.setOnClickListener(null);
    view2131364102 = null;
  }
}
