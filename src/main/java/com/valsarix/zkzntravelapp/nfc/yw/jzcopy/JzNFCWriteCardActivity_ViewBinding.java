/*
 * Binds three views of the write-card screen into the activity's fields by id and clears them
 * again on unbind. No click listeners are attached here, so the activity's onClick and the back
 * view get no handler from this binding.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzNFCWriteCardActivity_ViewBinding implements Unbinder {
    private JzNFCWriteCardActivity target;

    public JzNFCWriteCardActivity_ViewBinding(JzNFCWriteCardActivity target) {
        // The decor view only contains these ids after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public JzNFCWriteCardActivity_ViewBinding(JzNFCWriteCardActivity target, View source) {
        this.target = target;

        target.txtNotice = Utils.findRequiredViewAsType(source, R.id.tv_card_prompt, "field 'txtNotice'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        JzNFCWriteCardActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtNotice = null;
        target.back = null;
        target.tvTitle = null;
    }
}
