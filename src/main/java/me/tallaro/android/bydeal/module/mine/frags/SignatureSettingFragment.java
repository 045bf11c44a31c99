/*
 * Shows the stored signature image or an empty hint, and starts SignatureActivity to write one.
 * The address comes back in the activity result, is saved in preferences under a key built from
 * the current user's id, and is then shown. getSignUrl reads the same key, so other screens see
 * the signature saved here.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.PrefUtils;
import me.tallaro.android.bydeal.module.deal.acts.SignatureActivity;

/**
 * 签名设置: shows the user's handwritten signature and lets them write a new one on
 * SignatureActivity, which uploads it; the signature's address is kept for the user
 * (getSignUrl), for the contracts they sign.
 */
@LayoutRes(resId = R.layout.frag_signature_setting)
public class SignatureSettingFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResult; results with other codes pass through untouched.
     */
    private static final int REQUEST_SIGN = 0x11;

    @BindView(R.id.iv_signature)
    ImageView ivSignature;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_sign)
    Button btnSign;

    public static SignatureSettingFragment newInstance() {
        Bundle args = new Bundle();
        SignatureSettingFragment fragment = new SignatureSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The address of the signature the logged-in user set, or "" when none. */
    public static String getSignUrl(android.content.Context context) {
        // The stored value is cast to String, with "" as the default when nothing has been saved
        // for this user.
        return (String) PrefUtils.get(context, signKey(), "");
    }

    private static String signKey() {
        // Each account gets its own key, for example user id 42 reads and writes "sign_url_42", so
        // switching users does not show another user's signature.
        return "sign_url_" + UserMgrImpl.getInstance().getId();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.signature_setting);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        showSignature(getSignUrl(mContext));
    }

    private void showSignature(String url) {
        // An empty address hides the image and shows the empty hint; the button reads set or again
        // to match.
        boolean has = !TextUtils.isEmpty(url);
        ivSignature.setVisibility(has ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(has ? View.GONE : View.VISIBLE);
        btnSign.setText(has ? R.string.signature_again : R.string.signature_set);
        if (has) {
            ImageLoader.load(ivSignature, url);
        }
    }

    @OnClick(R.id.btn_sign)
    public void onClick(View v) {
        Intent intent = new Intent(mContext, SignatureActivity.class);
        // Asks SignatureActivity for the HEAD_SIGN kind of signature.
        intent.putExtra(SignatureActivity.TYPE, SignatureActivity.HEAD_SIGN);
        startActivityForResult(intent, REQUEST_SIGN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with data is used; a cancelled signing keeps the current
        // signature.
        if (requestCode == REQUEST_SIGN && resultCode == Activity.RESULT_OK && data != null) {
            String url = data.getStringExtra(SignatureActivity.SIGN_URL);
            // An empty address is ignored, so the stored signature is not replaced here by an
            // empty one.
            if (!TextUtils.isEmpty(url)) {
                PrefUtils.put(mContext, signKey(), url);
                showSignature(url);
            }
        }
    }
}
