/*
 * Shows one comment at the head of a list and its replies below it, paged through commentReplays
 * using the base list's mPage and PAGE_SIZE. Each load also replaces the head comment when the
 * response carries one, and shows an empty footer when the list has no rows. The head and every
 * row get a RowCallback holding their position and whether they are a reply. Reply taps, scrolling
 * and footer taps go to the host's ReplyListener, while likes and deletes go to the repository
 * and, once they succeed, reload from page 1.
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.comments.CommentsAllEntity;
import me.tallaro.android.bydeal.base.entity.comments.CommentsEntity;
import me.tallaro.android.bydeal.base.entity.comments.SendReplyData;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.index.CommentsConstant;
import me.tallaro.android.bydeal.module.index.inter.EmptyCommentsItemCallback;
import me.tallaro.android.bydeal.module.index.inter.ReplyListener;
import me.tallaro.android.bydeal.module.index.view.AllReplyCompt;
import me.tallaro.android.bydeal.module.index.view.HeadAllReplyCompt;
import me.tallaro.android.bydeal.module.mine.frags.MyHomePageFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * All replies of one comment: the comment at the head, its replies below, paged. It sits inside
 * MasterReplyDetailReplyFrag, which owns the reply bar: a tap on the comment or on a reply tells
 * it whom to answer (ReplyListener), and updateReplay reloads the list once a reply was sent.
 */
public class MasterReplyDetailFrag extends BaseRVFragment<CommentsEntity> {

    /**
     * The head comment: its uuid keys every page request, its goal id goes to each row, and toMain
     * reads its goal type and id. It is replaced whenever a response carries a comment.
     */
    private CommentsEntity entity;
    /**
     * Passed unchanged into every page request together with the comment's uuid.
     */
    private String replyUuid;
    /**
     * Decides whether the like control shows on the head and on every row.
     */
    private boolean isShowFavour;
    /** the merchant or freelancer the replies are written as, or null for the user */
    private Parcelable merchantInfo;
    /**
     * May stay null; every use checks it first.
     */
    private ReplyListener callback;
    private HeadAllReplyCompt head;
    private TextView emptyFooter;

