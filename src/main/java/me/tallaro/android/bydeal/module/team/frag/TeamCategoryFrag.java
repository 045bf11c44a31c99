/*
 * Shows the team's categories in a swipe-menu list and lets the user create, rename and delete
 * them through input dialogs backed by the shared repository. In select mode, tapping a row hands
 * that category back to the calling fragment as a result and closes this screen. init reads the
 * mode from the arguments, builds the adapter in initView, then loads the list with requestData.
 * Each request hands its Disposable to addSubscription and, on success, changes the adapter's data
 * in place. Create and delete post a plain TextEvent, while rename posts one carrying "update", so
 * subscribers elsewhere can react to category changes.
 */
package me.tallaro.android.bydeal.module.team.frag;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.CmDialogInputFragment;
import me.tallaro.android.bydeal.base.entity.team.CategoryEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepositoryFactory;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.view.slidemenu.DeleteEditSlideMenuAdapter;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.team.event.TextEvent;

import org.greenrobot.eventbus.EventBus;

@LayoutRes(resId = R.layout.frag_team_category)
public class TeamCategoryFrag extends BaseFragment {

    /**
     * Filled by TeamCategoryFrag_ViewBinding from R.id.recycler_view and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the displayed categories; the positions passed to the click callbacks index straight
     * into adapter.getData(), so edits and deletes change this list directly.
     */
    private DeleteEditSlideMenuAdapter<CategoryEntity>  adapter;
    private static final String IS_SELECT = "is_select";
    /**
     * True only when opened to pick a category; onContentClick returns a result only in that case.
     */
    private boolean isSelect;

    /**
     * Name length limit passed to both the create and the edit input dialogs.
     */
    private final int MAX_LENGTH = 4;

    /**
     * Stores the mode in the arguments Bundle so that init can read it back.
     */
    public static TeamCategoryFrag newInstance(boolean isSelect) {
        Bundle args = new Bundle();
        TeamCategoryFrag fragment = new TeamCategoryFrag();
        args.putBoolean(IS_SELECT,isSelect);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Requires arguments to be set, as newInstance does; getArguments() would be null
        // otherwise.
        isSelect = getArguments().getBoolean(IS_SELECT);
        // The right title text starts category creation through onRightTextClick.
        setCmTitleRightText("新建");
        initView();
        // initView must come first, because the requestData callback writes into adapter.
        requestData();

    }

