/*
 * Shows a paged list of team staff, filtered by a category picked from a popup in the list header,
 * with a footer that opens staff creation and category management. initData registers with
 * EventBus, adds the header and footer, then calls autoRefresh. onPullToRefresh and onLoadMore set
 * mPage and call requestData, which fetches 10 members per page for categoryId and passes them to
 * loadMoreSuccess. Each row's TeamListCompt callbacks toggle the member's enabled state, open
 * AddStaffFrag to edit, or confirm and delete. EventBus events from other screens keep the list in
 * sync: added staff are inserted, updated staff are replaced, and category events drop the cached
 * popup.
 */
package me.tallaro.android.bydeal.module.team.frag;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SelectTeamTypePop;
import me.tallaro.android.bydeal.base.entity.team.CategoryEntity;
import me.tallaro.android.bydeal.base.entity.team.TeamStaffEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepositoryFactory;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.team.event.StaffAddedEvent;
import me.tallaro.android.bydeal.module.team.event.StaffUpdatedEvent;
import me.tallaro.android.bydeal.module.team.event.TextEvent;
import me.tallaro.android.bydeal.module.team.view.HeadTeamListView;
import me.tallaro.android.bydeal.module.team.view.TeamListCompt;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务团队
 */
public class TeamListFrag extends BaseRVFragment {
    /**
     * Header row that shows the chosen category name; tapping it opens the category popup.
     */
    private HeadTeamListView head;
    /**
     * Categories from the last load, with the locally added "全部" entry at index 0.
     */
    private List<CategoryEntity> categoryList;
    /**
     * Category filter sent to members; null until a popup item is chosen, and a null or empty
     * value lets every added staff through in onScubscribe(StaffAddedEvent).
     */
    private String categoryId;
    /**
     * Cached popup; TextEvent sets it to null, so the next header tap loads the categories again.
     */
    private SelectTeamTypePop selectTeamTypePop;

    public static TeamListFrag newInstance() {
        Bundle args = new Bundle();
        TeamListFrag fragment = new TeamListFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Each row's item view is cast to TeamListCompt, so R.layout.compt_team_list must have
        // that view as its root.
        return new BaseQuickAdapter<TeamStaffEntity, BaseViewHolder>(R.layout.compt_team_list) {

            @Override
            protected void convert(final BaseViewHolder helper, final TeamStaffEntity item) {
                final TeamListCompt contentView = (TeamListCompt) helper.itemView;
                contentView.setData(item);
                contentView.setCallback(new TeamListCompt.OnClickCallback() {
                    @Override
                    public void onEnable() {
                        // Adapter position minus the header count gives the data index. For
                        // example, with one header, the first staff row at adapter position 1 maps
                        // to index 0. The requested state is the opposite of the item's current
                        // isEnable().
                        isEnableMembers(helper.getAdapterPosition() - getHeaderLayoutCount(), item.getMembersId(), !item.isEnable());
                    }

                    @Override
                    public void onEdit() {
                        start(AddStaffFrag.newInstance(item));
                    }

                    @Override
                    public void onDetele() {
                        onDeleteDialog(helper.getAdapterPosition() - getHeaderLayoutCount());
                    }
                });
            }
        };
    }

    @Override
    protected void initData() {
        // The guard avoids registering twice, which makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setEmptyView(R.mipmap.ic_comm_nomen, "暂时还没添加服务团队");
        addHead();
        addFoot();
        // Loads the first page after the header and footer are in place.
        autoRefresh();
    }


