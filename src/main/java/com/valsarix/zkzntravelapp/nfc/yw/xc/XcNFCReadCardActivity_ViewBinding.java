/*
 * Looks up the back, title, card, NFC and payment views of XcNFCReadCardActivity under a root view
 * and assigns them to its fields; unbind() nulls them. No listeners are set here. The activity
 * attaches its own in initListener, which must run after binding.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XcNFCReadCardActivity_ViewBinding implements Unbinder {
    private XcNFCReadCardActivity target;

    public XcNFCReadCardActivity_ViewBinding(XcNFCReadCardActivity target) {
        // The decor view is the root, so binding must follow setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public XcNFCReadCardActivity_ViewBinding(XcNFCReadCardActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
        target.ivNfc = Utils.findRequiredViewAsType(source, R.id.iv_nfc, "field 'ivNfc'", ImageView.class);
        target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    }

    @Override
    public void unbind() {
        XcNFCReadCardActivity target = this.target;
        // unbind() works once; the cleared target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivCard = null;
        target.ivNfc = null;
        target.tvPayment = null;
    }
}
