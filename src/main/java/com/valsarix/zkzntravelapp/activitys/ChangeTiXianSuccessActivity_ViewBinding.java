/*
 * Butter Knife view binding for ChangeTiXianSuccessActivity. The constructor finds each annotated
 * view by id under the source view, casts it and assigns it to the activity fields. back gets a
 * debouncing click listener that calls the activity's no-argument onViewClicked. unbind nulls
 * every field, detaches that listener, and throws if it has already run.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class ChangeTiXianSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind is detected and throws.
     */
    private ChangeTiXianSuccessActivity target;

    /**
     * The only clickable view, kept so that unbind can remove its listener.
     */
    private View backView;

    public ChangeTiXianSuccessActivity_ViewBinding(ChangeTiXianSuccessActivity target) {
        // With no explicit root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeTiXianSuccessActivity_ViewBinding(final ChangeTiXianSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws at bind time if back is missing from the layout. The description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        backView = view;
        // The debouncing listener drops rapid repeat taps on back, so finish is requested once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The remaining views only display data. Each is found and cast in one call, and no View
        // reference is kept for them.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.TotalPrice = Utils.findRequiredViewAsType(source, R.id.TotalPrice, "field 'TotalPrice'", TextView.class);
        target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", LinearLayout.class);
        target.tvJinE = Utils.findRequiredViewAsType(source, R.id.tvJinE, "field 'tvJinE'", TextView.class);
        target.rlPayjine = Utils.findRequiredViewAsType(source, R.id.rl_payjine, "field 'rlPayjine'", RelativeLayout.class);
        target.daoZhangAliy = Utils.findRequiredViewAsType(source, R.id.daoZhangAliy, "field 'daoZhangAliy'", TextView.class);
        target.rlOrdercode = Utils.findRequiredViewAsType(source, R.id.rl_ordercode, "field 'rlOrdercode'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChangeTiXianSuccessActivity target = this.target;
        // Guards against double unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleName = null;
        target.TotalPrice = null;
        target.first = null;
        target.tvJinE = null;
        target.rlPayjine = null;
        target.daoZhangAliy = null;
        target.rlOrdercode = null;

        // Detaching the listener drops the anonymous class holding target, so back no longer keeps
        // the activity reachable.
        backView.setOnClickListener(null);
        backView = null;
    }
}
