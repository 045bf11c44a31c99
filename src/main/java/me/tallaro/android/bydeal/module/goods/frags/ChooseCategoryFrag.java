/*
 * Loads the top-level goods category list from the search repository and shows it as a single
 * non-paged list. Tapping a category pushes ChooseCategoryDetailFrag for it. That screen posts the
 * picked child on EventBus and pops back past this fragment. When a previously chosen child is
 * passed in, a header showing "parent > child" is added by matching the child's parent id against
 * the loaded list. The loading indicator is shown before the request and dismissed in _onComplete.
 * The request's Disposable is registered through addSubscription.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.goods.GoodsCategoryEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.goods.adapters.ChooseCategoryAdapter;

public class ChooseCategoryFrag extends BaseRVFragment {
    /**
     * The previously chosen child category, or null when newInstance was given null. When it is
     * null, no header is added.
     */
    private GoodsCategoryEntity.ChildsBean mChooseEntity;

    public static ChooseCategoryFrag newInstance(GoodsCategoryEntity.ChildsBean entity) {
        Bundle args = new Bundle();
        args.putParcelable("entity", entity);
        ChooseCategoryFrag fragment = new ChooseCategoryFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.choose_category);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ChooseCategoryAdapter();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // The arguments always exist when the fragment is built through newInstance, but the
            // entity inside them may be null.
            mChooseEntity = getArguments().getParcelable("entity");
        }
        getCategory();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsCategoryEntity item = (GoodsCategoryEntity) adapter.getItem(position);
                start(ChooseCategoryDetailFrag.newInstance(item));
            }
        });
    }


    /**
     * Called at most once per successful load, from handleCategoryList. It inflates the header
     * layout, sets the breadcrumb text and attaches it above the list.
     */
    private void addHead(String chooseText) {
        View headView = View.inflate(getContext(), R.layout.item_choose_category_head, null);
        TextView textView = headView.findViewById(R.id.tv_choose_name);
        textView.setText(chooseText);
        addHeaderView(headView);
    }

    private void getCategory() {
        showLoading();
        RepoProvider.getInstance().getSearchRepo().getCategoryList().subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The cast is unchecked. It relies on getCategoryList emitting a
                // List<GoodsCategoryEntity>.
                handleCategoryList((List<GoodsCategoryEntity>) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onError(String code, String message) {
                // Errors only show a toast. The list stays empty and no header is added.
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            protected void handleCategoryList(List<GoodsCategoryEntity> list) {

                // A null list ends handling early, so no data, header or refresh/load-more
                // settings are applied.
                if (list == null) return;
                if (mChooseEntity != null) {
                    StringBuilder sb = new StringBuilder();
                    // The loop scans every top-level category for the one whose id equals the
                    // chosen child's parent id. For example, parent id 5 matching the category
                    // "Clothing", with child "Shirts", builds "Clothing > Shirts". If nothing
                    // matches, the header is still added with empty text.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == mChooseEntity.getParentId()) {
                            sb.append(list.get(i).getTitle());
                            sb.append(" > ");
                            sb.append(mChooseEntity.getTitle());
                        }
                    }
                    addHead(sb.toString());
                }
                mAdapter.setNewData(list);
                // The whole list arrives in one response, so pull-to-refresh and load-more are
                // disabled once data is set.
                setCanPullToRefresh(false);
                mAdapter.setEnableLoadMore(false);
            }
        });
    }

    @Override
    protected void onPullToRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }
}
