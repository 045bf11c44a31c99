/*
 * Shows one evaluation or one leave-word message, choosing the path in init by the "type"
 * argument. A message is drawn at once from its parcel by showMessage; an evaluation is fetched by
 * getEstimate and drawn by showEstimate. Both fill mGoalId and mGoalName, which the head click and
 * reply() read. showReply chooses between the shown answer and the answer bar, and reply() calls
 * it again with the sent text on success. mMerchantInfo, fixed in init, gates the appeal and the
 * answer bar and supplies the sender's identity, while mSending keeps a second answer from being
 * sent while one is in flight.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.CommentDetailEntity;
import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceDetailEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmEvaluateEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.StarBar;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.manage.frag.ManageComplainFrag;
import me.tallaro.android.bydeal.module.merchant.summary.EvaluateRefreshEvent;
import me.tallaro.android.bydeal.module.merchant.summary.RefreshEvent;
import me.tallaro.android.bydeal.module.mine.frags.MyHomePageFragment;
import me.tallaro.android.bydeal.module.rating.RatingConstant;

import org.greenrobot.eventbus.EventBus;

/**
 * One evaluation (by its uuid, loaded with getEstimate) or one leave-word message ("MESSAGE",
 * given whole): who wrote it, when, the stars and item scores of an evaluation, the text and the
 * answer. Opened with the merchant (or freelancer) it was written to (merchantInfo), the user
 * answers it as that merchant while it has no answer, and may appeal an evaluation
 * (ManageComplainFrag). An answer reloads the evaluation lists (EvaluateRefreshEvent) or the
 * message boards (RefreshEvent).
 */
@LayoutRes(resId = R.layout.frag_rating_detail)
public class RatingDetailFrag extends BaseFragment {

