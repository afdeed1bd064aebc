/*
 * Looks up the views of a comment-detail screen by resource id, stores each one in a field of the
 * given CommentInfoActivity, and attaches click listeners to eight of them. Every listener
 * forwards to the activity's single onViewClicked method, which has to tell the views apart by the
 * clicked View. The constructor must run after the activity's layout is in place, because each
 * lookup fails when an id is missing or the view has the wrong type. unbind undoes the work once:
 * it clears the activity's fields, removes the listeners and then refuses a second call.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;

public class CommentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private CommentInfoActivity target;

  /**
   * Views that received a click listener, kept here so unbind can detach the listeners after the
   * activity's own fields are already cleared.
   */
  private View backView;
  private View ivShareView;
  private View ecitCommentView;
  private View ivCollectView;
  private View ivDianZanView;
  private View sendCommentView;
  private View frameCommentSumView;
  private View scrollView;

  public CommentInfoActivity_ViewBinding(CommentInfoActivity target) {
    // Uses the window's decor view as the search root, so the whole window hierarchy is searched
    // and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommentInfoActivity_ViewBinding(final CommentInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it to the given class; the quoted
    // text only names the field in the error raised when the view is absent or of the wrong type.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.fabuTime = Utils.findRequiredViewAsType(source, R.id.fabuTime, "field 'fabuTime'", TextView.class);
    target.UserInfo = Utils.findRequiredViewAsType(source, R.id.UserInfo, "field 'UserInfo'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nineGridView, "field 'nineGridView'", NineGridView.class);
    target.commentSum = Utils.findRequiredViewAsType(source, R.id.commentSum, "field 'commentSum'", TextView.class);
    target.dianzanSum = Utils.findRequiredViewAsType(source, R.id.dianzanSum, "field 'dianzanSum'", TextView.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    // A view with a listener is found once, then cast for the activity's field and kept untyped in
    // the matching binding field, so the same instance serves both purposes.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // double tap reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, the only thing onViewClicked has for telling the eight
        // sources apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ecitComment, "field 'ecitComment' and method 'onViewClicked'");
    target.ecitComment = Utils.castView(view, R.id.ecitComment, "field 'ecitComment'", TextView.class);
    ecitCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDianZan, "field 'ivDianZan' and method 'onViewClicked'");
    target.ivDianZan = Utils.castView(view, R.id.ivDianZan, "field 'ivDianZan'", ImageView.class);
    ivDianZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendComment, "field 'sendComment' and method 'onViewClicked'");
    target.sendComment = Utils.castView(view, R.id.sendComment, "field 'sendComment'", TextView.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a listener only need the typed lookup, with no binding field.
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTitle'", TextView.class);
    target.ivCommentSum = Utils.findRequiredViewAsType(source, R.id.ivCommentSum, "field 'ivCommentSum'", ImageView.class);
    target.tvCommentSum = Utils.findRequiredViewAsType(source, R.id.tvCommentSum, "field 'tvCommentSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frameCommentSum, "field 'frameCommentSum' and method 'onViewClicked'");
    target.frameCommentSum = Utils.castView(view, R.id.frameCommentSum, "field 'frameCommentSum'", FrameLayout.class);
    frameCommentSumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'editComment'", EditText.class);
    target.llCommentReal = Utils.findRequiredViewAsType(source, R.id.llCommentReal, "field 'llCommentReal'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // The scroll container is clickable too, so taps on its empty area reach onViewClicked like
    // the buttons do.
    view = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView' and method 'onViewClicked'");
    target.scrollView = Utils.castView(view, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    scrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared at once; a second call then finds null and throws
    // instead of touching views again.
    CommentInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the activity from holding views it no longer uses once
    // the binding is released.
    target.userImage = null;
    target.userName = null;
    target.fabuTime = null;
    target.UserInfo = null;
    target.content = null;
    target.nineGridView = null;
    target.commentSum = null;
    target.dianzanSum = null;
    target.rView = null;
    target.back = null;
    target.ivShare = null;
    target.ecitComment = null;
    target.ivCollect = null;
    target.ivDianZan = null;
    target.sendComment = null;
    target.smartrefresh = null;
    target.newsTitle = null;
    target.ivCommentSum = null;
    target.tvCommentSum = null;
    target.frameCommentSum = null;
    target.editComment = null;
    target.llCommentReal = null;
    target.llBottom = null;
    target.rlBottom = null;
    target.scrollView = null;
    target.llComment = null;
    target.rlTop = null;

    // The anonymous listeners capture the activity, so removing them breaks that link from each
    // view back to the activity; the binding's own fields are still set at this point even though
    // the activity's fields were cleared above.
    backView.setOnClickListener(null);
    backView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ecitCommentView.setOnClickListener(null);
    ecitCommentView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivDianZanView.setOnClickListener(null);
    ivDianZanView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    frameCommentSumView.setOnClickListener(null);
    frameCommentSumView = null;
    // This is the binding's own scrollView field, not target.scrollView, which was already set to
    // null above.
    scrollView.setOnClickListener(null);
    scrollView = null;
  }
}
