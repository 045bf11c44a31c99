/*
 * Manages goods categories. It loads the category tree from the search repository and shows the
 * parent categories in a RecyclerView whose rows hold child adapters, where the user can add,
 * rename, delete, reorder and move categories. Each add, rename or delete goes through a dialog
 * whose primary callback calls one repository method. On success, renames and deletes patch the
 * adapters in place, while adds and moves reload the whole list, and a ClassifyChangedEvent is
 * posted on the default EventBus. Reordering only changes the local lists; the finish action sends
 * the flattened order to the server and closes the screen. mList mirrors the parent adapter's
 * data, and mChildAdapter remembers which child list the last child edit or delete tap came from.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogInputFragment;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.goods.adapters.ClassifyClassifyAdapter;
import me.tallaro.android.bydeal.module.goods.adapters.ClassifyManageChildAdapter;
import me.tallaro.android.bydeal.module.goods.model.ClassifyChangedEvent;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Des:商品分类管理
 */
@LayoutRes(resId = R.layout.frag_category_manage)
public class ManageClassifyFrag extends BaseFragment {

    /**
     * Package-private so that ManageClassifyFrag_ViewBinding, in the same package, can assign it
     * directly.
     */
    @BindView(R.id.rv_category)
    RecyclerView rvClassify;

    /**
     * Parent-level adapter. Each of its rows hands its own child adapter back through
     * OnChildAdapterListener.
     */
    private ClassifyClassifyAdapter mAdapter;
    /**
     * Set on a child edit or delete tap and read later by the dialog and network callbacks. A
     * child operation therefore acts on whichever child list was tapped most recently.
     */
    private ClassifyManageChildAdapter mChildAdapter;
    /**
     * Parent entities currently displayed: either a subList of the loaded list or, after a parent
     * delete, the adapter's own data. The reorder handlers mutate it alongside the adapter.
     */
    private List<GoodsClassifyEntity> mList;
    /**
     * Data list of the child adapter used in the latest child move-up, swapped in place.
     */
    private List<GoodsClassifyEntity> mListChild;
    /**
     * Written by dialogEditClassify just before its dialog opens. The hint is also reused as the
     * toast shown when the input is left empty.
     */
    private String mDialogTitle = null;
    private String mDialogHint = null;
    /**
     * Set when a new parent was added, so the next finished reload scrolls to the last row.
     */
    private boolean mScrollToEndOnLoad = false;

    /**
     * Operation codes. The four add and edit codes choose the dialog text and the repository call
     * in dialogEditClassify; the two delete codes choose the adapter in dialogDeleteClassify.
     */
    private static final int ADD_PARENT_CLASSIFY = 0x01;

    private static final int EDIT_PARENT_CLASSIFY = 0x02;

    private static final int ADD_CHILD_CLASSIFY = 0x03;

    private static final int EDIT_CHILD_CLASSIFY = 0x04;

    private static final int DELETE_PARENT_CLASSIFY = 0x05;

    private static final int DELETE_CHILD_CLASSIFY = 0x06;

    @Override
    protected String getTitle() {
        return getString(R.string.manage_classify);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The right-hand title text acts as the finish button and leads to onTitleRightTextClick.
        setCmTitleRightText(getString(R.string.common_finish));
        mAdapter = new ClassifyClassifyAdapter();
        rvClassify.setLayoutManager(new LinearLayoutManager(getContext()));
        // The only non-zero decoration argument is 20, scaled to the screen by AutoLayoutUtils.
        rvClassify.addItemDecoration(new BaseRVDecoration(0, 0, AutoLayoutUtils.scale(20), 0));
        rvClassify.setAdapter(mAdapter);
        // The empty view appears whenever the adapter holds no data, including before the first
        // load returns.
        mAdapter.setEmptyView(EmptyViewCompt.create(getContext()).setEmptyContent("暂时没有分类")
                .setEmptyIcon(R.mipmap.ic_goods_empty).show());
        // Starts the first load, which shows its own loading indicator until the request
        // completes.
        getClassify();
        iniListener();
    }

