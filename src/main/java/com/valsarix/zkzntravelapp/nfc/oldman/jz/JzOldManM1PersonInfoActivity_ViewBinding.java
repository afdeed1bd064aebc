/*
 * Binds JzOldManM1PersonInfoActivity: iv_back, ll_oldman_check and tvFaceIdentity call
 * onViewClicked(View). The class reads its name, ID and face views without any lookup of its own,
 * so they are bound here too (ids as on the Bluetooth elder-card screen).
 */
package com.valsarix.zkzntravelapp.nfc.oldman.jz;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class JzOldManM1PersonInfoActivity_ViewBinding implements Unbinder {
  private JzOldManM1PersonInfoActivity target;

  private View tvFaceIdentityView;
  private View iv_backView;
  private View ll_oldman_checkView;

  public JzOldManM1PersonInfoActivity_ViewBinding(JzOldManM1PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzOldManM1PersonInfoActivity_ViewBinding(final JzOldManM1PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvFaceIdentity, "field 'tvFaceIdentity' and method 'onViewClicked'");
    target.tvFaceIdentity = Utils.castView(view, R.id.tvFaceIdentity, "field 'tvFaceIdentity'", TextView.class);
    tvFaceIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.etIDCard6, "field 'etIDCard'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvIdcard012 = Utils.findRequiredViewAsType(source, R.id.tv_idcard_012, "field 'tvIdcard012'", TextView.class);
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    target.ivFaceIdentity = Utils.findRequiredViewAsType(source, R.id.ivFaceIdentity, "field 'ivFaceIdentity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    iv_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_oldman_check, "method 'onViewClicked'");
    ll_oldman_checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JzOldManM1PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFaceIdentity = null;
    target.etIDCard = null;
    target.tvName = null;
    target.tvIdcard012 = null;
    target.ivAli = null;
    target.ivFaceIdentity = null;

    tvFaceIdentityView.setOnClickListener(null);
    tvFaceIdentityView = null;
    iv_backView.setOnClickListener(null);
    iv_backView = null;
    ll_oldman_checkView.setOnClickListener(null);
    ll_oldman_checkView = null;
  }
}
