/*
 * Binds a portrait-edit activity to its layout. Each required view is found under a root view,
 * cast and stored in the activity's fields. Clicks on back, choosePicture and submit all go to the
 * activity's onViewClicked(View), which can tell them apart by id. unbind() undoes all of this and
 * may run only once.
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

public class UserProtraitModifyActivity_ViewBinding implements Unbinder {
  private UserProtraitModifyActivity target;

  /**
   * Held only so unbind() can detach its listener.
   */
  private View backView;

  private View choosePictureView;

  private View submitView;

  public UserProtraitModifyActivity_ViewBinding(UserProtraitModifyActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public UserProtraitModifyActivity_ViewBinding(final UserProtraitModifyActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the description, if the id is absent under source;
    // castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // Debouncing means a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choosePicture, "field 'choosePicture' and method 'onViewClicked'");
    target.choosePicture = Utils.castView(view, R.id.choosePicture, "field 'choosePicture'", LinearLayout.class);
    choosePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.IvUserProtrait = Utils.findRequiredViewAsType(source, R.id.IvUserProtrait, "field 'IvUserProtrait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserProtraitModifyActivity target = this.target;
    // Clearing target first makes a second unbind() fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.choosePicture = null;
    target.IvUserProtrait = null;
    target.submit = null;

    // Removing the listeners drops the activity reference that each anonymous listener holds.
    backView.setOnClickListener(null);
    backView = null;
    choosePictureView.setOnClickListener(null);
    choosePictureView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
