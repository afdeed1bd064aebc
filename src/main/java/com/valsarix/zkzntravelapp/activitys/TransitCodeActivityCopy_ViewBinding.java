/*
 * Binds the views of a TransitCodeActivityCopy layout to its fields and sends clicks on twelve of
 * them to the activity's single onViewClicked(View). The constructor finds each required view
 * under the source, casts it to the declared widget type and, for clickable views, keeps the view
 * in a private field and attaches a debouncing listener. The remaining views are bound for display
 * only. unbind may run once: it nulls every activity field and then detaches and drops the stored
 * listeners.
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

public class TransitCodeActivityCopy_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind treats
   * null as already cleared.
   */
  private TransitCodeActivityCopy target;

  /**
   * Held only so unbind can detach this view's click listener. Each of the twelve view fields
   * below does the same for one clickable view.
   */
  private View view2131361969;

  private View view2131363279;

  private View view2131363258;

  private View view2131363869;

  private View view2131364344;

  private View view2131364289;

  private View view2131364331;

  private View view2131363762;

  private View view2131363813;

  private View view2131362048;

  private View view2131364293;

  private View view2131364340;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run, or
   * every required lookup throws.
   */
  public TransitCodeActivityCopy_ViewBinding(TransitCodeActivityCopy target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding order follows the statements below. A missing id or a wrong widget type throws at that
   * point and leaves later fields unset.
   */
  public TransitCodeActivityCopy_ViewBinding(final TransitCodeActivityCopy target, View source) {
    this.target = target;

    View view;
    // Here back must be a LinearLayout; the castView type is what the layout under this id has to
    // match.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // The listener captures target and forwards to onViewClicked. Clicks arriving before the
    // debounce re-enable has run are ignored, so a double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks from every bound view reach the same onViewClicked, which has to branch on the id of
    // p0.
    view = Utils.findRequiredView(source, R.id.ll_showPupUp, "field 'llShowPupUp' and method 'onViewClicked'");
    target.llShowPupUp = Utils.castView(view, R.id.ll_showPupUp, "field 'llShowPupUp'", LinearLayout.class);
    view2131363279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llNotKaiTong and llKaiTong get no listener here. Their fields are only filled, so unbind
    // nulls them without touching any listener.
    target.llNotKaiTong = Utils.findRequiredViewAsType(source, R.id.ll_NotKaiTong, "field 'llNotKaiTong'", LinearLayout.class);
    target.llKaiTong = Utils.findRequiredViewAsType(source, R.id.ll_KaiTong, "field 'llKaiTong'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onViewClicked'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    view2131363258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShuamaChengche = Utils.findRequiredViewAsType(source, R.id.ll_shuama_chengche, "field 'llShuamaChengche'", LinearLayout.class);
    target.tvCitychange = Utils.findRequiredViewAsType(source, R.id.tv_citychange, "field 'tvCitychange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_citychange, "field 'rlCitychange' and method 'onViewClicked'");
    target.rlCitychange = Utils.castView(view, R.id.rl_citychange, "field 'rlCitychange'", RelativeLayout.class);
    view2131363869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id tvTransitCode is both stored in the field of the same name and wired to
    // onViewClicked. Renaming either the id or the field needs this line and unbind kept in step.
    view = Utils.findRequiredView(source, R.id.tvTransitCode, "field 'tvTransitCode' and method 'onViewClicked'");
    target.tvTransitCode = Utils.castView(view, R.id.tvTransitCode, "field 'tvTransitCode'", TextView.class);
    view2131364344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKaiTongCode, "field 'tvKaiTongCode' and method 'onViewClicked'");
    target.tvKaiTongCode = Utils.castView(view, R.id.tvKaiTongCode, "field 'tvKaiTongCode'", TextView.class);
    view2131364289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached to checkbox here, so changes to its checked state are not routed
    // through onViewClicked by this class.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvShuaMaChengChe, "field 'tvShuaMaChengChe' and method 'onViewClicked'");
    target.tvShuaMaChengChe = Utils.castView(view, R.id.tvShuaMaChengChe, "field 'tvShuaMaChengChe'", TextView.class);
    view2131364331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // qrCode is an ImageView yet clickable, so taps on the image itself also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.qrCode, "field 'qrCode' and method 'onViewClicked'");
    target.qrCode = Utils.castView(view, R.id.qrCode, "field 'qrCode'", ImageView.class);
    view2131363762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refrashCode, "field 'refrashCode' and method 'onViewClicked'");
    target.refrashCode = Utils.castView(view, R.id.refrashCode, "field 'refrashCode'", TextView.class);
    view2131363813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_refrashCode is display-only, unlike refrashCode above, which also takes clicks.
    target.ll_refrashCode = Utils.findRequiredViewAsType(source, R.id.ll_refrashCode, "field 'll_refrashCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bulu, "field 'bulu' and method 'onViewClicked'");
    target.bulu = Utils.castView(view, R.id.bulu, "field 'bulu'", TextView.class);
    view2131362048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to tvCodeXieYi every view is display-only. Each must still exist in the layout
    // with the stated type, or binding throws.
    target.ll_jiankangmyichang = Utils.findRequiredViewAsType(source, R.id.ll_jiankangmyichang, "field 'll_jiankangmyichang'", LinearLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    target.payMethodImg = Utils.findRequiredViewAsType(source, R.id.payMethodImg, "field 'payMethodImg'", ImageView.class);
    target.payMethodContent = Utils.findRequiredViewAsType(source, R.id.payMethodContent, "field 'payMethodContent'", TextView.class);
    // rlNotAvailPayMethod is cast to LinearLayout, not RelativeLayout; the layout must declare a
    // LinearLayout under this id.
    target.rlNotAvailPayMethod = Utils.findRequiredViewAsType(source, R.id.rl_notAvailPayMethod, "field 'rlNotAvailPayMethod'", LinearLayout.class);
    target.llAllView = Utils.findRequiredViewAsType(source, R.id.llAllView, "field 'llAllView'", LinearLayout.class);
    target.llGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.ll_GetQRCodeErr, "field 'llGetQRCodeErr'", LinearLayout.class);
    target.llQRCode = Utils.findRequiredViewAsType(source, R.id.llQRCode, "field 'llQRCode'", LinearLayout.class);
    target.tvCodeXieYi = Utils.findRequiredViewAsType(source, R.id.tvCodeXieYi, "field 'tvCodeXieYi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLingQianChange, "field 'tvLingQianChange' and method 'onViewClicked'");
    target.tvLingQianChange = Utils.castView(view, R.id.tvLingQianChange, "field 'tvLingQianChange'", TextView.class);
    view2131364293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvToChoosePayMethod is the last clickable view; its view field is the last one unbind
    // clears.
    view = Utils.findRequiredView(source, R.id.tvToChoosePayMethod, "field 'tvToChoosePayMethod' and method 'onViewClicked'");
    target.tvToChoosePayMethod = Utils.castView(view, R.id.tvToChoosePayMethod, "field 'tvToChoosePayMethod'", TextView.class);
    view2131364340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNotChooseDSCard = Utils.findRequiredViewAsType(source, R.id.rl_notChooseDSCard, "field 'rlNotChooseDSCard'", LinearLayout.class);
    target.ivGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.ivGetQRCodeErr, "field 'ivGetQRCodeErr'", ImageView.class);
    target.tvGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.tvGetQRCodeErr, "field 'tvGetQRCodeErr'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
    // bannerContainer must be a FrameLayout. It is the final lookup, so a failure here still
    // leaves all the earlier fields bound.
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", FrameLayout.class);
  }

  /**
   * Must follow a completed constructor. If binding threw part way, the stored view fields may be
   * null and this method would throw when detaching.
   */
  @Override
  public void unbind() {
    TransitCodeActivityCopy target = this.target;
    // A repeated call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, so any view access in the activity after unbind throws
    // NullPointerException rather than touching a detached view.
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
    target.ll_refrashCode = null;
    target.bulu = null;
    target.ll_jiankangmyichang = null;
    target.title_bar = null;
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

    // Setting the listener to null removes the view's path to the captured activity. Nulling the
    // field then drops this binding's own reference to the view.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131363279.setOnClickListener(null);
    view2131363279 = null;
    view2131363258.setOnClickListener(null);
    view2131363258 = null;
    view2131363869.setOnClickListener(null);
    view2131363869 = null;
    view2131364344.setOnClickListener(null);
    view2131364344 = null;
    view2131364289.setOnClickListener(null);
    view2131364289 = null;
    view2131364331.setOnClickListener(null);
    view2131364331 = null;
    view2131363762.setOnClickListener(null);
    view2131363762 = null;
    view2131363813.setOnClickListener(null);
    view2131363813 = null;
    view2131362048.setOnClickListener(null);
    view2131362048 = null;
    view2131364293.setOnClickListener(null);
    view2131364293 = null;
    view2131364340.setOnClickListener(null);
    view2131364340 = null;
  }
}
