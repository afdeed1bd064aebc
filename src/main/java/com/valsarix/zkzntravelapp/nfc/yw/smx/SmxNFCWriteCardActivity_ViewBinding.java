/*
 * Binds the write-card screen's back button, title and prompt text fields to the activity. The
 * lookups fail if an id is missing, and unbind clears the fields exactly once.
 */
package com.valsarix.zkzntravelapp.nfc.yw.smx;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SmxNFCWriteCardActivity_ViewBinding implements Unbinder {
  private SmxNFCWriteCardActivity target;

  public SmxNFCWriteCardActivity_ViewBinding(SmxNFCWriteCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmxNFCWriteCardActivity_ViewBinding(SmxNFCWriteCardActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.txtNotice = Utils.findRequiredViewAsType(source, R.id.tv_card_prompt, "field 'txtNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of silently clearing
    // again.
    SmxNFCWriteCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.txtNotice = null;
  }
}
