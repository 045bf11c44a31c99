/*
 * Binds RatingHomeFrag's views from its inflated layout and routes clicks on search_view to its
 * onClick. unbind later releases the fields and the listener.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;

public class RatingHomeFrag_ViewBinding implements Unbinder {

    private RatingHomeFrag target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View searchView;

    @UiThread
    public RatingHomeFrag_ViewBinding(final RatingHomeFrag target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, and
        // names the field in the message.
        target.tvHeadHot = Utils.findRequiredViewAsType(source, R.id.tv_head_hot, "field 'tvHeadHot'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        searchView = Utils.findRequiredView(source, R.id.search_view, "method 'onClick'");

        // Debounced listener that passes the click to RatingHomeFrag.onClick.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RatingHomeFrag target = this.target;
        // A second call throws. The first clears the target reference, every bound field and the
        // search-view listener.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); } else {
            this.target = null;
            target.tvHeadHot = null;
            target.tabLayout = null;
            target.view = null;
            target.viewPager = null;
            searchView.setOnClickListener(null);
            searchView = null;
        }
    }
}
