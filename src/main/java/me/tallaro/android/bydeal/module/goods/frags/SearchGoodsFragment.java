/*
 * Searches the merchant's goods by keyword and shows the results page by page in a RecyclerView,
 * under a search header that is added in initData. A submitted keyword resets mPage to 1 and calls
 * doSearch, and onLoadMore raises mPage and calls it again. A failed page request lowers the page
 * back down. The recommend, shelve, edit, delete and share menu actions each call a repository,
 * and the status actions hand their Disposable to addSubscription. Successful status changes
 * update the adapter row at the entity's stored adapter position and post a GoodsHolder(null)
 * event on the default EventBus.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.common.view.SearchHeaderView;
import me.tallaro.android.bydeal.module.goods.adapters.ManageGoodsAdapter;
import me.tallaro.android.bydeal.module.goods.model.GoodsHolder;
import me.tallaro.android.bydeal.module.goods.views.GoodsBottomComponent;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment implements GoodsBottomComponent.MenuClick and passes itself to ManageGoodsAdapter,
 * so the menu callbacks below run for each row's bottom menu.
 */
public class SearchGoodsFragment extends BaseRVFragment<GoodsEntity> implements GoodsBottomComponent.MenuClick {

    private SearchHeaderView headerView;
    /**
     * Last submitted search text. While it is null or empty, doSearch returns at once, so
     * load-more before any search sends no request.
     */
    private String keyWord;

