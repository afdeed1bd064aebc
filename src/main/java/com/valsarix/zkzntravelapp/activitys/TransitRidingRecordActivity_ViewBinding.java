/*
 * Connects TransitRidingRecordActivity's layout to its fields, including the list, its refresh
 * container and the empty and no-network panels, and routes back-view clicks to onViewClicked. The
 * constructor finds and casts each required view under the given root. unbind clears the fields
 * and the click listener, and it may run only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;

public class TransitRidingRecordActivity_ViewBinding implements Unbinder {
    private TransitRidingRecordActivity target;

    /**
     * Keeps the back view so its listener can be removed after target.back is cleared.
     */
    private View view7f0a00b1;

    public TransitRidingRecordActivity_ViewBinding(TransitRidingRecordActivity target) {
        // The decor view root requires the activity's content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public TransitRidingRecordActivity_ViewBinding(final TransitRidingRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view7f0a00b1 = view;
        // Rapid repeat clicks are dropped. The clicked view is passed on because the activity's
        // handler switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        // Each lookup throws if the id is missing or has another view type, so layout mismatches
        // fail at bind time.
        target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TransitRidingRecordActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleName = null;
        target.rView = null;
        target.llNoData = null;
        target.llNoNetWork = null;
        target.smartrefresh = null;

        // The saved view is used here because target.back is already null at this point.
        view7f0a00b1.setOnClickListener(null);
        view7f0a00b1 = null;
    }
}
