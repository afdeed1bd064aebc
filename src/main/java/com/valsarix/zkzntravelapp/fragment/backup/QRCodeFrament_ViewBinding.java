/*
 * Binds the views of a QR-code layout into fields of a QRCodeFrament and wires their clicks, using
 * ButterKnife helpers. The constructor looks up each view by resource ID in the source view, casts
 * it to the field's type and stores it on the target. Eleven of those views also get a debouncing
 * click listener that forwards to target.onViewClicked, so that one method receives every click
 * and tells them apart by the view passed in. The clickable views are also kept in this object's
 * own fields so unbind can detach their listeners later. Construct once per inflated view and call
 * unbind once when the view goes away, because a second unbind throws.
 */
package com.valsarix.zkzntravelapp.fragment.backup;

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
 * Holds the target until unbind; a null target marks the binding as already cleared.
 */
public class QRCodeFrament_ViewBinding implements Unbinder {
  private QRCodeFrament target;

  /**
   * Each of these eleven fields keeps the raw View that received a click listener, separate from
   * the target's typed field, so unbind can still reach and detach the listener after the target's
   * fields are nulled.
   */
  private View backView;
  private View tvTransitCodeView;
  private View llShowPupUpView;
  private View tvLingQianChangeView;
  private View tvToChoosePayMethodView;
  private View rlCitychangeView;
  private View tvKaiTongCodeView;
  private View tvShuaMaChengCheView;
  private View qrCodeView;
  private View refrashCodeView;
  private View llPayView;

