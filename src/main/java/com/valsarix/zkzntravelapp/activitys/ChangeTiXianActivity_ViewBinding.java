/*
 * Butter Knife view binding for ChangeTiXianActivity. The constructor finds each annotated view by
 * id under the source view, casts it to its field type and assigns it to the activity. It also
 * attaches a debouncing click listener to back, TvAllInTo, btnTiXian and tvEdit, each of which
 * forwards to onViewClicked(View). unbind clears every field and listener, and a second call
 * throws.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class ChangeTiXianActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a repeated unbind be detected.
     */
    private ChangeTiXianActivity target;

    /**
     * These four views are kept only so that unbind can remove their click listeners.
     */
    private View backView;
    private View tvAllInToView;
    private View btnTiXianView;
    private View tvEditView;

    public ChangeTiXianActivity_ViewBinding(ChangeTiXianActivity target) {
        // With no explicit root, the activity window's decor view is searched, so views anywhere
        // in the content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeTiXianActivity_ViewBinding(final ChangeTiXianActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so a missing view fails at
        // bind time rather than later. The description string names the field and method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a clickable view
        // runs its action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling use the combined find-and-cast call, so no View reference
        // is kept for them.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.editShuRuJinE = Utils.findRequiredViewAsType(source, R.id.editShuRuJinE, "field 'editShuRuJinE'", EditText.class);
        target.tvTotalJinE = Utils.findRequiredViewAsType(source, R.id.tvTotalJinE, "field 'tvTotalJinE'", TextView.class);
        view = Utils.findRequiredView(source, R.id.TvAllInTo, "field 'TvAllInTo' and method 'onViewClicked'");
        target.TvAllInTo = Utils.castView(view, R.id.TvAllInTo, "field 'TvAllInTo'", TextView.class);
        tvAllInToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Binding the withdraw button this way means each debounced tap reaches the validation
        // chain in onViewClicked.
        view = Utils.findRequiredView(source, R.id.btnTiXian, "field 'btnTiXian' and method 'onViewClicked'");
        target.btnTiXian = Utils.castView(view, R.id.btnTiXian, "field 'btnTiXian'", Button.class);
        btnTiXianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAllCanTiXian = Utils.findRequiredViewAsType(source, R.id.tvAllCanTiXian, "field 'tvAllCanTiXian'", TextView.class);
        target.llCanTiXian = Utils.findRequiredViewAsType(source, R.id.ll_canTiXian, "field 'llCanTiXian'", LinearLayout.class);
        target.tvTiXian = Utils.findRequiredViewAsType(source, R.id.tvTiXian, "field 'tvTiXian'", TextView.class);
        target.llTiXian = Utils.findRequiredViewAsType(source, R.id.ll_TiXian, "field 'llTiXian'", LinearLayout.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.aliyAccount = Utils.findRequiredViewAsType(source, R.id.aliyAccount, "field 'aliyAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlCount = Utils.findRequiredViewAsType(source, R.id.rl_count, "field 'rlCount'", RelativeLayout.class);
        target.RealName = Utils.findRequiredViewAsType(source, R.id.RealName, "field 'RealName'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangeTiXianActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views.
        target.back = null;
        target.titleName = null;
        target.editShuRuJinE = null;
        target.tvTotalJinE = null;
        target.TvAllInTo = null;
        target.btnTiXian = null;
        target.tvAllCanTiXian = null;
        target.llCanTiXian = null;
        target.tvTiXian = null;
        target.llTiXian = null;
        target.tvLine = null;
        target.aliyAccount = null;
        target.tvEdit = null;
        target.rlCount = null;
        target.RealName = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reference the activity.
        backView.setOnClickListener(null);
        backView = null;
        tvAllInToView.setOnClickListener(null);
        tvAllInToView = null;
        btnTiXianView.setOnClickListener(null);
        btnTiXianView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
    }
}
