/*
 * Fills and clears the five view fields of XyNFCReadCardActivity under ButterKnife's Unbinder
 * contract. No listeners are bound here, because the activity registers its own clicks in
 * initListener.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XyNFCReadCardActivity_ViewBinding implements Unbinder {
  private XyNFCReadCardActivity target;

  /**
   * Searches the window's decor view, so setContentView must already have run.
   */
  public XyNFCReadCardActivity_ViewBinding(XyNFCReadCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XyNFCReadCardActivity_ViewBinding(XyNFCReadCardActivity target, View source) {
    this.target = target;

    // Each id is required; a missing view or one of another class stops binding with an exception
    // naming the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.ivNfc = Utils.findRequiredViewAsType(source, R.id.iv_nfc, "field 'ivNfc'", ImageView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
  }

  @Override
  public void unbind() {
    XyNFCReadCardActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCard = null;
    target.ivNfc = null;
    target.tvPayment = null;
  }
}
