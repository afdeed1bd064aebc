/*
 * Connects the login layout's views to LoginEntryActivity's fields, sends their clicks to
 * onViewClicked, and later detaches them. The constructor looks up each required view by id, casts
 * it into the activity field, and keeps its own reference to every clickable view. unbind clears
 * the activity fields and removes those listeners; the binding can only be unbound once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class LoginEntryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the binding as already cleared.
     */
    private LoginEntryActivity target;

    /**
     * These references exist only so unbind can remove the click listeners.
     */
    private View loginWeiXinView;
    private View loginAliView;
    private View loginPhoneView;
    private View loginfaceView;
    private View ivAgreeProtocolView;
    private View finishView;

    public LoginEntryActivity_ViewBinding(LoginEntryActivity target) {
        // Uses the window's decor view as the lookup root, so it is valid only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public LoginEntryActivity_ViewBinding(final LoginEntryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method for the error message.
        view = Utils.findRequiredView(source, R.id.loginWeiXin, "field 'loginWeiXin' and method 'onViewClicked'");
        target.loginWeiXin = Utils.castView(view, R.id.loginWeiXin, "field 'loginWeiXin'", LinearLayout.class);
        loginWeiXinView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the main thread has
        // handled the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginAli, "field 'loginAli' and method 'onViewClicked'");
        target.loginAli = Utils.castView(view, R.id.loginAli, "field 'loginAli'", LinearLayout.class);
        loginAliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginPhone, "field 'loginPhone' and method 'onViewClicked'");
        target.loginPhone = Utils.castView(view, R.id.loginPhone, "field 'loginPhone'", LinearLayout.class);
        loginPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // loginface is given a listener like the other views, but onViewClicked has no branch for
        // its id.
        view = Utils.findRequiredView(source, R.id.loginface, "field 'loginface' and method 'onViewClicked'");
        target.loginface = Utils.castView(view, R.id.loginface, "field 'loginface'", LinearLayout.class);
        loginfaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_agree_protocol, "field 'mIvAgreeProtocol' and method 'onViewClicked'");
        target.mIvAgreeProtocol = Utils.castView(view, R.id.iv_agree_protocol, "field 'mIvAgreeProtocol'", ImageView.class);
        ivAgreeProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
        target.finish = Utils.castView(view, R.id.finish, "field 'finish'", ImageView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvXieYi has no click binding, so only the field is set and no view reference is kept.
        target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and then nulled, so a second call hits the exception
        // above.
        LoginEntryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.loginWeiXin = null;
        target.loginAli = null;
        target.loginPhone = null;
        target.loginface = null;
        target.mIvAgreeProtocol = null;
        target.finish = null;
        target.tvXieYi = null;

        // Removing the listeners stops the views from keeping the activity reachable through them.
        loginWeiXinView.setOnClickListener(null);
        loginWeiXinView = null;
        loginAliView.setOnClickListener(null);
        loginAliView = null;
        loginPhoneView.setOnClickListener(null);
        loginPhoneView = null;
        loginfaceView.setOnClickListener(null);
        loginfaceView = null;
        ivAgreeProtocolView.setOnClickListener(null);
        ivAgreeProtocolView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
