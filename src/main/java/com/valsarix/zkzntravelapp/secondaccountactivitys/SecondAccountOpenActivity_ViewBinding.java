/*
 * Binds SecondAccountOpenActivity's back image, title layout and button to its layout, and routes
 * clicks on back and btnToWriteOpenUserInfo to onViewClicked. The clickable views are kept in
 * fields so unbind can remove their listeners. unbind then nulls the activity's fields and may run
 * only once.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountOpenActivity_ViewBinding implements Unbinder {
  private SecondAccountOpenActivity target;

  private View backView;

  private View btnToWriteOpenUserInfoView;

  public SecondAccountOpenActivity_ViewBinding(SecondAccountOpenActivity target) {
    // With no explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountOpenActivity_ViewBinding(final SecondAccountOpenActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // Here back must be an ImageView; castView rejects any other view type for this id.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // includetitle only needs a reference, so it gets no listener.
    target.includetitle = Utils.findRequiredViewAsType(source, R.id.includetitle, "field 'includetitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnToWriteOpenUserInfo, "field 'btnToWriteOpenUserInfo' and method 'onViewClicked'");
    target.btnToWriteOpenUserInfo = Utils.castView(view, R.id.btnToWriteOpenUserInfo, "field 'btnToWriteOpenUserInfo'", Button.class);
    btnToWriteOpenUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecondAccountOpenActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.includetitle = null;
    target.btnToWriteOpenUserInfo = null;

    // The listeners hold the target, so removing them drops the views' link back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    btnToWriteOpenUserInfoView.setOnClickListener(null);
    btnToWriteOpenUserInfoView = null;
  }
}
