/*
 * A form that lets the user write feedback for one chosen type. A live counter under the text box
 * shows the current length against MAX_LENGTH. A tap on the title bar's right text checks the
 * input and then sends it through the profile repo. The submit button stays disabled while the
 * request runs and is enabled again in _onComplete.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.PhoneUtils;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

/**
 * Writes the feedback of the type chosen on FeedbackFragment: the content (up to MAX_LENGTH
 * characters) and an optional contact phone. "提交" sends it (IProfileRepo.saveSuggestion) and, once
 * it is taken, returns past the type list.
 */
@LayoutRes(resId = R.layout.frag_feedback_commit)
public class FeedbackCommitFragment extends BaseFragment {

    /**
     * The code here only uses this in the counter text; it does not cut off longer input.
     */
    private static final int MAX_LENGTH = 200;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.item_phone)
    ItemFunctionInputCompt itemPhone;

    private ClassifyEntity mType;

    public static FeedbackCommitFragment newInstance(ClassifyEntity type) {
        Bundle args = new Bundle();
        args.putParcelable("type", type);
        FeedbackCommitFragment fragment = new FeedbackCommitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.idea_feedback);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The arguments always exist when the fragment is built through newInstance, but the type
        // inside them may be null; every later use checks for that.
        mType = getArguments().getParcelable("type");
        setCmTitleRightText(R.string.commit);
        if (mType != null) {
            setCmTitle(mType.getName());
        }
        // The counter starts at 0 before any text is typed, because the watcher only fires on a
        // change.
        tvCount.setText(getString(R.string.feedback_count, 0, MAX_LENGTH));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts the raw text, spaces included, while commit trims it. For
                // example, "  hi " shows 5 but sends "hi".
                tvCount.setText(getString(R.string.feedback_count, s.length(), MAX_LENGTH));
            }
        });
    }

    @Override
    public void onTitleRightTextClick() {
        String content = etContent.getText().toString().trim();
        // Spaces are removed so a phone number typed in groups, such as "138 0000 0000", is
        // checked as "13800000000".
        String phone = itemPhone.getEditTextValue().replace(" ", "");
        // Content is required. The phone is optional and is only checked for format when something
        // is entered.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getContext(), "请输入反馈内容");
        } else if (!TextUtils.isEmpty(phone) && !PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(getContext(), "请输入正确的手机号");
        } else {
            commit(content, phone);
        }
    }

    private void commit(String content, String phone) {
        showLoading();
        // Disabling the right text blocks a second submit while this one is in flight.
        getTitleBar().getRightText().setEnabled(false);
        // The repo hands its arguments on in the API's order: type, content, images, phone.
        RepoProvider.getInstance().getProfileRepo()
                .saveSuggestion(mType == null ? null : mType.getMarker(), content, null, phone)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean result) {
                        // A null or false result shows nothing and keeps the form open;
                        // _onComplete still clears the loading state.
                        if (result != null && result) {
                            ToastUtils.show(getContext(), "提交成功");
                            hideSoftInput();
                            // Passing true to popTo also removes FeedbackFragment, so the user
                            // lands on the screen before the type list.
                            popTo(FeedbackFragment.class, true);
                        }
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
                        getTitleBar().getRightText().setEnabled(true);
                    }
                });
    }
}
