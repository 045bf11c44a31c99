/*
 * Pages one industry's merchant list through BaseRVFragment. initData reads the marker and starts
 * the first load. The base class's refresh and load-more hooks set mPage and call getData, which
 * hands each page to loadMoreSuccess or rolls mPage back when the request fails. getAdapter binds
 * each merchant row. A tap hands the merchant's type and id to the outermost parent fragment,
 * which starts the home page.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.rating.MerchantEvaluationEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.android.bydeal.base.widget.StarBar;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.frag.RatingUserHomePageFrag;
import me.yokeyword.fragmentation.ISupportFragment;

/**
 * One industry's page of RatingHomeFrag: the merchants of that industry (its marker) with the
 * most evaluations first, 10 a page. A tap opens the merchant's home page above the tabs.
 */
public class HotRatingListFrag extends BaseRVFragment<MerchantEvaluationEntity> {

    /**
     * The industry key from the arguments, set in initData and sent as identityKey in every
     * request.
     */
    private String mMarker;

    /**
     * The marker is the only argument; initData reads it back under the same "marker" key.
     */
    public static HotRatingListFrag newInstance(String marker) {
        Bundle args = new Bundle();
        args.putString("marker", marker);
        HotRatingListFrag fragment = new HotRatingListFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Binds one merchant row: logo, name, stars, score, evaluation count and area.
        return new BaseQuickAdapter<MerchantEvaluationEntity, BaseViewHolder>(R.layout.item_hot_rating) {
            @Override
            protected void convert(BaseViewHolder helper, MerchantEvaluationEntity item) {
                RoundImageView ivLogo = helper.getView(R.id.iv_logo);
                ImageLoader.load(ivLogo, item.getLogo());
                helper.setText(R.id.tv_name, item.getBusinessName());
                ((StarBar) helper.getView(R.id.starBar)).setStarMark(item.getStarAvg());
                // One decimal followed by 分, e.g. a star average of 3.0 shows "3.0分".
                helper.setText(R.id.tv_score, String.format(Locale.getDefault(), "%.1f分", item.getStarAvg()));
                helper.setText(R.id.tv_count, item.getEstimateCount() + "条评价");
                // Province and city are joined with no separator, and an empty part is dropped:
                // 浙江省 with an empty city gives "浙江省", and both empty give "".
                helper.setText(R.id.tv_area, (TextUtils.isEmpty(item.getProvince()) ? "" : item.getProvince())
                        + (TextUtils.isEmpty(item.getCity()) ? "" : item.getCity()));
            }
        };
    }

    @Override
    protected void initData() {
        // Assumes the fragment was made by newInstance; without arguments getArguments() is null
        // here.
        mMarker = getArguments().getString("marker");
        setItemDecoration(2);
        setEmptyView(R.mipmap.ic_comm_empty_his, "暂时还没有评鉴~");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any business type other than "PERSON", null included, opens as a "BUSINESS" home
                // page. The outermost fragment must be an ISupportFragment, or the cast throws
                // ClassCastException.
                MerchantEvaluationEntity entity = mAdapter.getItem(position);
                // The page sits in the rating tabs; the home page opens on the screen that holds
                // them all.
                Fragment top = HotRatingListFrag.this;
                while (top.getParentFragment() != null) {
                    top = top.getParentFragment();
                }
                ((ISupportFragment) top).getSupportDelegate().start(RatingUserHomePageFrag.newInstance(
                        "PERSON".equals(entity.getBusinessType()) ? "PERSON" : "BUSINESS", entity.getBusinessId()));
            }
        });
        // Starts the first load once the marker, empty view and click listener are in place.
        autoRefresh();
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before the request; _onError steps it back if the request fails.
        mPage++;
        getData();
    }

    @Override
    protected void onPullToRefresh() {
        // A refresh always restarts from the first page.
        mPage = 1;
        getData();
    }

    private void getData() {
        // The repo hands its arguments on in the API's order: searchKey, identityKey (the
        // industry), orderBy (the server's default: most evaluations), pageNo, pageSize.
        RepoProvider.getInstance().getCommentRepo().findMerchantsBySomething(null, mMarker, null, mPage, 10)
                .subscribe(new RxSubscribe<List<MerchantEvaluationEntity>>() {
                    @Override
                    protected void _onNext(List<MerchantEvaluationEntity> list) {
                        loadMoreSuccess(list);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the request to addSubscription along with the fragment's other
                        // subscriptions.
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        // A failed load-more gives its page back, so the next attempt asks for the
                        // same one. For example, page 3 fails, mPage returns to 2, and the next
                        // onLoadMore asks for 3 again. A failed refresh stays on page 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {
                    }
                });
    }
}
