/*
 * Fills the read-card screen's back, title, card image, NFC image and record-list fields from the
 * layout and nulls them again in unbind(). Click handling is not set up here; the activity
 * registers its own listeners.
 */
package com.valsarix.zkzntravelapp.nfc.yw.lh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class LhNFCReadCardActivity_ViewBinding implements Unbinder {
  private LhNFCReadCardActivity target;

  /**
   * Searches the whole window, so the activity's layout must already be set.
   */
  public LhNFCReadCardActivity_ViewBinding(LhNFCReadCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if any of the five ids is absent or bound to a view of another class.
   */
  public LhNFCReadCardActivity_ViewBinding(LhNFCReadCardActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.ivNfc = Utils.findRequiredViewAsType(source, R.id.iv_nfc, "field 'ivNfc'", ImageView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
  }

  @Override
  public void unbind() {
    LhNFCReadCardActivity target = this.target;
    // A second call throws; target is cleared first so the check stays reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCard = null;
    target.ivNfc = null;
    target.tvPayment = null;
  }
}
