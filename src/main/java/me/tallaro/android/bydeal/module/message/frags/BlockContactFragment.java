/*
 * Shows the paged blacklist in the base list fragment and keeps it in step with removals.
 * Pull-to-refresh resets to page 1 and load-more advances mPage; both then call getData, whose
 * result goes to loadMoreSuccess, and a failed load rolls the page back. Removing a row runs
 * dialogRemove, then removeBlack, which clears the block on the server, drops the row by id and
 * then unblocks the chat contact. The event subscriber drops rows by the same id. initData sets up
 * the listeners before autoRefresh starts the first load.
 */
package me.tallaro.android.bydeal.module.message.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.biz.im.ImUtils;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.contact.BlockContactEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.mine.event.LongValue;
import me.tallaro.android.bydeal.module.mine.frags.MyHomePageFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 黑名单: the users the user blocked, 10 a page. "移出" takes one off the list (on the server and in
 * the chat); a tap opens the person's page. A user unblocked elsewhere (LongValue) leaves the list.
 */
public class BlockContactFragment extends BaseRVFragment<BlockContactEntity> {

    public static BlockContactFragment newInstance() {
        Bundle args = new Bundle();
        BlockContactFragment fragment = new BlockContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.black_list);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<BlockContactEntity, BaseViewHolder>(R.layout.item_block_contact) {
            @Override
            protected void convert(BaseViewHolder helper, BlockContactEntity item) {
                CircleImageView ivHead = helper.getView(R.id.iv_head);
                ImageLoader.load(ivHead, item.getUserImageSource(), R.mipmap.ic_my_default_white);
                helper.setText(R.id.tv_name, item.getUserName());
                // Registered as a child click, so taps on the remove label go to the item-child
                // listener instead of opening the profile.
                helper.addOnClickListener(R.id.tv_remove);
            }
        };
    }

    @Override
    protected void initData() {
        // Registers for EventBus so onSubscribe receives LongValue events while this fragment is
        // registered.
        registerEventBus();
        setItemDecoration(2);
        setEmptyView(R.mipmap.ic_comm_empty_his, "黑名单里还没有人~");
        // Opens the blocked user's page, passing the user id as text and null as the second
        // argument.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BlockContactEntity entity = mAdapter.getItem(position);
                start(MyHomePageFragment.newInstance(String.valueOf(entity.getBlackUserId()), null));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the id so that only the remove label asks for confirmation.
                if (view.getId() == R.id.tv_remove) {
                    dialogRemove(mAdapter.getItem(position));
                }
            }
        });
        // Starts the first load once both listeners are in place.
        autoRefresh();
    }

    @Override
    protected void onLoadMore() {
        // Advances before the request, and getData undoes this on failure so the next load-more
        // asks for the same page again. For example, page 2 has loaded, load-more sets 3, the
        // request fails, and mPage returns to 2.
        mPage++;
        getData();
    }

    @Override
    protected void onPullToRefresh() {
        // Resets to the first page before reloading.
        mPage = 1;
        getData();
    }

    /**
     * A user was taken off the blacklist on their page.
     */
    @Subscribe
    public void onSubscribe(LongValue value) {
        // Drops the row whose blackUserId equals the event's value; nothing changes when that user
        // isn't listed.
        removeRow(value.getValue());
    }

    private void getData() {
        // Requests page mPage with a page size of 10.
        RepoProvider.getInstance().getMessageRepo().getBlacks(mPage, 10)
                .subscribe(new RxSubscribe<List<BlockContactEntity>>() {
                    @Override
                    protected void _onNext(List<BlockContactEntity> list) {
                        // Every page arrives here, the first as well as later ones.
                        loadMoreSuccess(list);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        // Rolls back the increment made in onLoadMore; page 1 is left alone so a
                        // failed refresh never goes to 0.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    // Nothing to do here, because the list is updated in _onNext.
                    @Override
                    protected void _onComplete() {
                    }
                });
    }

    private void dialogRemove(final BlockContactEntity entity) {
        // The confirmation names the user, and removal runs only when the primary button is
        // pressed.
        CmDialogFragment.getInstance("确定将" + entity.getUserName() + "移出黑名单吗？")
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        removeBlack(entity);
                    }
                }).show(getChildFragmentManager(), null);
    }

    private void removeBlack(final BlockContactEntity entity) {
        // Shown here and dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getMessageRepo().removeBlack(entity.getBlackUserId())
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean result) {
                        // A null or false answer leaves both the row and the chat blacklist as
                        // they were, with no message.
                        if (result != null && result) {
                            ToastUtils.show(_mActivity, "已从黑名单中移除~");
                            removeRow(entity.getBlackUserId());
                            // The chat side is updated only when the entry has a chat id. The
                            // callbacks ignore the result, so a chat failure still leaves the row
                            // removed.
                            if (!TextUtils.isEmpty(entity.getLinkmanImId())) {
                                ImUtils.removeFromBlackList(_mActivity, entity.getLinkmanImId(), new ImUtils.OperateCallback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(String err) {
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Searches from the top and removes only the first matching row.
     */
    private void removeRow(long blackUserId) {
        List<BlockContactEntity> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getBlackUserId() == blackUserId) {
                // Returns straight after removing, so the loop doesn't continue over a list that
                // just shrank.
                mAdapter.remove(i);
                return;
            }
        }
    }
}
