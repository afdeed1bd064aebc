/*
 * Connects the recharge-success screen's seven text views to the activity's fields and sends
 * clicks on its three buttons to the activity's single onClick method; unbind undoes both. Every
 * lookup is a required one, so butterknife raises an error at bind time if the layout lacks any of
 * these ids. The activity-only constructor searches the window's decor view, so the whole window
 * hierarchy is the root. unbind may run once per binding.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class HbNFCRechargeSuccActivity_ViewBinding implements Unbinder {
    private HbNFCRechargeSuccActivity target;

    /**
     * The three clickable views are kept only so unbind can detach their listeners later.
     */
    private View viewContinueRecharge;
    private View viewBackToMain;
    private View viewBack;

    public HbNFCRechargeSuccActivity_ViewBinding(HbNFCRechargeSuccActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HbNFCRechargeSuccActivity_ViewBinding(final HbNFCRechargeSuccActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
        target.txtTradeMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeMoney, "field 'txtTradeMoney'", TextView.class);
        target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_orderNo, "field 'txtOrderNo'", TextView.class);
        target.txtCardNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardNo, "field 'txtCardNo'", TextView.class);
        target.txtPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'txtPayType'", TextView.class);

        target.txtCardBalance = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardBalance, "field 'txtCardBalance'", TextView.class);
        target.txtTradeDate = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeDate, "field 'txtTradeDate'", TextView.class);
        // All three buttons call the same target.onClick, so the activity must tell them apart by
        // the clicked view's id.
        view = Utils.findRequiredView(source, R.id.activity_recharge_success_continueRecharge, "method 'onClick'");
        viewContinueRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_recharge_success_backToMain, "method 'onClick'");
        viewBackToMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HbNFCRechargeSuccActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // acting on an activity that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.txtTradeMoney = null;
        target.txtOrderNo = null;
        target.txtCardNo = null;
        target.txtPayType = null;

        target.txtCardBalance = null;
        target.txtTradeDate = null;

        // Each anonymous listener captures the final target, so detaching them stops the views
        // from holding a reference to the activity after unbinding.
        viewContinueRecharge.setOnClickListener(null);
        viewContinueRecharge = null;
        viewBackToMain.setOnClickListener(null);
        viewBackToMain = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
