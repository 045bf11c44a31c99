/*
 * Edits a coupon's usage notes as plain text and returns them to the fragment that opened it.
 * newInstance passes the current notes, and init puts them in edtContent and sets up the title
 * bar. Submit checks the text and returns it, and back either leaves directly or asks for
 * confirmation first, depending on whether the box is empty.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.base.ClearEditText;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

@LayoutRes(resId = R.layout.frag_add_coupon_explain)
public class AddCouponExplainFrag extends BaseFragment {
    @BindView(R.id.edt_content)
    ClearEditText edtContent;

    public static AddCouponExplainFrag newInstance(String content) {
        Bundle args = new Bundle();
        AddCouponExplainFrag fragment = new AddCouponExplainFrag();
        args.putString("coupon_explain", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        String content = getArguments().getString("coupon_explain");
        if (!TextUtils.isEmpty(content))
            edtContent.setText(content);
        setCmTitleRightText(getString(R.string.common_submit));
        setLeftText(getResources().getString(R.string.common_cancel));
    }

    @Override
    public void onRightTextClick() {
        // Only an empty box is rejected, so whitespace-only text passes because TextUtils.isEmpty
        // checks length only.
        if (TextUtils.isEmpty(edtContent.getText().toString())) {
            ToastUtils.show(getContext(), "请输入使用须知");
            return;
        }
        Bundle result = new Bundle();
        // Uses the same coupon_explain key as the argument, so the caller can pass the result back
        // in next time.
        result.putString("coupon_explain", edtContent.getText().toString());
        setFragmentResult(RESULT_OK, result);
        pop();
    }

    @Override
    public void onBackClick() {
        onBackDialog();
    }

    @Override
    public boolean onBackPressedSupport() {
        onBackDialog();
        return true;
    }

    private void onBackDialog() {
        // Skips the confirmation when the box is empty, even if the user cleared text that was
        // passed in.
        if (TextUtils.isEmpty(edtContent.getText().toString())) {
            pop();
        } else {
            CmDialogFragment.getInstance(null, "退出后已填写内容将不保存，确定退出？", getString(R.string.common_cancel), "退出")
                    .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                        @Override
                        public void onPrimaryClick() {
                            pop();
                        }
                    }).show(getFragmentManager(), "");
        }
    }

    @Override
    protected String getTitle() {
        return "使用须知";
    }
}
