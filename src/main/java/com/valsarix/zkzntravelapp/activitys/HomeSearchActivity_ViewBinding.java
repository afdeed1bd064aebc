/*
 * Binds HomeSearchActivity's @BindView fields and sends its five @OnClick views to
 * onViewClicked(View), and search_voice to onViewClicked().
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  private View clearView;
  private View cancelView;
  private View searchVoiceView;
  private View mapchooseAddressView;
  private View currentLocaView;
  private View backView;

  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mKeywordText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mKeywordText'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", LinearLayout.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlUpdateDataThreeOrAll = Utils.findRequiredViewAsType(source, R.id.rl_update_dataThreeOrAll, "field 'rlUpdateDataThreeOrAll'", RelativeLayout.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.resultList, "field 'resultList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_voice, "field 'searchVoice' and method 'onViewClicked'");
    target.searchVoice = Utils.castView(view, R.id.search_voice, "field 'searchVoice'", ImageView.class);
    searchVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mapchooseAddress, "field 'mapchooseAddress' and method 'onViewClicked'");
    target.mapchooseAddress = Utils.castView(view, R.id.mapchooseAddress, "field 'mapchooseAddress'", LinearLayout.class);
    mapchooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.currentLoca, "field 'currentLoca' and method 'onViewClicked'");
    target.currentLoca = Utils.castView(view, R.id.currentLoca, "field 'currentLoca'", LinearLayout.class);
    currentLocaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeywordText = null;
    target.clear = null;
    target.rlUpdateDataThreeOrAll = null;
    target.resultList = null;
    target.cancel = null;
    target.searchVoice = null;
    target.mapchooseAddress = null;
    target.currentLoca = null;
    target.back = null;
    target.ivVoice = null;
    target.llVoice = null;

    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchVoiceView.setOnClickListener(null);
    searchVoiceView = null;
    mapchooseAddressView.setOnClickListener(null);
    mapchooseAddressView = null;
    currentLocaView.setOnClickListener(null);
    currentLocaView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
