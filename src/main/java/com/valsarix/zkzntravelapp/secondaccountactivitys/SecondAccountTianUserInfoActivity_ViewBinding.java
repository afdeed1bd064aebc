/*
 * Binds the views of SecondAccountTianUserInfoActivity's layout to the activity's fields, sends
 * clicks on nine of them to its onViewClicked(View), and undoes all of this in unbind. The
 * two-argument constructor looks up each id under the source view: plain fields are assigned
 * directly, while clickable ones also get a listener and are kept in a private field of this
 * class. Utils throws if an id is missing or the view has the wrong type, so a layout change that
 * drops or retypes one of these ids fails at bind time. unbind may run only once; it clears the
 * activity's fields and then detaches every listener this class added.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class SecondAccountTianUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; unbind sets it to null, which is also how a second unbind
   * call is detected.
   */
  private SecondAccountTianUserInfoActivity target;

  /**
   * The fields ending in View hold each clickable view so unbind can remove its listener after the
   * activity's own fields have been nulled.
   */
  private View backView;

  private View edIdcardvalitateQianView;

  private View edIdcardvalitateHouView;

  private View edJobView;

  private View getSmsView;

  private View checkboxView;

  private View openAccountView;

  private View sexNanView;

  private View sexNvView;

  public SecondAccountTianUserInfoActivity_ViewBinding(
      SecondAccountTianUserInfoActivity target) {
    // Uses the window's decor view as the source, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SecondAccountTianUserInfoActivity_ViewBinding(
      final SecondAccountTianUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is not found,
    // naming both the field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a fast double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so the activity's single onViewClicked must tell the
        // nine sources apart by their ids.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call, and no extra reference is kept
    // for them.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.oneLine = Utils.findRequiredViewAsType(source, R.id.one_line, "field 'oneLine'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.twoLine = Utils.findRequiredViewAsType(source, R.id.two_line, "field 'twoLine'", TextView.class);
    target.edIdcard = Utils.findRequiredViewAsType(source, R.id.ed_idcard, "field 'edIdcard'", EditText.class);
    target.llIdcard = Utils.findRequiredViewAsType(source, R.id.ll_idcard, "field 'llIdcard'", LinearLayout.class);
    target.threeLine = Utils.findRequiredViewAsType(source, R.id.three_line, "field 'threeLine'", TextView.class);
    // Declared as a TextView and bound for clicks, so this entry is tapped rather than typed into,
    // unlike the EditText fields above.
    view = Utils.findRequiredView(source, R.id.ed_idcardvalitate_qian, "field 'edIdcardvalitateQian' and method 'onViewClicked'");
    target.edIdcardvalitateQian = Utils.castView(view, R.id.ed_idcardvalitate_qian, "field 'edIdcardvalitateQian'", TextView.class);
    edIdcardvalitateQianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_idcardvalitate_hou, "field 'edIdcardvalitateHou' and method 'onViewClicked'");
    target.edIdcardvalitateHou = Utils.castView(view, R.id.ed_idcardvalitate_hou, "field 'edIdcardvalitateHou'", TextView.class);
    edIdcardvalitateHouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llIdcardvalitate = Utils.findRequiredViewAsType(source, R.id.ll_idcardvalitate, "field 'llIdcardvalitate'", LinearLayout.class);
    target.fourLine = Utils.findRequiredViewAsType(source, R.id.four_line, "field 'fourLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_job, "field 'edJob' and method 'onViewClicked'");
    target.edJob = Utils.castView(view, R.id.ed_job, "field 'edJob'", TextView.class);
    edJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llJob = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'llJob'", LinearLayout.class);
    target.fiveLine = Utils.findRequiredViewAsType(source, R.id.five_line, "field 'fiveLine'", TextView.class);
    target.edCardno = Utils.findRequiredViewAsType(source, R.id.ed_cardno, "field 'edCardno'", EditText.class);
    target.llCardno = Utils.findRequiredViewAsType(source, R.id.ll_cardno, "field 'llCardno'", LinearLayout.class);
    target.sixLine = Utils.findRequiredViewAsType(source, R.id.six_line, "field 'sixLine'", TextView.class);
    target.edUserphone = Utils.findRequiredViewAsType(source, R.id.ed_userphone, "field 'edUserphone'", EditText.class);
    target.llUserphone = Utils.findRequiredViewAsType(source, R.id.ll_userphone, "field 'llUserphone'", LinearLayout.class);
    target.sevenLine = Utils.findRequiredViewAsType(source, R.id.seven_line, "field 'sevenLine'", TextView.class);
    target.edUsersms = Utils.findRequiredViewAsType(source, R.id.ed_usersms, "field 'edUsersms'", EditText.class);
    // Same click routing as the other entries; the activity decides by the view's id what a tap
    // here does.
    view = Utils.findRequiredView(source, R.id.getSms, "field 'getSms' and method 'onViewClicked'");
    target.getSms = Utils.castView(view, R.id.getSms, "field 'getSms'", TextView.class);
    getSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llUsersms = Utils.findRequiredViewAsType(source, R.id.ll_usersms, "field 'llUsersms'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    // A click listener is set on the CheckBox itself, so onViewClicked runs on each tap alongside
    // the CheckBox's own checked-state toggle.
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCodeXieYi = Utils.findRequiredViewAsType(source, R.id.tvCodeXieYi, "field 'tvCodeXieYi'", TextView.class);
    // The button's clicks go to the same onViewClicked(View) as every other bound view.
    view = Utils.findRequiredView(source, R.id.btnOpenAccount, "field 'btnOpenAccount' and method 'onViewClicked'");
    target.btnOpenAccount = Utils.castView(view, R.id.btnOpenAccount, "field 'btnOpenAccount'", Button.class);
    openAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two ImageViews here each forward clicks separately; any either-or rule between them
    // lives in the activity.
    view = Utils.findRequiredView(source, R.id.iv_sex_nan, "field 'ivSexNan' and method 'onViewClicked'");
    target.ivSexNan = Utils.castView(view, R.id.iv_sex_nan, "field 'ivSexNan'", ImageView.class);
    sexNanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sex_nv, "field 'ivSexNv' and method 'onViewClicked'");
    target.ivSexNv = Utils.castView(view, R.id.iv_sex_nv, "field 'ivSexNv'", ImageView.class);
    sexNvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SecondAccountTianUserInfoActivity target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are touched, so any later unbind call hits the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, including those that had no
    // listener.
    target.back = null;
    target.title = null;
    target.edName = null;
    target.llName = null;
    target.oneLine = null;
    target.llSex = null;
    target.twoLine = null;
    target.edIdcard = null;
    target.llIdcard = null;
    target.threeLine = null;
    target.edIdcardvalitateQian = null;
    target.edIdcardvalitateHou = null;
    target.llIdcardvalitate = null;
    target.fourLine = null;
    target.edJob = null;
    target.llJob = null;
    target.fiveLine = null;
    target.edCardno = null;
    target.llCardno = null;
    target.sixLine = null;
    target.edUserphone = null;
    target.llUserphone = null;
    target.sevenLine = null;
    target.edUsersms = null;
    target.getSms = null;
    target.llUsersms = null;
    target.checkbox = null;
    target.tvCodeXieYi = null;
    target.btnOpenAccount = null;
    target.ivSexNan = null;
    target.ivSexNv = null;

    // Each listener captures the activity, so it is removed before the stored view is dropped;
    // otherwise a view that outlives the activity would still hold it.
    backView.setOnClickListener(null);
    backView = null;
    edIdcardvalitateQianView.setOnClickListener(null);
    edIdcardvalitateQianView = null;
    edIdcardvalitateHouView.setOnClickListener(null);
    edIdcardvalitateHouView = null;
    edJobView.setOnClickListener(null);
    edJobView = null;
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    openAccountView.setOnClickListener(null);
    openAccountView = null;
    sexNanView.setOnClickListener(null);
    sexNanView = null;
    sexNvView.setOnClickListener(null);
    sexNvView = null;
  }
}
