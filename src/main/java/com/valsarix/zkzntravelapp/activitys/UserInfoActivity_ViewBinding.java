/*
 * Connects the views of UserInfoActivity's layout to that activity's fields and sends clicks on
 * six of them to its onViewClicked method. The constructor looks up every view by id, stores it in
 * the matching target field and keeps a raw reference to each clickable one. unbind reverses this:
 * it nulls every target field and then detaches the six listeners through those stored references.
 * unbind may run only once per binding; a second call throws.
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

/**
 * ButterKnife-style Unbinder for UserInfoActivity; the caller must keep the returned instance and
 * call unbind exactly once to release the activity's views.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null in unbind, which also makes it the flag that detects a repeated unbind call.
   */
  private UserInfoActivity target;

  /**
   * Raw references to the six clickable views, kept apart from the typed target fields because
   * unbind nulls those fields before it removes the listeners.
   */
  private View backViewRef;
  private View rlUserPortraitViewRef;
  private View rlUserNickViewRef;
  private View rlUserSexViewRef;
  private View rlUserAgeViewRef;
  private View rlAddressViewRef;

  /**
   * Searches the window's decor view, so the whole content tree is covered; setContentView must
   * already have run or the required lookups throw.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong class, and the
   * quoted text becomes part of that exception message.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Looked up untyped first, then cast, so the same View can serve as both the typed field and
    // the raw reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backViewRef = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only display data have no listener, so lookup and cast happen in one call and no
    // raw reference is kept.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_portrait, "field 'rlUserPortrait' and method 'onViewClicked'");
    target.rlUserPortrait = Utils.castView(view, R.id.rl_user_portrait, "field 'rlUserPortrait'", RelativeLayout.class);
    rlUserPortraitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_nick, "field 'rlUserNick' and method 'onViewClicked'");
    target.rlUserNick = Utils.castView(view, R.id.rl_user_nick, "field 'rlUserNick'", RelativeLayout.class);
    rlUserNickViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvIsRealName = Utils.findRequiredViewAsType(source, R.id.tvIsRealName, "field 'tvIsRealName'", TextView.class);
    target.rlUserName = Utils.findRequiredViewAsType(source, R.id.rl_user_name, "field 'rlUserName'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_sex, "field 'rlUserSex' and method 'onViewClicked'");
    target.rlUserSex = Utils.castView(view, R.id.rl_user_sex, "field 'rlUserSex'", RelativeLayout.class);
    rlUserSexViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_age, "field 'rlUserAge' and method 'onViewClicked'");
    target.rlUserAge = Utils.castView(view, R.id.rl_user_age, "field 'rlUserAge'", RelativeLayout.class);
    rlUserAgeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rlUserPhone = Utils.findRequiredViewAsType(source, R.id.rl_user_phone, "field 'rlUserPhone'", RelativeLayout.class);
    target.llUserAge = Utils.findRequiredViewAsType(source, R.id.ll_user_age, "field 'llUserAge'", LinearLayout.class);
    target.llUserPhone = Utils.findRequiredViewAsType(source, R.id.ll_user_phone, "field 'llUserPhone'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local because the field is cleared on the next line, before the fields are
    // released.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen bound fields are nulled so the activity no longer holds views from its layout.
    target.back = null;
    target.titleName = null;
    target.portrait = null;
    target.rlUserPortrait = null;
    target.tvNickName = null;
    target.rlUserNick = null;
    target.tvName = null;
    target.tvIsRealName = null;
    target.rlUserName = null;
    target.tvSex = null;
    target.rlUserSex = null;
    target.tvAge = null;
    target.rlUserAge = null;
    target.tvPhone = null;
    target.rlUserPhone = null;
    target.llUserAge = null;
    target.llUserPhone = null;
    target.tvAddress = null;
    target.rlAddress = null;

    // Each listener is an inner class that holds the activity, so removing it breaks the
    // view-to-activity reference; this has to go through the saved references because the target
    // fields are already null.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    rlUserPortraitViewRef.setOnClickListener(null);
    rlUserPortraitViewRef = null;
    rlUserNickViewRef.setOnClickListener(null);
    rlUserNickViewRef = null;
    rlUserSexViewRef.setOnClickListener(null);
    rlUserSexViewRef = null;
    rlUserAgeViewRef.setOnClickListener(null);
    rlUserAgeViewRef = null;
    rlAddressViewRef.setOnClickListener(null);
    rlAddressViewRef = null;
  }
}
