/*
 * Lists integral log entries page by page, ten per page, using the list, paging and loading
 * support of BaseRVFragment. It supplies the row adapter through getAdapter and overrides
 * initData, onLoadMore and onPullToRefresh. Each of these ends in requestData, which fetches page
 * mPage from the index repository. The result goes to loadMoreSuccess, or on error a toast is
 * shown and loadMoreFail is called. mPage is the shared state: load-more advances it, refresh
 * resets it to 1, and a failed later page rolls it back.
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.index.SignInEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

public class IntegralListFrag extends BaseRVFragment {

    /**
     * Always sets an empty arguments Bundle, so getArguments in initData is not null and the
     * absent keys read as null and false.
     */
    public static IntegralListFrag newInstance() {
        Bundle bundle = new Bundle();
        IntegralListFrag integralListFrag = new IntegralListFrag();
        integralListFrag.setArguments(bundle);
        return integralListFrag;
    }
    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<SignInEntity, BaseViewHolder>(R.layout.item_integral_list) {
            @Override
            protected void convert(BaseViewHolder helper, SignInEntity item) {
                TextView name = (TextView) helper.itemView.findViewById(R.id.tv_name);
                TextView time = (TextView) helper.itemView.findViewById(R.id.tv_time);
                TextView integral = (TextView) helper.itemView.findViewById(R.id.tv_integral);
                name.setText(item.getSourceTitle());
                // Shows only the month and day of getBussDate; a date on 5 March appears as
                // "03-05".
                time.setText(DateUtils.format("MM-dd", item.getBussDate()));
                // Zero and positive amounts go through the sign_in_integral_number format string.
                // Negative ones, such as -5, appear as the bare number "-5".
                if (item.getIntegral() >= 0) {
                    integral.setText(getResources().getString(R.string.sign_in_integral_number, item.getIntegral()));
                } else {
                    // setText(int) would treat the value as a resource id
                    integral.setText(String.valueOf(item.getIntegral()));
                }
            }
        };
    }

    private String palmarId;
    private boolean isSecond;

    @Override
    protected void initData() {
        palmarId = getArguments().getString("palm_id");
        isSecond = getArguments().getBoolean("is_second");
        // Puts a 2-unit gap under each row, scaled with scaleWidth.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AutoLayoutUtils.scaleWidth(2);
            }
        });
        setEmptyView(R.mipmap.ic_comm_empty_his,getString(R.string.deal_mine_empty));
        // The first load passes true so the loading indicator is shown; refresh and load-more pass
        // false.
        requestData(true);
    }

    @Override
    protected void onLoadMore() {
        // Advances to the next page before fetching; _onError rolls this back if the request
        // fails.
        mPage++;
        requestData(false);
    }

    @Override
    protected void onPullToRefresh() {
        // Restarts from page 1 without showing the loading indicator.
        mPage = 1;
        requestData(false);
    }

    private void requestData(boolean emptyList) {
        if (emptyList) showLoading();
        // Requests page mPage with a page size of 10 and an empty string as the third argument.
        RepoProvider.getInstance().getIndexRepo()
                .pageIntegralLogBySourceType(mPage, 10, "")
                .subscribe(new RxSubscribe<List<SignInEntity>>() {
                    @Override
                    protected void _onNext(List<SignInEntity> entities) {
                        loadMoreSuccess(entities);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page. If page 3 fails, mPage returns to 2 and the next load-more
                        // requests 3 again. Page 1 is never rolled back.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base fragment through addSubscription.
                        addSubscription(d);
                    }
                });

    }


    @Override
    protected String getTitle() {
        return "明细";
    }

}
