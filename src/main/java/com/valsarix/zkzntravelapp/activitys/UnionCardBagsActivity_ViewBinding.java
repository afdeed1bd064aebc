/*
 * Binds UnionCardBagsActivity's views: the constructor looks up each required view by id, assigns
 * it to the activity's package-visible field, and routes debounced clicks on back to
 * onViewClicked. unbind undoes this once, clearing the fields and the click listener; a second
 * call throws IllegalStateException. The single-argument constructor searches the window's decor
 * view, so the content view must already be set.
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

public class UnionCardBagsActivity_ViewBinding implements Unbinder {
    private UnionCardBagsActivity target;

    /**
     * Kept so unbind can detach the click listener from the back view.
     */
    private View view2131361969;

    public UnionCardBagsActivity_ViewBinding(UnionCardBagsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UnionCardBagsActivity_ViewBinding(final UnionCardBagsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view2131361969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.rvDSCard = Utils.findRequiredViewAsType(source, R.id.rvDSCard, "field 'rvDSCard'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UnionCardBagsActivity target = this.target;
        // The target is nulled on the first unbind, so this guard makes repeated unbinding fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleName = null;
        target.rvDSCard = null;
        target.llNoData = null;
        target.llNoNetWork = null;
        target.smartrefresh = null;

        view2131361969.setOnClickListener(null);
        view2131361969 = null;
    }
}
