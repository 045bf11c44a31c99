/*
 * Reputation dashboard. On init it fetches summary counts from the review repository and writes
 * them into three text views. Its taps open filtered review lists or the answering list, and the
 * right title text opens the user's complaints. The summary request and the navigation do not
 * depend on each other; each tap starts a new fragment.
 */
package me.tallaro.android.bydeal.module.manage.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.manage.ReputationManageEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

@LayoutRes(resId = R.layout.frag_reputation_manegement)
public class ReputationManagementFrag extends BaseFragment {

    public static ReputationManagementFrag newInstance() {
        Bundle args = new Bundle();
        ReputationManagementFrag fragment = new ReputationManagementFrag();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;
    @BindView(R.id.tv_good_comment)
    TextView tvGoodComment;
    @BindView(R.id.tv_bad_comment)
    TextView tvBadComment;
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The right title text leads to MyComplainFrag through onRightTextClick.
        setCmTitleRightText("我的申诉");
        requestData();

    }

    private void initData(ReputationManageEntity entity){
        // Formats the total count with the praise rate into the all-reviews line, and the praise
        // and poor counts into their own lines, using string resources.
        tvAllComment.setText(getString(R.string.manage_all_comments, entity.getEvaluationNum(), entity.getPraiseRate()));
        tvGoodComment.setText(getString(R.string.manage_good, entity.getPraiseNum()));
        tvBadComment.setText(getString(R.string.manage_bad, entity.getPoorNum()));
    }

    private void requestData() {
        // Shows loading until _onComplete; an error shows the server's message in a toast.
        showLoading();
        RepoProvider.getInstance().getReviewRepo()
                .reputationManage()
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object o) {
                        handleReputation((ReputationManageEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleReputation(ReputationManageEntity entity) {
                        initData(entity);
                    }

                    @Override
                    protected void _onError(String errCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected String getTitle() {
        return "口碑管理";
    }

    @Override
    public void onRightTextClick() {
        start(MyComplainFrag.newInstance());
    }

    @OnClick({R.id.tv_receive_evaluation, R.id.tv_receive_message, R.id.tv_comment_back,
            R.id.tv_good_comment, R.id.tv_bad_comment, R.id.tv_answering})
    public void onClick(View v) {
        // Each id opens one screen: CommentsReplyFrag with the filter "ALL", "REPLY", "PRAISE" or
        // "POOR", or AnsweringFrag with false for received messages and true for awaiting reply.
        // With no default case, any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_receive_evaluation:
                //收到的评价
                start(CommentsReplyFrag.newInstance("ALL"));
                break;
            case R.id.tv_receive_message:
                start(AnsweringFrag.newInstance(false));
                break;
            case R.id.tv_comment_back:
                start(CommentsReplyFrag.newInstance("REPLY"));
                break;
            case R.id.tv_good_comment:
                //好评
                start(CommentsReplyFrag.newInstance("PRAISE"));
                break;
            case R.id.tv_bad_comment:
                //差评
                start(CommentsReplyFrag.newInstance("POOR"));
                break;
            case R.id.tv_answering:
                //待回复
                start(AnsweringFrag.newInstance(true));
                break;
        }
    }

}
