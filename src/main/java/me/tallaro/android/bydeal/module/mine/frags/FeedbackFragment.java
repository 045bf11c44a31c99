/*
 * Shows a list of feedback categories and opens a submit screen for the one the user taps. init
 * sets up the RecyclerView with a FeedbackAdapter and a click handler, then calls getData. getData
 * shows a loading state, requests the categories from the profile repository and fills the adapter
 * when they arrive. The subscription is registered with addSubscription, errors appear as a toast,
 * and the loading state is dismissed on completion.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.mine.adapter.FeedbackAdapter;

@LayoutRes(resId = R.layout.frag_feedback)
public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.rv_feedback)
    RecyclerView rvFeedback;

    /**
     * Created in init before getData runs, because both the click handler and showClassifys read
     * it.
     */
    private FeedbackAdapter mAdapter = null;
    /**
     * The argument bundle is empty, so no state is passed in.
     */
    public static FeedbackFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.idea_feedback);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mAdapter = new FeedbackAdapter();
        rvFeedback.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFeedback.addItemDecoration(new BaseRVDecoration(0, 0, 2, 0));
        rvFeedback.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's ClassifyEntity is passed to FeedbackCommitFragment, which start
                // pushes onto the same fragment stack.
                ClassifyEntity entity = (ClassifyEntity) adapter.getItem(position);
                start(FeedbackCommitFragment.newInstance(entity));
            }
        });
        getData();
    }

    private void getData() {
        showLoading();
        // Requests categories under the key "feedback". The result arrives as a raw Object and is
        // cast to a list of ClassifyEntity in _onNext.
        RepoProvider.getInstance().getProfileRepo()
                .getClassifys("feedback")
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showClassifys((List<ClassifyEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable lets the base fragment track this request
                        // along with its other subscriptions.
                        addSubscription(d);
                    }

                    protected void showClassifys(List<ClassifyEntity> entities) {
                        // setNewData replaces whatever list the adapter held instead of appending
                        // to it.
                        mAdapter.setNewData(entities);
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
}
