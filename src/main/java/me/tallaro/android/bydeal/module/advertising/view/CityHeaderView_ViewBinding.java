/*
 * ButterKnife binding for CityHeaderView. It finds the location label, the grid and the
 * hot-section view by id, assigns them to the target, and sends clicks on the label to
 * target.onClick through a debouncing listener. unbind nulls those fields and the listener, and it
 * throws if called a second time.
 */
package me.tallaro.android.bydeal.module.advertising.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class CityHeaderView_ViewBinding implements Unbinder {
  private CityHeaderView target;

  private View viewCurrentLocation;

  @UiThread
  public CityHeaderView_ViewBinding(final CityHeaderView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_current_location, "field 'tvCurrentLocation' and method 'onClick'");
    target.tvCurrentLocation = Utils.castView(view, R.id.tv_current_location, "field 'tvCurrentLocation'", TextView.class);
    viewCurrentLocation = view;
    // The label's click only triggers target.onClick, which acts once a GPS city has been matched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // hotView is bound as a plain View because CityHeaderView only changes its visibility.
    target.hotView = Utils.findRequiredView(source, R.id.hot_view, "field 'hotView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CityHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this field is nulled, the null check on tvCurrentLocation in requestGps skips late
    // location results.
    target.tvCurrentLocation = null;
    target.recyclerView = null;
    target.hotView = null;

    // The label's listener is removed through the kept reference, because the target's own field
    // has already been nulled above.
    viewCurrentLocation.setOnClickListener(null);
    viewCurrentLocation = null;
  }
}
