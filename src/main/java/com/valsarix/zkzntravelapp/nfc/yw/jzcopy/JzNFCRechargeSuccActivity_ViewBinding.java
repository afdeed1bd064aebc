/*
 * Binds the recharge success screen for ButterKnife. The constructor finds seven text views by id
 * and assigns them to the activity's package-private fields. It also wires three clickable views
 * to the activity's single onClick through debouncing listeners. Those three views are kept in
 * fields so unbind can detach their listeners. unbind may run only once per binding, since it
 * clears target and a second call throws.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzNFCRechargeSuccActivity_ViewBinding implements Unbinder {
    private JzNFCRechargeSuccActivity target;
    private View viewContinueRecharge;
    private View viewBackToMain;
    private View viewBack;

    /**
     * Uses the window's decor view as the search root, so this only works after setContentView has
     * inflated the layout.
     */
    public JzNFCRechargeSuccActivity_ViewBinding(JzNFCRechargeSuccActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JzNFCRechargeSuccActivity_ViewBinding(final JzNFCRechargeSuccActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.txtTradeMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeMoney, "field 'txtTradeMoney'", TextView.class);
        target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_orderNo, "field 'txtOrderNo'", TextView.class);
        target.txtCardNo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardNo, "field 'txtCardNo'", TextView.class);
        target.txtPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'txtPayType'", TextView.class);
        target.txtCardBalance = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_cardBalance, "field 'txtCardBalance'", TextView.class);
        target.txtTradeDate = Utils.findRequiredViewAsType(source, R.id.activity_recharge_success_tradeDate, "field 'txtTradeDate'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);

        // Each listener forwards to onClick, which tells the three views apart by id. The
        // debouncing base class filters repeated clicks that arrive in quick succession.
        view = Utils.findRequiredView(source, R.id.activity_recharge_success_continueRecharge, "method 'onClick'");
        viewContinueRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_recharge_success_backToMain, "method 'onClick'");
        viewBackToMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // R.id.back falls into onClick's back case, which starts MainActivity.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        JzNFCRechargeSuccActivity target = this.target;
        // target is cleared first, so this check makes a second unbind fail instead of
        // dereferencing nulls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTradeMoney = null;
        target.txtOrderNo = null;
        target.txtCardNo = null;
        target.txtPayType = null;
        target.txtCardBalance = null;
        target.txtTradeDate = null;
        target.tvTitle = null;

        // Removing listeners drops the anonymous classes that capture the activity, so the views
        // no longer reference it.
        viewContinueRecharge.setOnClickListener(null);
        viewContinueRecharge = null;
        viewBackToMain.setOnClickListener(null);
        viewBackToMain = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
