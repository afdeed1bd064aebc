/*
 * Wires the recharge-success screen's views to its activity for ButterKnife. The constructor looks
 * up six text views by id and stores them in the activity's fields. It also attaches listeners to
 * three clickable views, and all of them forward to the activity's single onClick. unbind undoes
 * this, and after it runs the activity's fields hold null.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class XcNFCRechargeSuccActivity_ViewBinding implements Unbinder {
    private XcNFCRechargeSuccActivity target;

    /**
     * Clickable views are kept here so unbind can remove their listeners, because the activity
     * holds no reference to them.
     */
    private View viewContinueRecharge;
    private View viewBackToMain;
    private View viewBack;

    public XcNFCRechargeSuccActivity_ViewBinding(XcNFCRechargeSuccActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public XcNFCRechargeSuccActivity_ViewBinding(final XcNFCRechargeSuccActivity target, View source) {
        this.target = target;

        // Each findRequired lookup throws if the id is absent, and the typed form also throws if
        // the view is of another class. The quoted text names the field in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
        target.txtTradeMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeMoney, "field 'txtTradeMoney'", TextView.class);
        target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_orderNo, "field 'txtOrderNo'", TextView.class);
        target.txtCardNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardNo, "field 'txtCardNo'", TextView.class);
        target.txtPayType=Utils.findRequiredViewAsType(source,R.id.tv_pay_type,"field 'txtPayType'",TextView.class);
        target.txtCardBalance = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardBalance, "field 'txtCardBalance'", TextView.class);
        target.txtTradeDate = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeDate, "field 'txtTradeDate'", TextView.class);
        viewContinueRecharge = Utils.findRequiredView(source, R.id.activity_recharge_success_continueRecharge, "method 'onClick'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // does not run onClick twice.
        viewContinueRecharge.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewBackToMain = Utils.findRequiredView(source, R.id.activity_recharge_success_backToMain, "method 'onClick'");
        viewBackToMain.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewBack = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override
    public void unbind() {
        XcNFCRechargeSuccActivity target = this.target;
        // Because target is cleared first, a second unbind fails here instead of touching fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.txtTradeMoney = null;
        target.txtOrderNo = null;
        target.txtCardNo = null;
        target.txtPayType=null;
        target.txtCardBalance = null;
        target.txtTradeDate = null;

        // The listeners are removed so the views no longer hold them, since each anonymous
        // listener captures the activity.
        viewContinueRecharge.setOnClickListener(null);
        viewContinueRecharge = null;
        viewBackToMain.setOnClickListener(null);
        viewBackToMain = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
