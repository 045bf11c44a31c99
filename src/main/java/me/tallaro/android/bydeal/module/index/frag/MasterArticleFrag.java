/*
 * Two requests feed the screen. requestNews fills the header views, and requestComments pages the
 * list through the base class's loadMoreSuccess and loadMoreFail. A pull-to-refresh runs both
 * requests, while load-more and the like or delete reloads run only the comment request. The news
 * and commentTotal fields are shared between the two: whichever response arrives reports to
 * OnNewsLoadListener using the other's last known value. initData must run before any request,
 * since it reads newsId and creates the head and emptyFooter views the responses write into.
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.comments.CommentsAllEntity;
import me.tallaro.android.bydeal.base.entity.comments.CommentsEntity;
import me.tallaro.android.bydeal.base.entity.comments.MasterNewsEntity;
import me.tallaro.android.bydeal.base.entity.comments.SendReplyData;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.index.CommentsConstant;
import me.tallaro.android.bydeal.module.index.inter.EmptyCommentsItemCallback;
import me.tallaro.android.bydeal.module.index.inter.ReplyListener;
import me.tallaro.android.bydeal.module.index.view.CommentsDetailCompt;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * One news flash: the article at the head (title, author, time, text, pictures) and its comments
 * below, each with its first replies, paged. Inside MasterArticleReplayFrag, which owns the
 * comment bar: a tap on a comment tells it whom to answer (ReplyListener); "all replies" opens the
 * reply screen above it.
 */
public class MasterArticleFrag extends BaseRVFragment<CommentsEntity> {

    /** The article and its comment count, once loaded. */
    public interface OnNewsLoadListener {
        /**
         * Called after the article arrives and again after every comment page, so the first call
         * may carry a commentTotal of 0 if comments are not back yet.
         */
        void onNewsLoaded(MasterNewsEntity news, int commentTotal);
    }

    private String newsId;
    /**
     * Null until requestNews succeeds; the comment path only reports while it is set.
     */
    private MasterNewsEntity news;
    /**
     * The total from the latest comment response, not the number of rows loaded.
     */
    private int commentTotal;
    /**
     * Every use is null-checked, so the list works without a parent listening.
     */
    private ReplyListener callback;
    private OnNewsLoadListener newsLoadListener;
    /**
     * Created in initData; showNews writes into it and must not run before.
     */
    private View head;
    /**
     * Visible only while the adapter holds no comments.
     */
    private TextView emptyFooter;

    public static MasterArticleFrag newInstance(String newsId) {
        Bundle bundle = new Bundle();
        bundle.putString(CommentsConstant.ExtraKey.EXTRA_GOAL_ID, newsId);
        MasterArticleFrag frag = new MasterArticleFrag();
        frag.setArguments(bundle);
        return frag;
    }

    public void setCallback(ReplyListener callback) {
        this.callback = callback;
    }

    public void setOnNewsLoadListener(OnNewsLoadListener newsLoadListener) {
        this.newsLoadListener = newsLoadListener;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<CommentsEntity, BaseViewHolder>(R.layout.list_item_comment_detail) {
            @Override
            protected void convert(BaseViewHolder helper, CommentsEntity item) {
                CommentsDetailCompt row = (CommentsDetailCompt) helper.itemView;
                // Adapter positions count header rows, so the header count is subtracted to index
                // getData(). With one header, the first comment at adapter position 1 becomes 0.
                int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                // The second argument is true only for the last comment; with 5 comments loaded
                // that is index 4.
                row.setData(item, position == getData().size() - 1, null, true);
                // A new callback on each bind keeps its position equal to the row's current index.
                row.setCallback(new RowCallback(position));
            }
        };
    }

