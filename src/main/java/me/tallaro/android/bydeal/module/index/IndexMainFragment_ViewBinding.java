/*
 * Binds IndexMainFragment's view fields and click handlers. The constructor looks up each id under
 * the source view and stores it in the matching field. For the auth button, the exchange icon and
 * the news-more view, it also attaches a debouncing listener that calls target.onClick with the
 * tapped view. unbind clears every field and then removes those three listeners through saved view
 * references.
 */
package me.tallaro.android.bydeal.module.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.refresh.PtrClassicFrameLayout;
import me.tallaro.android.bydeal.base.widget.banner.AutoScrollCycleBannerView;
import me.tallaro.android.bydeal.module.index.view.UPMarqueeView;

/**
 * One instance is tied to one bound fragment and holds it until unbind.
 */
public class IndexMainFragment_ViewBinding implements Unbinder {
    private IndexMainFragment target;

    /**
     * Views that got click listeners, kept so unbind can detach them even after the fields are
     * nulled, and so it can reach tv_news_more, which has no field.
     */
    private View viewBtnAuth;
    private View viewIvExchange;
    private View viewTvNewsMore;

    @UiThread
    public IndexMainFragment_ViewBinding(final IndexMainFragment target, View source) {
        // The target is saved first so unbind can later clear these same fields.
        this.target = target;

        View view;
        // Plain findRequiredView returns an uncast View, used here for fields that hold a plain
        // View.
        target.needOffsetView = Utils.findRequiredView(source, R.id.needOffsetView, "field 'needOffsetView'");
        // Each lookup throws if the id is missing or has the wrong type, and a throw stops the
        // constructor with the earlier fields already assigned.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.upMarqueeView = Utils.findRequiredViewAsType(source, R.id.up_marquee_view, "field 'upMarqueeView'", UPMarqueeView.class);
        target.viewNewFlash = Utils.findRequiredView(source, R.id.view_new_flash, "field 'viewNewFlash'");
        target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
        // One lookup serves both the field and the click handler, and the message names both, so a
        // missing id is reported for each use.
        view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'onClick'");
        target.btnAuth = Utils.castView(view, R.id.btn_auth, "field 'btnAuth'", Button.class);
        viewBtnAuth = view;
        // All three listeners call the same target.onClick, so onClick must tell them apart by the
        // view it receives, for example by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", AutoScrollCycleBannerView.class);
        view = Utils.findRequiredView(source, R.id.iv_exchange, "field 'ivExchange' and method 'onClick'");
        target.ivExchange = Utils.castView(view, R.id.iv_exchange, "field 'ivExchange'", ImageView.class);
        viewIvExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.authLayout = Utils.findRequiredView(source, R.id.auth_layout, "field 'authLayout'");
        target.tvMonitor = Utils.findRequiredViewAsType(source, R.id.tv_monitor, "field 'tvMonitor'", TextView.class);
        target.ivAuthStatus = Utils.findRequiredViewAsType(source, R.id.iv_auth_status, "field 'ivAuthStatus'", ImageView.class);
        target.tvPageViewNum = Utils.findRequiredViewAsType(source, R.id.tv_page_view_num, "field 'tvPageViewNum'", TextView.class);
        target.tvBeRecommendedNum = Utils.findRequiredViewAsType(source, R.id.tv_be_recommended_num, "field 'tvBeRecommendedNum'", TextView.class);
        target.tvBeCollectedNum = Utils.findRequiredViewAsType(source, R.id.tv_be_collected_num, "field 'tvBeCollectedNum'", TextView.class);
        target.tvBeEvaluatedNum = Utils.findRequiredViewAsType(source, R.id.tv_be_evaluated_num, "field 'tvBeEvaluatedNum'", TextView.class);
        target.tvDayPageView = Utils.findRequiredViewAsType(source, R.id.tv_day_page_view, "field 'tvDayPageView'", TextView.class);
        target.tvDayCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_day_collect_num, "field 'tvDayCollectNum'", TextView.class);
        target.tvDayNewEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_day_new_evaluate, "field 'tvDayNewEvaluate'", TextView.class);
        target.tvDayNewGoodEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_day_new_good_evaluate, "field 'tvDayNewGoodEvaluate'", TextView.class);
        target.tvDayNewBadEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_day_new_bad_evaluate, "field 'tvDayNewBadEvaluate'", TextView.class);
        target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.x_tab_layout, "field 'xTabLayout'", XTabLayout.class);
        // This view has no field and is only a click source, so viewTvNewsMore is the only
        // reference to it.
        view = Utils.findRequiredView(source, R.id.tv_news_more, "method 'onClick'");
        viewTvNewsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after the stored reference is nulled.
        IndexMainFragment target = this.target;
        // A second unbind call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields can be cleared in any order, because the listeners are removed afterward
        // through the saved views, not through these fields.
        target.needOffsetView = null;
        target.recyclerView = null;
        target.mPtrLayout = null;
        target.scrollView = null;
        target.upMarqueeView = null;
        target.viewNewFlash = null;
        target.tvGuide = null;
        target.btnAuth = null;
        target.tvCompany = null;
        target.bannerView = null;
        target.ivExchange = null;
        target.authLayout = null;
        target.tvMonitor = null;
        target.ivAuthStatus = null;
        target.tvPageViewNum = null;
        target.tvBeRecommendedNum = null;
        target.tvBeCollectedNum = null;
        target.tvBeEvaluatedNum = null;
        target.tvDayPageView = null;
        target.tvDayCollectNum = null;
        target.tvDayNewEvaluate = null;
        target.tvDayNewGoodEvaluate = null;
        target.tvDayNewBadEvaluate = null;
        target.xTabLayout = null;

        // Removing each listener stops a later tap from reaching the fragment after unbinding.
        viewBtnAuth.setOnClickListener(null);
        viewBtnAuth = null;
        viewIvExchange.setOnClickListener(null);
        viewIvExchange = null;
        viewTvNewsMore.setOnClickListener(null);
        viewTvNewsMore = null;
    }
}
