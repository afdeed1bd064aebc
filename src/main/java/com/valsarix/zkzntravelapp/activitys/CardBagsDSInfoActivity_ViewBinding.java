/*
 * Wires CardBagsDSInfoActivity's views. The constructor finds each required view under the given
 * root, checks its type and assigns it to the activity's field. For back, the four text actions
 * and the scan button, it also attaches a debouncing listener that forwards the click to
 * onViewClicked. Those six clickable views are kept in fields so unbind can detach their
 * listeners. unbind nulls every field it set and works only once; a second call throws
 * IllegalStateException.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class CardBagsDSInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks the binding as
   * released.
   */
  private CardBagsDSInfoActivity target;

  /**
   * Held only so unbind can clear the back view's listener. Each of the other view fields does the
   * same for one clickable view.
   */
  private View view2131361969;

  private View view2131364282;

  private View view2131364283;

  private View view2131364284;

  private View view2131364280;

  private View view2131362026;

  public CardBagsDSInfoActivity_ViewBinding(CardBagsDSInfoActivity target) {
    // Binds against the window's decor view, so setContentView must already have run, as it does
    // in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CardBagsDSInfoActivity_ViewBinding(final CardBagsDSInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and the message names the field and method.
    // castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not, for example, open the top-up screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which finds and casts in one step.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvIcCardNo = Utils.findRequiredViewAsType(source, R.id.tvIcCardNo, "field 'tvIcCardNo'", TextView.class);
    target.tvIcCardYuE = Utils.findRequiredViewAsType(source, R.id.tvIcCardYuE, "field 'tvIcCardYuE'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvIccardChongZhi, "field 'tvIccardChongZhi' and method 'onViewClicked'");
    target.tvIccardChongZhi = Utils.castView(view, R.id.tvIccardChongZhi, "field 'tvIccardChongZhi'", TextView.class);
    view2131364280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIccardTuiKuan, "field 'tvIccardTuiKuan' and method 'onViewClicked'");
    target.tvIccardTuiKuan = Utils.castView(view, R.id.tvIccardTuiKuan, "field 'tvIccardTuiKuan'", TextView.class);
    view2131364284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIccardRidingRecord, "field 'tvIccardRidingRecord' and method 'onViewClicked'");
    target.tvIccardRidingRecord = Utils.castView(view, R.id.tvIccardRidingRecord, "field 'tvIccardRidingRecord'", TextView.class);
    view2131364283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIccardRealTime, "field 'tvIccardRealTime' and method 'onViewClicked'");
    target.tvIccardRealTime = Utils.castView(view, R.id.tvIccardRealTime, "field 'tvIccardRealTime'", TextView.class);
    view2131364282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llIcCardTransit gets no listener; it is only assigned.
    target.llIcCardTransit = Utils.findRequiredViewAsType(source, R.id.llIcCardTransit, "field 'llIcCardTransit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSaoMa, "field 'btnSaoMa' and method 'onViewClicked'");
    target.btnSaoMa = Utils.castView(view, R.id.btnSaoMa, "field 'btnSaoMa'", Button.class);
    view2131362026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivcardImg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivcardImg'", ImageView.class);
    target.unionIcon = Utils.findRequiredViewAsType(source, R.id.unionIcon, "field 'unionIcon'", TextView.class);
    target.ivUnionIcon = Utils.findRequiredViewAsType(source, R.id.ivUnionIcon, "field 'ivUnionIcon'", ImageView.class);
    target.llUnionIcon = Utils.findRequiredViewAsType(source, R.id.llUnionIcon, "field 'llUnionIcon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardBagsDSInfoActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.tvCardName = null;
    target.tvIcCardNo = null;
    target.tvIcCardYuE = null;
    target.tvIccardChongZhi = null;
    target.tvIccardTuiKuan = null;
    target.tvIccardRidingRecord = null;
    target.tvIccardRealTime = null;
    target.llIcCardTransit = null;
    target.btnSaoMa = null;
    target.ivcardImg = null;
    target.unionIcon = null;
    target.ivUnionIcon = null;
    target.llUnionIcon = null;

    // Detaching the listeners drops their captured references to the activity, so it can be
    // released.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131364280.setOnClickListener(null);
    view2131364280 = null;
    view2131364284.setOnClickListener(null);
    view2131364284 = null;
    view2131364283.setOnClickListener(null);
    view2131364283 = null;
    view2131364282.setOnClickListener(null);
    view2131364282 = null;
    view2131362026.setOnClickListener(null);
    view2131362026 = null;
  }
}
