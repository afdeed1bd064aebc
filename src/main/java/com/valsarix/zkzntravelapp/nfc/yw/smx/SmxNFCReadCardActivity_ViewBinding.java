/*
 * Binds the five header and card views of SmxNFCReadCardActivity from a root view and nulls them
 * on unbind. No listeners are set here; the activity attaches its own in initListener.
 */
package com.valsarix.zkzntravelapp.nfc.yw.smx;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SmxNFCReadCardActivity_ViewBinding implements Unbinder {
  private SmxNFCReadCardActivity target;

  public SmxNFCReadCardActivity_ViewBinding(SmxNFCReadCardActivity target) {
    // Uses the window's decor view as root, so it only works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public SmxNFCReadCardActivity_ViewBinding(SmxNFCReadCardActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.ivNfc = Utils.findRequiredViewAsType(source, R.id.iv_nfc, "field 'ivNfc'", ImageView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
  }

  @Override
  public void unbind() {
    SmxNFCReadCardActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views after teardown.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCard = null;
    target.ivNfc = null;
    target.tvPayment = null;
  }
}
