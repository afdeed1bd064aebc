/*
 * Connects a TransitCodeActivity to the views of its layout: the constructor looks up 28 view ids
 * under a root view, casts each to the type the matching activity field expects, and stores it in
 * that field. Eleven of those views also get a click listener that forwards to the activity's
 * single onViewClicked method, and the same view is kept in a private field here. unbind reverses
 * all of this by nulling the activity fields and detaching the eleven listeners. A binding is
 * built once the layout is in place and unbound exactly once, since a second unbind throws.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

/**
 * Holds only the bound activity and the clickable views, so unbind can reach back to them without
 * searching the view tree again.
 */
public class TransitCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so a null value here marks a
   * binding that is already released.
   */
  private TransitCodeActivity target;

  /**
   * Each of these eleven fields refers to the same view object as the matching activity field,
   * kept here because unbind nulls the activity fields before it detaches the listeners.
   */
  private View backClickView;
  private View showPupUpClickView;
  private View payClickView;
  private View citychangeClickView;
  private View transitCodeClickView;
  private View kaiTongCodeClickView;
  private View shuaMaChengCheClickView;
  private View qrCodeClickView;
  private View refrashCodeClickView;
  private View lingQianChangeClickView;
  private View choosetoPaymethodClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content layout must already be set
   * or the first required lookup fails.
   */
  public TransitCodeActivity_ViewBinding(TransitCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order, and the first missing id or wrong type throws, which leaves the fields
   * before it set and the ones after it unset.
   */
  public TransitCodeActivity_ViewBinding(final TransitCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when no view with this id exists under source,
    // and puts the description string into the message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks the view against LinearLayout and throws with the field name if the layout
    // declares an incompatible class.
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backClickView = view;
    // Every listener calls the same onViewClicked with the clicked view, so the activity has to
    // tell the eleven sources apart itself, for example by id. DebouncingOnClickListener filters
    // rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_showPupUp, "field 'llShowPupUp' and method 'onViewClicked'");
    target.llShowPupUp = Utils.castView(view, R.id.ll_showPupUp, "field 'llShowPupUp'", LinearLayout.class);
    showPupUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // get no listener and so need no kept reference.
    target.llNotKaiTong = Utils.findRequiredViewAsType(source, R.id.ll_NotKaiTong, "field 'llNotKaiTong'", LinearLayout.class);
    target.llKaiTong = Utils.findRequiredViewAsType(source, R.id.ll_KaiTong, "field 'llKaiTong'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onViewClicked'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShuamaChengche = Utils.findRequiredViewAsType(source, R.id.ll_shuama_chengche, "field 'llShuamaChengche'", LinearLayout.class);
    target.tvCitychange = Utils.findRequiredViewAsType(source, R.id.tv_citychange, "field 'tvCitychange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_citychange, "field 'rlCitychange' and method 'onViewClicked'");
    target.rlCitychange = Utils.castView(view, R.id.rl_citychange, "field 'rlCitychange'", RelativeLayout.class);
    citychangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTransitCode, "field 'tvTransitCode' and method 'onViewClicked'");
    target.tvTransitCode = Utils.castView(view, R.id.tvTransitCode, "field 'tvTransitCode'", TextView.class);
    transitCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKaiTongCode, "field 'tvKaiTongCode' and method 'onViewClicked'");
    target.tvKaiTongCode = Utils.castView(view, R.id.tvKaiTongCode, "field 'tvKaiTongCode'", TextView.class);
    kaiTongCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox is bound but gets no listener here, so any change to its state must be watched
    // by the activity itself.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvShuaMaChengChe, "field 'tvShuaMaChengChe' and method 'onViewClicked'");
    target.tvShuaMaChengChe = Utils.castView(view, R.id.tvShuaMaChengChe, "field 'tvShuaMaChengChe'", TextView.class);
    shuaMaChengCheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCode, "field 'qrCode' and method 'onViewClicked'");
    target.qrCode = Utils.castView(view, R.id.qrCode, "field 'qrCode'", ImageView.class);
    qrCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refrashCode, "field 'refrashCode' and method 'onViewClicked'");
    target.refrashCode = Utils.castView(view, R.id.refrashCode, "field 'refrashCode'", TextView.class);
    refrashCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here to llAllView the views are display-only, which leaves showing and hiding them to
    // the activity.
    target.payMethodImg = Utils.findRequiredViewAsType(source, R.id.payMethodImg, "field 'payMethodImg'", ImageView.class);
    target.payMethodContent = Utils.findRequiredViewAsType(source, R.id.payMethodContent, "field 'payMethodContent'", TextView.class);
    // Cast to LinearLayout whatever the field prefix suggests, so the layout must declare this id
    // as a LinearLayout or a subclass of it.
    target.rlNotAvailPayMethod = Utils.findRequiredViewAsType(source, R.id.rl_notAvailPayMethod, "field 'rlNotAvailPayMethod'", LinearLayout.class);
    target.llAllView = Utils.findRequiredViewAsType(source, R.id.llAllView, "field 'llAllView'", LinearLayout.class);
    target.llGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.ll_GetQRCodeErr, "field 'llGetQRCodeErr'", LinearLayout.class);
    target.llQRCode = Utils.findRequiredViewAsType(source, R.id.llQRCode, "field 'llQRCode'", LinearLayout.class);
    target.tvCodeXieYi = Utils.findRequiredViewAsType(source, R.id.tvCodeXieYi, "field 'tvCodeXieYi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLingQianChange, "field 'tvLingQianChange' and method 'onViewClicked'");
    target.tvLingQianChange = Utils.castView(view, R.id.tvLingQianChange, "field 'tvLingQianChange'", TextView.class);
    lingQianChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the eleventh and last clickable view, and it shares the onViewClicked handler with
    // the other ten.
    view = Utils.findRequiredView(source, R.id.tvToChoosePayMethod, "field 'tvToChoosePayMethod' and method 'onViewClicked'");
    target.tvToChoosePayMethod = Utils.castView(view, R.id.tvToChoosePayMethod, "field 'tvToChoosePayMethod'", TextView.class);
    choosetoPaymethodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like rlNotAvailPayMethod, this view is checked against LinearLayout despite its prefix.
    target.rlNotChooseDSCard = Utils.findRequiredViewAsType(source, R.id.rl_notChooseDSCard, "field 'rlNotChooseDSCard'", LinearLayout.class);
    target.ivGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.ivGetQRCodeErr, "field 'ivGetQRCodeErr'", ImageView.class);
    target.tvGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.tvGetQRCodeErr, "field 'tvGetQRCodeErr'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
    // The constructor only returns normally once all 28 lookups have passed.
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", FrameLayout.class);
  }

  /**
   * Calling unbind a second time throws, so whoever owns the binding has to call it exactly once.
   */
  @Override
  public void unbind() {
    // Reads target into a local and clears the field before doing any other work, so a repeated
    // call hits the null check at once.
    TransitCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 28 fields drops the activity's references to the view tree, and activity code
    // that reads one of them after unbind gets null.
    target.back = null;
    target.llShowPupUp = null;
    target.llNotKaiTong = null;
    target.llKaiTong = null;
    target.llPay = null;
    target.llShuamaChengche = null;
    target.tvCitychange = null;
    target.rlCitychange = null;
    target.tvTransitCode = null;
    target.tvKaiTongCode = null;
    target.checkbox = null;
    target.tvShuaMaChengChe = null;
    target.qrCode = null;
    target.refrashCode = null;
    target.payMethodImg = null;
    target.payMethodContent = null;
    target.rlNotAvailPayMethod = null;
    target.llAllView = null;
    target.llGetQRCodeErr = null;
    target.llQRCode = null;
    target.tvCodeXieYi = null;
    target.tvLingQianChange = null;
    target.tvToChoosePayMethod = null;
    target.rlNotChooseDSCard = null;
    target.ivGetQRCodeErr = null;
    target.tvGetQRCodeErr = null;
    target.tvCardType = null;
    target.bannerContainer = null;

    // The anonymous listeners capture target, so detaching them removes each view's path back to
    // the activity. The kept view fields are then cleared as well.
    backClickView.setOnClickListener(null);
    backClickView = null;
    showPupUpClickView.setOnClickListener(null);
    showPupUpClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
    citychangeClickView.setOnClickListener(null);
    citychangeClickView = null;
    transitCodeClickView.setOnClickListener(null);
    transitCodeClickView = null;
    kaiTongCodeClickView.setOnClickListener(null);
    kaiTongCodeClickView = null;
    shuaMaChengCheClickView.setOnClickListener(null);
    shuaMaChengCheClickView = null;
    qrCodeClickView.setOnClickListener(null);
    qrCodeClickView = null;
    refrashCodeClickView.setOnClickListener(null);
    refrashCodeClickView = null;
    lingQianChangeClickView.setOnClickListener(null);
    lingQianChangeClickView = null;
    choosetoPaymethodClickView.setOnClickListener(null);
    choosetoPaymethodClickView = null;
  }
}
