/*
 * Connects the three ImageView fields of JzOldManNFCReadCardActivity to the views with matching
 * ids in its layout, and clears them again on unbind. The single-argument constructor looks them
 * up under the activity's window decor view. unbind may be called only once, because it drops the
 * target reference it needs.
 */
package com.valsarix.zkzntravelapp.nfc.oldman.jz;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzOldManNFCReadCardActivity_ViewBinding implements Unbinder {
  private JzOldManNFCReadCardActivity target;

  public JzOldManNFCReadCardActivity_ViewBinding(JzOldManNFCReadCardActivity target) {
    // The activity's window decor view is used as the search root, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public JzOldManNFCReadCardActivity_ViewBinding(JzOldManNFCReadCardActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes the lookup fail. The quoted field name appears
    // in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.ivNfc = Utils.findRequiredViewAsType(source, R.id.iv_nfc, "field 'ivNfc'", ImageView.class);
  }

  @Override
  public void unbind() {
    JzOldManNFCReadCardActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivCard = null;
    target.ivNfc = null;
  }
}