    private void addHead() {
        head = new HeadTeamListView(getContext());
        addHeaderView(head);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateState(head);
            }
        });
    }

    private void addFoot() {
        View footv = getLayoutInflater().inflate(R.layout.foot_team_list, null);
        TextView tv_add = (TextView) footv.findViewById(R.id.tv_add);
        SpannableString spannableString = new SpannableString("+ 添加成员");
        // Enlarges only the first character, the "+" (span 0 to 1), to the scaled size of 40.
        spannableString.setSpan(new AbsoluteSizeSpan(AutoLayoutUtils.scaleSize(40)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tv_add.setText(spannableString);
        addFooterView(footv);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(AddStaffFrag.newInstance());
            }
        });
        footv.findViewById(R.id.tv_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens category management in non-select mode, so tapping a category there
                // returns no result.
                start(TeamCategoryFrag.newInstance(false));
            }
        });
    }

    /**
     * Loads the categories when no popup is cached or the cached list is empty, and otherwise
     * reuses the popup. For example, after a TextEvent clears selectTeamTypePop, the next tap
     * fetches them again.
     */
    public void updateState(View v) {
        if (selectTeamTypePop == null || ListUtil.isEmpty(categoryList)) {
            requestCategory(v);
        } else {
            selectTeamTypePop.showPopupWindow(v);
        }
    }

    @Override
    protected void onLoadMore() {
        // The page is raised before the request; _onError lowers it again if loading fails.
        mPage++;
        requestData();
    }

    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        requestData();
    }

    private void requestData() {
        // Page size is fixed at 10, and the categoryId filter is sent as-is, so it may be null.
        RepositoryFactory.getInstance().getShareRepo().members(categoryId, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleMembers((List<TeamStaffEntity>) data);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        loadMoreFail();
                        // The page is only rolled back above 1, so a failed refresh stays on page
                        // 1.
                        if (mPage > 1) {
                            mPage--;
                        }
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

    protected void handleMembers(List<TeamStaffEntity> staffEntities) {
        loadMoreSuccess(staffEntities);
    }

    @Subscribe
    public void onScubscribe(StaffAddedEvent staffAddedEvent) {
        // Inserts the new staff at the top only when no filter is set or the staff belongs to the
        // chosen category.
        if (staffAddedEvent == null || staffAddedEvent.getStaffEntity() == null) return;
        if (TextUtils.isEmpty(categoryId) || categoryId.equals(staffAddedEvent.getStaffEntity().getCategoryId())) {
            mAdapter.addData(0, staffAddedEvent.getStaffEntity());
        }
    }

    @Subscribe
    public void onScubscribe(StaffUpdatedEvent staffUpdatedEvent) {
        if (staffUpdatedEvent == null || staffUpdatedEvent.getStaffEntity() == null || TextUtils.isEmpty(staffUpdatedEvent.getStaffEntity().getMembersId()))
            return;
        // Scans the loaded pages for the same member id and replaces the first match; staff that
        // are not loaded are ignored.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            TeamStaffEntity teamStaffEntity = (TeamStaffEntity) mAdapter.getData().get(i);
            if (staffUpdatedEvent.getStaffEntity().getMembersId().equals(teamStaffEntity.getMembersId())) {
                mAdapter.setData(i, staffUpdatedEvent.getStaffEntity());
                break;
            }
        }
    }


    @Subscribe
    public void onScubscribe(TextEvent textEvent) {
        // Events without text are ignored. Any other text drops the cached popup, and only
        // "update" also reloads the staff list.
        if (textEvent == null || TextUtils.isEmpty(textEvent.getText())) return;
        // 更新类别重新请求列表
        selectTeamTypePop = null;
        if ("update".equals(textEvent.getText())) {
            autoRefresh();
        }
    }


    @Override
    protected String getTitle() {
        return "服务团队";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initData.
        EventBus.getDefault().unregister(this);

    }

    private void onDeleteDialog(final int position) {
        CmDialogFragment.getInstance("", "确定删除人员？", getString(R.string.common_cancel), getString(R.string.common_delete))
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        // Reads the member id at confirm time, from the position captured when the
                        // dialog opened.
                        delMembers(position, ((TeamStaffEntity) mAdapter.getData().get(position)).getMembersId());
                    }
                }).show(getFragmentManager(), "");
    }

    /**
     * 请求类别
     */
    private void requestCategory(final View v) {
        // The loading indicator is dismissed in _onComplete.
        showLoading();
        RepositoryFactory.getInstance().getShareRepo().categorys()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleCategories((List<CategoryEntity>) data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleCategories(final List<CategoryEntity> categoryEntities) {
                        // Adds the "全部" entry at index 0 of the list returned by the repository,
                        // then caches that list and builds the popup from it.
                        categoryEntities.add(0, new CategoryEntity("全部"));
                        categoryList = categoryEntities;
                        selectTeamTypePop = new SelectTeamTypePop(getActivity(), categoryEntities);
                        selectTeamTypePop.setmOnItemClickLinstener(new SelectTeamTypePop.OnItemClickLinstener() {
                            @Override
                            public void onItemClick(CategoryEntity categoryEntity) {
                                if (categoryEntity == null) return;
                                // Choosing an item sets the filter, updates the header text and
                                // closes the popup.
                                categoryId = categoryEntity.getCategoryId();
                                head.setTextType(categoryEntity.getCategoryName());
                                selectTeamTypePop.dismiss();
                                // Reloads with the new filter from the first page.
                                mPage = 1;
                                requestData();
                            }
                        });
                        selectTeamTypePop.showPopupWindow(v);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();

                    }
                });
    }

    //删除
    private void delMembers(final int position, String membersId) {
        showLoading();
        RepositoryFactory.getInstance().getShareRepo().delMembers(membersId)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleDeleted((Boolean) data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleDeleted(Boolean isSuccess) {
                        // Only an explicit true removes the row; false or null leaves the list as
                        // it is.
                        if (!Boolean.TRUE.equals(isSuccess)) return;
                        // position is a data index (header already subtracted), which is what
                        // mAdapter.remove expects.
                        mAdapter.remove(position);
                        ToastUtils.show(getContext(), "删除成功");
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });


    }

    /**
     * 设置状态
     *
     * @param memberId
     * @param enable
     */
    private void isEnableMembers(final int position, final String memberId, final boolean enable) {
        // Sends the toggle without a loading indicator. On success, the member is found by id
        // rather than by position, so the right entity is changed even if rows have shifted since
        // the tap.
        RepositoryFactory.getInstance().getShareRepo().isEnableMembers(memberId, enable)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleEnabled((Boolean) data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleEnabled(Boolean isSuccess) {
                        // Only an explicit true changes the list; false or null leaves it as it
                        // is.
                        if (!Boolean.TRUE.equals(isSuccess)) return;
                        for (Object o : mAdapter.getData()) {
                            TeamStaffEntity staff = (TeamStaffEntity) o;
                            if (TextUtils.equals(memberId, staff.getMembersId())) {
                                staff.setEnable(enable);
                                break;
                            }
                        }
                        // Redraws the whole list so the changed row shows its new state.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);

                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }
}
