/*
 * Connects a MineFragment to the views of its inflated layout. The constructor looks up each
 * required view in `source`, casts it where the target has a matching field, and stores it there.
 * For clickable views it also attaches a debouncing listener that forwards to
 * `target.onViewClicked`. It keeps its own reference to every clickable view so that `unbind` can
 * detach those listeners later. One `unbind` call must follow construction, and a second call
 * throws because the stored target has already been cleared.
 */
package com.valsarix.zkzntravelapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only until `unbind`, which sets it to null so that it also serves as the "already
   * unbound" marker.
   */
  private MineFragment target;

  /**
   * These references to each clickable view are kept apart from the target's fields because
   * several of them (about us, ai, message and the rest below) have no field on the target at all,
   * and `unbind` still needs every one of them to remove its listener.
   */
  private View settingView;
  private View llMycollectView;
  private View llGiftView;
  private View ivProtraitView;
  private View llYiKaTongView;
  private View userinfoView;
  private View tvMineIntegralView;
  private View llAboutusView;
  private View llAiView;
  private View llMessageView;
  private View llMinefuncShopView;
  private View llUnionCardView;
  private View llEcardDealView;
  private View llMineCardcouponView;
  private View rlMineInfoView;
  private View llYueView;

  /**
   * Precondition: `source` must contain every id used below, because `findRequiredView` fails
   * rather than returning null when an id is missing, so the whole binding aborts on the first
   * absent view.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method so that a failed lookup or cast
    // produces a readable error.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", LinearLayout.class);
    settingView = view;
    // Every clickable view shares the same `onViewClicked` handler, so the fragment must tell
    // clicks apart by the id of `v`; the debouncing base class swallows repeat clicks that arrive
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mycollect, "field 'llMycollect' and method 'onViewClicked'");
    target.llMycollect = Utils.castView(view, R.id.ll_mycollect, "field 'llMycollect'", LinearLayout.class);
    llMycollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift, "field 'llGift' and method 'onViewClicked'");
    target.llGift = Utils.castView(view, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    llGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_protrait, "field 'ivProtrait' and method 'onViewClicked'");
    target.ivProtrait = Utils.castView(view, R.id.iv_protrait, "field 'ivProtrait'", ImageView.class);
    ivProtraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get a field but no listener, so no separate View reference is stored for
    // them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvIsRealName = Utils.findRequiredViewAsType(source, R.id.tvIsRealName, "field 'tvIsRealName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_YiKaTong, "field 'llYiKaTong' and method 'onViewClicked'");
    target.llYiKaTong = Utils.castView(view, R.id.ll_YiKaTong, "field 'llYiKaTong'", LinearLayout.class);
    llYiKaTongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo, "field 'userinfo' and method 'onViewClicked'");
    target.userinfo = Utils.castView(view, R.id.userinfo, "field 'userinfo'", LinearLayout.class);
    userinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The refresh layout is typed as `SmartRefreshLayout`, so the layout must use that class at
    // this id or the typed lookup fails.
    target.swipeRLayout = Utils.findRequiredViewAsType(source, R.id.swipeRLayout, "field 'swipeRLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_integral, "field 'tvMineIntegral' and method 'onViewClicked'");
    target.tvMineIntegral = Utils.castView(view, R.id.tv_mine_integral, "field 'tvMineIntegral'", TextView.class);
    tvMineIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view only carries a click handler and has no field on the target, so `llAboutusView` is
    // the sole reference to it.
    view = Utils.findRequiredView(source, R.id.ll_aboutus, "method 'onViewClicked'");
    llAboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ai, "method 'onViewClicked'");
    llAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_minefunc_shop, "method 'onViewClicked'");
    llMinefuncShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_union_card, "method 'onViewClicked'");
    llUnionCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ecard_deal, "method 'onViewClicked'");
    llEcardDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_cardcoupon, "method 'onViewClicked'");
    llMineCardcouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_info, "method 'onViewClicked'");
    rlMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yue, "method 'onViewClicked'");
    llYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so that `this.target` can be cleared before the fields are nulled.
    MineFragment target = this.target;
    // Guards against a double `unbind`, which would otherwise find the stored view references
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view tree be collected while the fragment
    // itself lives on.
    target.setting = null;
    target.llMycollect = null;
    target.llGift = null;
    target.ivProtrait = null;
    target.tvName = null;
    target.tvIsRealName = null;
    target.llYiKaTong = null;
    target.userinfo = null;
    target.swipeRLayout = null;
    target.tvMineIntegral = null;

    // Removing each listener drops the anonymous listener, which captures the target, from a view
    // that might outlive this binding.
    settingView.setOnClickListener(null);
    settingView = null;
    llMycollectView.setOnClickListener(null);
    llMycollectView = null;
    llGiftView.setOnClickListener(null);
    llGiftView = null;
    ivProtraitView.setOnClickListener(null);
    ivProtraitView = null;
    llYiKaTongView.setOnClickListener(null);
    llYiKaTongView = null;
    userinfoView.setOnClickListener(null);
    userinfoView = null;
    tvMineIntegralView.setOnClickListener(null);
    tvMineIntegralView = null;
    llAboutusView.setOnClickListener(null);
    llAboutusView = null;
    llAiView.setOnClickListener(null);
    llAiView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llMinefuncShopView.setOnClickListener(null);
    llMinefuncShopView = null;
    llUnionCardView.setOnClickListener(null);
    llUnionCardView = null;
    llEcardDealView.setOnClickListener(null);
    llEcardDealView = null;
    llMineCardcouponView.setOnClickListener(null);
    llMineCardcouponView = null;
    rlMineInfoView.setOnClickListener(null);
    rlMineInfoView = null;
    llYueView.setOnClickListener(null);
    llYueView = null;
  }
}
