/*
 * Uses ButterKnife to connect GoHomeOrCompanySettingActivity's fields to views in its layout and
 * to route taps to its onViewClicked. The constructor looks up each id under a root view, casts it
 * to the field's type and stores it. For the eleven clickable views, it also keeps the view and
 * attaches a DebouncingOnClickListener that forwards to onViewClicked. unbind undoes this once: it
 * nulls the activity's fields, removes those listeners, and marks the binding as cleared.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class GoHomeOrCompanySettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private GoHomeOrCompanySettingActivity target;

  /**
   * Each clickable view is kept here only so that unbind can detach its listener.
   */
  private View viewBottomCar;

  private View viewBottomTransit;

  private View viewBack;

  private View viewHomeIvModify;

  private View viewHomeIvDel;

  private View viewCompanyIvModify;

  private View viewCompanyIvDel;

  private View viewHomeLl;

  private View viewCompanyLl;

  private View viewSetHome;

  private View viewSetCompany;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run, or the
   * required lookups fail.
   */
  public GoHomeOrCompanySettingActivity_ViewBinding(GoHomeOrCompanySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup that finds no view with the id throws, and the quoted description names the field in
   * the message.
   */
  public GoHomeOrCompanySettingActivity_ViewBinding(final GoHomeOrCompanySettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // Clickable views use findRequiredView plus castView so that the plain View can be kept for
    // unbind; views that only need the field use findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.bottom_car, "field 'bottomCar' and method 'onViewClicked'");
    target.bottomCar = Utils.castView(view, R.id.bottom_car, "field 'bottomCar'", LinearLayout.class);
    viewBottomCar = view;
    // The debouncing listener drops a second click posted before the first is handled, so a double
    // tap cannot run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_transit, "field 'bottomTransit' and method 'onViewClicked'");
    target.bottomTransit = Utils.castView(view, R.id.bottom_transit, "field 'bottomTransit'", LinearLayout.class);
    viewBottomTransit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomCarTv = Utils.findRequiredViewAsType(source, R.id.bottom_car_tv, "field 'bottomCarTv'", TextView.class);
    target.bottomTransitTv = Utils.findRequiredViewAsType(source, R.id.bottom_transit_tv, "field 'bottomTransitTv'", TextView.class);
    // back is bound here too; its click reaches the finish() case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_iv_modify, "field 'homeIvModify' and method 'onViewClicked'");
    target.homeIvModify = Utils.castView(view, R.id.home_iv_modify, "field 'homeIvModify'", ImageView.class);
    viewHomeIvModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_iv_del, "field 'homeIvDel' and method 'onViewClicked'");
    target.homeIvDel = Utils.castView(view, R.id.home_iv_del, "field 'homeIvDel'", ImageView.class);
    viewHomeIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_iv_modify, "field 'companyIvModify' and method 'onViewClicked'");
    target.companyIvModify = Utils.castView(view, R.id.company_iv_modify, "field 'companyIvModify'", ImageView.class);
    viewCompanyIvModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_iv_del, "field 'companyIvDel' and method 'onViewClicked'");
    target.companyIvDel = Utils.castView(view, R.id.company_iv_del, "field 'companyIvDel'", ImageView.class);
    viewCompanyIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The mode icons that the car and transit cases swap between checked and unchecked images.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.ivTransit = Utils.findRequiredViewAsType(source, R.id.iv_transit, "field 'ivTransit'", ImageView.class);
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'homeIv'", ImageView.class);
    target.homeTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'homeTv'", TextView.class);
    target.homeTo = Utils.findRequiredViewAsType(source, R.id.home_to, "field 'homeTo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_ll, "field 'homeLl' and method 'onViewClicked'");
    target.homeLl = Utils.castView(view, R.id.home_ll, "field 'homeLl'", LinearLayout.class);
    viewHomeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.companyIv = Utils.findRequiredViewAsType(source, R.id.company_iv, "field 'companyIv'", ImageView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
    target.companyTo = Utils.findRequiredViewAsType(source, R.id.company_to, "field 'companyTo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.company_ll, "field 'companyLl' and method 'onViewClicked'");
    target.companyLl = Utils.castView(view, R.id.company_ll, "field 'companyLl'", LinearLayout.class);
    viewCompanyLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mTvHomeAddress is the label that onCreate, onActivityResult and the delete case write, and
    // the home row's placeholder check reads it.
    target.mTvHomeAddress = Utils.findRequiredViewAsType(source, R.id.homeAddress, "field 'mTvHomeAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_home, "field 'setHome' and method 'onViewClicked'");
    target.setHome = Utils.castView(view, R.id.set_home, "field 'setHome'", TextView.class);
    viewSetHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llHome and setHome are shown in turn: one is VISIBLE while the other is GONE.
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.mTvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.companyAddress, "field 'mTvCompanyAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_company, "field 'setCompany' and method 'onViewClicked'");
    target.setCompany = Utils.castView(view, R.id.set_company, "field 'setCompany'", TextView.class);
    viewSetCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The company label, set prompt and row follow the same pattern as the home ones.
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
  }

  /**
   * Can be called only once: the target is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    GoHomeOrCompanySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity holds no view references after unbind.
    target.tvHome = null;
    target.tvCompany = null;
    target.bottomCar = null;
    target.bottomTransit = null;
    target.bottomCarTv = null;
    target.bottomTransitTv = null;
    target.back = null;
    target.titleName = null;
    target.homeIvModify = null;
    target.homeIvDel = null;
    target.companyIvModify = null;
    target.companyIvDel = null;
    target.ivCar = null;
    target.ivTransit = null;
    target.homeIv = null;
    target.homeTv = null;
    target.homeTo = null;
    target.homeLl = null;
    target.companyIv = null;
    target.companyTv = null;
    target.companyTo = null;
    target.companyLl = null;
    target.mTvHomeAddress = null;
    target.setHome = null;
    target.llHome = null;
    target.mTvCompanyAddress = null;
    target.setCompany = null;
    target.llCompany = null;

    // Removing the listeners stops the views from calling back into the activity once unbound.
    viewBottomCar.setOnClickListener(null);
    viewBottomCar = null;
    viewBottomTransit.setOnClickListener(null);
    viewBottomTransit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHomeIvModify.setOnClickListener(null);
    viewHomeIvModify = null;
    viewHomeIvDel.setOnClickListener(null);
    viewHomeIvDel = null;
    viewCompanyIvModify.setOnClickListener(null);
    viewCompanyIvModify = null;
    viewCompanyIvDel.setOnClickListener(null);
    viewCompanyIvDel = null;
    viewHomeLl.setOnClickListener(null);
    viewHomeLl = null;
    viewCompanyLl.setOnClickListener(null);
    viewCompanyLl = null;
    viewSetHome.setOnClickListener(null);
    viewSetHome = null;
    viewSetCompany.setOnClickListener(null);
    viewSetCompany = null;
  }
}
