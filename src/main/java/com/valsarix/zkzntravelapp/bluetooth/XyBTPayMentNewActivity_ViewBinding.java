/*
 * Binds the payment activity's title TextView and order ListView to its fields, so initView and
 * initData can use them. The back image is wired through a debounced listener to onClick, which
 * finishes the activity. unbind nulls both fields, detaches the listener and throws if called
 * twice.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XyBTPayMentNewActivity_ViewBinding implements Unbinder {
    private XyBTPayMentNewActivity target;

    private View backView;

    public XyBTPayMentNewActivity_ViewBinding(XyBTPayMentNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public XyBTPayMentNewActivity_ViewBinding(final XyBTPayMentNewActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
        // The back view is not kept on the activity; it is held here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        XyBTPayMentNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.lvOrder = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
