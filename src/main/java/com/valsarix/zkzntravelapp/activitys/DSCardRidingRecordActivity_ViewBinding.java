/*
 * Binds the riding-record screen's views from a root view into the activity's fields and routes
 * taps on the back view to the activity's onViewClicked. The one-argument constructor uses the
 * window's decor view as root, so the activity's content view must be set first, and each required
 * lookup throws if its id is missing from the layout. unbind clears the fields and the back
 * listener and may only run once.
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

public class DSCardRidingRecordActivity_ViewBinding implements Unbinder {
    private DSCardRidingRecordActivity target;
    /**
     * Keeps the back view so unbind can detach the click listener attached to it.
     */
    private View view2131361969;

    public DSCardRidingRecordActivity_ViewBinding(DSCardRidingRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DSCardRidingRecordActivity_ViewBinding(final DSCardRidingRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view2131361969 = view;
        // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a
        // fast double tap on back reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DSCardRidingRecordActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw here instead of nulling
        // the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleName = null;
        target.rView = null;
        target.llNoData = null;
        target.llNoNetWork = null;
        target.smartrefresh = null;

        view2131361969.setOnClickListener(null);
        view2131361969 = null;
    }
}
