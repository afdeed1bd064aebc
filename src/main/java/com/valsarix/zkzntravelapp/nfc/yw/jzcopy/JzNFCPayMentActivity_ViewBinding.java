/*
 * Binds the list, back image and title of JzNFCPayMentActivity. Taps on the back image reach the
 * activity's onClick through a debouncing listener, which drops repeated clicks arriving in quick
 * succession.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzNFCPayMentActivity_ViewBinding implements Unbinder {
  private JzNFCPayMentActivity target;

  /**
   * Kept so unbind can detach the click listener; otherwise the view's listener would still
   * reference the activity.
   */
  private View ivBackView;

  public JzNFCPayMentActivity_ViewBinding(JzNFCPayMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzNFCPayMentActivity_ViewBinding(final JzNFCPayMentActivity target, View source) {
    this.target = target;

    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    View view;
    // Looked up as a plain View first so one lookup serves both the typed field cast and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JzNFCPayMentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
    target.ivBack = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
