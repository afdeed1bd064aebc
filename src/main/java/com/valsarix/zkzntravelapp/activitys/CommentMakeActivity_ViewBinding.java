/*
 * Connects CommentMakeActivity's layout to its fields and clicks. The constructor looks up each
 * required view by id, casts it into the matching field, and sends clicks on the submit, back and
 * location views to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners, and works only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class CommentMakeActivity_ViewBinding implements Unbinder {
  private CommentMakeActivity target;

  private View editTvView;
  private View editBackView;
  private View llLocationView;

  /**
   * Searches the activity's decor view, so any view in its content tree can be found.
   */
  public CommentMakeActivity_ViewBinding(CommentMakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentMakeActivity_ViewBinding(final CommentMakeActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is missing; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onViewClicked'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
    // Kept so unbind can remove the click listener later.
    editTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topRelative = Utils.findRequiredViewAsType(source, R.id.top_relative, "field 'topRelative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_back, "field 'editBack' and method 'onViewClicked'");
    target.editBack = Utils.castView(view, R.id.edit_back, "field 'editBack'", LinearLayout.class);
    editBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTxt = Utils.findRequiredViewAsType(source, R.id.editTxt, "field 'editTxt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.location, "field 'llLocation'", RelativeLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentMakeActivity target = this.target;
    // target is nulled first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTv = null;
    target.topRelative = null;
    target.editBack = null;
    target.editTxt = null;
    target.recyclerView = null;
    target.llLocation = null;

    // Removing the listeners drops their references to the activity.
    editTvView.setOnClickListener(null);
    editTvView = null;
    editBackView.setOnClickListener(null);
    editBackView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
  }
}