    @Override
    protected void initData() {
        newsId = getArguments().getString(CommentsConstant.ExtraKey.EXTRA_GOAL_ID);
        // Inflated against the list for layout params but not attached; addHeaderView attaches it.
        head = LayoutInflater.from(mContext).inflate(R.layout.head_master_article, mRecyclerView, false);
        addHeaderView(head);

        emptyFooter = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_comments_empty, mRecyclerView, false);
        emptyFooter.setText(R.string.comments_empty);
        emptyFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEmptyViewClick();
                }
            }
        });
        addFooterView(emptyFooter);

        // Every scroll delta is passed on to the parent's callback.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (callback != null) {
                    callback.onScroll(recyclerView, dx, dy);
                }
            }
        });
        autoRefresh();
    }

    /** A comment was written: the article and its comments are loaded again. */
    public void refresh() {
        // Goes through onPullToRefresh, so both the article and the comments reload from page 1.
        onPullToRefresh();
    }

    /** Brings the first comment to the top. */
    public void scrollToComments() {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mAdapter.getHeaderLayoutCount(), 0);
    }

    @Override
    protected void onPullToRefresh() {
        // Reset before the requests because requestComments reads mPage.
        mPage = 1;
        requestNews();
        requestComments();
    }

    @Override
    protected void onLoadMore() {
        // Raised before the request; a failed comment request steps it back.
        mPage++;
        requestComments();
    }

    private void requestNews() {
        RepoProvider.getInstance().getIndexRepo().newsDetail(newsId)
                .subscribe(new RxSubscribe<MasterNewsEntity>() {
                    @Override
                    protected void _onNext(MasterNewsEntity entity) {
                        news = entity;
                        showNews(entity);
                        if (newsLoadListener != null) {
                            // commentTotal here may be 0 or left from an earlier load when
                            // comments have not answered yet.
                            newsLoadListener.onNewsLoaded(news, commentTotal);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // On failure the header keeps whatever it showed before.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    private void showNews(MasterNewsEntity entity) {
        ((TextView) head.findViewById(R.id.tv_title)).setText(entity.getTitle());
        TextView tvName = (TextView) head.findViewById(R.id.tv_name);
        tvName.setText(entity.getName());
        // An empty author name hides the view instead of leaving a blank line.
        tvName.setVisibility(TextUtils.isEmpty(entity.getName()) ? View.GONE : View.VISIBLE);
        ((TextView) head.findViewById(R.id.tv_time)).setText(entity.getTime() > 0
                ? DateUtils.format("yyyy-MM-dd HH:mm", entity.getTime()) : "");
        ((TextView) head.findViewById(R.id.tv_content)).setText(entity.getContent());
        // One picture per image url, below the text.
        LinearLayout images = (LinearLayout) head.findViewById(R.id.ll_images);
        // Cleared first so a refresh does not append a second set of pictures.
        images.removeAllViews();
        if (!TextUtils.isEmpty(entity.getImages())) {
            // The urls are comma separated: "a.jpg,b.jpg" gives two pictures in that order.
            for (String url : entity.getImages().split(",")) {
                ImageView image = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_article_image, images, false);
                ImageLoader.load(image, url);
                images.addView(image);
            }
        }
    }

    private void requestComments() {
        RepoProvider.getInstance().getIndexRepo()
                .comments(mPage, PAGE_SIZE, newsId, CommentsConstant.ProjectType.NEWSFLASH, null, CommentsDetailCompt.MAX_REPLY)
                .subscribe(new RxSubscribe<CommentsAllEntity>() {
                    @Override
                    protected void _onNext(CommentsAllEntity all) {
                        commentTotal = all.getTotal();
                        // With mPage at 1 this is the first page of a fresh load; later pages come
                        // from onLoadMore.
                        loadMoreSuccess(all.getList());
                        // Checked after the page is added, so an empty first page shows the footer
                        // and any loaded comment hides it.
                        emptyFooter.setVisibility(ListUtil.isEmpty(mAdapter.getData()) ? View.VISIBLE : View.GONE);
                        // Skipped until the article has arrived; requestNews then reports with
                        // this total.
                        if (news != null && newsLoadListener != null) {
                            newsLoadListener.onNewsLoaded(news, commentTotal);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        // Undoes onLoadMore's increment so the next load-more asks for the same
                        // page again, and page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Shared by like and delete: when the server answers true, the comments reload from page 1,
     * and false changes nothing. The article itself is not requested again.
     */
    private RxSubscribe<Boolean> reloadSubscriber() {
        return new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean done) {
                if (done) {
                    mPage = 1;
                    requestComments();
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        };
    }

    /** What a tap on a comment row asks for. */
    private class RowCallback extends EmptyCommentsItemCallback {
        /**
         * The row's index in the adapter data, fixed when the row was bound.
         */
        private final int position;

        RowCallback(int position) {
            this.position = position;
        }

        @Override
        public void reply(SendReplyData data) {
            if (callback != null) {
                callback.reply(data, position, true);
            }
        }

        @Override
        public void onFabulous(CommentsEntity item) {
            // The list only changes after the server confirms, through reloadSubscriber.
            RepoProvider.getInstance().getIndexRepo().favor(item.getUuid(), CommentsConstant.FavorType.COMMENT)
                    .subscribe(reloadSubscriber());
        }

        @Override
        public void delComment(final CommentsEntity item) {
            // The delete request is sent only from the dialog's primary button; cancelling sends
            // nothing.
            CmDialogFragment.getInstance(null, getString(R.string.comments_delete_confirm),
                    getString(R.string.common_cancel), getString(R.string.comments_delete))
                    .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                        @Override
                        public void onPrimaryClick() {
                            RepoProvider.getInstance().getIndexRepo().delComment(item.getUuid())
                                    .subscribe(reloadSubscriber());
                        }
                    }).show(getChildFragmentManager(), "");
        }

        /** Every reply of the comment, on the reply screen above this one. */
        @Override
        public void allReply(CommentsEntity item) {
            // Only a SupportFragment parent can start the reply screen; with any other parent the
            // tap does nothing.
            if (getParentFragment() instanceof SupportFragment) {
                ((SupportFragment) getParentFragment()).start(MasterReplyDetailReplyFrag.newInstance(item, null, true));
            }
        }
    }
}
