/*
 * Binds SecondAccountOpenProtocolActivity's back image, checkbox and two protocol texts, and
 * forwards clicks on all four to onViewClicked. Each clickable view is stored in a field of its
 * own so unbind can remove its listener later. unbind also nulls the activity's view fields and
 * may be called only once; a second call throws.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountOpenProtocolActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private SecondAccountOpenProtocolActivity target;

  private View ivBackView;

  private View checkboxView;

  private View tvSmallprotocolView;

  private View tvOpenProtocolView;

  public SecondAccountOpenProtocolActivity_ViewBinding(SecondAccountOpenProtocolActivity target) {
    // The window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountOpenProtocolActivity_ViewBinding(
      final SecondAccountOpenProtocolActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once with this description, and castView checks that the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is given the shared handler too, but onViewClicked has no case for its id, so
    // its clicks do nothing there beyond the toggle itself.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click here opens the small protocol through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_smallprotocol, "field 'tvSmallprotocol' and method 'onViewClicked'");
    target.tvSmallprotocol = Utils.castView(view, R.id.tv_smallprotocol, "field 'tvSmallprotocol'", TextView.class);
    tvSmallprotocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click here starts the signing request through openSmallPayProtocol.
    view = Utils.findRequiredView(source, R.id.tv_open_protocol, "field 'tvOpenProtocol' and method 'onViewClicked'");
    target.tvOpenProtocol = Utils.castView(view, R.id.tv_open_protocol, "field 'tvOpenProtocol'", TextView.class);
    tvOpenProtocolView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a burst of clicks
    // on this view reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecondAccountOpenProtocolActivity target = this.target;
    // Second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views.
    target.ivBack = null;
    target.checkbox = null;
    target.tvSmallprotocol = null;
    target.tvOpenProtocol = null;

    // Removing the listeners drops the views' link back to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    tvSmallprotocolView.setOnClickListener(null);
    tvSmallprotocolView = null;
    tvOpenProtocolView.setOnClickListener(null);
    tvOpenProtocolView = null;
  }
}