    /**
     * The arguments Bundle is empty; nothing is read from it in this fragment.
     */
    public static SearchGoodsFragment newInstance() {
        Bundle args = new Bundle();
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected String getTitle(){
        return null;
    }

    /**
     * The adapter gets this fragment in its constructor, which is how the row menus reach
     * recommendClick, shelvesClick, editClick, deleteClick and shareClick.
     */
    @Override protected BaseQuickAdapter getAdapter(){
        return new ManageGoodsAdapter(this);
    }

    @Override protected void initData(){
        // Pull-to-refresh is turned off, which is why onPullToRefresh is empty; new data comes
        // only from a new search or from load-more.
        setCanPullToRefresh(false);
        setCanPullToRefresh(false);
        //添加搜索头部
        headerView = new SearchHeaderView(_mActivity);
        headerView.setEtSearchHint("请输入关键字搜索");
        headerView.setCallback(new SearchHeaderView.Callback(){
            @Override public void onSearch(String key){
                keyWord = key;
                // A new keyword starts again from page 1; otherwise doSearch would ask for the old
                // keyword's current page number with the new text.
                mPage = 1;
                doSearch();
            }

            @Override public void onCancel(){
                pop();
            }

            @Override public void onClear(){
                // Clearing the box hides the empty view and empties the list, so a blank search
                // shows nothing rather than the "no results" picture.
                mAdapter.getEmptyView().setVisibility(View.GONE);
                mAdapter.setNewData(null);
            }
        });
        headerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setBackgroundColor(getResources().getColor(R.color.white));
        addHeaderView(headerView);
        //分割线
        View view = new View(_mActivity);
        view.setBackgroundColor(getResources().getColor(R.color.line_edeeee));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The one-pixel divider goes into llTop rather than the adapter header, so it sits outside
        // the list.
        llTop.addView(view);

        // Makes the status bar fully transparent (alpha 0), with headerView given as the view that
        // StatusBarUtil offsets below it.
        StatusBarUtil.setTranslucentForImageView(_mActivity, 0, headerView);
        //空布局
        setEmptyView(R.mipmap.ic_empty_search, "未搜索到相关结果");
        // The empty view stays hidden until doSearch makes it visible, so the "no results" message
        // appears only after a query has run.
        mAdapter.getEmptyView().setVisibility(View.GONE);
        //商品点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position){
                // The click position counts header rows, so the header count is subtracted to
                // index the data: with one header, position 1 maps to item 0.
                GoodsEntity entity = mAdapter.getItem(position - mAdapter.getHeaderLayoutCount());
                if(entity != null){
                    // The edit screen is started through the parent fragment. If the parent is not
                    // a SupportFragment, the click does nothing; editClick instead uses this
                    // fragment's own start.
                    Fragment fragment = getParentFragment();
                    if(fragment instanceof SupportFragment)
                        ((SupportFragment)fragment).start(GoodsUpdateFragment.newInstance(null, entity.getProductId()));
                }
            }
        });
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, headers included, gets a bottom gap of 20 design units scaled by
                // AutoLayoutUtils to the screen.
                outRect.bottom = AutoLayoutUtils.scale(20);
            }
        });
    }

    @Override protected void onPullToRefresh(){

    }

    @Override protected void onLoadMore(){
        // The page is raised before the request. _onError lowers it again if the request fails.
        mPage ++;
        doSearch();
    }

    private void doSearch(){
        // With no keyword there is no request and no callback, so the base class's load-more state
        // is left as it was.
        if(TextUtils.isEmpty(keyWord)) return;
        // Shown before the request, so an empty result list leaves the "no results" view visible.
        mAdapter.getEmptyView().setVisibility(View.VISIBLE);
        // The page size is fixed at 10 items; mPage picks which page is fetched.
        RepoProvider.getInstance().getSearchRepo()
                .searchProductList(keyWord, mPage, 10)
                .subscribe(new RxSubscribe<List<GoodsEntity>>(){
                    @Override protected void _onNext(List<GoodsEntity> goodsEntities){
                        // Results go to the base class's loadMoreSuccess for both the first page
                        // and later pages.
                        loadList(goodsEntities);
                    }

                    @Override public void onSubscribe(Disposable d){
                        // Registering the Disposable with the base class lets it be tracked
                        // together with the fragment's other requests.
                        addSubscription(d);
                    }

                    protected void loadList(List<GoodsEntity> list){
                        loadMoreSuccess(list);
                    }

                    @Override protected void _onError(String code, String msg){
                        ToastUtils.show(_mActivity, msg);
                        loadMoreFail();
                        // The page is lowered so the next load-more asks for the failed page
                        // again. For example, failing on page 3 sets mPage to 2, and the next
                        // load-more requests 3. The guard keeps a failed page 1 at 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override protected void _onComplete(){

                    }
                });
    }

    @Override public boolean getCustomStatusBarUtil(){
        return true;
    }

    @Override public void recommendClick(final boolean putaway, final GoodsEntity entity){
        // The loading indicator is dismissed only in _onComplete.
        showLoading();
        RepoProvider.getInstance().getSearchRepo()
                .updateProductIsRecommend(entity.getProductId(), putaway)
                .subscribe(new RxSubscribe<Boolean>(){
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleRecommend(aBoolean);
                    }

                    @Override public void onSubscribe(Disposable d){
                        addSubscription(d);
                    }

                    protected void handleRecommend(Boolean isSuccess){
                        if(isSuccess){
                            ToastUtils.show(_mActivity, putaway ? "该商品已成功推荐到商号首页" : "该商品已成功取消推荐到商号首页");
                            // The row is found by the entity's stored adapter position, not by a
                            // search of the list, so that position must match the row's current
                            // index. notifyDataSetChanged then redraws the whole list.
                            mAdapter.getItem(entity.getReltiveAdapterPosition()).setRecommend(putaway);
                            mAdapter.notifyDataSetChanged();
                            // A GoodsHolder with a null argument is posted on the default EventBus
                            // after each successful change.
                            EventBus.getDefault().post(new GoodsHolder(null));
                        }else{
                            // A false result reuses _onError with a null code, so it is shown
                            // through the same toast path as a network error.
                            _onError(null, (putaway ? "推荐失败~" : "取消推荐失败~"));
                        }
                    }

                    @Override protected void _onError(String code, String msg){
                        ToastUtils.show(_mActivity, msg);
                    }

                    @Override protected void _onComplete(){
                        dismissLoading();
                    }
                });

    }

    @Override public void editClick(GoodsEntity entity){
        start(GoodsUpdateFragment.newInstance(null, entity.getProductId()));
    }

    /**
     * Works like recommendClick, but calls outBatchProduct and sets the putaway flag. putaway true
     * means the product goes on the shelf and false means it is taken off.
     */
    @Override public void shelvesClick(final boolean putaway, final GoodsEntity entity){
        showLoading();
        RepoProvider.getInstance().getSearchRepo()
                .outBatchProduct(entity.getProductId(), putaway)
                .subscribe(new RxSubscribe<Boolean>(){
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleShelves(aBoolean);
                    }

                    @Override public void onSubscribe(Disposable d){
                        addSubscription(d);
                    }

                    protected void handleShelves(Boolean isSuccess){
                        if(isSuccess){
                            // The message is chosen from putaway: false gives the off-shelf text
                            // and true gives the on-shelf text.
                            ToastUtils.show(_mActivity, !putaway ? "商品下架成功~" : "商品上架成功~");
                            mAdapter.getItem(entity.getReltiveAdapterPosition()).setPutaway(putaway);
                            mAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new GoodsHolder(null));
                        }else{
                            _onError(null, (!putaway ? "商品下架失败~" : "商品上架失败~"));
                        }
                    }

                    @Override protected void _onError(String code, String msg){
                        ToastUtils.show(_mActivity, msg);
                    }

                    @Override protected void _onComplete(){
                        dismissLoading();
                    }
                });
    }

    @Override public void deleteClick(final GoodsEntity entity){
        // A confirmation dialog comes first. The delete request is sent only from the primary
        // button, and the cancel button sends nothing.
        CmDialogFragment.getInstance("您确定要删除商品吗？", "删除后商品在其他分类里也将消失",
                getString(R.string.common_cancel), getString(R.string.common_ok))
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener(){
                    @Override public void onPrimaryClick(){
                        showLoading();
                        RepoProvider.getInstance().getSearchRepo()
                                .delProduct(entity.getProductId())
                                .subscribe(new RxSubscribe<Boolean>(){
                                    @Override
                                    protected void _onNext(Boolean aBoolean) {
                                        handleDelete(aBoolean);
                                    }

                                    @Override public void onSubscribe(Disposable d){
                                        addSubscription(d);
                                    }

                                    protected void handleDelete(Boolean isSuccess){
                                        if(isSuccess){
                                            ToastUtils.show(_mActivity, "删除成功~");
                                            // The row is removed at the entity's stored adapter
                                            // position, so that position must still point at this
                                            // product.
                                            mAdapter.remove(entity.getReltiveAdapterPosition());
                                            EventBus.getDefault().post(new GoodsHolder(null));
                                        }else{
                                            _onError(null, "删除失败~");
                                        }
                                    }

                                    @Override protected void _onError(String code, String msg){
                                        ToastUtils.show(_mActivity, msg);
                                    }

                                    @Override protected void _onComplete(){
                                        dismissLoading();
                                    }
                                });
                    }
                })
                .show(getChildFragmentManager(), "");
    }

    @Override public void shareClick(final GoodsEntity entity){
        // Asks the biz repository for share data for this product, using the GOODS share tag and a
        // null third argument.
        RepoProvider.getInstance().getBizRepo().getShareUrl(SharePlatformDialog.ShareType.GOODS.getShareTag(), entity.getProductId(), null)
                .subscribe(new RxSubscribe<ShareDataEntity>(){
                    @Override protected void _onNext(ShareDataEntity shareDataEntity){
                        handleShare(shareDataEntity);
                    }

                    protected void handleShare(ShareDataEntity shareDataEntity){
                        // The title and thumbnail come from the local entity. The description and
                        // link come from the server response.
                        String title = entity.getProductName();
                        String desc = shareDataEntity.getShareExplain();
                        String thumbPic = entity.getProductCoverImg();
                        SharePlatformDialog.share(_mActivity, title, desc, shareDataEntity.getShareUrl(),
                                thumbPic, new PlatformActionListener(){
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                    }
                                });

                    }

                    @Override protected void _onError(String code, String msg){
                        ToastUtils.show(_mActivity, msg);
                    }

                    @Override protected void _onComplete(){
                        dismissLoading();
                    }

                    @Override public void onSubscribe(Disposable d){
                        addSubscription(d);
                    }
                });
    }
}
