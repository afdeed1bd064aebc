/*
 * Binds the views of a main transit screen to the fields of a TransitMainActivity and wires
 * sixteen of them to click handling. The constructor runs one block per clickable view: look up
 * the view by id, cast and assign it to the activity field, keep it in a numbered field, and
 * attach a debouncing listener. Every listener calls the same onViewClicked(View) with the clicked
 * view. Four more views are bound without listeners. unbind reverses all of this exactly once: it
 * nulls the twenty activity fields, then detaches and forgets each of the sixteen stored views.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class TransitMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private TransitMainActivity target;

  /**
   * Each numbered view field holds one clickable view from the constructor, so unbind can detach
   * its listener after the matching activity field is gone. There are sixteen, one per listener
   * attached below.
   */
  private View view2131361969;

  private View view2131363184;

  private View view2131363185;

  private View view2131363298;

  private View view2131363300;

  private View view2131363297;

  private View view2131363187;

  private View view2131363186;

  private View view2131363299;

  private View view2131363207;

  private View view2131363295;

  private View view2131363281;

  private View view2131363215;

  private View view2131363296;

  private View view2131363271;

  private View view2131363255;

  /**
   * Uses the window's decor view as the lookup root. The activity's content view must already be
   * in place, or the first required lookup throws.
   */
  public TransitMainActivity_ViewBinding(TransitMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The blocks run in a fixed order and each stands alone. If an id is missing, findRequiredView
   * throws at that block, and the views bound and listeners attached before it stay in place.
   */
  public TransitMainActivity_ViewBinding(final TransitMainActivity target, View source) {
    this.target = target;

    // The single local is reused by every clickable block. Each block copies it into its own
    // numbered field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // Here back is cast to ImageView, so the layout's back element must be an ImageView or a
    // subclass, or castView throws.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361969 = view;
    // The debouncing listener swallows clicks that come in before its reset runs, so a fast double
    // tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one handler on the activity receives the clicks
        // from all sixteen views and can tell them apart by that argument.
        target.onViewClicked(p0);
      }
    });
    // The three search views are bound as fields only; no listener is set on them here, so any
    // click handling for them is outside this binding.
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", TextView.class);
    target.searchVoice = Utils.findRequiredViewAsType(source, R.id.search_voice, "field 'searchVoice'", ImageView.class);
    // Same pattern as the back block: the view is assigned to the activity field and kept in its
    // own numbered field before the listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_chengchema, "field 'llChengchema' and method 'onViewClicked'");
    target.llChengchema = Utils.castView(view, R.id.ll_chengchema, "field 'llChengchema'", LinearLayout.class);
    view2131363184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chengchequan, "field 'llChengchequan' and method 'onViewClicked'");
    target.llChengchequan = Utils.castView(view, R.id.ll_chengchequan, "field 'llChengchequan'", LinearLayout.class);
    view2131363185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transit_shishi, "field 'llTransitShishi' and method 'onViewClicked'");
    target.llTransitShishi = Utils.castView(view, R.id.ll_transit_shishi, "field 'llTransitShishi'", LinearLayout.class);
    view2131363298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names, ids and numbered fields are paired one to one. Adding or removing a clickable
    // view means changing its block here and its two lines in unbind together.
    view = Utils.findRequiredView(source, R.id.ll_transitnetwork, "field 'llTransitnetwork' and method 'onViewClicked'");
    target.llTransitnetwork = Utils.castView(view, R.id.ll_transitnetwork, "field 'llTransitnetwork'", LinearLayout.class);
    view2131363300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transit_dingzhiservice, "field 'llTransitDingzhiservice' and method 'onViewClicked'");
    target.llTransitDingzhiservice = Utils.castView(view, R.id.ll_transit_dingzhiservice, "field 'llTransitDingzhiservice'", LinearLayout.class);
    view2131363297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name in the description string matches the activity's field spelling exactly, so
    // lookup errors name the real field.
    view = Utils.findRequiredView(source, R.id.ll_chognzhi_tieka, "field 'llChognzhiTieka' and method 'onViewClicked'");
    target.llChognzhiTieka = Utils.castView(view, R.id.ll_chognzhi_tieka, "field 'llChognzhiTieka'", LinearLayout.class);
    view2131363187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chognzhi_bluetooth, "field 'llChognzhiBluetooth' and method 'onViewClicked'");
    target.llChognzhiBluetooth = Utils.castView(view, R.id.ll_chognzhi_bluetooth, "field 'llChognzhiBluetooth'", LinearLayout.class);
    view2131363186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transit_zhongchirecord, "field 'llTransitZhongchirecord' and method 'onViewClicked'");
    target.llTransitZhongchirecord = Utils.castView(view, R.id.ll_transit_zhongchirecord, "field 'llTransitZhongchirecord'", LinearLayout.class);
    view2131363299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_findOwner, "field 'llFindOwner' and method 'onViewClicked'");
    target.llFindOwner = Utils.castView(view, R.id.ll_findOwner, "field 'llFindOwner'", LinearLayout.class);
    view2131363207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transit_cardquan, "field 'llTransitCardquan' and method 'onViewClicked'");
    target.llTransitCardquan = Utils.castView(view, R.id.ll_transit_cardquan, "field 'llTransitCardquan'", LinearLayout.class);
    view2131363295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the blocks before it, this view feeds the shared onViewClicked with its own view as the
    // argument.
    view = Utils.findRequiredView(source, R.id.ll_shualianRenZheng, "field 'llShualianRenZheng' and method 'onViewClicked'");
    target.llShualianRenZheng = Utils.castView(view, R.id.ll_shualianRenZheng, "field 'llShualianRenZheng'", LinearLayout.class);
    view2131363281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hasopenline, "field 'llHasopenline' and method 'onViewClicked'");
    target.llHasopenline = Utils.castView(view, R.id.ll_hasopenline, "field 'llHasopenline'", LinearLayout.class);
    view2131363215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transit_chengcherecord, "field 'llTransitChengcherecord' and method 'onViewClicked'");
    target.llTransitChengcherecord = Utils.castView(view, R.id.ll_transit_chengcherecord, "field 'llTransitChengcherecord'", LinearLayout.class);
    view2131363296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_riding, "field 'llRiding' and method 'onViewClicked'");
    target.llRiding = Utils.castView(view, R.id.ll_riding, "field 'llRiding'", LinearLayout.class);
    view2131363271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable block; after it, all sixteen numbered fields are set and each has a listener.
    view = Utils.findRequiredView(source, R.id.ll_oldmancheck, "field 'llOldManCheck' and method 'onViewClicked'");
    target.llOldManCheck = Utils.castView(view, R.id.ll_oldmancheck, "field 'llOldManCheck'", LinearLayout.class);
    view2131363255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CardRView has no listener and is cast to the support library RecyclerView. The layout must
    // use that class or a subclass of it.
    target.CardRView = Utils.findRequiredViewAsType(source, R.id.CardRView, "field 'CardRView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransitMainActivity target = this.target;
    // A second unbind throws rather than nulling fields on an activity that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above catches any repeat call while the local still serves the
    // rest of this method.
    this.target = null;

    // Nulls all twenty bound fields, covering both the sixteen clickable views and the four plain
    // ones, so the activity no longer refers to its views.
    target.back = null;
    target.searchIv = null;
    target.searchEdit = null;
    target.searchVoice = null;
    target.llChengchema = null;
    target.llChengchequan = null;
    target.llTransitShishi = null;
    target.llTransitnetwork = null;
    target.llTransitDingzhiservice = null;
    target.llChognzhiTieka = null;
    target.llChognzhiBluetooth = null;
    target.llTransitZhongchirecord = null;
    target.llFindOwner = null;
    target.llTransitCardquan = null;
    target.llShualianRenZheng = null;
    target.llHasopenline = null;
    target.llTransitChengcherecord = null;
    target.llRiding = null;
    target.llOldManCheck = null;
    target.CardRView = null;

    // Detaches each of the sixteen listeners through the stored views, then drops those
    // references. The order among them does not matter.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131363184.setOnClickListener(null);
    view2131363184 = null;
    view2131363185.setOnClickListener(null);
    view2131363185 = null;
    view2131363298.setOnClickListener(null);
    view2131363298 = null;
    view2131363300.setOnClickListener(null);
    view2131363300 = null;
    view2131363297.setOnClickListener(null);
    view2131363297 = null;
    view2131363187.setOnClickListener(null);
    view2131363187 = null;
    view2131363186.setOnClickListener(null);
    view2131363186 = null;
    view2131363299.setOnClickListener(null);
    view2131363299 = null;
    view2131363207.setOnClickListener(null);
    view2131363207 = null;
    view2131363295.setOnClickListener(null);
    view2131363295 = null;
    view2131363281.setOnClickListener(null);
    view2131363281 = null;
    view2131363215.setOnClickListener(null);
    view2131363215 = null;
    view2131363296.setOnClickListener(null);
    view2131363296 = null;
    view2131363271.setOnClickListener(null);
    view2131363271 = null;
    view2131363255.setOnClickListener(null);
    view2131363255 = null;
  }
}
