/*
 * Binds the write-card screen's views for ButterKnife. It fills the activity's notice, title,
 * layout and back-button fields and routes back-button taps to onViewClicked. unbind clears those
 * fields and the listener, and it throws if called a second time.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XcNFCWriteCardActivity_ViewBinding implements Unbinder {
    private XcNFCWriteCardActivity target;

    private View viewBack;

    public XcNFCWriteCardActivity_ViewBinding(XcNFCWriteCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public XcNFCWriteCardActivity_ViewBinding(final XcNFCWriteCardActivity target, View source) {
        this.target = target;

        // The back view serves as both the ivBack field and the click target, so it is looked up
        // once and then cast. castView throws if the view at that id is not a LinearLayout.
        View backView = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(backView, R.id.back, "field 'ivBack'", LinearLayout.class);
        // Kept so unbind can detach the listener later.
        this.viewBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtNotice = Utils.findRequiredViewAsType(source, R.id.tv_card_prompt, "field 'txtNotice'", TextView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.flTickeCardRecharge = Utils.findRequiredViewAsType(source, R.id.fl_ticke_card_recharge, "field 'flTickeCardRecharge'", RelativeLayout.class);
        target.llProgressPage = Utils.findRequiredViewAsType(source, R.id.ll_progress_page, "field 'llProgressPage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        XcNFCWriteCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is nulled first, any later unbind fails at the check above.
        this.target = null;

        target.ivBack = null;
        target.txtNotice = null;
        target.titleName = null;
        target.flTickeCardRecharge = null;
        target.llProgressPage = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
