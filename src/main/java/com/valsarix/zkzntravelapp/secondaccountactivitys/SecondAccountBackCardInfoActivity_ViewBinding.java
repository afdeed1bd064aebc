/*
 * Wires SecondAccountBackCardInfoActivity's annotated fields to the views of its layout and routes
 * their clicks back to it, in the form ButterKnife uses for bindings. The constructor looks up
 * fourteen views by id and casts each to its field type. For ten of them it also attaches a
 * debouncing listener that calls target.onViewClicked, and keeps each of those ten views in a
 * field. unbind reverses this: it nulls the activity's fields, detaches and forgets the listeners,
 * and can run only once per binding.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountBackCardInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks a binding that was already released.
   */
  private SecondAccountBackCardInfoActivity target;

  /**
   * Each of these keeps a clickable view so unbind can remove its listener after the target's own
   * field has been nulled.
   */
  private View backClick;
  private View cardyueClick;
  private View cardServiceClick;
  private View bankcardCardbagsClick;
  private View bankcardChargeClick;
  private View bankcardTixianClick;
  private View bankcardDealrecordClick;
  private View bankcardSaccountinfoClick;
  private View tvBankcardClick;
  private View tvBankcardRechargeClick;

  @UiThread
  public SecondAccountBackCardInfoActivity_ViewBinding(SecondAccountBackCardInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy
    // with a matching id is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondAccountBackCardInfoActivity_ViewBinding(final SecondAccountBackCardInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description, naming the field and the method, when the id
    // is absent. A layout missing any of these ids therefore stops binding at this point.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks the view's type and reports the same description on a mismatch, so changing
    // a view's class in XML means changing the field type too.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClick = view;
    // DebouncingOnClickListener suppresses a second tap arriving in quick succession, shared
    // across all debounced views. Otherwise it forwards to the activity's single switch on view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // title has no click handler, so the combined find-and-cast helper is used and no view is kept
    // for unbind.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cardyue_showOrHide, "field 'cardyueShowOrHide' and method 'onViewClicked'");
    target.cardyueShowOrHide = Utils.castView(view, R.id.cardyue_showOrHide, "field 'cardyueShowOrHide'", ImageView.class);
    cardyueClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cardservice, "field 'tvCardservice' and method 'onViewClicked'");
    target.tvCardservice = Utils.castView(view, R.id.tv_cardservice, "field 'tvCardservice'", TextView.class);
    cardServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankcard_cardbags, "field 'bankcardCardbags' and method 'onViewClicked'");
    target.bankcardCardbags = Utils.castView(view, R.id.bankcard_cardbags, "field 'bankcardCardbags'", TextView.class);
    bankcardCardbagsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankcard_charge, "field 'bankcardCharge' and method 'onViewClicked'");
    target.bankcardCharge = Utils.castView(view, R.id.bankcard_charge, "field 'bankcardCharge'", TextView.class);
    bankcardChargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankcard_tixian, "field 'bankcardTixian' and method 'onViewClicked'");
    target.bankcardTixian = Utils.castView(view, R.id.bankcard_tixian, "field 'bankcardTixian'", TextView.class);
    bankcardTixianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankcard_dealrecord, "field 'bankcardDealrecord' and method 'onViewClicked'");
    target.bankcardDealrecord = Utils.castView(view, R.id.bankcard_dealrecord, "field 'bankcardDealrecord'", TextView.class);
    bankcardDealrecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three display views are only read and written by the activity, so they also get no
    // listener.
    target.moneyShow = Utils.findRequiredViewAsType(source, R.id.moneyShow, "field 'moneyShow'", TextView.class);
    target.moneyHide = Utils.findRequiredViewAsType(source, R.id.moneyHide, "field 'moneyHide'", TextView.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bankcard_saccountinfo, "field 'bankcardSaccountinfo' and method 'onViewClicked'");
    target.bankcardSaccountinfo = Utils.castView(view, R.id.bankcard_saccountinfo, "field 'bankcardSaccountinfo'", TextView.class);
    bankcardSaccountinfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bankcard, "field 'tvBankcard' and method 'onViewClicked'");
    target.tvBankcard = Utils.castView(view, R.id.tv_bankcard, "field 'tvBankcard'", TextView.class);
    tvBankcardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bankcard_recharge, "field 'tvBankcardRecharge' and method 'onViewClicked'");
    target.tvBankcardRecharge = Utils.castView(view, R.id.tv_bankcard_recharge, "field 'tvBankcardRecharge'", TextView.class);
    tvBankcardRechargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field first makes a second unbind throw instead of
    // nulling the fields twice.
    SecondAccountBackCardInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.cardyueShowOrHide = null;
    target.tvCardservice = null;
    target.bankcardCardbags = null;
    target.bankcardCharge = null;
    target.bankcardTixian = null;
    target.bankcardDealrecord = null;
    target.moneyShow = null;
    target.moneyHide = null;
    target.cardNo = null;
    target.bankcardSaccountinfo = null;
    target.tvBankcard = null;
    target.tvBankcardRecharge = null;

    // Listeners are detached through the kept views, because the activity's fields are already
    // null at this point.
    backClick.setOnClickListener(null);
    backClick = null;
    cardyueClick.setOnClickListener(null);
    cardyueClick = null;
    cardServiceClick.setOnClickListener(null);
    cardServiceClick = null;
    bankcardCardbagsClick.setOnClickListener(null);
    bankcardCardbagsClick = null;
    bankcardChargeClick.setOnClickListener(null);
    bankcardChargeClick = null;
    bankcardTixianClick.setOnClickListener(null);
    bankcardTixianClick = null;
    bankcardDealrecordClick.setOnClickListener(null);
    bankcardDealrecordClick = null;
    bankcardSaccountinfoClick.setOnClickListener(null);
    bankcardSaccountinfoClick = null;
    tvBankcardClick.setOnClickListener(null);
    tvBankcardClick = null;
    tvBankcardRechargeClick.setOnClickListener(null);
    tvBankcardRechargeClick = null;
  }
}
