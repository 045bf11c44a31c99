/*
 * Shows the details of a person's or merchant's business from an entity passed in the arguments,
 * and lets the user share it or open the edit screen. newInstance stores the entity and a type
 * string. init reads them back, hides the auth row's arrow and calls updateUI, which fills the
 * name, gender icon, position, address, phone, counters and a status label from the entity. A
 * share tap shows loading and fetches share data from the biz repository, using the person or
 * merchant share tag chosen by type. It then passes title, text, link and image to
 * SharePlatformDialog.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Locale;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceDetailEntity;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.PhoneTextView;
import me.yokeyword.fragmentation.ISupportFragment;

@LayoutRes(resId = R.layout.frag_freelance_info)
public class FreelanceInfoFrag extends BaseFragment {

    @BindView(R.id.tv_name)TextView tvName;
    @BindView(R.id.iv_gender)ImageView ivGender;
    @BindView(R.id.tv_position)TextView tvPosition;
    @BindView(R.id.tv_address)TextView tvAddress;
    @BindView(R.id.tv_phone)TextView tvPhone;
    @BindView(R.id.tv_collect)TextView tvCollect;
    @BindView(R.id.tv_recommend)TextView tvRecommend;
    @BindView(R.id.page_view)TextView pageView;
    @BindView(R.id.item_auth)ItemFunctionInputCompt itemAuth;
    @BindView(R.id.item_share)ItemFunctionInputCompt itemShare;
    @BindView(R.id.iv_edit)ImageView ivEdit;

    /**
     * Set only in init from the arguments, and read by updateUI, the click handler and both share
     * flows.
     */
    private FreelanceDetailEntity mFreelanceDetailEntity;
    /**
     * Compared with "PERSON" when sharing: that value picks the person share and any other value,
     * including null, picks the merchant share.
     */
    private String type;

    /**
     * Stores the entity and type under the keys "detailEntity" and "type". init reads these exact
     * keys back, so renaming one side alone loses the value.
     */
    public static FreelanceInfoFrag newInstance(String type, FreelanceDetailEntity entity) {
        Bundle bundle=new Bundle();
        bundle.putParcelable("detailEntity",entity);
        bundle.putString("type",type);
        FreelanceInfoFrag fragment=new FreelanceInfoFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        if (bundle!=null){
           mFreelanceDetailEntity=bundle.getParcelable("detailEntity");
           type=bundle.getString("type");

        }
        // Runs before updateUI, so the status text set there shows on a row without an arrow.
        itemAuth.setArrowVisible(false);
        updateUI();
    }

    /**
     * Derives every visible field from mFreelanceDetailEntity. Empty or unknown values turn into
     * blank text rather than hidden views, except the edit icon.
     */
    private void updateUI() {
        tvName.setText(mFreelanceDetailEntity.getBusinessName());
        // Any sex value other than exactly "male", including null, shows the female icon.
        ivGender.setImageResource("male".equals(mFreelanceDetailEntity.getSex())?R.mipmap.ic_comm_male:R.mipmap.ic_comm_female);
        String identity=mFreelanceDetailEntity.getIdentity();
        // The identity field holds JSON. When parsing gives null, the position text is left as the
        // layout set it.
        IdentityEntity entity=new Gson().fromJson(identity,IdentityEntity.class);
        if (entity!=null)
        tvPosition.setText(TextUtils.isEmpty(entity.getName2())?entity.getName1():entity.getName2());

        // Joins the non-empty parts with " - ". For example, province "Hubei", an empty city and
        // county "Jiangxia" give "Hubei - Jiangxia". The separator is added only when something is
        // already in the builder.
        StringBuilder builder=new StringBuilder();
        if (!TextUtils.isEmpty(mFreelanceDetailEntity.getProvince()))
            builder.append(mFreelanceDetailEntity.getProvince());
        if (!TextUtils.isEmpty(mFreelanceDetailEntity.getCity())){
            if (builder.length()>0)
            builder.append(" - ");
            builder.append(mFreelanceDetailEntity.getCity());
        }
        if (!TextUtils.isEmpty(mFreelanceDetailEntity.getCounty())){
            if (builder.length()>0)
            builder.append(" - ");
            builder.append(mFreelanceDetailEntity.getCounty());
        }
        tvAddress.setText(builder.toString());
        tvPhone.setText(PhoneTextView.formatPhoneByAs(mFreelanceDetailEntity.getPhone()));
        // The edit icon is visible only for "status_enabled". The click handler checks the same
        // status again, together with ownership.
        ivEdit.setVisibility("status_enabled".equals(mFreelanceDetailEntity.getBusinessStatus())?
                View.VISIBLE:View.GONE);

        tvCollect.setText(getSpannableString("收藏",mFreelanceDetailEntity.getCollectionNum()));
        tvRecommend.setText(getSpannableString("推荐",mFreelanceDetailEntity.getRecommendNum()));
        pageView.setText(getSpannableString("浏览",mFreelanceDetailEntity.getLookNum()));
        // Needed because switching on a null String throws a NullPointerException. With a null
        // status the auth row keeps its existing right-hand text.
        if (mFreelanceDetailEntity.getBusinessStatus()!=null)
        switch (mFreelanceDetailEntity.getBusinessStatus()) {
            case "status_enabled":
                itemAuth.setValueRight("已认证");
                // Only the enabled status gets a custom text color. The other statuses keep the
                // row's default color.
                itemAuth.getTvRight().setTextColor(ContextCompat.getColor(getContext(),R.color.fc_61d229));
                break;
            case "status_lock":
                itemAuth.setValueRight("已锁定");
                break;
            case "status_disabled":
                itemAuth.setValueRight("已停用");
                break;
            case "status_auditTo":
                itemAuth.setValueRight("审核中");
                break;
            case "status_auditReject":
                itemAuth.setValueRight("认证失败");
                break;

            // An unrecognized status clears the label.
            default:
                itemAuth.setValueRight("");
                break;
        }
    }

    /**
     * Formats "name number" and makes everything from index 3 on bold and 1.2 times larger. With
     * the two-character labels used here plus the space, that range is exactly the number. For
     * example, "收藏" with 12 gives "收藏 12", and the spans cover the characters 3 to 5, "12".
     */
    private SpannableString getSpannableString(String name, int num){
        String tvTemp = String.format(Locale.getDefault(), "%1$s %2$d", name,num);
        SpannableString spannableString = new SpannableString(tvTemp);
        // The span end uses the formatted length, so numbers of any digit count are fully covered.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    @OnClick({R.id.item_share,R.id.view_edit,R.id.item_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Listed in OnClick, so taps on the auth row reach this method, but this branch does
            // nothing.
            case R.id.item_auth:

                break;
            case R.id.item_share:
                if (mFreelanceDetailEntity!=null){
                    // Loading is shown here and dismissed in the subscriber's _onComplete. On
                    // error, _onError only shows a toast.
                    showLoading();
                    if ("PERSON".equals(type)){
                        sharePerson();
                    }else {
                        shareMerchant();
                    }
                }
                break;
            case R.id.view_edit:
                // The edit screen opens only when the claim user id equals the current user's id
                // and the status is enabled. It also needs the parent fragment to be an
                // ISupportFragment, because the new fragment is started through the parent's
                // delegate.
                if (mFreelanceDetailEntity.getClaimUserId()==UserMgrImpl.getInstance().getId()
                        &&"status_enabled".equals(mFreelanceDetailEntity.getBusinessStatus()))
                    if (getParentFragment() instanceof ISupportFragment){
                        ((ISupportFragment)this.getParentFragment()).getSupportDelegate().
                                start(FreelanceInfoEditFrag.newInstance(mFreelanceDetailEntity));
                    }
                break;

        }
    }

    /**
     * share person
     */
    private void sharePerson(){
        // Requests the share link and text for this business under the person share tag. The
        // result reaches sharePersonData through _onNext.
        RepoProvider.getInstance().getBizRepo()
                .getShareUrl(SharePlatformDialog.ShareType.PERSON_SHARE.getShareTag(),
                        mFreelanceDetailEntity.getBusinessId(), null)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // _onNext receives an Object, which is cast to ShareDataEntity.
                        sharePersonData((ShareDataEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the disposable to the fragment's addSubscription, so the request
                        // is tracked together with the fragment's other subscriptions.
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // Shows only the server message. The error code is not used.
                        ToastUtils.show(_mActivity,msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    // Builds the share title from the position name, using the same
                    // second-name-first rule as updateUI, and the business name. When the identity
                    // JSON parses to null the title stays null.
                    protected void sharePersonData(ShareDataEntity shareDataEntity) {
                        IdentityEntity identity = JsonHelper.getInstance().fromJson(mFreelanceDetailEntity.getIdentity(), IdentityEntity.class);
                        String title = null;
                        if (identity != null) {
                            title = String.format("诚信%1$s %2$s", TextUtils.isEmpty(identity.getName2()) ? identity.getName1() : identity.getName2(), mFreelanceDetailEntity.getBusinessName());
                        }

                        String shareExplain = shareDataEntity.getShareExplain();
                        String sharePic = shareDataEntity.getSharePic();
                        // The business logo is preferred as the share image, and the server's
                        // share picture is used only when the logo is empty.
                        String imgUrl = !TextUtils.isEmpty(mFreelanceDetailEntity.getLogo()) ? mFreelanceDetailEntity.getLogo() : sharePic;
                        String shareUrl = shareDataEntity.getShareUrl();
                        // The listener's callbacks are empty, so the result of the share is not
                        // reported back to this screen.
                        SharePlatformDialog.share(_mActivity, title, shareExplain, shareUrl, imgUrl, new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                            }
                        });
                    }
                });
    }

    /**
     * Same flow as sharePerson, but with the merchant share tag and a fixed title prefix instead
     * of one built from the identity.
     */
    private void shareMerchant(){
        RepoProvider.getInstance().getBizRepo()
                .getShareUrl(SharePlatformDialog.ShareType.MERCHANT_SHARE.getShareTag(),
                            mFreelanceDetailEntity.getBusinessId(), null)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        shareMerchantData((ShareDataEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(_mActivity,msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void shareMerchantData(ShareDataEntity shareDataEntity) {
                        // Uses only the business name after a fixed prefix, so this title is never
                        // null.
                        String title = String.format("诚信商号 %1$s", mFreelanceDetailEntity.getBusinessName());
                        String shareExplain = shareDataEntity.getShareExplain();
                        String sharePic = shareDataEntity.getSharePic();
                        // The logo is used first, and the share picture only when the logo is
                        // empty, as in the person share.
                        String imgUrl = !TextUtils.isEmpty(mFreelanceDetailEntity.getLogo()) ? mFreelanceDetailEntity.getLogo() : sharePic;
                        String shareUrl = shareDataEntity.getShareUrl();
                        SharePlatformDialog.share(_mActivity, title, shareExplain, shareUrl, imgUrl, new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                            }
                        });
                    }
                });
    }
}
