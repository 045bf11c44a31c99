/*
 * Shows the coupons of one type as a single list, opens a tapped coupon in AddCouponFrag for
 * editing, and offers a footer button for creating a new discount or reduction coupon. The type
 * comes in through the arguments. initData reads it, and it is then passed to every load and to
 * each AddCouponFrag started from here. onPullToRefresh fetches the whole history in one request
 * and turns load-more off. initData and the CouponDetailHolder event handler both call
 * autoRefresh, so the list reloads whenever such an event arrives.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.coupon.adapter.AdvertisingCouponAdapter;
import me.tallaro.android.bydeal.module.coupon.dialog.CouponTypeDialog;
import me.tallaro.android.bydeal.module.coupon.event.CouponDetailHolder;
import me.tallaro.base.autolayout.utils.AutoSizeUtils;

import org.greenrobot.eventbus.Subscribe;

public class AdvertisingCouponListFrag extends BaseRVFragment {

    /**
     * Stays null until initData reads the "type" argument; without arguments it remains null and
     * is passed on as null to loads and editors.
     */
    private String mType = null;
    private CouponTypeDialog mTypeDialog;

    /**
     * Stores the type under the "type" key that initData reads back.
     */
    public static AdvertisingCouponListFrag newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        AdvertisingCouponListFrag fragment = new AdvertisingCouponListFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.choose_coupon);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new AdvertisingCouponAdapter();
    }

    @Override
    protected void initData() {
        // Registers this fragment so that its @Subscribe method onSubscribe receives
        // CouponDetailHolder events.
        registerEventBus();
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }

        setEmptyView(R.mipmap.ic_empty_bill, "暂无优惠券，请点击下方添加\n添加后下次可以直接选择或进行修改。");
        addFooterView();

        autoRefresh();

        // A tapped row opens the editor with false and the existing entity; the footer path uses
        // true with a freshly built entity instead.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponDetailEntity item = (CouponDetailEntity) adapter.getItem(position);
                start(AddCouponFrag.newInstance(false, mType, item));
            }
        });
    }

    @Override
    protected void onPullToRefresh() {
        getList(mType);
    }

    @Subscribe
    public void onSubscribe(CouponDetailHolder couponDetailHolder) {
        // Any non-null event reloads the whole list; its contents are not read.
        if (couponDetailHolder != null) {
            autoRefresh();
        }
    }


    private void addFooterView() {
        Button button = new Button(getContext());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_333333));
        button.setBackgroundResource(R.drawable.shape_stroke_ffd500_2dp);
        button.setText("添加优惠券");
        // Padding is scaled through AutoSizeUtils so the footer button's margins follow the screen
        // size.
        llBottom.setPadding(AutoSizeUtils.scaleSize(50), AutoSizeUtils.scaleSize(10),
                AutoSizeUtils.scaleSize(50), AutoSizeUtils.scaleSize(30));
        addFooterView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCouponTypeDialog();
            }
        });

    }

    private void getList(String type) {
        RepoProvider.getInstance().getExtraProvider()
                .getMyCouponsHistory(type)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // Unchecked cast of the response; a result of any other type fails here
                        // with ClassCastException.
                        List<CouponDetailEntity> list = (List<CouponDetailEntity>) o;
                        loadList(list);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // Shows the server message, then ends the loading state through
                        // loadMoreFail.
                        ToastUtils.show(getContext(), msg);
                        loadMoreFail();
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    protected void loadList(List<CouponDetailEntity> list) {
                        loadMoreSuccess(list);
                        // The whole list arrives in one response, so load-more is switched off
                        // after loading to stop the adapter from asking for further pages.
                        mAdapter.setEnableLoadMore(false);
                    }
                });
    }


    private void showCouponTypeDialog() {
        // The dialog and its listener are created once and reused; the listeners read mType when
        // tapped, so they see the current field value.
        if (mTypeDialog == null) {
            mTypeDialog = CouponTypeDialog.newInstance();
            mTypeDialog.setChooseListener(new CouponTypeDialog.OnChooseListener() {
                @Override
                public void onDiscount() {
                    CouponDetailEntity entity = new CouponDetailEntity();
                    entity.setExpandType(mType);
                    // The two choices differ only in the expression type, "DISCOUNT" here and
                    // "REDUCTION" below, which goes into the new entity given to the editor.
                    entity.setExpressionType("DISCOUNT");
                    start(AddCouponFrag.newInstance(true, mType, entity));
                    mTypeDialog.dismiss();
                }

                @Override
                public void onReduction() {
                    CouponDetailEntity entity = new CouponDetailEntity();
                    entity.setExpandType(mType);
                    entity.setExpressionType("REDUCTION");
                    start(AddCouponFrag.newInstance(true, mType, entity));
                    mTypeDialog.dismiss();
                }
            });
        }

        // Reuses the same dialog instance on every tap, shown under the tag "CouponTypeDialog".
        mTypeDialog.show(getFragmentManager(), "CouponTypeDialog");
    }

    // 列表一次性加载，无需加载更多
    @Override
    protected void onLoadMore() {
    }

}