    /**
     * Builds the adapter: each row's outer view shows the category name, and the slide menu's edit
     * and delete buttons route to update and delCategory with the row position.
     */
    private void initView(){
        adapter = new DeleteEditSlideMenuAdapter<CategoryEntity>(R.layout.item_team_category) {
            @Override
            protected void outerConvert(View outerView, CategoryEntity item) {
                TextView textView = outerView.findViewById(R.id.tv_title);
                textView.setText(item.getCategoryName());
            }
        };
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyIcon(R.mipmap.ic_release_nocommodity);
        emptyViewCompt.setEmptyContent("暂时没有类别");
        // The empty view appears whenever the data is empty, for example after an empty response
        // or after the last category is deleted.
        adapter.setEmptyView(emptyViewCompt);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.addItemDecoration(new BaseRVDecoration(0,0,2,0));
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new DeleteEditSlideMenuAdapter.OnClickListener() {
            @Override
            public void onEditClick(int position) {
                update(position);
            }

            @Override
            public void onDeleteClick(int position) {
                delCategory(position);
            }

            @Override
            public void onContentClick(int position) {
                // Outside select mode a content tap does nothing.
                if(isSelect){
                    Bundle data = new Bundle();
                    // Returns the tapped entity under the key "category_entity" with RESULT_OK;
                    // pop() then goes back to the fragment that started this one.
                    data.putParcelable("category_entity", adapter.getData().get(position));
                    setFragmentResult(Activity.RESULT_OK,data);
                    pop();
                }
            }
        });
    }

    @Override
    public void onRightTextClick() {
        createNew();
    }

    /**
     * Opens an empty input dialog; on confirm, a non-empty name closes the dialog and is sent to
     * createTeamCategory.
     */
    private void createNew() {
        CmDialogInputFragment.getInstance("新建类别", "", "请为此类别输入名称", MAX_LENGTH)
                .setOnPrimaryListener(new CmDialogInputFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick(DialogFragment dialog, String content) {
                        // Returning before dismiss keeps the dialog open, so the user can type a
                        // name and confirm again.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.show(getContext(), "请输入名称");
                            return;
                        }
                        dialog.dismiss();
                        //请求网络
                        createTeamCategory(content);
                    }
                }).show(getFragmentManager(), null);
    }

    /**
     * Same dialog as createNew, but pre-filled with the current name of the row at position; that
     * position is captured now and reused when the rename result arrives.
     */
    private void update(final int position) {
        CmDialogInputFragment.getInstance("编辑类别", adapter.getData().get(position).getCategoryName(), "请为此类别输入名称", MAX_LENGTH)
                .setOnPrimaryListener(new CmDialogInputFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick(DialogFragment dialog, String content) {
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.show(getContext(), "请输入名称");
                            return;
                        }
                        dialog.dismiss();
                        //请求更新
                        modifyCategory(position,content);
                    }
                }).show(getFragmentManager(), null);
    }

    /**
     * Loads every category in one request without a loading indicator; the cast assumes the
     * repository emits a List<CategoryEntity>.
     */
    private void requestData(){
        RepositoryFactory.getInstance().getShareRepo().categorys()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleCategories((List<CategoryEntity>) data);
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
                        // Every request in this class hands its Disposable to the base fragment's
                        // addSubscription.
                        addSubscription(d);
                    }
                });
    }

    /**
     * Replaces the whole adapter list with the response.
     */
    protected void handleCategories(List<CategoryEntity> categoryEntities){
        adapter.setNewData(categoryEntities);
    }

    /**
     * 创建
     * @param category_name
     */
    private void createTeamCategory(String category_name){
        // The loading indicator shown here is dismissed in _onComplete.
        showLoading();
        RepositoryFactory.getInstance().getShareRepo().createTeamCategory(category_name)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleCreated((CategoryEntity) data);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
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
     * Inserts the new category at index 0, so it appears at the top of the list, and posts a
     * TextEvent.
     */
    protected void handleCreated(CategoryEntity categoryEntity){
        EventBus.getDefault().post(new TextEvent());
        adapter.addData(0,categoryEntity);
    }

    /**
     * 修改
     * @param name
     * @param position
     */
    private void modifyCategory(final int position, final String name){
        // The category id is read at this position when the request is built, and the callback
        // applies the new name at the same position.
        showLoading();
        RepositoryFactory.getInstance().getShareRepo().modifyCategory(adapter.getData().get(position).getCategoryId(),name)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleModified((Boolean) data);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // On true, posts TextEvent("update"), writes the new name into the local
                    // entity and redraws the list; on false, routes a fixed message through
                    // _onError so the user sees a toast.
                    protected void handleModified(Boolean isSuccess){
                        if(isSuccess){
                            EventBus.getDefault().post(new TextEvent("update"));
                            adapter.getData().get(position).setCategoryName(name);
                            adapter.notifyDataSetChanged();
                        }else {
                            _onError("","修改失败");
                        }
                    }
                });
    }

    /**
     * Asks for confirmation nowhere; the slide menu's delete tap sends the delete request straight
     * away for the category at position.
     */
    private void delCategory(final int position){
        showLoading();
        RepositoryFactory.getInstance().getShareRepo().delCategory(adapter.getData().get(position).getCategoryId())
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleDeleted((Boolean) data);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleDeleted(Boolean isSuccess){
                        if(isSuccess){
                            EventBus.getDefault().post(new TextEvent());
                            // Removes by the index captured when delete was tapped, then redraws
                            // the whole list.
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                        }else {
                            _onError("","修改失败");
                        }
                    }
                });
    }

    /**
     * Title shown in the title bar.
     */
    @Override
    protected String getTitle() {
        return "管理类别";
    }
}
