/*
 * Binds the views of JzNFCReadCardActivity's layout to its package-visible fields through Butter
 * Knife, and releases them again on unbind.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzNFCReadCardActivity_ViewBinding implements Unbinder {
  private JzNFCReadCardActivity target;

  public JzNFCReadCardActivity_ViewBinding(JzNFCReadCardActivity target) {
    // The one-argument form searches the activity's whole window, so the activity must have set
    // its content view before binding.
    this(target, target.getWindow().getDecorView());
  }

  public JzNFCReadCardActivity_ViewBinding(JzNFCReadCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without any of these five ids fails at bind time.
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.ivNfc = Utils.findRequiredViewAsType(source, R.id.iv_nfc, "field 'ivNfc'", ImageView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JzNFCReadCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCard = null;
    target.ivNfc = null;
    target.tvPayment = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
