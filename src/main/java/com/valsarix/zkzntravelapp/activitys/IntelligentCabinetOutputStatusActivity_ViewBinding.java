/*
 * Connects the activity's package-private view fields to views under a given root and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so it needs
 * setContentView to have run first. Each lookup uses Utils.findRequiredViewAsType, which throws
 * with the quoted field description if the id is missing or the view has a different type.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class IntelligentCabinetOutputStatusActivity_ViewBinding implements Unbinder {
    private IntelligentCabinetOutputStatusActivity target;

    public IntelligentCabinetOutputStatusActivity_ViewBinding(IntelligentCabinetOutputStatusActivity target) {
        // The decor view holds the whole content layout, so every id below is searched within it.
        this(target, target.getWindow().getDecorView());
    }

    public IntelligentCabinetOutputStatusActivity_ViewBinding(IntelligentCabinetOutputStatusActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        // Bound here, but the activity attaches its adapter to a separate findViewById lookup of
        // the same id.
        target.rvGoogslist = Utils.findRequiredViewAsType(source, R.id.rv_googslist, "field 'rvGoogslist'", RecyclerView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.tvOrderTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_totalmoney, "field 'tvOrderTotalMoney'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvOrderPaytype = Utils.findRequiredViewAsType(source, R.id.tv_order_paytype, "field 'tvOrderPaytype'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    }

    @Override
    public void unbind() {
        IntelligentCabinetOutputStatusActivity target = this.target;
        // A second unbind throws; target is cleared first so this binding stops holding the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views.
        target.back = null;
        target.titleName = null;
        target.rlTitle = null;
        target.tvOrderStatus = null;
        target.rvGoogslist = null;
        target.tvOrderCount = null;
        target.tvOrderTotalMoney = null;
        target.tvOrderId = null;
        target.tvOrderPaytype = null;
        target.tvOrderMoney = null;
        target.tvOrderTime = null;
    }
}
