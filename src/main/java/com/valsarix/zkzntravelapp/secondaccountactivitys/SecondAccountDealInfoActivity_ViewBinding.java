/*
 * Binds the deal detail screen's view fields to the views in its layout and sends clicks on the
 * back view to the activity's onViewClicked. The constructor fills the fields and attaches the
 * click listener, and unbind later clears both. The binder keeps the activity and the back view so
 * it can undo exactly what it set up.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountDealInfoActivity_ViewBinding implements Unbinder {
  private SecondAccountDealInfoActivity target;

  private View backView;

  public SecondAccountDealInfoActivity_ViewBinding(SecondAccountDealInfoActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountDealInfoActivity_ViewBinding(final SecondAccountDealInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // If a view with this id is missing, ButterKnife throws and the quoted text names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvDealMoney = Utils.findRequiredViewAsType(source, R.id.tvDealMoney, "field 'tvDealMoney'", TextView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tvDealTime, "field 'tvDealTime'", TextView.class);
    target.tvDealType = Utils.findRequiredViewAsType(source, R.id.tvDealType, "field 'tvDealType'", TextView.class);
    target.tvDealCardNo = Utils.findRequiredViewAsType(source, R.id.tvDealCardNo, "field 'tvDealCardNo'", TextView.class);
    target.tvDealNo = Utils.findRequiredViewAsType(source, R.id.tvDealNo, "field 'tvDealNo'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondAccountDealInfoActivity target = this.target;
    // Setting target to null right away makes a second unbind fail loudly instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvShopName = null;
    target.tvDealMoney = null;
    target.tvDealTime = null;
    target.tvDealType = null;
    target.tvDealCardNo = null;
    target.tvDealNo = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
