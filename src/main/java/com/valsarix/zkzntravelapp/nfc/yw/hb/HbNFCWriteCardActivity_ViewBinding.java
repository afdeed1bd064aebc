/*
 * Connects the write-card screen's back button, title and card prompt to the activity's fields,
 * and sends back-button clicks to onViewClicked. All three views are required, and unbind clears
 * them and the listener once.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class HbNFCWriteCardActivity_ViewBinding implements Unbinder {
    private HbNFCWriteCardActivity target;

    private View viewBack;

    public HbNFCWriteCardActivity_ViewBinding(HbNFCWriteCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HbNFCWriteCardActivity_ViewBinding(final HbNFCWriteCardActivity target, View source) {
        this.target = target;

        View view;
        // The back view is both a field and a click target, so it is found once and then cast to
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
        target.txtNotice = Utils.findRequiredViewAsType(source, R.id.tv_card_prompt, "field 'txtNotice'", TextView.class);
    }

    @Override
    public void unbind() {
        HbNFCWriteCardActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tvTitle = null;
        target.txtNotice = null;

        // Removing the listener drops the activity reference that the anonymous listener captured.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
