/*
 * Butter Knife binding that looks up the tab layout and pager of GoodsManageFragment in the
 * inflated view and assigns them to its fields. unbind nulls them again.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;

public class GoodsManageFragment_ViewBinding implements Unbinder {
    private GoodsManageFragment target;

    @UiThread
    public GoodsManageFragment_ViewBinding(GoodsManageFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with a message naming the field if the id is missing or the
        // view has the wrong type.
        target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", XTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsManageFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tlTitle = null;
        target.vpContent = null;
    }
}
