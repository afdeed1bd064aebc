/*
 * Connects CommentNearByActivity's bound fields to views found by id in a source view, which by
 * default is the activity's decor view. Clicks on the cancel view go through a debouncing listener
 * to onViewClicked. unbind nulls those fields and removes the listener, and calling it a second
 * time throws IllegalStateException.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class CommentNearByActivity_ViewBinding implements Unbinder {
  private CommentNearByActivity target;

  /**
   * Kept so unbind can detach the click listener from the cancel view.
   */
  private View view7f0a0118;

  public CommentNearByActivity_ViewBinding(CommentNearByActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentNearByActivity_ViewBinding(final CommentNearByActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method for the error raised when the id
    // is missing from source.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view7f0a0118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.resultList, "field 'listView'", ListView.class);
    target.mKeywordText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mKeywordText'", AutoCompleteTextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'searchList'", ListView.class);
  }

  @Override
  public void unbind() {
    CommentNearByActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first call, so a repeat call is
    // refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.listView = null;
    target.mKeywordText = null;
    target.tvMsg = null;
    target.searchList = null;

    view7f0a0118.setOnClickListener(null);
    view7f0a0118 = null;
  }
}
