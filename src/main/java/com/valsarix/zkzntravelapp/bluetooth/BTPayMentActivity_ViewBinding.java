/*
 * Connects BTPayMentActivity to its layout. The constructor looks up tv_title and lv_order into
 * tvTitle and lvOrder and sends debounced clicks on iv_back to target.onClick(). unbind() clears
 * those fields and the listener.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class BTPayMentActivity_ViewBinding implements Unbinder {
    private BTPayMentActivity target;

    private View backView;

    public BTPayMentActivity_ViewBinding(BTPayMentActivity target) {
        // With no explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BTPayMentActivity_ViewBinding(final BTPayMentActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        BTPayMentActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.lvOrder = null;

        // Removing the listener releases its captured reference to target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
