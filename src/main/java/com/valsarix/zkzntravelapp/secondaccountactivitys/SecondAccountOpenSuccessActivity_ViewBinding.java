/*
 * Connects SecondAccountOpenSuccessActivity's annotated fields and click handler to its layout
 * views. The constructor looks up each id under the given root, fails if a view is missing or of
 * the wrong type, and stores it on the activity. For back, finish and toSeeQuan it also keeps the
 * view and installs a debouncing listener that forwards the click to onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountOpenSuccessActivity_ViewBinding implements Unbinder {
  private SecondAccountOpenSuccessActivity target;

  private View viewFinish;

  private View viewBack;

  private View viewToSeeQuan;

  /**
   * Uses the window's decor view as the root, so it must be called after setContentView; otherwise
   * the required lookups find nothing and fail.
   */
  public SecondAccountOpenSuccessActivity_ViewBinding(
      SecondAccountOpenSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountOpenSuccessActivity_ViewBinding(
      final SecondAccountOpenSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Clickable views are kept in their own fields so unbind can still remove their listeners
    // after the activity's fields have been cleared.
    viewBack = view;
    // The debouncing listener suppresses a repeated click arriving before it re-enables, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.llOpenAccountSuccess = Utils.findRequiredViewAsType(source, R.id.llOpenAccountSuccess, "field 'llOpenAccountSuccess'", LinearLayout.class);
    target.tvQuanSum = Utils.findRequiredViewAsType(source, R.id.tvQuanSum, "field 'tvQuanSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toSeeQuan, "field 'toSeeQuan' and method 'onViewClicked'");
    target.toSeeQuan = Utils.castView(view, R.id.toSeeQuan, "field 'toSeeQuan'", TextView.class);
    viewToSeeQuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llSongQuan = Utils.findRequiredViewAsType(source, R.id.llSongQuan, "field 'llSongQuan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SecondAccountOpenSuccessActivity target = this.target;
    // A second call finds target already null and throws, so unbind can succeed at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.finish = null;
    target.title = null;
    target.llOpenAccountSuccess = null;
    target.tvQuanSum = null;
    target.toSeeQuan = null;
    target.llSongQuan = null;

    // Detaching the listeners stops later clicks from reaching an activity whose views are already
    // released.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewToSeeQuan.setOnClickListener(null);
    viewToSeeQuan = null;
  }
}
