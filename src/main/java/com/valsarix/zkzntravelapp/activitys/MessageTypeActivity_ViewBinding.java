/*
 * Connects MessageTypeActivity's annotated view fields and its onViewClicked handler to the views
 * of its layout. The constructor looks up each id under the given root, casts the view and stores
 * it in the activity. Each of the seven clickable views gets a DebouncingOnClickListener that
 * forwards to onViewClicked and is also kept here, so that unbind can detach it. unbind clears the
 * activity's view fields and those listeners, and it can succeed only once.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class MessageTypeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private MessageTypeActivity target;

  /**
   * These references exist only so that unbind can remove the click listeners.
   */
  private View messageClearClickable;
  private View messageToopenClickable;
  private View llSystemClickable;
  private View llMessageDealClickable;
  private View llMessageMarketClickable;
  private View llMessageComentClickable;
  private View backClickable;

  @UiThread
  public MessageTypeActivity_ViewBinding(MessageTypeActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's window can be found;
    // it has to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageTypeActivity_ViewBinding(final MessageTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.message_clear, "field 'messageClear' and method 'onViewClicked'");
    target.messageClear = Utils.castView(view, R.id.message_clear, "field 'messageClear'", ImageView.class);
    messageClearClickable = view;
    // The debouncing listener filters a rapid repeat tap before forwarding to onViewClicked, which
    // then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_toopen, "field 'messageToopen' and method 'onViewClicked'");
    target.messageToopen = Utils.castView(view, R.id.message_toopen, "field 'messageToopen'", TextView.class);
    messageToopenClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system, "field 'llSystem' and method 'onViewClicked'");
    target.llSystem = Utils.castView(view, R.id.ll_system, "field 'llSystem'", LinearLayout.class);
    llSystemClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_deal, "field 'llMessageDeal' and method 'onViewClicked'");
    target.llMessageDeal = Utils.castView(view, R.id.ll_message_deal, "field 'llMessageDeal'", LinearLayout.class);
    llMessageDealClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_market, "field 'llMessageMarket' and method 'onViewClicked'");
    target.llMessageMarket = Utils.castView(view, R.id.ll_message_market, "field 'llMessageMarket'", LinearLayout.class);
    llMessageMarketClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_coment, "field 'llMessageComent' and method 'onViewClicked'");
    target.llMessageComent = Utils.castView(view, R.id.ll_message_coment, "field 'llMessageComent'", LinearLayout.class);
    llMessageComentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views take no clicks, so they are only looked up and cast, with no listener or kept
    // reference.
    target.ivSystem = Utils.findRequiredViewAsType(source, R.id.iv_system, "field 'ivSystem'", ImageView.class);
    target.llNotification = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'llNotification'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.ivDealCircle = Utils.findRequiredViewAsType(source, R.id.iv_deal_circle, "field 'ivDealCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTypeActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageClear = null;
    target.messageToopen = null;
    target.llSystem = null;
    target.llMessageDeal = null;
    target.llMessageMarket = null;
    target.llMessageComent = null;
    target.ivSystem = null;
    target.llNotification = null;
    target.back = null;
    target.titleName = null;
    target.ivDealCircle = null;

    // Removing the listeners stops these views from forwarding taps to the activity after
    // unbinding.
    messageClearClickable.setOnClickListener(null);
    messageClearClickable = null;
    messageToopenClickable.setOnClickListener(null);
    messageToopenClickable = null;
    llSystemClickable.setOnClickListener(null);
    llSystemClickable = null;
    llMessageDealClickable.setOnClickListener(null);
    llMessageDealClickable = null;
    llMessageMarketClickable.setOnClickListener(null);
    llMessageMarketClickable = null;
    llMessageComentClickable.setOnClickListener(null);
    llMessageComentClickable = null;
    backClickable.setOnClickListener(null);
    backClickable = null;
  }
}
