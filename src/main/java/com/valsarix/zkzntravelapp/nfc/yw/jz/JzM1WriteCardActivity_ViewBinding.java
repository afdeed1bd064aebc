/*
 * Looks up five views of the card-writing screen and assigns them to a JzM1WriteCardActivity: a
 * recharge container, a progress area, a prompt text and the shared header's back row and title.
 * unbind() clears them again. No listeners are attached here, so any click handling for these
 * views is set up outside this class.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzM1WriteCardActivity_ViewBinding implements Unbinder {
  private JzM1WriteCardActivity target;

  /**
   * Binds against the decor view, so the activity's content view must be set first.
   */
  public JzM1WriteCardActivity_ViewBinding(JzM1WriteCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzM1WriteCardActivity_ViewBinding(JzM1WriteCardActivity target, View source) {
    this.target = target;

    target.flTickeCardRecharge = Utils.findRequiredViewAsType(source, R.id.fl_ticke_card_recharge, "field 'flTickeCardRecharge'", RelativeLayout.class);
    target.llProgressPage = Utils.findRequiredViewAsType(source, R.id.ll_progress_page, "field 'llProgressPage'", LinearLayout.class);
    target.tvCardPrompt = Utils.findRequiredViewAsType(source, R.id.tv_card_prompt, "field 'tvCardPrompt'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JzM1WriteCardActivity target = this.target;
    // A second unbind() throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTickeCardRecharge = null;
    target.llProgressPage = null;
    target.tvCardPrompt = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
