/*
 * Shows one news flash through a child MasterArticleFrag and drives the bottom bar and input bar
 * laid over it. The child reports the comment total and favourite state through
 * OnNewsLoadListener, and reports reply taps, scrolling and empty-view taps through ReplyListener.
 * A reply tap stores its target in sendReplyData and writeComment clears it, so submit sends a
 * reply when the field is set and an article comment when it is null. After a successful send the
 * input bar closes and the child is refreshed so the new text appears. The input-bar methods share
 * isShowEditext and expressFlag to decide whether the bar, the soft keyboard or the emoji panel is
 * showing.
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.comments.MasterNewsEntity;
import me.tallaro.android.bydeal.base.entity.comments.SendReplyData;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.KeyboardUtil;
import me.tallaro.android.bydeal.base.view.ExpressionView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.index.CommentsConstant;
import me.tallaro.android.bydeal.module.index.inter.ReplyListener;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;

/**
 * A news flash with its comments (MasterArticleFrag, a child) and the bar below them: the comment
 * count, the favourite switch, and "写评论" which opens the input bar. The input bar writes a
 * comment on the article, or a reply to the comment the child names.
 */
@LayoutRes(resId = R.layout.frag_master_article_replay)
public class MasterArticleReplayFrag extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments in init; it keys the child fragment, the article comment request and
     * the favourite toggle.
     */
    private String newsId;
    /**
     * The child in R.id.fragment_container; it is either found again after recreation or created
     * in init.
     */
    private MasterArticleFrag frag;

    private View replyBottom;
    private View llEdt;
    private TextView tvCommentsNumber;
    private ImageView ivCollect;
    private ImageView ivExpression;
    private EditText editText;
    private ExpressionView expressionView;

    /** The comment being answered; null while writing a comment on the article. */
    private SendReplyData sendReplyData;
    /**
     * Set just before a send request starts and cleared in the subscriber's _onComplete; while it
     * is true, submit returns at once, so a second tap cannot start a second request.
     */
    private boolean isPublishing;
    /**
     * Mirrors whether the input bar is visible; onScroll reads it so that scrolling only hides a
     * bar that is actually open.
     */
    private boolean isShowEditext;
    /** True while the emoji panel stands in for the soft keyboard. */
    private boolean expressFlag;

    /**
     * The id goes into the arguments Bundle so it survives recreation; init reads it back under
     * the same key.
     */
    public static MasterArticleReplayFrag newInstance(String newsId) {
        Bundle bundle = new Bundle();
        bundle.putString(CommentsConstant.ExtraKey.EXTRA_GOAL_ID, newsId);
        MasterArticleReplayFrag frag = new MasterArticleReplayFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.news_detail_title);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The arguments are only set by newInstance, so this fragment must be created through it.
        newsId = getArguments().getString(CommentsConstant.ExtraKey.EXTRA_GOAL_ID);
        replyBottom = view.findViewById(R.id.reply_bottom);
        llEdt = view.findViewById(R.id.rlAll);
        tvCommentsNumber = (TextView) view.findViewById(R.id.tvCommentsNumber);
        ivCollect = (ImageView) view.findViewById(R.id.ivCollect);
        ivExpression = (ImageView) view.findViewById(R.id.iv_switch);
        editText = (EditText) view.findViewById(R.id.et_content);
        expressionView = (ExpressionView) view.findViewById(R.id.expression_view);
        view.findViewById(R.id.tvContent).setOnClickListener(this);
        view.findViewById(R.id.ivCommentsNum).setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivExpression.setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);

        // The child is looked up first because after recreation the child manager restores the old
        // one, and adding a new one would stack a second child in the container; the listeners
        // below are set on whichever child is used.
        frag = (MasterArticleFrag) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (null == frag) {
            frag = MasterArticleFrag.newInstance(newsId);
            // commitAllowingStateLoss does not throw if the host state was already saved; the add
            // may then be lost.
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, frag).commitAllowingStateLoss();
        }
        frag.setOnNewsLoadListener(new MasterArticleFrag.OnNewsLoadListener() {
            @Override
            public void onNewsLoaded(MasterNewsEntity news, int commentTotal) {
                // The total is shown as plain digits, e.g. 12 becomes "12"; the favourite icon's
                // selected state follows the loaded news.
                tvCommentsNumber.setText(String.valueOf(commentTotal));
                ivCollect.setSelected(news.isFavorite());
            }
        });
        frag.setCallback(new ReplyListener() {
            @Override
            public void reply(SendReplyData data, int position, boolean isListReply) {
                // A null target is ignored, and any earlier target and text stay as they were.
                if (data == null) return;
                sendReplyData = data;
                editText.setText("");
                // An empty goal type or "USER" puts the user name into the hint (an empty string
                // if the name is null); any other goal type puts the fixed merchant label in its
                // place.
                if (TextUtils.isEmpty(data.getToGoalType()) || "USER".equals(data.getToGoalType())) {
                    editText.setHint(getString(R.string.comments_reply_hint, data.getToUserName() == null ? "" : data.getToUserName()));
                } else {
                    editText.setHint(getString(R.string.comments_reply_hint, "商家"));
                }
                updateEditTextBodyVisible(View.VISIBLE);
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy) {
                // Only vertical movement (dy non-zero) closes the open bar; a purely horizontal
                // scroll leaves it.
                if (isShowEditext && dy != 0) {
                    updateEditTextBodyVisible(View.GONE);
                }
            }

            @Override
            public void onEmptyViewClick() {
                writeComment();
            }
        });

        llEdt.setVisibility(View.GONE);
        replyBottom.setVisibility(View.VISIBLE);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or an Enter key-down all count as a send; empty text shows a toast
                // instead.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        ToastUtils.show(getContext(), "评论内容不能为空");
                    } else {
                        submit();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the field while the emoji panel is up switches back to the keyboard;
                // returning false lets the EditText still place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && expressFlag) {
                    switchInputMode();
                }
                return false;
            }
        });
        expressionView.setOnClickListener(new ExpressionView.OnClickListener() {
            @Override
            public void click(String emoji) {
                // The emoji goes in at the selection start, i.e. at the cursor, not at the end.
                editText.getText().insert(editText.getSelectionStart(), emoji);
            }

            @Override
            public void delete() {
                // A DEL key down/up pair is fed to the EditText, so the panel's delete behaves
                // like a backspace at the cursor.
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvContent:
                writeComment();
                break;
            case R.id.ivCommentsNum:
                // The count icon only scrolls the child to its comments; it does not open the
                // input bar.
                frag.scrollToComments();
                break;
            case R.id.ivCollect:
                collect();
                break;
            case R.id.iv_switch:
                switchInputMode();
                break;
            case R.id.tv_submit:
                // The same empty check as the editor action; only non-empty text reaches submit.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.show(getContext(), "评论内容不能为空");
                } else {
                    submit();
                }
                break;
        }
    }

    /** Opens the input bar for a comment on the article. */
    private void writeComment() {
        // Clearing the reply target makes the next submit post on the article itself.
        sendReplyData = null;
        editText.setText("");
        editText.setHint(R.string.comments_write_hint);
        updateEditTextBodyVisible(View.VISIBLE);
    }

    /**
     * Shows or hides the input bar (with the keyboard or the emoji panel, as last chosen); the
     * bottom bar shows while the input bar is hidden.
     */
    private void updateEditTextBodyVisible(int visibility) {
        llEdt.setVisibility(visibility);
        // Any value other than VISIBLE (GONE or INVISIBLE) counts as hidden and brings the bottom
        // bar back.
        isShowEditext = View.VISIBLE == visibility;
        replyBottom.setVisibility(isShowEditext ? View.GONE : View.VISIBLE);
        if (isShowEditext) {
            editText.requestFocus();
            // The mode last chosen by switchInputMode decides whether the keyboard or the emoji
            // panel comes up with the bar.
            if (expressFlag) {
                KeyboardUtil.hideSoftInput(editText.getContext(), editText);
                expressionView.setVisibility(View.VISIBLE);
            } else {
                KeyboardUtil.showSoftInput(editText.getContext(), editText);
                expressionView.setVisibility(View.GONE);
            }
        } else {
            KeyboardUtil.hideSoftInput(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
        }
    }

    private void switchInputMode() {
        // Focus comes first so the keyboard, if shown, attaches to this field; the icon then shows
        // the mode the next tap will switch to.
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
        // The flag is flipped after the views are updated, so it always names the mode now on
        // screen.
        expressFlag = !expressFlag;
    }

    /**
     * Sends what was typed, as a comment on the article or a reply; a guest is sent to login
     * first. One send at a time.
     */
    private void submit() {
        if (isPublishing) {
            return;
        }
        // A guest is taken to login and nothing is sent; the typed text stays in the field.
        if (UserMgrImpl.getInstance().isGuest()) {
            start(LoginFragment.newInstance());
            return;
        }
        String content = editText.getText().toString();
        // Set only after both checks pass, so a guest redirect never leaves it stuck at true.
        isPublishing = true;
        // With no target, the text is posted on the article as a news-flash comment under the
        // user's nickname and logo; otherwise every field of the stored target goes into the reply
        // request.
        if (sendReplyData == null) {
            RepoProvider.getInstance().getIndexRepo()
                    .sendCommentV2(newsId, CommentsConstant.ProjectType.NEWSFLASH, content, null, null, null, null,
                            UserMgrImpl.getInstance().getNickName(), UserMgrImpl.getInstance().getLogo(),
                            CommentsConstant.NameType.NICKNAME, true)
                    .subscribe(sentSubscriber());
        } else {
            // The typed text is also written into the stored target.
            sendReplyData.setContent(content);
            RepoProvider.getInstance().getIndexRepo()
                    .sendReplaceV2(sendReplyData.getCommentId(), sendReplyData.getToUserId(),
                            sendReplyData.getToGoalType(), sendReplyData.getToUserName(),
                            sendReplyData.getRealNameType(), content, sendReplyData.isComment(),
                            UserMgrImpl.getInstance().getNickName(), CommentsConstant.NameType.NICKNAME,
                            UserMgrImpl.getInstance().getLogo())
                    .subscribe(sentSubscriber());
        }
    }

    /**
     * Both send paths share this subscriber, so success and failure behave the same for comments
     * and replies.
     */
    private RxSubscribe<String> sentSubscriber() {
        return new RxSubscribe<String>() {
            @Override
            protected void _onNext(String uuid) {
                // On success the field is emptied, the bar and keyboard are closed, and the child
                // reloads to show the new entry.
                editText.setText("");
                updateEditTextBodyVisible(View.GONE);
                frag.refresh();
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                // Clearing the flag here re-enables submit for the next send.
                isPublishing = false;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is handed to the base fragment's subscription list.
                addSubscription(d);
            }
        };
    }

    /** Adds the article to the favourites, or takes it out. */
    private void collect() {
        // Guests are sent to login instead of toggling.
        if (UserMgrImpl.getInstance().isGuest()) {
            start(LoginFragment.newInstance());
            return;
        }
        // The request toggles the favourite and returns the new state; the icon and the toast
        // follow that returned value, not a guess made locally.
        RepoProvider.getInstance().getIndexRepo().addOrcancelFavoriteNews(newsId)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean favorite) {
                        ivCollect.setSelected(favorite);
                        ToastUtils.show(getContext(), favorite ? "收藏成功" : "已取消收藏");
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
                        addSubscription(d);
                    }
                });
    }
}
