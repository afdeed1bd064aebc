/*
 * Connects LoginSmsActivity's view fields to the inflated layout by id and sends clicks on the
 * back view to onViewClicked. The constructor looks up each required view. unbind releases those
 * references and the click listener. A second unbind throws because target is already null.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.views.PayPwdEditText;

public class LoginSmsActivity_ViewBinding implements Unbinder {
    private LoginSmsActivity target;

    private View backView;

    /**
     * Uses the window's decor view as the root for every id lookup.
     */
    public LoginSmsActivity_ViewBinding(LoginSmsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginSmsActivity_ViewBinding(final LoginSmsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly, so rapid taps on back
        // call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etPay = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'etPay'", PayPwdEditText.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
        target.hintInfo = Utils.findRequiredViewAsType(source, R.id.hintInfo, "field 'hintInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginSmsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.etPay = null;
        target.tvTime = null;
        target.hintInfo = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
