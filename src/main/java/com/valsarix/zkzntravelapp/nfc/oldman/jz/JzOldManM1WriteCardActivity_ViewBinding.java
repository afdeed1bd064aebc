/*
 * Binds JzOldManM1WriteCardActivity's @BindView fields; the activity sets its own click listeners.
 */
package com.valsarix.zkzntravelapp.nfc.oldman.jz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzOldManM1WriteCardActivity_ViewBinding implements Unbinder {
  private JzOldManM1WriteCardActivity target;

  public JzOldManM1WriteCardActivity_ViewBinding(JzOldManM1WriteCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzOldManM1WriteCardActivity_ViewBinding(JzOldManM1WriteCardActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    target.tvCardPrompt = Utils.findRequiredViewAsType(source, R.id.tv_card_prompt, "field 'tvCardPrompt'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JzOldManM1WriteCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCardPrompt = null;
    target.tvTitle = null;
  }
}
