/*
 * Binds MapChooseAddressActivity's views to its fields. The constructor looks up the back row, the
 * title text, the map view and the list view under the source view. It also gives the back row a
 * debounced click that calls onViewClicked. unbind undoes this once, clearing the fields and the
 * click listener.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valsarix.zkzntravelapp.R;

public class MapChooseAddressActivity_ViewBinding implements Unbinder {
  private MapChooseAddressActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields are cleared.
   */
  private View backView;

  public MapChooseAddressActivity_ViewBinding(MapChooseAddressActivity target) {
    // The window's decor view is the lookup root, so this works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  public MapChooseAddressActivity_ViewBinding(final MapChooseAddressActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    MapChooseAddressActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.mapView = null;
    target.listView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