    /**
     * The type value that switches the screen to message mode. It also picks the title, the
     * isComment flag of an answer and which refresh event is posted.
     */
    public static final String TYPE_MESSAGE = "MESSAGE";

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_star)
    View llStar;
    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_dimen)
    TextView tvDimen;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.ll_reply)
    View llReply;
    @BindView(R.id.et_reply)
    EditText etReply;

    /**
     * The "type" argument, read in init; isMessage() compares it with TYPE_MESSAGE.
     */
    private String mType;
    /**
     * The evaluation's uuid from the arguments, or the message's own uuid in message mode. The
     * appeal and reply() both use it.
     */
    private String mUuid;
    /**
     * The id of whoever wrote the content, known only after it is shown. The head click opens this
     * user's home page, and an answer is addressed to this user.
     */
    private String mGoalId;
    private String mGoalName;
    /**
     * A FreelanceDetailEntity or a MerchantDetailEntity, or null. When null the screen is
     * read-only: no appeal and no answer bar.
     */
    private Parcelable mMerchantInfo;
    /**
     * True from the start of an answer request until its _onComplete, so the send button starts no
     * second request meanwhile.
     */
    private boolean mSending;

    /**
     * An evaluation by its uuid; type is the kind of list it was opened from ("BUSINESS" for a
     * shop's, "USER" for a person's, or the evaluation's goal type).
     */
    public static RatingDetailFrag newInstance(String uuid, String type, Parcelable merchantInfo) {
        Bundle args = new Bundle();
        args.putString("uuid", uuid);
        args.putString("type", type);
        // merchantInfo may be null, which leaves the evaluation read-only.
        args.putParcelable("merchantInfo", merchantInfo);
        RatingDetailFrag fragment = new RatingDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A leave-word message ("MESSAGE").
     */
    public static RatingDetailFrag newInstance(LeaveMessageEntity entity, String type, Parcelable merchantInfo) {
        Bundle args = new Bundle();
        // The message travels whole in the arguments; message mode makes no network request to
        // show it.
        args.putParcelable("message", entity);
        args.putString("type", type);
        args.putParcelable("merchantInfo", merchantInfo);
        RatingDetailFrag fragment = new RatingDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    public static RatingDetailFrag newInstance(LeaveMessageEntity entity, String type) {
        // Without merchantInfo the message can be read but not answered.
        return newInstance(entity, type, null);
    }

    @Override
    protected String getTitle() {
        // Reads the argument directly, so the title does not depend on mType, which init sets.
        return TYPE_MESSAGE.equals(getArguments().getString("type"))
                ? getString(R.string.rating_message_detail) : getString(R.string.rating_detail);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mType = getArguments().getString("type");
        mMerchantInfo = getArguments().getParcelable("merchantInfo");
        // The answer bar stays hidden until showReply knows whether an answer exists.
        llReply.setVisibility(View.GONE);
        if (isMessage()) {
            llStar.setVisibility(View.GONE);
            tvFrom.setVisibility(View.GONE);
            tvDimen.setVisibility(View.GONE);
            // A null message parcel leaves the screen empty, because showMessage returns at once.
            showMessage((LeaveMessageEntity) getArguments().getParcelable("message"));
        } else {
            mUuid = getArguments().getString("uuid");
            if (mMerchantInfo != null) {
                // Only an evaluation opened with merchantInfo offers the appeal.
                setCmTitleRightText(R.string.rating_complain);
            }
            getEstimate();
        }
    }

    private boolean isMessage() {
        return TYPE_MESSAGE.equals(mType);
    }

    private void showMessage(LeaveMessageEntity entity) {
        if (entity == null) {
            return;
        }
        // The message's uuid becomes the commentUuid of an answer to it.
        mUuid = entity.getUuid();
        mGoalId = entity.getGoalId();
        mGoalName = entity.getGoalName();
        // A message shows its last-modified time, while an evaluation shows its creation time.
        showHead(entity.getGoalIcon(), entity.getGoalName(), entity.getGmtModified());
        tvContent.setText(entity.getContent());
        showReply(entity.getReplyContent());
    }

    private void getEstimate() {
        // The loading state ends in _onComplete; an error only shows its message as a toast.
        showLoading();
        RepoProvider.getInstance().getCommentRepo().getEstimate(mUuid)
                .subscribe(new RxSubscribe<CommentDetailEntity>() {
                    @Override
                    protected void _onNext(CommentDetailEntity entity) {
                        showEstimate(entity);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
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

    private void showEstimate(CommentDetailEntity entity) {
        // A null evaluation leaves the screen blank.
        if (entity == null) {
            return;
        }
        mGoalId = entity.getGoalId();
        mGoalName = entity.getGoalName();
        showHead(entity.getGoalIcon(), entity.getGoalName(), entity.getGmtCreate());
        starBar.setStarMark(entity.getStarNum());
        tvLevel.setText(RatingConstant.getLevelText(entity.getStarNum()));
        // The source line is hidden when the evaluation has no source title.
        tvFrom.setVisibility(TextUtils.isEmpty(entity.getSourceTitle()) ? View.GONE : View.VISIBLE);
        tvFrom.setText("来自掌约：" + entity.getSourceTitle());
        // Hidden both for null (no usable JSON) and for "" (no qualifying item).
        String dimen = getDimenText(entity.getEstimateDetail());
        tvDimen.setVisibility(TextUtils.isEmpty(dimen) ? View.GONE : View.VISIBLE);
        tvDimen.setText(dimen);
        tvContent.setText(entity.getSelfDescription());
        showReply(entity.getReplyContent());
    }

    /** The item scores, e.g. "服务很好  环境一般"; only items with a title and a score. */
    private static String getDimenText(String estimateDetail) {
        // Empty text, or JSON that is not an array, gives null. For example,
        // [{"title":"服务","score":5},{"title":"","score":3},{"title":"环境","score":0}] gives "服务"
        // followed by getLevelText(5): the untitled item and the zero score are both skipped.
        if (TextUtils.isEmpty(estimateDetail) || !JsonHelper.getInstance().parse(estimateDetail).isJsonArray()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        List<PalmEvaluateEntity> list = JsonHelper.getInstance().fromJsonList(estimateDetail, PalmEvaluateEntity.class);
        for (PalmEvaluateEntity item : list) {
            if (!TextUtils.isEmpty(item.getTitle()) && item.getScore() > 0) {
                if (builder.length() > 0) {
                    builder.append("  ");
                }
                // The cast truncates the score, so 4.8 is looked up as level 4.
                builder.append(item.getTitle()).append(RatingConstant.getLevelText((int) item.getScore()));
            }
        }
        // Returns "" when no item qualifies, which showEstimate hides the same as null.
        return builder.toString();
    }

    private void showHead(String icon, String name, long time) {
        // Falls back to the default avatar resource.
        ImageLoader.load(ivHead, icon, R.mipmap.ic_my_default_white);
        tvName.setText(name);
        tvTime.setText(DateUtils.format("yyyy-MM-dd HH:mm", time));
    }

    private void showReply(String reply) {
        // The answer bar appears only when there is no answer yet and merchantInfo is set. After a
        // successful reply the bar goes away and the answer text shows.
        boolean replied = !TextUtils.isEmpty(reply);
        tvReply.setVisibility(replied ? View.VISIBLE : View.GONE);
        tvReply.setText("回复：" + reply);
        llReply.setVisibility(!replied && mMerchantInfo != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTitleRightTextClick() {
        // Does nothing until a uuid is known.
        if (!TextUtils.isEmpty(mUuid)) {
            start(ManageComplainFrag.newInstance(mUuid));
        }
    }

    @OnClick({R.id.ll_head, R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_head:
                // The head opens nothing until the content has supplied the writer's id.
                if (!TextUtils.isEmpty(mGoalId)) {
                    start(MyHomePageFragment.newInstance(mGoalId, null));
                }
                break;
            case R.id.btn_send:
                String content = etReply.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(getContext(), "回复内容不能为空");
                } else if (!mSending) {
                    reply(content);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Answers as the merchant or freelancer of merchantInfo. The repo hands its arguments on in
     * the API's order: commentUuid, toGoalId, toGoalType, toUserName, toRealNameType, content,
     * isComment, fromGoalId, fromGoalType, fromUserName, fromRealNameType, fromGoalImage.
     */
    private void reply(final String content) {
        // The sender's identity, taken from merchantInfo.
        String fromId;
        String fromName;
        String fromImage;
        String fromType;
        // Anything that is not a FreelanceDetailEntity is treated as a MerchantDetailEntity.
        // reply() therefore expects mMerchantInfo to be set; showReply offers the answer bar only
        // in that case.
        if (mMerchantInfo instanceof FreelanceDetailEntity) {
            FreelanceDetailEntity info = (FreelanceDetailEntity) mMerchantInfo;
            fromId = info.getBusinessId();
            fromName = info.getBusinessName();
            fromImage = info.getLogo();
            fromType = "PERSON";
        } else {
            MerchantDetailEntity info = (MerchantDetailEntity) mMerchantInfo;
            fromId = info.getBusinessId();
            fromName = info.getBusinessName();
            fromImage = info.getLogo();
            fromType = "BUSINESS";
        }
        // Set before the request starts and cleared in _onComplete.
        mSending = true;
        showLoading();
        // The answer always goes to a "USER" goal, with both real-name types null. isComment is
        // true for an evaluation and false for a message.
        RepoProvider.getInstance().getCommentRepo().sendReplaceV2(mUuid, mGoalId, "USER", mGoalName, null,
                content, !isMessage(), fromId, fromType, fromName, null, fromImage)
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void _onNext(String result) {
                        ToastUtils.show(getContext(), "回复成功");
                        etReply.setText(null);
                        hideSoftInput();
                        // Updates the screen with the sent text without reloading, which also
                        // hides the answer bar.
                        showReply(content);
                        // Lists holding this content reload: message boards for a message,
                        // evaluation lists for an evaluation.
                        EventBus.getDefault().post(isMessage() ? new RefreshEvent() : new EvaluateRefreshEvent());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        mSending = false;
                        dismissLoading();
                    }
                });
    }
}
