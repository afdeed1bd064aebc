/*
 * Binds the title and list views into SmxNFCPayMentActivity and routes clicks on the back view to
 * its onClick, then undoes both on unbind. The back view is kept in viewBack so that unbind can
 * remove its listener.
 */
package com.valsarix.zkzntravelapp.nfc.yw.smx;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SmxNFCPayMentActivity_ViewBinding implements Unbinder {
  private SmxNFCPayMentActivity target;

  private View viewBack;

  public SmxNFCPayMentActivity_ViewBinding(SmxNFCPayMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmxNFCPayMentActivity_ViewBinding(final SmxNFCPayMentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    // Looked up without a type check because only its click is used; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener ignores a further click that arrives before it re-enables, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SmxNFCPayMentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvOrder = null;

    // Removing the listener stops the view from calling into the activity after teardown.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
