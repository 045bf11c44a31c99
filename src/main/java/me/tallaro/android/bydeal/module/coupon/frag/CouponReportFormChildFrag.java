/*
 * Pages through one coupon's receive or usage records with a page size of 10, loading each page
 * from the stats repository and handing it to the base list fragment. A status of 0 or 1, taken
 * from the arguments, selects which records are requested and which count text fills the header
 * above the list. mPage is shared with the base class: refresh resets it to 1, load-more advances
 * it, and a failed load-more moves it back.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.coupon.CouponPosterListDTO;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.coupon.adapter.CouponReportFormAdapter;

/**
 * 优惠券使用明细子列表
 */
public class CouponReportFormChildFrag extends BaseRVFragment {


    private String mUuid;
    /**
     * Sent unchanged to the repository and also picks the header string; values other than 0 and 1
     * leave the header empty.
     */
    private int mStatus;
    private TextView mTvHeader;

    public static CouponReportFormChildFrag newInstance(String uuid, int status) {
        Bundle args = new Bundle();
        args.putString("uuid", uuid);
        args.putInt("status", status);
        CouponReportFormChildFrag f = new CouponReportFormChildFrag();
        f.setArguments(args);
        return f;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CouponReportFormAdapter();
    }

    @Override
    protected void initData() {
        // Without arguments, mUuid stays null and mStatus stays 0, and both are sent as they are.
        if (getArguments() != null) {
            mUuid = getArguments().getString("uuid");
            mStatus = getArguments().getInt("status");
        }

        View header = View.inflate(getContext(), R.layout.header_coupon_report_form, null);
        mTvHeader = header.findViewById(R.id.tvLabel);
        // The header is added here, before autoRefresh, so the first response already has
        // mTvHeader to write to.
        addHeaderView(header);

        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyContent(getString(R.string.coupon_empty))
                .setEmptyIcon(R.mipmap.ic_empty_bill);
        emptyViewCompt.setBackgroundColor(Color.WHITE);
        emptyViewCompt.show();
        setEmptyView(R.mipmap.ic_comm_norecord, getString(R.string.coupon_form_empty));

        // Starts loading on entry instead of waiting for a pull gesture.
        autoRefresh();

    }

    @Override
    protected String getTitle() {
        return null;
    }


    @Override
    protected void onLoadMore() {
        mPage += 1;
        requestList();
    }

    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        requestList();
    }

    private void requestList() {
        RepoProvider.getInstance().getStatsRepo().myCouponsReportForms(mUuid, mPage, 10, mStatus)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object data) {
                        // The response is cast straight to CouponPosterListDTO.
                        onDataLoaded((CouponPosterListDTO) data);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onDataLoaded(CouponPosterListDTO data) {
                        // A null payload leaves both the header and the list unchanged.
                        if (data != null) {
                            String text = "";
                            // 0: 领取明细, 1: 使用明细
                            if (mStatus == 0) {
                                // Both count strings are filled with the total and then the used
                                // number.
                                text = getString(R.string.coupon_form_count_get, data.getTotal(), data.getUseNum());
                            } else if (mStatus == 1) {
                                text = getString(R.string.coupon_form_count_check, data.getTotal(), data.getUseNum());
                            }
                            mTvHeader.setText(text);

                            // Passes the page's items to the base class's load-more handling,
                            // whether the request came from a refresh or a load-more.
                            loadMoreSuccess(data.getList());
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        // A failed first page only ends the refresh and leaves mPage at 1.
                        if (isFirstPage()) {
                            refreshComplete();
                        } else {
                            loadMoreFail();
                            // Undoes the increment from onLoadMore. If loading page 3 fails, mPage
                            // goes back to 2, and the next load-more asks for page 3 again.
                            mPage -= 1;
                        }
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }
}