    private void iniListener() {
        // Parent rows dispatch on the id of the tapped child view.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_add_child:
                        //添加子分类，弹出编辑弹窗
                        dialogEditClassify(ADD_CHILD_CLASSIFY, position, -1, null, null);
                        break;
                    case R.id.iv_edit:
                        //编辑父分类
                        GoodsClassifyEntity GoodsClassify = (GoodsClassifyEntity) adapter.getItem(position);
                        dialogEditClassify(EDIT_PARENT_CLASSIFY, position, -1, GoodsClassify.getCategoryId(), GoodsClassify.getCategoryName());
                        break;

                    case R.id.iv_delete:
                        //删除父分类
                        dialogDeleteClassify(DELETE_PARENT_CLASSIFY, position, -1);
                        break;

                    // Scrolling to 0 first keeps the row that moves to the top in view.
                    case R.id.iv_to_top:
                        //移动到最上层
                        rvClassify.scrollToPosition(0);
                        // Removing and reinserting at 0 shifts the rows above down by one. For
                        // example, tapping row 3 of [A,B,C,D,E] gives [D,A,B,C,E].
                        mList.add(0, mList.remove(position));
                        mAdapter.notifyItemMoved(position, 0);
                        // Every row is rewritten because every shifted row's index changed. Only
                        // index 0 gets the top flag, and setData rebinds each row with its new
                        // flag.
                        for (int i = 0; i < mList.size(); i++) {
                            GoodsClassifyEntity classify = mList.get(i);
                            if (i == 0) {
                                classify.setTop(true);
                                mAdapter.setData(0, classify);
                            } else {
                                classify.setTop(false);
                                mAdapter.setData(i, classify);
                            }
                        }
                        break;

                    case R.id.iv_to_up:
                        //上移
                        if (position > 0) {
                            // The arrow stays disabled for the span of the swap and flag update,
                            // and is re-enabled afterwards.
                            view.setEnabled(false);
                            // Moving into slot 0 scrolls to the top so the new first row stays
                            // visible.
                            if (position == 1) {
                                rvClassify.scrollToPosition(0);
                            }
                            // The adapter is notified first, then mList is swapped so it matches
                            // the new order. For example, position 2 exchanges rows 1 and 2.
                            mAdapter.notifyItemMoved(position, position - 1);
                            Collections.swap(mList, position, position - 1);
                            // Recomputes the top flag on every row, because the row that was at
                            // index 0 may now be at index 1.
                            for (int i = 0; i < mList.size(); i++) {
                                GoodsClassifyEntity entity = mList.get(i);
                                if (i == 0) {
                                    entity.setTop(true);
                                    mAdapter.setData(0, entity);
                                } else {
                                    entity.setTop(false);
                                    mAdapter.setData(i, entity);
                                }
                            }
                            view.setEnabled(true);
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // The parent adapter calls onAdapter once for each child list, so each child listener
        // captures the index of its parent row.
        mAdapter.setOnChildAdapterListener(new ClassifyClassifyAdapter.OnChildAdapterListener() {
            @Override
            public void onAdapter(final int parentPosition, ClassifyManageChildAdapter adapter) {
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, int position) {
                        switch (view.getId()) {
                            case R.id.iv_edit:
                                //编辑子分类
                                mChildAdapter = (ClassifyManageChildAdapter) adapter;
                                GoodsClassifyEntity childClassify = mChildAdapter.getItem(position);
                                // parentPosition and the child position both travel to
                                // updateClassify; a non-negative childPosition marks this as a
                                // child edit.
                                dialogEditClassify(EDIT_CHILD_CLASSIFY, parentPosition, position, childClassify.getCategoryId(), childClassify.getCategoryName());
                                break;

                            case R.id.iv_delete:
                                //删除子分类
                                mChildAdapter = (ClassifyManageChildAdapter) adapter;
                                dialogDeleteClassify(DELETE_CHILD_CLASSIFY, parentPosition, position);
                                break;

                            case R.id.iv_to_up:
                                // mListChild takes the child adapter's own data list, so the swap
                                // below reorders the adapter contents directly.
                                mListChild = adapter.getData();
                                if (position > 0) {
                                    view.setEnabled(false);
                                    adapter.notifyItemMoved(position, position - 1);
                                    Collections.swap(mListChild, position, position - 1);
                                    for (int i = 0; i < mListChild.size(); i++) {
                                        GoodsClassifyEntity entity = mListChild.get(i);
                                        if (i == 0) {
                                            entity.setTop(true);
                                            // Same top-flag rule as for parents: only the first
                                            // child is marked, and every child row is rebound.
                                            adapter.setData(0, entity);
                                        } else {
                                            entity.setTop(false);
                                            adapter.setData(i, entity);
                                        }
                                    }
                                    view.setEnabled(true);
                                }
                                break;

                            case R.id.iv_move:
                                //移动到外层分类
                                GoodsClassifyEntity childClassify2 = (GoodsClassifyEntity) adapter.getItem(position);
                                // Promotes the child to a top-level category on the server. The
                                // list is then reloaded on success, not patched.
                                moveClassify(childClassify2.getCategoryId());
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onTitleRightTextClick() {
        // With no parents there is nothing to order, so the screen closes without a request.
        List<GoodsClassifyEntity> GoodsClassifyList = mAdapter.getData();
        if (GoodsClassifyList.size() == 0) {
            pop();
        } else {
            // Builds a flat ordering in which each parent id is followed by its children's ids,
            // with a comma after every id. For example, parents A(a1, a2) and B give "A,a1,a2,B,".
            StringBuilder builder = new StringBuilder();
            for (GoodsClassifyEntity GoodsClassify : GoodsClassifyList) {
                builder.append(GoodsClassify.getCategoryId());
                builder.append(",");
                if (GoodsClassify.getChildCategory().size() > 0) {
                    for (GoodsClassifyEntity child : GoodsClassify.getChildCategory()) {
                        builder.append(child.getCategoryId());
                        builder.append(",");
                    }
                }
            }
            // true means show loading and close the screen once the server accepts the order.
            sortClassify(true, builder.toString());
        }
    }

    @OnClick(R.id.ll_add_category)
    public void onClick(View view) {
        // -1 for both positions marks a new top-level category.
        dialogEditClassify(ADD_PARENT_CLASSIFY, -1, -1, null, null);
    }

    /**
     * Shows a delete confirmation. On confirm it reads the category id from the parent adapter or
     * from mChildAdapter, depending on type, and passes the positions on to deleteClassify.
     */
    private void dialogDeleteClassify(final int type, final int position, final int childPosition) {
        CmDialogFragment.getInstance(
                "删除该分类",
                "该分类下的商品不会被删除",
                "取消",
                "确定"
        ).setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                String categoryId = null;
                switch (type) {
                    case DELETE_PARENT_CLASSIFY:
                        //删除父分类
                        GoodsClassifyEntity GoodsClassify = mAdapter.getItem(position);
                        categoryId = GoodsClassify.getCategoryId();
                        deleteClassify(position, childPosition, categoryId);
                        break;

                    case DELETE_CHILD_CLASSIFY:
                        //删除子分类
                        GoodsClassifyEntity childClassifytify = mChildAdapter.getItem(childPosition);
                        categoryId = childClassifytify.getCategoryId();
                        deleteClassify(position, childPosition, categoryId);
                        break;

                    default:
                        break;
                }
            }
        }).show(getFragmentManager(), null);
    }

    /**
     * Sets the shared title and hint for the given type, then shows an input dialog prefilled with
     * categoryName, which is null for adds. The positions and categoryId are captured for the
     * callback.
     */
    private void dialogEditClassify(final int type, final int position, final int childPosition, final String categoryId, String categoryName) {
        switch (type) {
            case ADD_PARENT_CLASSIFY:
                mDialogTitle = "新建分类";
                mDialogHint = "请填写分类名称";
                break;

            case EDIT_PARENT_CLASSIFY:
                mDialogTitle = "编辑分类名称";
                mDialogHint = "请填写分类名称";
                break;

            case ADD_CHILD_CLASSIFY:
                mDialogTitle = "添加子分类";
                mDialogHint = "请填写子分类名称";
                break;

            case EDIT_CHILD_CLASSIFY:
                mDialogTitle = "编辑分类名称";
                mDialogHint = "请填写子分类名称";
                break;

            default:
                break;
        }
        CmDialogInputFragment.getInstance(mDialogTitle, mDialogHint, categoryName, 6, "取消", "确定").setOnPrimaryListener(new CmDialogInputFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick(DialogFragment dialogFragment, String s) {
                // Empty input only shows the hint as a toast and leaves the dialog open. Only
                // non-empty input sends a request and dismisses.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.show(getContext(), mDialogHint);
                } else {
                    switch (type) {
                        //添加父分类
                        case ADD_PARENT_CLASSIFY:
                            // "0" is the parent code for a top-level category. position is -1
                            // here, which makes addClassify request a scroll to the end.
                            addClassify(s, "0", position);
                            break;

                        //编辑父分类
                        case EDIT_PARENT_CLASSIFY:
                            updateClassify(position, -1, categoryId, s);
                            break;

                        //添加子分类
                        case ADD_CHILD_CLASSIFY:
                            // The new child's parent code is the tapped parent's id. position is
                            // non-negative, so no scroll follows the reload.
                            GoodsClassifyEntity GoodsClassify = mAdapter.getItem(position);
                            addClassify(s, GoodsClassify.getCategoryId(), position);
                            break;

                        //编辑子分类
                        case EDIT_CHILD_CLASSIFY:
                            updateClassify(position, childPosition, categoryId, s);
                            break;

                        default:
                            break;
                    }
                    // The dialog closes as soon as the request is sent, not when its result
                    // arrives.
                    dialogFragment.dismiss();
                }
            }
        }).show(getFragmentManager(), null);
    }


    /**
     * Fetches the full category list, with loading shown until _onComplete. It is called on first
     * display and after every add, move or non-finishing sort.
     */
    private void getClassify() {
        showLoading();
        RepoProvider.getInstance().getSearchRepo()
                .getProductCategoryList()
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void _onNext(Object paypal) {
                        // The repository emits an untyped Object, which is cast to the category
                        // list here.
                        onClassifyListLoaded((List<GoodsClassifyEntity>) paypal);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base fragment.
                        addSubscription(d);
                    }

                    protected void onClassifyListLoaded(List<GoodsClassifyEntity> list) {
                        // The flag is read and cleared before anything else, so it applies to this
                        // one reload only, even when the list is null.
                        boolean scrollToEnd = mScrollToEndOnLoad;
                        mScrollToEndOnLoad = false;

                        if (list == null) {
                            return;
                        }

                        // An empty list leaves the adapter showing whatever data it had.
                        if (list.size() > 0) {
                            // 第一项不在管理列表中显示
                            mList = list.subList(1, list.size());
                            mAdapter.setNewData(mList);
                        }
                        if (scrollToEnd) {
                            // Scrolls to the last row, which is where a newly added parent is
                            // expected to appear.
                            rvClassify.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    }

                    @Override
                    protected void _onError(String code, String errMsg) {
                        // Clears the flag on failure so that a later, unrelated reload does not
                        // jump to the end.
                        mScrollToEndOnLoad = false;
                        ToastUtils.show(getContext(), errMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }


    /**
     * 编辑父分类名称或子分类名称
     *
     * @param position      父分类在列表中的位置
     * @param childPosition 子分类所在父分类子列表中的位置, -1 为编辑父分类
     * @param categoryId    父分类或者子分类的ID
     * @param category      父分类或者子分类的名称
     */
    private void updateClassify(final int position, final int childPosition, final String categoryId, final String category) {
        // Loading is shown before the request and dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getSearchRepo()
                .updateProductCategory(categoryId, category)
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void _onNext(Object pojo) {
                        onUpdateResult((Boolean) pojo);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onUpdateResult(Boolean pojo) {
                        // A false result shows a retry toast and changes nothing locally.
                        if (pojo) {
                            // A negative childPosition means a parent rename, as passed in by the
                            // EDIT_PARENT_CLASSIFY path.
                            if (childPosition < 0) {
                                GoodsClassifyEntity GoodsClassifytify = mAdapter.getItem(position);
                                GoodsClassifytify.setCategoryName(category);
                                // Writing the same entity back through setData refreshes that row
                                // with the new name.
                                mAdapter.setData(position, GoodsClassifytify);
                            } else {
                                // The child is looked up and updated through mChildAdapter, the
                                // list the edit tap came from.
                                GoodsClassifyEntity childClassify = mChildAdapter.getItem(childPosition);
                                childClassify.setCategoryName(category);
                                mChildAdapter.setData(childPosition, childClassify);
                            }
                            ToastUtils.show(getContext(), "修改成功");
                            // Other screens are notified only after the local list already shows
                            // the change.
                            EventBus.getDefault().post(new ClassifyChangedEvent());
                        } else {
                            ToastUtils.show(getContext(), "修改失败，请重试");
                        }
                    }

                    @Override
                    protected void _onError(String code, String errMsg) {
                        ToastUtils.show(getContext(), errMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }


    /**
     * 删除父分类或者子分类
     *
     * @param position      父分类在列表中的位置
     * @param childPosition 子分类在其父分类列表中的位置, -1为删除父分类
     * @param categoryId    父分类或者子分类的ID
     */
    private void deleteClassify(final int position, final int childPosition, final String categoryId) {
        // Removes on the server first; the adapters are changed only when the server reports true.
        showLoading();
        RepoProvider.getInstance().getSearchRepo()
                .delProductCategory(categoryId).subscribe(new RxSubscribe<Object>() {
            @Override
            protected void _onNext(Object pojo) {
                onDeleteResult((Boolean) pojo);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void onDeleteResult(Boolean pojo) {
                if (pojo) {
                    if (childPosition < 0) {
                        //删除父分类
                        mAdapter.remove(position);
                        mList = mAdapter.getData();

                        //更新置顶状态
                        for (int i = 0; i < mList.size(); i++) {
                            GoodsClassifyEntity classify = mList.get(i);
                            if (i == 0) {
                                classify.setTop(true);
                                mAdapter.setData(0, classify);
                            } else {
                                classify.setTop(false);
                                mAdapter.setData(i, classify);
                            }
                        }
                    } else {
                        //删除子分类
                        mChildAdapter.remove(childPosition);
                    }
                    ToastUtils.show(getContext(), "删除成功");
                    EventBus.getDefault().post(new ClassifyChangedEvent());
                } else {
                    ToastUtils.show(getContext(), "删除失败，请重试");
                }
            }

            @Override
            protected void _onError(String code, String errMsg) {
                ToastUtils.show(getContext(), errMsg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }


    /**
     * 添加分类或者子分类
     * @param category   分类名称
     * @param parentCode 父分类编号
     * @param position   -1代表添加父分类，其他代表添加子分类
     */
    private void addClassify(final String category, String parentCode, final int position) {
        // No loading indicator is shown here; the follow-up getClassify shows its own.
        RepoProvider.getInstance().getSearchRepo()
                .addProductCategory(category, parentCode).subscribe(new RxSubscribe<Object>() {
            @Override
            protected void _onNext(Object paypal) {
                onAddResult((Boolean) paypal);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void onAddResult(Boolean paypal) {
                if (paypal) {
                    // Only ADD_PARENT_CLASSIFY passes a negative position, so only new parents set
                    // the scroll flag.
                    if (position < 0) {
                        // Only a new parent scrolls. The item count is read once the reload has
                        // finished, not at the moment of success.
                        mScrollToEndOnLoad = true;
                    }
                    // The list is reloaded instead of patched, so the new entry arrives as the
                    // server returns it.
                    getClassify();
                    ToastUtils.show(getContext(), "添加成功");
                    EventBus.getDefault().post(new ClassifyChangedEvent());
                } else {
                    ToastUtils.show(getContext(), "添加失败，请重试");
                }
            }

            @Override
            protected void _onError(String code, String ErrMsg) {
                ToastUtils.show(getContext(), ErrMsg);
            }

            // No indicator was shown by this call, so there is nothing to dismiss.
            @Override
            protected void _onComplete() {

            }
        });

    }

    /**
     * Sends the comma-separated id order. When isFinish is true it shows loading and closes on
     * success; otherwise it reloads the list. Within this file it is only called with true.
     */
    private void sortClassify(final boolean isFinish, String orders) {
        if (isFinish) {
            showLoading();
        }
        RepoProvider.getInstance().getSearchRepo().getCategoryOrders(orders)
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void _onNext(Object pojo) {
                        onSortResult((Boolean) pojo);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onSortResult(Boolean pojo) {
                        if (pojo) {
                            // The change event is posted before either closing or reloading.
                            EventBus.getDefault().post(new ClassifyChangedEvent());
                            if (isFinish) {
                                pop();
                            } else {
                                getClassify();
                            }
                        } else {
                            ToastUtils.show(getContext(), "操作失败，请重试");
                        }
                    }

                    @Override
                    protected void _onError(String code, String errMsg) {
                        ToastUtils.show(getContext(), errMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }


    /**
     * Asks the server to turn the child into a top-level category, without a loading indicator. On
     * success the list is reloaded and the event is posted.
     */
    private void moveClassify(String categoryId) {
        RepoProvider.getInstance().getSearchRepo().childCategoryToFather(categoryId)
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void _onNext(Object pojo) {
                        onMoveResult((Boolean) pojo);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onMoveResult(Boolean paypal) {
                        if (paypal) {
                            getClassify();
                            EventBus.getDefault().post(new ClassifyChangedEvent());
                            ToastUtils.show(getContext(), "操作成功");
                        } else {
                            ToastUtils.show(getContext(), "操作失败，请重试");
                        }
                    }

                    @Override
                    protected void _onError(String code, String errMsg) {
                        ToastUtils.show(getContext(), errMsg);
                    }

                    @Override
                    protected void _onComplete() {
                    }
                });
    }

}
