/*
 * Binds CommentUserCenterActivity's @BindView fields; the back row calls onViewClicked().
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class CommentUserCenterActivity_ViewBinding implements Unbinder {
  private CommentUserCenterActivity target;

  private View backView;

  public CommentUserCenterActivity_ViewBinding(CommentUserCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentUserCenterActivity_ViewBinding(final CommentUserCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.LlToback, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.LlToback, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llNoNetWork = Utils.findRequiredViewAsType(source, R.id.ll_noNetWork, "field 'llNoNetWork'", LinearLayout.class);
    target.mRViewUser = Utils.findRequiredViewAsType(source, R.id.r_view_user, "field 'mRViewUser'", RecyclerView.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.fabuSum = Utils.findRequiredViewAsType(source, R.id.fabuSum, "field 'fabuSum'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_noData, "field 'llNoData'", LinearLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.llPortrait = Utils.findRequiredViewAsType(source, R.id.ll_portrait, "field 'llPortrait'", ImageView.class);
    target.llUserName = Utils.findRequiredViewAsType(source, R.id.ll_UserName, "field 'llUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentUserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.llNoNetWork = null;
    target.mRViewUser = null;
    target.smartrefresh = null;
    target.fabuSum = null;
    target.llNoData = null;
    target.titleName = null;
    target.llPortrait = null;
    target.llUserName = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
