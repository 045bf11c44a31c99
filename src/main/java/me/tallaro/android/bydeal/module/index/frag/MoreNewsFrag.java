/*
 * Shows a paged list of news items for the id given to newInstance, and lets the user complain
 * about an item or mark it as not of interest. initData reads that id, sets up the list and
 * triggers the first refresh. Pull-to-refresh resets mPage to 1, load-more increments it, and both
 * call requestData, which hands each page to loadMoreSuccess. Each row's "more" control loads the
 * complaint reasons into menus once, then opens NewsMenuDialog. Picking a reason or choosing
 * not-interested sends a request and removes the row. Every subscription is registered with
 * addSubscription.
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.index.NewsBean;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoFactory;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.index.dialog.NewsMenuDialog;
import me.tallaro.android.bydeal.module.index.view.ZhideNewsItemCompt;

public class MoreNewsFrag extends BaseRVFragment {
    /**
     * Complaint reasons, shared by the dialog and by the index lookup in onItemClick; empty means
     * they have not been fetched yet, which decides whether a click on layoutMore first calls
     * requestTag.
     */
    ArrayList<ClassifyEntity> menus =new ArrayList<>();

    /**
     * Category id read from the arguments in initData and passed to newsList on every page
     * request.
     */
    private String selectId;

    /**
     * Stores the id under the "selectId" key that initData reads back, so the fragment must be
     * created here for getArguments to hold it.
     */
    public static MoreNewsFrag newInstance(String id) {
        Bundle arguments = new Bundle();
        arguments.putString("selectId", id);
        MoreNewsFrag fragment = new MoreNewsFrag();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<NewsBean, BaseViewHolder>(R.layout.item_index) {

            @Override
            protected void convert(final BaseViewHolder helper, final NewsBean item) {
                // One listener per bound row, shared by the row view and the controls inside
                // ZhideNewsItemCompt; the view id decides between opening the menu and opening the
                // article.
                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.layoutMore) {
                            if (ListUtil.isEmpty(menus)) {
                                // getAdapterPosition is read at click time, so the row removed
                                // later is the row's current position rather than its position at
                                // bind time.
                                requestTag(item, helper.getAdapterPosition());
                            } else {
                                showMorePop(item, helper.getAdapterPosition());
                            }
                            return;
                        }
                        if (item == null) {
                            return;
                        }
                        start(MasterArticleReplayFrag.newInstance(String.valueOf(item.getId())));
                    }
                };

                if (helper.itemView instanceof ZhideNewsItemCompt) {
                    ((ZhideNewsItemCompt) helper.itemView).setData(item, onClickListener);
                    ((ZhideNewsItemCompt) helper.itemView).setLayoutMoreVisible(false);
                }
                helper.itemView.setOnClickListener(onClickListener);
            }
        };
    }

    /**
     * Fetches the "reportNews" classifications, appends them to menus and then opens the dialog
     * for the same item and position that was clicked.
     */
    private void requestTag(final NewsBean news, final int position) {
        RepoFactory.getInstance().getProfileRepo().getClassifys("reportNews").subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object bean) {
                List<ClassifyEntity> list = (List<ClassifyEntity>) bean;
                handleClassifys(list);
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(_mActivity, msg);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registering the Disposable with the base fragment lets it dispose the request,
                // so callbacks need not run on a fragment that has gone away.
                addSubscription(d);
            }

            protected void handleClassifys(List<ClassifyEntity> entities) {
                menus.addAll(entities);
                showMorePop(news, position);

            }
        });
    }

    private void showMorePop(final NewsBean news, final int position) {
        // The dialog is built from menus in list order, so the index passed back to onItemClick
        // can be used directly with menus.get.
        final NewsMenuDialog dialog = new NewsMenuDialog.Builder().setItems(menus).build();
        dialog.setOnItemClickListener(new NewsMenuDialog.OnItemClickListener() {
            @Override
            public void onItemClick(NameItem item, int index) {
                ClassifyEntity entity = menus.get(index);
                dialog.dismiss();
                doComplaint(news.getId(), entity.getTitle());
                // The row is removed as soon as the request is sent, without waiting for the
                // server's result.
                mAdapter.remove(position);
            }

            @Override
            public void interest(boolean isNotInterst) {
                // Only a false flag dismisses the dialog and sends the request; a true flag does
                // nothing here.
                if (!isNotInterst) {
                    dialog.dismiss();
                    doInterest(news.getId());
                    mAdapter.remove(position);
                }
            }
        });
        // Using the child fragment manager ties the dialog's lifecycle to this fragment.
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Shows the loading view, sends the request and toasts success or failure; the loading view is
     * dismissed in _onComplete.
     */
    private void doInterest(long id) {
        showLoading();
        RepoFactory.getInstance().getBizRepo().doInterest(id).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object bean) {
                showResult((Boolean) bean);
            }

            protected void showResult(Boolean is) {
                ToastUtils.show(getActivity(), is ? "操作成功" : "操作失败");
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getActivity(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }


    /**
     * Files a complaint of type "news" with the chosen reason title.
     */
    private void doComplaint(long id, String reason) {
        showLoading();
        RepoFactory.getInstance().getBizRepo().doComplain("news", id, reason).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object bean) {
                showResult((Boolean) bean);
            }

            protected void showResult(Boolean is) {
                if (is) {
                    ToastUtils.show(getContext(), "投诉成功~");
                } else {
                    // A false result goes through _onError, so failures from the server and from
                    // the result flag produce the same toast.
                    _onError("", "投诉失败~");
                }

            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    @Override
    protected void initData() {
        setEmptyView(R.mipmap.ic_work_empty_img, "暂无数据");
        setItemDecoration(2);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean itemData = (NewsBean) adapter.getItem(position);
                if (itemData == null) {
                    return;
                }
                start(MasterArticleFrag.newInstance(String.valueOf(itemData.getId())));
            }
        });
        // selectId must be read before autoRefresh, because the refresh reaches requestData, which
        // sends selectId.
        selectId = getArguments().getString("selectId");
        autoRefresh();
    }

    @Override
    protected void onLoadMore() {
        // mPage is advanced before the request and restored in _onError if the request fails.
        mPage++;
        requestData();
    }

    private void requestData() {
        // Requests 10 items per page.
        RepoFactory.getInstance().getIndexRepo().newsList(selectId, mPage, 10, null).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object bean) {
                showNews((List<NewsBean>) bean);
            }

            @Override
            protected void _onError(String code, String msg) {
                loadMoreFail();
                // Rolls back the page advanced by onLoadMore: if page 3 fails, mPage returns to 2
                // so the next load-more asks for 3 again; a failure on page 1 keeps mPage at 1.
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void showNews(List<NewsBean> list) {

                loadMoreSuccess(list);
            }
        });
    }

    @Override
    protected void onPullToRefresh() {
        // A refresh always restarts from page 1.
        mPage = 1;
        requestData();
    }

    @Override
    protected String getTitle() {
        return "有言快报";
    }
}
