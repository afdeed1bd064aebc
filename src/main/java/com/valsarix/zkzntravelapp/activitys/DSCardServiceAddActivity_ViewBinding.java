/*
 * Wires the card-opening screen's views into DSCardServiceAddActivity's fields, which carry no
 * binding annotations there, and sends taps on back and on the open button to its single
 * onViewClicked, which tells them apart by view id. Every listed id must be in the layout, or
 * binding throws. unbind clears the fields and both listeners and may be called only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class DSCardServiceAddActivity_ViewBinding implements Unbinder {
    private DSCardServiceAddActivity target;

    /**
     * Held so unbind can remove the back view's click listener.
     */
    private View view2131361969;

    /**
     * Held so unbind can remove the open button's click listener.
     */
    private View view2131362470;

    public DSCardServiceAddActivity_ViewBinding(DSCardServiceAddActivity target) {
        // Uses the decor view as root, so the content view must already be set, as onCreate does
        // before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public DSCardServiceAddActivity_ViewBinding(final DSCardServiceAddActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view2131361969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.llRule = Utils.findRequiredViewAsType(source, R.id.llRule, "field 'llRule'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.instantKaiTong, "field 'instantKaiTong' and method 'onViewClicked'");
        target.instantKaiTong = Utils.castView(view, R.id.instantKaiTong, "field 'instantKaiTong'", Button.class);
        view2131362470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
        target.ivCardImg = Utils.findRequiredViewAsType(source, R.id.ivCardImg, "field 'ivCardImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        DSCardServiceAddActivity target = this.target;
        // A null target means unbind already ran; a second call throws rather than touching views
        // that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleName = null;
        target.tvCardName = null;
        target.checkbox = null;
        target.llRule = null;
        target.instantKaiTong = null;
        target.tvXieYi = null;
        target.ivCardImg = null;

        view2131361969.setOnClickListener(null);
        view2131361969 = null;
        view2131362470.setOnClickListener(null);
        view2131362470 = null;
    }
}
