/*
 * Looks up each view that DingZhiCodeActivity needs in a root view, casts it to its widget type
 * and stores it in the matching activity field. The back area and the city-change row also get a
 * debounced click listener that forwards to the activity's onViewClicked. The constructor does all
 * the binding at once. It keeps the target and those two clickable views so that unbind can later
 * null every bound field and detach both listeners. unbind may run only once; a second call
 * throws.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class DingZhiCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private DingZhiCodeActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131361969;

  /**
   * Kept only so unbind can remove the click listener from the city-change row.
   */
  private View view2131363869;

  public DingZhiCodeActivity_ViewBinding(DingZhiCodeActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this constructor runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public DingZhiCodeActivity_ViewBinding(final DingZhiCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the hierarchy; the description string is
    // used only to word that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131361969 = view;
    // The debouncing listener drops clicks that arrive too soon after one was dispatched, so a
    // fast double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, because no separate View
    // reference is needed for them.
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
    target.tvTransitCode = Utils.findRequiredViewAsType(source, R.id.tvTransitCode, "field 'tvTransitCode'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.llAllView = Utils.findRequiredViewAsType(source, R.id.llAllView, "field 'llAllView'", LinearLayout.class);
    target.llGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.ll_GetQRCodeErr, "field 'llGetQRCodeErr'", LinearLayout.class);
    target.llQRCode = Utils.findRequiredViewAsType(source, R.id.llQRCode, "field 'llQRCode'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.startPoint = Utils.findRequiredViewAsType(source, R.id.startPoint, "field 'startPoint'", TextView.class);
    target.endPoint = Utils.findRequiredViewAsType(source, R.id.endPoint, "field 'endPoint'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.llLineinfo = Utils.findRequiredViewAsType(source, R.id.ll_lineinfo, "field 'llLineinfo'", LinearLayout.class);
    target.ivGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.ivGetQRCodeErr, "field 'ivGetQRCodeErr'", ImageView.class);
    target.tvGetQRCodeErr = Utils.findRequiredViewAsType(source, R.id.tvGetQRCodeErr, "field 'tvGetQRCodeErr'", TextView.class);
    target.llCityNotOpen = Utils.findRequiredViewAsType(source, R.id.llCityNotOpen, "field 'llCityNotOpen'", LinearLayout.class);
    target.tvDingZhi = Utils.findRequiredViewAsType(source, R.id.tvDingZhi, "field 'tvDingZhi'", TextView.class);
  }

  @Override
  public void unbind() {
    DingZhiCodeActivity target = this.target;
    // Guards against unbinding twice; target is cleared right after, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard already trips if anything re-enters
    // unbind partway through.
    this.target = null;

    target.back = null;
    target.llShuamaChengche = null;
    target.tvCitychange = null;
    target.rlCitychange = null;
    target.tvTransitCode = null;
    target.qrCode = null;
    target.llAllView = null;
    target.llGetQRCodeErr = null;
    target.llQRCode = null;
    target.tvType = null;
    target.tvLine = null;
    target.tvPrice = null;
    target.startPoint = null;
    target.endPoint = null;
    target.tvTime = null;
    target.llLineinfo = null;
    target.ivGetQRCodeErr = null;
    target.tvGetQRCodeErr = null;
    target.llCityNotOpen = null;
    target.tvDingZhi = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity, which would
    // otherwise outlive the binding.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131363869.setOnClickListener(null);
    view2131363869 = null;
  }
}
