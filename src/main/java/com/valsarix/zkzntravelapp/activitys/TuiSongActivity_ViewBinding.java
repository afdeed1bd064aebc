/*
 * Binds TuiSongActivity's back button, title and switch from a root view, and forwards back clicks
 * to onViewClicked through a debounced listener. Only the clickable view is kept in a field, so
 * unbind can remove its listener after nulling the activity's fields. A second unbind throws.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class TuiSongActivity_ViewBinding implements Unbinder {
  private TuiSongActivity target;

  private View view2131361969;

  public TuiSongActivity_ViewBinding(TuiSongActivity target) {
    // Without a root, lookups start from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TuiSongActivity_ViewBinding(final TuiSongActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // The switch is only looked up and cast; its change listener is set by the activity itself.
    target.isswitch = Utils.findRequiredViewAsType(source, R.id.isswitch, "field 'isswitch'", Switch.class);
  }

  @Override
  public void unbind() {
    TuiSongActivity target = this.target;
    // Clearing target first makes any later unbind call hit this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.isswitch = null;

    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
