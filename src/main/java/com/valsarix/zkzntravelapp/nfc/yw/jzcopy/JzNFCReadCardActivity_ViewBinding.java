/*
 * Connects the five view fields of JzNFCReadCardActivity to layout views found by id under a
 * source view. When only the activity is given, the source is the window's decor view. A missing
 * id or a wrong view type throws while binding rather than on first use. unbind clears those
 * fields.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzNFCReadCardActivity_ViewBinding implements Unbinder {
  private JzNFCReadCardActivity target;

  public JzNFCReadCardActivity_ViewBinding(JzNFCReadCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzNFCReadCardActivity_ViewBinding(JzNFCReadCardActivity target, View source) {
    this.target = target;

    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.ivNfc = Utils.findRequiredViewAsType(source, R.id.iv_nfc, "field 'ivNfc'", ImageView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JzNFCReadCardActivity target = this.target;
    // target becomes null after the first unbind, so a second call is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCard = null;
    target.ivNfc = null;
    target.tvPayment = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
