/*
 * Wires CardBagsInfoActivity's annotated fields to their views, sends clicks on four of them to
 * onViewClicked, and undoes all of it in unbind. The constructor looks each id up under the given
 * root view and writes the result straight into the activity's fields. For back, btnSaoMa,
 * btnRidingRecord and tvRule it also keeps the view, so that unbind can remove its listener.
 * ButterKnife.bind in the activity creates this object, and it must run after setContentView so
 * that the ids exist.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class CardBagsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private CardBagsInfoActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View backView;
  private View btnSaoMaView;
  private View btnRidingRecordView;
  private View tvRuleView;

  @UiThread
  public CardBagsInfoActivity_ViewBinding(CardBagsInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardBagsInfoActivity_ViewBinding(final CardBagsInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if the id is
    // missing from the layout; castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous tap's re-enable has
    // run, so a fast double tap calls onViewClicked once and starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call; a missing id or wrong type
    // throws here, before the activity's initView runs.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.userProtrait = Utils.findRequiredViewAsType(source, R.id.userProtrait, "field 'userProtrait'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", LinearLayout.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tvCardNo, "field 'tvCardNo'", TextView.class);
    target.tvCardNameDingZhi = Utils.findRequiredViewAsType(source, R.id.tvCardNameDingZhi, "field 'tvCardNameDingZhi'", TextView.class);
    target.tvCiShu = Utils.findRequiredViewAsType(source, R.id.tvCiShu, "field 'tvCiShu'", TextView.class);
    target.rlRuleTime = Utils.findRequiredViewAsType(source, R.id.rl_rule_time, "field 'rlRuleTime'", RelativeLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tvLine, "field 'tvLine'", TextView.class);
    target.tvLeftDaySum = Utils.findRequiredViewAsType(source, R.id.tvLeftDaySum, "field 'tvLeftDaySum'", TextView.class);
    target.rlMonthWeekTransit = Utils.findRequiredViewAsType(source, R.id.rlMonthWeekTransit, "field 'rlMonthWeekTransit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSaoMa, "field 'btnSaoMa' and method 'onViewClicked'");
    target.btnSaoMa = Utils.castView(view, R.id.btnSaoMa, "field 'btnSaoMa'", Button.class);
    btnSaoMaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRidingRecord, "field 'btnRidingRecord' and method 'onViewClicked'");
    target.btnRidingRecord = Utils.castView(view, R.id.btnRidingRecord, "field 'btnRidingRecord'", Button.class);
    btnRidingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tvRule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCardImg = Utils.findRequiredViewAsType(source, R.id.ivCardImg, "field 'ivCardImg'", ImageView.class);
    target.tvvaliditytime = Utils.findRequiredViewAsType(source, R.id.tvvaliditytime, "field 'tvvaliditytime'", TextView.class);
    target.llShengYuTianShu = Utils.findRequiredViewAsType(source, R.id.llShengYuTianShu, "field 'llShengYuTianShu'", LinearLayout.class);
    target.tvYouHui = Utils.findRequiredViewAsType(source, R.id.tvYouHui, "field 'tvYouHui'", TextView.class);
    target.guize = Utils.findRequiredViewAsType(source, R.id.guize, "field 'guize'", TextView.class);
  }

  @Override
  public void unbind() {
    CardBagsInfoActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any later use of them in the activity throws
    // NullPointerException.
    target.back = null;
    target.titleName = null;
    target.userProtrait = null;
    target.userName = null;
    target.tvCardName = null;
    target.tvCardType = null;
    target.rlOne = null;
    target.tvCardNo = null;
    target.tvCardNameDingZhi = null;
    target.tvCiShu = null;
    target.rlRuleTime = null;
    target.tvLine = null;
    target.tvLeftDaySum = null;
    target.rlMonthWeekTransit = null;
    target.btnSaoMa = null;
    target.btnRidingRecord = null;
    target.tvRule = null;
    target.ivCardImg = null;
    target.tvvaliditytime = null;
    target.llShengYuTianShu = null;
    target.tvYouHui = null;
    target.guize = null;

    // Removing the listeners drops the references to target that the views held through them.
    backView.setOnClickListener(null);
    backView = null;
    btnSaoMaView.setOnClickListener(null);
    btnSaoMaView = null;
    btnRidingRecordView.setOnClickListener(null);
    btnRidingRecordView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
