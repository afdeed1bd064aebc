/*
 * Binds the bank-card screen's list, back image and title container into the activity's fields,
 * and routes taps on the back image to the activity's no-argument onViewClicked. The one-argument
 * constructor searches the window's decor view. unbind clears the fields and the listener, and it
 * can run only once.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountBankCardActivity_ViewBinding implements Unbinder {
  private SecondAccountBankCardActivity target;

  /**
   * Keeps the back view so unbind can detach its listener after the target reference is gone.
   */
  private View view2131361969;

  public SecondAccountBankCardActivity_ViewBinding(SecondAccountBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountBankCardActivity_ViewBinding(final SecondAccountBankCardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the inflated layout or the view has
    // another type, so a layout edit fails here at bind time rather than later.
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361969 = view;
    // The debouncing listener ignores a second tap that arrives before it re-enables, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SecondAccountBankCardActivity target = this.target;
    // The target is nulled before anything else, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.back = null;
    target.title = null;

    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
