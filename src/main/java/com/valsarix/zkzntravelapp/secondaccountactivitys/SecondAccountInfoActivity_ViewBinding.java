/*
 * Connects SecondAccountInfoActivity's annotated fields to the views in its layout and sends
 * clicks on back, btnXiaoKa and copeCardNo to onViewClicked. The constructor finds every view
 * under the source view and stores it in the matching field. It also keeps the three clickable
 * views in fields of its own so unbind can remove their listeners later. unbind clears all of this
 * and may be called only once.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; null afterwards marks the binding as cleared.
   */
  private SecondAccountInfoActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View backView;

  private View btnXiaoKaView;

  private View copeCardNoView;

  public SecondAccountInfoActivity_ViewBinding(SecondAccountInfoActivity target) {
    // With no explicit root, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountInfoActivity_ViewBinding(final SecondAccountInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not in the layout; castView
    // then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before handing the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rlName, "field 'rlName'", RelativeLayout.class);
    target.oneLine = Utils.findRequiredViewAsType(source, R.id.one_line, "field 'oneLine'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tvCardNo, "field 'tvCardNo'", TextView.class);
    target.rlCardNo = Utils.findRequiredViewAsType(source, R.id.rlCardNo, "field 'rlCardNo'", RelativeLayout.class);
    target.twoLine = Utils.findRequiredViewAsType(source, R.id.two_line, "field 'twoLine'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.rlUserName = Utils.findRequiredViewAsType(source, R.id.rlUserName, "field 'rlUserName'", RelativeLayout.class);
    target.threeLine = Utils.findRequiredViewAsType(source, R.id.three_line, "field 'threeLine'", TextView.class);
    target.tvRegisterDate = Utils.findRequiredViewAsType(source, R.id.tvRegisterDate, "field 'tvRegisterDate'", TextView.class);
    target.rlRegisterDate = Utils.findRequiredViewAsType(source, R.id.rlRegisterDate, "field 'rlRegisterDate'", RelativeLayout.class);
    target.fourLine = Utils.findRequiredViewAsType(source, R.id.four_line, "field 'fourLine'", TextView.class);
    target.tvBindCardInfo = Utils.findRequiredViewAsType(source, R.id.tvBindCardInfo, "field 'tvBindCardInfo'", TextView.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", TextView.class);
    // The close-account button is wired the same way as back.
    view = Utils.findRequiredView(source, R.id.btnXiaoKa, "field 'btnXiaoKa' and method 'onViewClicked'");
    target.btnXiaoKa = Utils.castView(view, R.id.btnXiaoKa, "field 'btnXiaoKa'", Button.class);
    btnXiaoKaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // copeCardNo is a TextView, and setting this listener makes it clickable.
    view = Utils.findRequiredView(source, R.id.copeCardNo, "field 'copeCardNo' and method 'onViewClicked'");
    target.copeCardNo = Utils.castView(view, R.id.copeCardNo, "field 'copeCardNo'", TextView.class);
    copeCardNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecondAccountInfoActivity target = this.target;
    // A second call to unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees null.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout.
    target.back = null;
    target.titleName = null;
    target.tvHint = null;
    target.rlName = null;
    target.oneLine = null;
    target.tvCardNo = null;
    target.rlCardNo = null;
    target.twoLine = null;
    target.tvUserName = null;
    target.rlUserName = null;
    target.threeLine = null;
    target.tvRegisterDate = null;
    target.rlRegisterDate = null;
    target.fourLine = null;
    target.tvBindCardInfo = null;
    target.cardNo = null;
    target.btnXiaoKa = null;
    target.copeCardNo = null;

    // Each listener holds the target, so it is removed before the view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
    btnXiaoKaView.setOnClickListener(null);
    btnXiaoKaView = null;
    copeCardNoView.setOnClickListener(null);
    copeCardNoView = null;
  }
}
