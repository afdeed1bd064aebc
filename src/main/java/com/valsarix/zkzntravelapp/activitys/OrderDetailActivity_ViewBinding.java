/*
 * Links each view field of OrderDetailActivity to the view with the matching id, and clears those
 * fields again on unbind. The one-argument constructor searches the whole window through its decor
 * view. findRequiredViewAsType throws if an id is missing from the layout or if the view is of a
 * different class.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsarix.zkzntravelapp.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Delegates to the two-argument constructor, using the decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // The target is kept so that unbind knows which activity's fields to clear.
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvGoodname = Utils.findRequiredViewAsType(source, R.id.tv_goodname, "field 'tvGoodname'", TextView.class);
    target.tvGoodPaymoney = Utils.findRequiredViewAsType(source, R.id.tv_good_paymoney, "field 'tvGoodPaymoney'", TextView.class);
    target.tvGoodPaytype = Utils.findRequiredViewAsType(source, R.id.tv_good_paytype, "field 'tvGoodPaytype'", TextView.class);
    target.tvGoodOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_good_ordernum, "field 'tvGoodOrdernum'", TextView.class);
    target.tvGoodCreattime = Utils.findRequiredViewAsType(source, R.id.tv_good_creattime, "field 'tvGoodCreattime'", TextView.class);
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", ImageView.class);
    target.tvGoodDesc = Utils.findRequiredViewAsType(source, R.id.tv_good_desc, "field 'tvGoodDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // target is set to null before the fields are cleared, so a second call to unbind throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; reading a field after this
    // gives null.
    target.back = null;
    target.titleName = null;
    target.tvGoodname = null;
    target.tvGoodPaymoney = null;
    target.tvGoodPaytype = null;
    target.tvGoodOrdernum = null;
    target.tvGoodCreattime = null;
    target.ivCardBg = null;
    target.tvGoodDesc = null;
  }
}