    /**
     * All four values travel in the arguments Bundle and are read back in initData under the same
     * keys.
     */
    public static MasterReplyDetailFrag newInstance(CommentsEntity entity, String replyUuid, boolean isShowFavour,
                                                    Parcelable merchantInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CommentsConstant.ExtraKey.EXTRA_COMMENTS_ENTITY, entity);
        bundle.putString(CommentsConstant.ExtraKey.EXTRA_REPLY_UUID, replyUuid);
        bundle.putBoolean(CommentsConstant.ExtraKey.EXTRA_IS_SHOW_FAVOUR, isShowFavour);
        bundle.putParcelable(CommentsConstant.ExtraKey.EXTRA_MERCHANTINFO, merchantInfo);
        MasterReplyDetailFrag frag = new MasterReplyDetailFrag();
        frag.setArguments(bundle);
        return frag;
    }

    public void setCallback(ReplyListener callback) {
        this.callback = callback;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<CommentsEntity, BaseViewHolder>(R.layout.list_item_all_reply) {
            @Override
            protected void convert(final BaseViewHolder helper, CommentsEntity item) {
                AllReplyCompt row = (AllReplyCompt) helper.itemView;
                // The adapter position counts the header views, so subtracting them makes the
                // first reply 0; with one header, adapter position 1 becomes 0.
                final int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                // The boolean flags the last reply: with 5 replies loaded, only position 4 gets
                // true.
                row.setData(item, position == getData().size() - 1, merchantInfo, true, entity.getGoalId());
                row.setVisibilityFaulous(isShowFavour ? View.VISIBLE : View.GONE);
                // A new callback is made on each bind, so its position always matches the item the
                // row currently shows.
                row.setCallback(new RowCallback(position, true));
            }
        };
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        entity = args.getParcelable(CommentsConstant.ExtraKey.EXTRA_COMMENTS_ENTITY);
        replyUuid = args.getString(CommentsConstant.ExtraKey.EXTRA_REPLY_UUID);
        isShowFavour = args.getBoolean(CommentsConstant.ExtraKey.EXTRA_IS_SHOW_FAVOUR);
        merchantInfo = args.getParcelable(CommentsConstant.ExtraKey.EXTRA_MERCHANTINFO);

        // The head first shows the comment from the arguments; requestData replaces it with the
        // server copy later.
        head = new HeadAllReplyCompt(mContext);
        head.setData(entity);
        head.setVisibilityFaulous(isShowFavour ? View.VISIBLE : View.GONE);
        head.setCallback(new RowCallback(-1, false));
        addHeaderView(head);

        // Inflated against the RecyclerView without attaching it, then added as a footer; each
        // load sets its visibility.
        emptyFooter = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_comments_empty, mRecyclerView, false);
        emptyFooter.setText(R.string.comments_reply_empty);
        emptyFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEmptyViewClick();
                }
            }
        });
        addFooterView(emptyFooter);

        // Every scroll of the list is passed to the callback, if there is one.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (callback != null) {
                    callback.onScroll(recyclerView, dx, dy);
                }
            }
        });
        // Starts the first load through the base class.
        autoRefresh();
    }

    /**
     * A reply was sent: the list is loaded again from the first page, so it shows the reply.
     */
    public void updateReplay(SendReplyData data) {
        // The passed data is not read; only the page reset and reload matter.
        mPage = 1;
        requestData();
    }

    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        // The page is raised before the request; _onError lowers it again on failure.
        mPage++;
        requestData();
    }

    private void requestData() {
        RepoProvider.getInstance().getIndexRepo()
                .commentReplays(mPage, PAGE_SIZE, entity.getUuid(), replyUuid)
                .subscribe(new RxSubscribe<CommentsAllEntity>() {
                    @Override
                    protected void _onNext(CommentsAllEntity all) {
                        if (all.getComment() != null) {
                            entity = all.getComment();
                            head.setData(entity);
                        }
                        // The rows are handed to the base list first, so the empty check below
                        // sees the updated adapter data.
                        loadMoreSuccess(all.getList());
                        emptyFooter.setVisibility(ListUtil.isEmpty(mAdapter.getData()) ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        // Stepping back only above page 1 means the next load-more asks for the
                        // failed page again, and the page never drops below 1.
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
     * Likes (or unlikes) the comment or a reply, then shows the new count.
     */
    private void favor(CommentsEntity item, boolean isReply) {
        // isReply picks REPLIES or COMMENT as the like type; the head comment's callback passes
        // false.
        RepoProvider.getInstance().getIndexRepo()
                .favor(item.getUuid(), isReply ? CommentsConstant.FavorType.REPLIES : CommentsConstant.FavorType.COMMENT)
                .subscribe(reloadSubscriber());
    }

    private void deleteReply(final CommentsEntity item) {
        // Nothing is deleted until the dialog's primary button is pressed.
        CmDialogFragment.getInstance(null, getString(R.string.comments_delete_reply_confirm),
                getString(R.string.common_cancel), getString(R.string.comments_delete))
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        RepoProvider.getInstance().getIndexRepo().delReplace(item.getUuid())
                                .subscribe(reloadSubscriber());
                    }
                }).show(getChildFragmentManager(), "");
    }

    private RxSubscribe<Boolean> reloadSubscriber() {
        return new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean done) {
                // A false result changes nothing and shows no message; true reloads the list from
                // page 1 to show the new count or the removal.
                if (done) {
                    mPage = 1;
                    requestData();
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

    /** What a tap on the head comment (position -1) or on a reply row asks for. */
    private class RowCallback extends EmptyCommentsItemCallback {
        private final int position;
        private final boolean isListReply;

        RowCallback(int position, boolean isListReply) {
            this.position = position;
            this.isListReply = isListReply;
        }

        @Override
        public void reply(SendReplyData data) {
            if (callback != null) {
                callback.reply(data, position, isListReply);
            }
        }

        @Override
        public void onFabulous(CommentsEntity item) {
            favor(item, isListReply);
        }

        @Override
        public void delComment(CommentsEntity item) {
            deleteReply(item);
        }

        /** The author of the comment: their home page, above the reply screen. */
        @Override
        public void toMain() {
            // The goal type and id always come from the head comment, whichever row was tapped; an
            // empty goal type or "USER" counts as a user, and any other type, or a parent that is
            // not a SupportFragment, does nothing.
            boolean user = TextUtils.isEmpty(entity.getGoalType()) || "USER".equals(entity.getGoalType());
            if (user && getParentFragment() instanceof SupportFragment) {
                ((SupportFragment) getParentFragment()).start(MyHomePageFragment.newInstance(entity.getGoalId(), null));
            }
        }
    }
}
