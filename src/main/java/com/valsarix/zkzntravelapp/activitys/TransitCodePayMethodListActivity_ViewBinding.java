/*
 * Connects TransitCodePayMethodListActivity to its layout. The constructor finds ll_Back, LView
 * and consider in the source view and assigns them to the activity's fields. It routes clicks on
 * the back row and the confirm button to onViewClicked through DebouncingOnClickListener. unbind
 * clears the fields and listeners again.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class TransitCodePayMethodListActivity_ViewBinding implements Unbinder {
  private TransitCodePayMethodListActivity target;

  private View view2131363157;

  private View view2131362135;

  public TransitCodePayMethodListActivity_ViewBinding(TransitCodePayMethodListActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public TransitCodePayMethodListActivity_ViewBinding(final TransitCodePayMethodListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that quotes this field description when the layout
    // lacks the id.
    view = Utils.findRequiredView(source, R.id.ll_Back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_Back, "field 'llBack'", LinearLayout.class);
    view2131363157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rRView = Utils.findRequiredViewAsType(source, R.id.LView, "field 'rRView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.consider, "field 'consider' and method 'onViewClicked'");
    target.consider = Utils.castView(view, R.id.consider, "field 'consider'", Button.class);
    view2131362135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransitCodePayMethodListActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rRView = null;
    target.consider = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131363157.setOnClickListener(null);
    view2131363157 = null;
    view2131362135.setOnClickListener(null);
    view2131362135 = null;
  }
}
