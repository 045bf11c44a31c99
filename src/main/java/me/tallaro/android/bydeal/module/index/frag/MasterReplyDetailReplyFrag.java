/*
 * Hosts a child MasterReplyDetailFrag that shows a reply thread, and overlays a hidden reply bar
 * with a text field, an emoji panel and a submit button. The child reports the tapped reply
 * through a ReplyListener, which stores the target in sendReplyData and opens the bar; scrolling
 * the list closes it again. Sending goes through replyMerchantComment when merchantInfo was passed
 * in, and through sendReply otherwise. On success, either path writes the returned id and sender
 * onto sendReplyData and passes it back to the child through updateReplay. isReplyPublish blocks a
 * second request while one is running, and expressFlag records whether the emoji panel or the soft
 * keyboard is the active input.
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.comments.CommentsEntity;
import me.tallaro.android.bydeal.base.entity.comments.SendReplyData;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceDetailEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.KeyboardUtil;
import me.tallaro.android.bydeal.base.view.ExpressionView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.index.inter.ReplyListener;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.autolayout.AutoRelativeLayout;

@LayoutRes(resId = R.layout.frag_master_article_replay)
public class MasterReplyDetailReplyFrag extends BaseFragment {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.ivCommentsNum)
    ImageView ivCommentsNum;
    @BindView(R.id.tvCommentsNumber)
    TextView  tvCommentsNumber;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tvContent)
    TextView  tvContent;
    @BindView(R.id.reply_bottom)
    View  replyBottom;

    @BindView(R.id.rlAll)
    AutoRelativeLayout llEdt;
    @BindView(R.id.ll_content)
    AutoRelativeLayout llContent;
    @BindView(R.id.rl_bodyLayout)
    AutoRelativeLayout bodyLayout;
    @BindView(R.id.ll_edit_content)
    AutoLinearLayout   llEditContent;
    @BindView(R.id.line)
    View               line;
    @BindView(R.id.tv_submit)
    TextView           tvSubmit;
    @BindView(R.id.iv_switch)
    ImageView          ivExpression;
    @BindView(R.id.et_content)
    EditText           editText;
    @BindView(R.id.expression_view)
    ExpressionView     expressionView;

    private MasterReplyDetailFrag frag;

    private SendReplyData sendReplyData;
    private String        lng;
    private String        lat;
    private String        city;
    private boolean isReplyPublish = true;
    private CommentsEntity entity;
    private Parcelable merchantInfo;
    private int groupPosition;
    private boolean isShowEditext;
    private boolean isList;

    /**
     * replyUuid is stored only when it is non-empty, so init's getString yields null for a null or
     * empty id. This factory stores no merchantInfo, so sends from the resulting page go through
     * sendReply.
     */
    public static MasterReplyDetailReplyFrag newInstance(CommentsEntity entity, String replyUuid, boolean isShowFavour) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_comments_entity", entity);
        if (!TextUtils.isEmpty(replyUuid)) {
            bundle.putString("replyUuid", replyUuid);
        }
        bundle.putBoolean("extra_is_show_favour", isShowFavour);
        MasterReplyDetailReplyFrag frag = new MasterReplyDetailReplyFrag();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * This factory stores merchantInfo and no replyUuid. A non-null merchantInfo makes both send
     * paths choose replyMerchantComment, which reads sender details from it.
     */
    public static MasterReplyDetailReplyFrag newInstance(CommentsEntity entity, boolean isShowFavour, Parcelable parcelable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_comments_entity", entity);
        bundle.putBoolean("extra_is_show_favour", isShowFavour);
        bundle.putParcelable("merchantInfo", parcelable);
        MasterReplyDetailReplyFrag frag = new MasterReplyDetailReplyFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        entity = getArguments().getParcelable("extra_comments_entity");
        merchantInfo = getArguments().getParcelable("merchantInfo");
        String replyUuid = getArguments().getString("replyUuid");
        boolean isShowFavour = getArguments().getBoolean("extra_is_show_favour");

        // The existing child is looked up first because the child fragment manager restores it
        // after the fragment is recreated; adding it again each time would stack a second copy in
        // the container.
        frag = (MasterReplyDetailFrag) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (null == frag) {
            frag = MasterReplyDetailFrag.newInstance(entity, replyUuid, isShowFavour, merchantInfo);
            // commitAllowingStateLoss lets the add go ahead even after state has been saved, at
            // the cost that this add may not survive a restore.
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, frag).commitAllowingStateLoss();
        }
        // initView calls frag.setCallback, so it must run after frag has been assigned above.
        initView(view);
    }

    @Override
    protected String getTitle() {
        return "回复详情";
    }

    private void initView(View view) {

        // The input bar stays hidden until the child reports a reply target or its empty view is
        // clicked.
        llEdt.setVisibility(View.GONE);
        replyBottom.setVisibility(View.GONE);

        //监听键盘发送
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the send and done IME actions, or a hardware Enter key-down. event is
                // null for plain IME actions, hence the null check.
                if ((actionId == EditorInfo.IME_ACTION_SEND) ||
                        (actionId == EditorInfo.IME_ACTION_DONE) ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //处理事件
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        ToastUtils.show(getContext(), "评论内容不能为空");
                    } else if (null != merchantInfo) {
                        replyMerchantComment();
                    } else {
                        sendReply();
                    }
                }
                // Returning false leaves the EditText's default handling of the action in place.
                return false;
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the emoji panel is showing, lifting a finger on the field switches back to
                // the keyboard. Returning false still lets the EditText handle the touch, for
                // example to place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && expressFlag) {
                    inputMethodOperating();
                }
                return false;
            }
        });
        expressionView.setOnClickListener(new ExpressionView.OnClickListener() {
            @Override
            public void click(String emoji) {
                // The emoji is inserted at the selection start, so a selected range is kept rather
                // than replaced.
                int index = editText.getSelectionStart();
                editText.getText().insert(index, emoji);
                getFocusHideKeyboard();
            }

            @Override
            public void delete() {
                //具体思路：KEYCODE_DEL ,KeyEvent中的删除键/退格键 软键盘中没有此键值,程序中的删除键/退格键
                // KEYCODE_FORWARD_DEL（删除光标后一位）也可以起到删除键的作用
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                // A synthetic KEYCODE_DEL down/up pair makes the EditText remove text before the
                // cursor just as a backspace key would.
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
                // Keeps focus on the field so the cursor stays visible, while the keyboard stays
                // down under the open emoji panel.
                getFocusHideKeyboard();
            }
        });

        frag.setCallback(new ReplyListener() {
            @Override
            public void reply(SendReplyData data, int position, boolean isListReply) {
                // A null target is ignored, so the bar stays as it was.
                if (null == data) return;
                groupPosition = position;
                isList = isListReply;
                sendReplyData = data;
                // Old text is cleared for each new target. A USER target with an empty name keeps
                // whatever hint was set before; every other goal type gets the merchant hint.
                editText.setText("");
                if ("USER".equals(data.getToGoalType())) {
                    if (!TextUtils.isEmpty(data.getToUserName()))
                        editText.setHint("回复" + data.getToUserName());
                } else {
                    editText.setHint("回复商家");
                }
                updateEditTextBodyVisible(View.VISIBLE);
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy) {
                // Only vertical movement (dy != 0) closes an open bar, so a horizontal-only scroll
                // leaves it open.
                if (isShowEditext) {
                    if (dy != 0)
                        updateEditTextBodyVisible(View.GONE);
                }
            }

            @Override
            public void onEmptyViewClick() {
                // sendReplyData is not set here. If no reply was chosen earlier, both send methods
                // return at their null check without a request.
                updateEditTextBodyVisible(View.VISIBLE);
            }
        });
    }

    /**
     * Shows or hides the reply bar and records the result in isShowEditext. VISIBLE restores the
     * last input mode: with expressFlag set, the emoji panel shows and the keyboard is hidden;
     * otherwise the field is focused and the keyboard raised. GONE hides both. INVISIBLE changes
     * only the bar and the flag.
     */
    public void updateEditTextBodyVisible(int visibility) {
        llEdt.setVisibility(visibility);
        isShowEditext = View.VISIBLE == visibility;
        if (View.VISIBLE == visibility) {
            if (expressFlag) {
                KeyboardUtil.hideSoftInput(editText.getContext(), editText);
                expressionView.setVisibility(View.VISIBLE);
            } else {
                editText.requestFocus();
                KeyboardUtil.showSoftInput(editText.getContext(), editText);
                expressionView.setVisibility(View.GONE);
            }

        } else if (View.GONE == visibility) {
            KeyboardUtil.hideSoftInput(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
        }
    }

    /**
     * 输入法挂上
     */
    private void getFocusHideKeyboard() {
        editText.requestFocus();
        KeyboardUtil.hideKeyboard(editText, getContext());
    }

    /**
     * True while the emoji panel is the active input. It starts false, so the first time the bar
     * opens it raises the keyboard.
     */
    private boolean expressFlag;

    /**
     * 输入法挂上 与表情切换
     */
    private void inputMethodOperating() {
        // Switches between keyboard and emoji panel, then flips expressFlag. The icon shows the
        // mode the user can switch to next, for example the keyboard icon while emojis are
        // showing.
        editText.requestFocus();
        if (expressFlag) {
            KeyboardUtil.showSoftInput(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
            ivExpression.setImageResource(R.mipmap.im_expression);
        } else {
            KeyboardUtil.hideKeyboard(editText, getContext());
            expressionView.setVisibility(View.VISIBLE);
            ivExpression.setImageResource(R.mipmap.im_keyboard);
        }
        expressFlag = !expressFlag;
    }

    @OnClick({R.id.iv_switch, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch:
                inputMethodOperating();
                break;
            case R.id.tv_submit:
                // Empty text is rejected here, as on the keyboard send path.
                String commentsContent = editText.getText().toString();
                if (TextUtils.isEmpty(commentsContent)) {
                    ToastUtils.show(getContext(), "评论内容不能为空");
                } else {
                    if (null != merchantInfo) {
                        replyMerchantComment();
                    } else {
                        sendReply();
                    }
                }
                break;
        }
    }

    /**
     * 发送回复
     */
    private void sendReply() {
        // Returns without a request when no target has been chosen or a send is still running.
        if (null == sendReplyData || !isReplyPublish) return;
        sendReplyData.setContent(editText.getText().toString());

        // The flag is cleared before the request starts, and set back only in _onComplete.
        isReplyPublish = false;
        // The comment's uuid and the stored target are sent, with the current user's nickname and
        // logo as sender and name type "NICKNAME".
        RepoProvider.getInstance().getIndexRepo().sendReplaceV2(
                entity.getUuid(), sendReplyData.getToUserId()
                , sendReplyData.getToGoalType(), sendReplyData.getToUserName(),
                sendReplyData.getRealNameType()
                , sendReplyData.getContent(), sendReplyData.isComment()
                , UserMgrImpl.getInstance().getNickName(), "NICKNAME"
                , UserMgrImpl.getInstance().getLogo()
        ).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The response value is cast to String and used as the new reply's id.
                onReplySent((String) o);
            }

            protected void onReplySent(String s) {
                // Closes the bar, then fills in the sender fields that match what was sent, so the
                // child can show the new reply without reloading.
                updateEditTextBodyVisible(View.GONE);
                editText.setText("");
                sendReplyData.setId(s);
                sendReplyData.setFromUserName(UserMgrImpl.getInstance().getNickName());
                sendReplyData.setRealNameType("NICKNAME");
                sendReplyData.setFromGoalType("USER");
                frag.updateReplay(sendReplyData);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                isReplyPublish = true;
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Registers the disposable with the base fragment through addSubscription.
                addSubscription(disposable);
            }
        });
    }


    /**
     * 回复商家评论
     */
    private void replyMerchantComment() {
        // The same guard as sendReply: there must be a target, and no send may be running.
        if (null == sendReplyData || !isReplyPublish) return;
        sendReplyData.setContent(editText.getText().toString());
        isReplyPublish = false;

        // All five stay null when merchantInfo is neither entity type, and the request is then
        // sent with nulls.
        String businessId = null;
        String goalType = null;
        String name = null;
        String logo = null;
        String realNameType = null;

        // A MerchantDetailEntity replies as "BUSINESS" and a FreelanceDetailEntity as "PERSON".
        // Both use name type "ANONYMITY", with the entity's name, id and logo.
        if (this.merchantInfo instanceof MerchantDetailEntity) {
            name = ((MerchantDetailEntity) this.merchantInfo).getBusinessName();
            businessId = ((MerchantDetailEntity) this.merchantInfo).getBusinessId();
            goalType = "BUSINESS";
            logo = ((MerchantDetailEntity) this.merchantInfo).getLogo();
            realNameType = "ANONYMITY";

        } else if (this.merchantInfo instanceof FreelanceDetailEntity) {
            name = ((FreelanceDetailEntity) this.merchantInfo).getBusinessName();
            businessId = ((FreelanceDetailEntity) this.merchantInfo).getBusinessId();
            goalType = "PERSON";
            logo = ((FreelanceDetailEntity) this.merchantInfo).getLogo();
            realNameType = "ANONYMITY";
        }

        // A final copy is needed so the inner subscriber can read the name.
        final String fromUserName = name;
        RepoProvider.getInstance().getMerchantRepo().sendReplaceV2(
                entity.getUuid(), sendReplyData.getToUserId()
                , sendReplyData.getToGoalType(), sendReplyData.getToUserName(),
                sendReplyData.getRealNameType()
                , sendReplyData.getContent(), sendReplyData.isComment()
                , businessId, goalType, name, realNameType, logo)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onReplySent((String) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onReplySent(String s) {
                        updateEditTextBodyVisible(View.GONE);
                        editText.setText("");
                        sendReplyData.setId(s);
                        sendReplyData.setFromUserName(fromUserName);
                        // Any merchantInfo that is not a MerchantDetailEntity is labelled "PERSON"
                        // on the local copy.
                        sendReplyData.setFromGoalType(merchantInfo instanceof MerchantDetailEntity ?
                                "BUSINESS" : "PERSON");

                        frag.updateReplay(sendReplyData);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        isReplyPublish = true;
                    }
                });

    }
}
