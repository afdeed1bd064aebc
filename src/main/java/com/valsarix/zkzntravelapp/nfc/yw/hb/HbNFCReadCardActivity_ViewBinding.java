/*
 * Assigns the five views of the card-reading layout to HbNFCReadCardActivity's fields and clears
 * them again on unbind. It sets no listeners, because the activity registers its own clicks on
 * ivBack and tvPayment after binding. unbind throws if the bindings were already cleared.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class HbNFCReadCardActivity_ViewBinding implements Unbinder {
  private HbNFCReadCardActivity target;

  public HbNFCReadCardActivity_ViewBinding(HbNFCReadCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any of the five ids is missing from the layout, or belongs to a view of another type, the
   * matching lookup throws. The activity's later setText and setOnClickListener calls can
   * therefore rely on non-null fields.
   */
  public HbNFCReadCardActivity_ViewBinding(HbNFCReadCardActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.ivNfc = Utils.findRequiredViewAsType(source, R.id.iv_nfc, "field 'ivNfc'", ImageView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
  }

  @Override
  public void unbind() {
    HbNFCReadCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCard = null;
    target.ivNfc = null;
    target.tvPayment = null;
  }
}
