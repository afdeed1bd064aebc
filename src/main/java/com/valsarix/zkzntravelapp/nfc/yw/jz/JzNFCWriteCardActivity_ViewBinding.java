/*
 * Butter Knife binding for JzNFCWriteCardActivity that fills its prompt, back and title fields
 * from the layout; it attaches no click listeners, so unbind only clears the three fields.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzNFCWriteCardActivity_ViewBinding implements Unbinder {
  private JzNFCWriteCardActivity target;

  public JzNFCWriteCardActivity_ViewBinding(JzNFCWriteCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzNFCWriteCardActivity_ViewBinding(JzNFCWriteCardActivity target, View source) {
    this.target = target;

    // The prompt text view is bound to txtNotice; a missing id or a different view class makes the
    // lookup throw at bind time.
    target.txtNotice = Utils.findRequiredViewAsType(source, R.id.tv_card_prompt, "field 'txtNotice'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JzNFCWriteCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNotice = null;
    target.back = null;
    target.tvTitle = null;
  }
}
