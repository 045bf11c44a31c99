/*
 * Lists the current user's messages of one type, a page of 10 at a time, and opens a screen chosen
 * by a tapped message's goalType. initData reads the type, starts a refresh, adds item spacing and
 * an empty view, and installs the click handler. onPullToRefresh resets mPage to 1 and onLoadMore
 * increments it, then both call requestData. requestData asks the message repository for that page
 * and passes the result to loadMoreSuccess. Every navigation goes through the parent fragment's
 * support delegate. A tap opens nothing unless the parent fragment is an ISupportFragment.
 */
package me.tallaro.android.bydeal.module.message.frags;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.message.MessageEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.deal.frags.DealDetailFrag;
import me.tallaro.android.bydeal.module.manage.frag.AnsweringFrag;
import me.tallaro.android.bydeal.module.manage.frag.CommentsReplyFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthResultFragment;
import me.tallaro.android.bydeal.module.message.adapter.MessageAdapter;
import me.tallaro.android.bydeal.module.mine.frags.PersonApproveResultFragment;
import me.tallaro.android.bydeal.module.palm.frag.PlamAboutDetailFrag;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.ISupportFragment;

public class TypeMessageFragment extends BaseRVFragment {

    /**
     * The message type sent with every request. It becomes "" when the argument is missing or
     * empty.
     */
    private String type;
    private MessageAdapter messageAdapter;


    public static TypeMessageFragment newInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        TypeMessageFragment fragment = new TypeMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<MessageEntity, BaseViewHolder> getAdapter() {
        messageAdapter = new MessageAdapter(R.layout.item_message);
        return messageAdapter;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if(arguments != null){
            type = arguments.getString("type");
        }
        // Missing or empty types become "", so personNewpoints never receives null.
        if(TextUtils.isEmpty(type)){
            type = "";
        }
        autoRefresh();
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets a bottom gap of 20 units, scaled by AutoLayoutUtils.scaleHeight.
                outRect.bottom = AutoLayoutUtils.scaleHeight(20);
            }
        });
        setEmptyView(R.mipmap.ic_empty_message, "还没有消息哦～");

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageEntity messageEntity = (MessageEntity) mAdapter.getData().get(position);
                String goalType = messageEntity.getGoalType();
                // Messages without a goalType ignore taps.
                if(TextUtils.isEmpty(goalType)){
                    return;
                }
                switch (goalType){
                    // goalId is parsed as a long. A null or non-numeric id throws, and the
                    // exception is caught and printed, so nothing opens.
                    case "treaty":
                        Fragment parentFragment = TypeMessageFragment.this.getParentFragment();
                        if(parentFragment != null && parentFragment instanceof ISupportFragment){
                            try {
                                ((ISupportFragment) parentFragment).getSupportDelegate().start(DealDetailFrag.newInstance(Long.parseLong(messageEntity.getGoalId())));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "personReal":
                        // Empty goalId is checked, but the result screen is opened with businessId
                        // and the kind "PERSON". The merchantReal case does the same with
                        // "BUSINESS".
                        if (TextUtils.isEmpty(messageEntity.getGoalId())) return;
                        parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof ISupportFragment) {
                            ((ISupportFragment)getParentFragment()).getSupportDelegate().start(MerchantAuthResultFragment.newInstance(messageEntity.getBusinessId(), "PERSON"));
                        }
                        break;
                    case "merchantReal":
                        if (TextUtils.isEmpty(messageEntity.getGoalId())) return;
                        parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof ISupportFragment) {
                            ((ISupportFragment)getParentFragment()).getSupportDelegate().start(MerchantAuthResultFragment.newInstance(messageEntity.getBusinessId(), "BUSINESS"));
                        }
                        break;
                    // This case and the rating case open screens with fixed arguments that do not
                    // depend on the message.
                    case "merchantComment":
                        parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof ISupportFragment) {
                            ((ISupportFragment)parentFragment).getSupportDelegate().start(AnsweringFrag.newInstance(false));
                        }
                        break;
                    case "userReal":
                        parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof ISupportFragment) {
                            ((ISupportFragment)parentFragment).getSupportDelegate().start(PersonApproveResultFragment.newInstance(null));
                        }
                        break;
                    case "rating":
                        parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof ISupportFragment) {
                            ((ISupportFragment) parentFragment).getSupportDelegate().start(CommentsReplyFrag.newInstance("ALL"));
                        }
                        break;
                    case "palmar":
                        parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof ISupportFragment) {
                            ((ISupportFragment)parentFragment).getSupportDelegate().start(PlamAboutDetailFrag.newInstance(messageEntity.getGoalId()));
                        }
                        break;
                    // newfriend and any unlisted goalType fall through without navigating.
                    case "newfriend":
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void requestData() {
        // With no logged-in user, the refresh indicator is stopped and no request is sent.
        if(UserMgrImpl.getInstance().getUser() == null){
            refreshComplete();
            return;
        }
        // Requests page mPage of this type with a page size of 10.
        RepoProvider.getInstance().getMessageRepo()
                .personNewpoints(type,mPage, 10).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                onMessagesLoaded((List<MessageEntity>) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void onMessagesLoaded(List<MessageEntity> data) {
                // Every page, the first included, is handed to BaseRVFragment's loadMoreSuccess.
                loadMoreSuccess(data);
            }

            @Override
            protected void _onError(String status, String msg) {
                ToastUtils.showToast(_mActivity,msg);
                loadMoreFail();
                // Undoes the increment made by onLoadMore so a retry asks for the same page again.
                // For example, if page 3 fails, mPage drops back to 2 and the next onLoadMore
                // requests 3 again. mPage never goes below 1.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            protected void _onComplete() {

            }
        });
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before the request, and _onError takes it back if the request
        // fails.
        mPage++;
        requestData();
    }

    @Override
    protected void onPullToRefresh() {
        // A pull-to-refresh always starts again from page 1.
        mPage = 1;
        requestData();
    }

    @Override
    protected String getTitle() {
        // Returns null, so no title is supplied for this fragment.
        return null;
    }
}
