/*
 * Connects BTPayMentNewActivity's views and back click to its layout. The constructor looks up
 * tv_title and lv_order as required views of the given type, storing them in the activity's
 * fields, and routes iv_back clicks through a debouncing listener to onClick. unbind clears those
 * fields and the listener, and can succeed only once.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class BTPayMentNewActivity_ViewBinding implements Unbinder {
  private BTPayMentNewActivity target;

  private View backView;

  public BTPayMentNewActivity_ViewBinding(BTPayMentNewActivity target) {
    // With no explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BTPayMentNewActivity_ViewBinding(final BTPayMentNewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BTPayMentNewActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvOrder = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