  /**
   * Every lookup is required: if the layout lacks an ID, or a view is not of the cast class, the
   * ButterKnife helper throws and construction stops part-way, with earlier fields of target
   * already set. target is final because the anonymous listeners capture it.
   */
  public QRCodeFrament_ViewBinding(final QRCodeFrament target, View source) {
    this.target = target;

    // statusBarView is stored as a plain View with no cast, so a view of any class with this ID is
    // accepted.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    View view;
    // Clickable views follow a fixed order: find the view, cast it and store it on the target,
    // remember it in the matching field here, then attach the listener. The description string
    // names both the field and the method so an error message can point at either.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debouncing listener,
    // until a posted re-enable runs on the main thread, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which is what lets the single shared handler tell the eleven
        // sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTransitCode, "field 'tvTransitCode' and method 'onViewClicked'");
    target.tvTransitCode = Utils.castView(view, R.id.tvTransitCode, "field 'tvTransitCode'", TextView.class);
    tvTransitCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_showPupUp, "field 'llShowPupUp' and method 'onViewClicked'");
    target.llShowPupUp = Utils.castView(view, R.id.ll_showPupUp, "field 'llShowPupUp'", LinearLayout.class);
    llShowPupUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLingQianChange, "field 'tvLingQianChange' and method 'onViewClicked'");
    target.tvLingQianChange = Utils.castView(view, R.id.tvLingQianChange, "field 'tvLingQianChange'", TextView.class);
    tvLingQianChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener go through findRequiredViewAsType, which does the lookup and the
    // cast in one step and keeps no reference here, since unbind has nothing to detach from them.
    target.rlNotAvailPayMethod = Utils.findRequiredViewAsType(source, R.id.rl_notAvailPayMethod, "field 'rlNotAvailPayMethod'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvToChoosePayMethod, "field 'tvToChoosePayMethod' and method 'onViewClicked'");
    target.tvToChoosePayMethod = Utils.castView(view, R.id.tvToChoosePayMethod, "field 'tvToChoosePayMethod'", TextView.class);
    tvToChoosePayMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNotChooseDSCard = Utils.findRequiredViewAsType(source, R.id.rl_notChooseDSCard, "field 'rlNotChooseDSCard'", LinearLayout.class);
    target.tvCitychange = Utils.findRequiredViewAsType(source, R.id.tv_citychange, "field 'tvCitychange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_citychange, "field 'rlCitychange' and method 'onViewClicked'");
    target.rlCitychange = Utils.castView(view, R.id.rl_citychange, "field 'rlCitychange'", RelativeLayout.class);
    rlCitychangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKaiTongCode, "field 'tvKaiTongCode' and method 'onViewClicked'");
    target.tvKaiTongCode = Utils.castView(view, R.id.tvKaiTongCode, "field 'tvKaiTongCode'", TextView.class);
    tvKaiTongCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // checkbox is bound but gets no listener here, so any reaction to checking it has to be wired
    // by the target.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvCodeXieYi = Utils.findRequiredViewAsType(source, R.id.tvCodeXieYi, "field 'tvCodeXieYi'", TextView.class);
    target.llNotKaiTong = Utils.findRequiredViewAsType(source, R.id.ll_NotKaiTong, "field 'llNotKaiTong'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvShuaMaChengChe, "field 'tvShuaMaChengChe' and method 'onViewClicked'");
    target.tvShuaMaChengChe = Utils.castView(view, R.id.tvShuaMaChengChe, "field 'tvShuaMaChengChe'", TextView.class);
    tvShuaMaChengCheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llKaiTong = Utils.findRequiredViewAsType(source, R.id.ll_KaiTong, "field 'llKaiTong'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qrCode, "field 'qrCode' and method 'onViewClicked'");
    target.qrCode = Utils.castView(view, R.id.qrCode, "field 'qrCode'", ImageView.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refrashCode, "field 'refrashCode' and method 'onViewClicked'");
    target.refrashCode = Utils.castView(view, R.id.refrashCode, "field 'refrashCode'", TextView.class);
    refrashCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQRCode = Utils.findRequiredViewAsType(source, R.id.llQRCode, "field 'llQRCode'", LinearLayout.class);
    target.llGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.ll_GetQRCodeErr, "field 'llGetQRCodeErr'", LinearLayout.class);
    target.llShuamaChengche = Utils.findRequiredViewAsType(source, R.id.ll_shuama_chengche, "field 'llShuamaChengche'", LinearLayout.class);
    target.payMethodImg = Utils.findRequiredViewAsType(source, R.id.payMethodImg, "field 'payMethodImg'", ImageView.class);
    target.payMethodContent = Utils.findRequiredViewAsType(source, R.id.payMethodContent, "field 'payMethodContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onViewClicked'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    llPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five lookups are display-only containers, labels and images; like the other
    // non-clickable views, unbind releases them only by nulling the target field.
    target.llAllView = Utils.findRequiredViewAsType(source, R.id.llAllView, "field 'llAllView'", LinearLayout.class);
    target.tvGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.tvGetQRCodeErr, "field 'tvGetQRCodeErr'", TextView.class);
    target.ivGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.ivGetQRCodeErr, "field 'ivGetQRCodeErr'", ImageView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared so the rest of the method can
    // still null its fields.
    QRCodeFrament target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the fragment outlive its view hierarchy without keeping the old
    // views reachable; using any of these fields after unbind gives a NullPointerException.
    target.statusBarView = null;
    target.back = null;
    target.tvTransitCode = null;
    target.llShowPupUp = null;
    target.tvLingQianChange = null;
    target.rlNotAvailPayMethod = null;
    target.tvToChoosePayMethod = null;
    target.rlNotChooseDSCard = null;
    target.tvCitychange = null;
    target.rlCitychange = null;
    target.tvKaiTongCode = null;
    target.checkbox = null;
    target.tvCodeXieYi = null;
    target.llNotKaiTong = null;
    target.tvShuaMaChengChe = null;
    target.llKaiTong = null;
    target.qrCode = null;
    target.refrashCode = null;
    target.llQRCode = null;
    target.llGetQRCodeErr = null;
    target.llShuamaChengche = null;
    target.payMethodImg = null;
    target.payMethodContent = null;
    target.llPay = null;
    target.llAllView = null;
    target.tvGetQRCodeErr = null;
    target.ivGetQRCodeErr = null;
    target.tvCardType = null;
    target.bannerContainer = null;

    // Setting each listener to null breaks the link from the views back to the target through the
    // anonymous listeners that capture it; the stored View fields are then cleared too.
    backView.setOnClickListener(null);
    backView = null;
    tvTransitCodeView.setOnClickListener(null);
    tvTransitCodeView = null;
    llShowPupUpView.setOnClickListener(null);
    llShowPupUpView = null;
    tvLingQianChangeView.setOnClickListener(null);
    tvLingQianChangeView = null;
    tvToChoosePayMethodView.setOnClickListener(null);
    tvToChoosePayMethodView = null;
    rlCitychangeView.setOnClickListener(null);
    rlCitychangeView = null;
    tvKaiTongCodeView.setOnClickListener(null);
    tvKaiTongCodeView = null;
    tvShuaMaChengCheView.setOnClickListener(null);
    tvShuaMaChengCheView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    refrashCodeView.setOnClickListener(null);
    refrashCodeView = null;
    llPayView.setOnClickListener(null);
    llPayView = null;
  }
}
