/*
 * Connects ChooseDSCardChongZhiActivity's back, titleName and list fields to views in its layout
 * and routes clicks on back to onViewClicked. The one-argument constructor searches the window's
 * decor view. unbind drops those references and the listener, and may run only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class ChooseDSCardChongZhiActivity_ViewBinding implements Unbinder {
    private ChooseDSCardChongZhiActivity target;

    private View view7f0a00b1;

    public ChooseDSCardChongZhiActivity_ViewBinding(ChooseDSCardChongZhiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent or the view has the wrong type, so the layout must
     * contain back, title_name and list.
     */
    public ChooseDSCardChongZhiActivity_ViewBinding(final ChooseDSCardChongZhiActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view7f0a00b1 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not
        // call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    }

    @Override
    public void unbind() {
        ChooseDSCardChongZhiActivity target = this.target;
        // A second unbind throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleName = null;
        target.list = null;

        // The view is kept in view7f0a00b1 so its listener can still be removed after target.back
        // has been nulled.
        view7f0a00b1.setOnClickListener(null);
        view7f0a00b1 = null;
    }
}
