/*
 * Binds the card-choice screen's back container, title and list into the activity and wires back
 * taps to its no-argument onViewClicked. The one-argument constructor searches the window's decor
 * view. unbind clears the three fields and the back listener, and it throws if called twice.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountChooseBCardActivity_ViewBinding implements Unbinder {
  private SecondAccountChooseBCardActivity target;

  /**
   * Back container, kept so its listener can be detached.
   */
  private View view2131361969;

  public SecondAccountChooseBCardActivity_ViewBinding(SecondAccountChooseBCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountChooseBCardActivity_ViewBinding(final SecondAccountChooseBCardActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without R.id.back throws here, naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, matching the activity's parameterless handler.
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.LView = Utils.findRequiredViewAsType(source, R.id.LView, "field 'LView'", ListView.class);
  }

  @Override
  public void unbind() {
    SecondAccountChooseBCardActivity target = this.target;
    // The target is nulled before anything else, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.LView = null;

    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
