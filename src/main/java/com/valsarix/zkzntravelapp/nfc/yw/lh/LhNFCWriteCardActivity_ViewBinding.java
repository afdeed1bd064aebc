/*
 * Binds the write-card screen's back container, title and notice views to an
 * LhNFCWriteCardActivity, and sends back clicks to its onViewClicked through a debouncing
 * listener. unbind clears the fields and the listener and throws if called twice.
 */
package com.valsarix.zkzntravelapp.nfc.yw.lh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class LhNFCWriteCardActivity_ViewBinding implements Unbinder {
  private LhNFCWriteCardActivity target;

  private View viewBack;

  public LhNFCWriteCardActivity_ViewBinding(LhNFCWriteCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LhNFCWriteCardActivity_ViewBinding(final LhNFCWriteCardActivity target, View source) {
    this.target = target;

    View view;
    // The back view serves as both a field and a click source, so it is looked up once and then
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", LinearLayout.class);
    viewBack = view;
    // Clicks go to onViewClicked, which finishes the activity for the back id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.txtNotice = Utils.findRequiredViewAsType(source, R.id.tv_card_prompt, "field 'txtNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    LhNFCWriteCardActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.txtNotice = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
