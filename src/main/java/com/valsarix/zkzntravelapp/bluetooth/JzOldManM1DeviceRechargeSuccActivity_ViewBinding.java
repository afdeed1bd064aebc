/*
 * Binds the recharge-success activity's views to its fields: the back ImageView and four
 * TextViews. It finds each view by id under a root view. Back clicks go through a debounced
 * listener to the activity's onViewClicked. unbind reverses all of it once.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzOldManM1DeviceRechargeSuccActivity_ViewBinding implements Unbinder {
    private JzOldManM1DeviceRechargeSuccActivity target;

    private View backView;

    /**
     * This constructor uses the window's decor view as the search root, so the content view must
     * already be set or the required lookups throw.
     */
    public JzOldManM1DeviceRechargeSuccActivity_ViewBinding(JzOldManM1DeviceRechargeSuccActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JzOldManM1DeviceRechargeSuccActivity_ViewBinding(final JzOldManM1DeviceRechargeSuccActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvIDCard = Utils.findRequiredViewAsType(source, R.id.tvIDCard, "field 'tvIDCard'", TextView.class);
        target.tvOldCardNo = Utils.findRequiredViewAsType(source, R.id.tvOldCardNo, "field 'tvOldCardNo'", TextView.class);
        target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tvchecktime, "field 'tvCheckTime'", TextView.class);
    }

    @Override
    public void unbind() {
        JzOldManM1DeviceRechargeSuccActivity target = this.target;
        // A second call to unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tvName = null;
        target.tvIDCard = null;
        target.tvOldCardNo = null;
        target.tvCheckTime = null;

        // Detaching the listener drops the view's reference to the anonymous listener, which
        // captures the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
