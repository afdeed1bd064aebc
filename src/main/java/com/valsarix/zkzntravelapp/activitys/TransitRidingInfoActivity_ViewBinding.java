/*
 * Connects TransitRidingInfoActivity's layout to its fields and routes clicks on the back view to
 * onViewClicked, following ButterKnife's Unbinder contract. The constructor looks up each view by
 * id under a root view, casts it and assigns it straight into the activity's fields. unbind later
 * clears those fields and detaches the click listener. Construct it once after the content view is
 * set, and unbind it at most once.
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

public class TransitRidingInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value here means the bindings were already
     * cleared.
     */
    private TransitRidingInfoActivity target;

    /**
     * Keeps the back view so unbind can still remove its listener after target.back has been set
     * to null.
     */
    private View view7f0a00b1;

    public TransitRidingInfoActivity_ViewBinding(TransitRidingInfoActivity target) {
        // With no explicit root, the search covers the whole window through its decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public TransitRidingInfoActivity_ViewBinding(final TransitRidingInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent. The description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view7f0a00b1 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        // Each lookup throws if the view is missing or is not of the given class. A layout change
        // that removes or retypes one of these ids therefore fails here, at bind time.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.tvCostNum = Utils.findRequiredViewAsType(source, R.id.tvCostNum, "field 'tvCostNum'", TextView.class);
        target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tvOrderSum, "field 'tvOrderSum'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tvPayMethod, "field 'tvPayMethod'", TextView.class);
        target.tvRidingTime = Utils.findRequiredViewAsType(source, R.id.tvRidingTime, "field 'tvRidingTime'", TextView.class);
        target.tvRidingPlace = Utils.findRequiredViewAsType(source, R.id.tvRidingPlace, "field 'tvRidingPlace'", TextView.class);
        target.tvRidingRoute = Utils.findRequiredViewAsType(source, R.id.tvRidingRoute, "field 'tvRidingRoute'", TextView.class);
        target.tvCostType = Utils.findRequiredViewAsType(source, R.id.tvCostType, "field 'tvCostType'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        // The field tvDealSuccess is bound from the id dealSuccess. The two names differ, so
        // renaming either one needs care.
        target.tvDealSuccess = Utils.findRequiredViewAsType(source, R.id.dealSuccess, "field 'tvDealSuccess'", TextView.class);
        target.tvYouHuiGongHui = Utils.findRequiredViewAsType(source, R.id.tvYouHuiGongHui, "field 'tvYouHuiGongHui'", TextView.class);
        target.tvYouHuiDanWei = Utils.findRequiredViewAsType(source, R.id.tvYouHuiDanWei, "field 'tvYouHuiDanWei'", TextView.class);
        target.tvLineGonghui = Utils.findRequiredViewAsType(source, R.id.tv_line_gonghui, "field 'tvLineGonghui'", TextView.class);
        target.rlGonghuiReduce = Utils.findRequiredViewAsType(source, R.id.rl_GonghuiReduce, "field 'rlGonghuiReduce'", RelativeLayout.class);
        target.rlCompanyReduce = Utils.findRequiredViewAsType(source, R.id.rl_CompanyReduce, "field 'rlCompanyReduce'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TransitRidingInfoActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the view hierarchy, even while
        // the activity object itself stays reachable.
        target.back = null;
        target.titleName = null;
        target.tvCostNum = null;
        target.tvOrderSum = null;
        target.tvOrderId = null;
        target.tvPayMethod = null;
        target.tvRidingTime = null;
        target.tvRidingPlace = null;
        target.tvRidingRoute = null;
        target.tvCostType = null;
        target.tvCreateTime = null;
        target.tvDealSuccess = null;
        target.tvYouHuiGongHui = null;
        target.tvYouHuiDanWei = null;
        target.tvLineGonghui = null;
        target.rlGonghuiReduce = null;
        target.rlCompanyReduce = null;

        // The listener is removed through the saved view because target.back is already null at
        // this point.
        view7f0a00b1.setOnClickListener(null);
        view7f0a00b1 = null;
    }
}
