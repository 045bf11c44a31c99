/*
 * Shows the profile page of either a merchant or an individual user. It reads an id and a type
 * from the fragment arguments and loads the matching detail through the merchant repository.
 * setData then fills the header (logo, name, identity, recommend count, auth badge, intro, phone
 * or address, latest dynamic, photo strip) and rebuilds a three-tab ViewPager of two review lists
 * and a message board. The type value "PERSON" selects the person endpoint, share tag and
 * phone/address layout; any other value takes the business branch. EventBus posts trigger a reload
 * or a tab-title change, and the app bar offset swaps the toolbar icons between white and dark
 * sets using the shared mIsCollect and mIsExpanded flags.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.androidkun.xtablayout.XTabLayout;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFrag2;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.dialog.StringItem;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailV2Entity;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.deal.view.SelectImageVideoView;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;
import me.tallaro.android.bydeal.module.merchant.summary.MerchantMarker;
import me.tallaro.android.bydeal.module.merchant.summary.NameCount;
import me.tallaro.android.bydeal.module.mine.MineConstant;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoDynamicMainFrag;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoPhotosFrag;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商家主页
 */
@LayoutRes(resId = R.layout.frag_merchant_home)
public class MerchantHomeFrag extends BaseFragment {

    @BindView(R.id.vp_content) ViewPager vpContent;
    @BindView(R.id.tl_title) XTabLayout tlTitle;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.iv_collect) ImageView ivCollect;
    @BindView(R.id.apl) AppBarLayout apl;
    @BindView(R.id.iv_head) RoundImageView ivHead;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_post) TextView tvPost;
    @BindView(R.id.tv_recommend) TextView tvRecommend;
    @BindView(R.id.iv_auth) ImageView ivAuth;
    @BindView(R.id.tv_intro_title) TextView tvIntroTitle;
    @BindView(R.id.tv_intro) TextView tvIntro;
    @BindView(R.id.iv_operate) ImageView ivOperate;
    @BindView(R.id.divider_phone) View dividerPhone;
    @BindView(R.id.iv_phone) ImageView ivPhone;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.layout_img) SelectImageVideoView layoutImg;
    @BindView(R.id.tv_img_count) TextView tvImgCount;
    @BindView(R.id.cl_photos) ConstraintLayout clPhotos;
    @BindView(R.id.tv_dynamic_state) TextView tvDynamicState;
    @BindView(R.id.ll_dynamic_state) LinearLayoutCompat llDynamicState;
    @BindView(R.id.tv_person_address) TextView tvPersonAddress;

    /**
     * Id read from the arguments in init; every repository request and the dynamic and photo pages
     * use it.
     */
    private String mBusinessId = null;
    /**
     * Type read from the arguments; only "PERSON" makes isPerson true, so any other value, null
     * included, is treated as a business.
     */
    private String mMerchantType = null;
    /**
     * Adapter for the three tabs, replaced on each detail load by initViewPager; the NameCount
     * handler writes to it, so title updates need a finished load first.
     */
    private FragmentAdapter mAdapter = null;
    /**
     * Phone from the latest detail; dialogPhone captures it only when the dialog is first built.
     */
    private String mPhoneNum = null;
    /**
     * Whether the current user has collected this profile; set from the detail, flipped by
     * collectMerchant, and read by collapsed and expanded to keep the yellow icon.
     */
    private boolean mIsCollect = false;
    /**
     * True while the app bar sits within the top sixth of its scroll range; after un-collecting it
     * picks the white or black plain icon.
     */
    private boolean mIsExpanded = false;
    /**
     * Business name, shown in the toolbar only while the app bar is collapsed.
     */
    private String mTitle = null;
    /**
     * Built once and reused, so its label and dial number come from the phone value present at
     * first use.
     */
    private CmChooseDialogFrag2 mDialogPhone = null;
    /**
     * Merchant part of the last loaded detail; initViewPager and both share handlers read it, so
     * they rely on a successful load.
     */
    private MerchantDetailV2Entity.MerchantBean mEntity = null;
    /**
     * Photo list reused across loads: cleared and refilled from URLs before being handed to the
     * preview widget.
     */
    private List<LocalMedia> mListPhotos = null;
    /**
     * Index of the last selected tab, restored when the pager is rebuilt after a reload so the
     * user stays on the same tab.
     */
    private int mCurrentFragment = 0;
    /**
     * Whether the long intro is currently expanded; reset to false on every load.
     */
    private boolean mIntroduceIsOpen;
    /**
     * Brand-story flag from the detail, forwarded to each tab fragment.
     */
    private boolean mIsBrandStory;

    /**
     * 商家首页
     *
     * @param id
     * @param type
     */
    public static MerchantHomeFrag newInstance(String id, String type) {
        // The keys "businessId" and "type" must match the ones init reads back.
        Bundle args = new Bundle();
        args.putString("businessId", id);
        args.putString("type", type);
        MerchantHomeFrag fragment = new MerchantHomeFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Registration lets the two onSubscribe methods receive MerchantMarker and NameCount
        // posts.
        registerEventBus();
        mBusinessId = getArguments().getString("businessId");
        mMerchantType = getArguments().getString("type");
        // Created before the request so setData can clear and fill it.
        mListPhotos = new ArrayList<>();

        // The type picks the endpoint; both requests end in the same setData.
        if (!isPerson()) {
            getBusinessMerchantDetail(mBusinessId);
        } else {
            getPersonMerchantDetail(mBusinessId);
        }

        // The app bar listener is attached whatever the outcome of the request.
        initListener();
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_collect, R.id.ll_dynamic_state, R.id.fl_photos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackClick();
                break;
            case R.id.iv_share:
                // The share tag sent to the server depends on the type, and the title is built
                // differently in each branch.
                if (isPerson()) {
                    doPersonShare();
                } else {
                    doBusinessShare();
                }
                break;
            case R.id.iv_collect:
                // Guests are sent to login instead of toggling the collection.
                if (UserMgrImpl.getInstance().isGuest()) {
                    LoginFragment.intent(this);
                } else {
                    collectMerchant();
                }
                break;
            case R.id.ll_dynamic_state:
                // Any type other than "PERSON" is passed on as "MERCHANT", together with the same
                // id.
                start(MinfoDynamicMainFrag.newInstance(mBusinessId, isPerson() ? "PERSON" : "MERCHANT"));
                break;
            case R.id.fl_photos:
                // The full photo page gets the same id and normalized type as the dynamic page.
                start(MinfoPhotosFrag.newInstance(mBusinessId, isPerson() ? "PERSON" : "MERCHANT"));
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onSubscribe(MerchantMarker marker) {
        // Any non-null marker reloads the whole detail, which also rebuilds the tabs.
        if (marker != null) {
            if (!isPerson()) {
                getBusinessMerchantDetail(mBusinessId);
            } else {
                getPersonMerchantDetail(mBusinessId);
            }
        }
    }

    @Subscribe
    public void onSubscribe(NameCount count) {
        if (count != null) {
            // The name picks the tab index in the order initViewPager adds them: RATINGESTIMATE is
            // 0, PALMARESTIMATE is 1, MESSAGE is 2; for example name MESSAGE with count 5 sets tab
            // 2 to "留言板(5)". Other names are ignored.
            if ("RATINGESTIMATE".equals(count.getName())) {
                mAdapter.updateTitle(0, "网友评价(" + count.getCount() + ")");
            } else if ("PALMARESTIMATE".equals(count.getName())) {
                mAdapter.updateTitle(1, "掌约评价(" + count.getCount() + ")");
            } else if ("MESSAGE".equals(count.getName())) {
                mAdapter.updateTitle(2, "留言板(" + count.getCount() + ")");
            }
        }
    }

    /**
     * 判断商家用户是个人还是商家 true个人 false商家
     *
     * @return
     */
    private boolean isPerson() {
        // The constant is on the left so a null type yields false.
        return "PERSON".equals(mMerchantType);
    }

    private void initListener() {
        apl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded.
                if (verticalOffset == 0) {
                    mIsExpanded = true;
                    expanded();
                } else {
                    // The threshold is a sixth of the scroll range in integer division; with a
                    // range of 600 the threshold is 100, so an offset of -120 counts as collapsed
                    // and -80 as expanded. A range under 6 gives 0, so any nonzero offset
                    // collapses.
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 6) {
                        mIsExpanded = false;
                        collapsed();
                    } else {
                        mIsExpanded = true;
                        expanded();
                    }
                }
            }
        });
    }

    /**
     * Dark icons for the collapsed bar plus the business name as title; a collected profile keeps
     * the yellow icon in both states.
     */
    private void collapsed() {
        ivBack.setImageResource(R.mipmap.ic_comm_back);
        if (mIsCollect) {
            ivCollect.setImageResource(R.mipmap.ic_comm_collection_yellow);
        } else {
            ivCollect.setImageResource(R.mipmap.ic_comm_collection_black);
        }
        ivShare.setImageResource(R.mipmap.ic_comm_share_black);
        tvTitle.setText(mTitle);
    }

    /**
     * White icons for the expanded header, with the toolbar title cleared.
     */
    private void expanded() {
        ivBack.setImageResource(R.mipmap.ic_comm_back_white);
        if (mIsCollect) {
            ivCollect.setImageResource(R.mipmap.ic_comm_collection_yellow);
        } else {
            ivCollect.setImageResource(R.mipmap.ic_comm_collection);
        }
        ivShare.setImageResource(R.mipmap.ic_comm_share);
        tvTitle.setText(null);
    }

    private void initViewPager(int wyCount, int zyCount, int lbCount, ArrayList<MerchantDetailV2Entity.CaseBean> entity) {
        // A non-empty adapter from a previous load is dropped together with its fragments so the
        // tabs are rebuilt with fresh counts and data.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mAdapter.removeAllFragment();
            mAdapter = null;
        }

        // Null on the first load or after the clear above; an existing adapter with zero pages is
        // kept and no tabs are added.
        if (mAdapter == null) {
            mAdapter = new FragmentAdapter(getChildFragmentManager());
            // The order of these three pages fixes the indexes used by the NameCount handler; both
            // review tabs use one class, told apart by "RATINGESTIMATE" and "PALMARESTIMATE".
            mAdapter.addFragment(MerchantHomeNetPalmEvaluateFrag.newInstance(mEntity.getBusinessId(), mMerchantType, "RATINGESTIMATE", entity, mIsBrandStory), "网友评价(" + wyCount + ")");
            mAdapter.addFragment(MerchantHomeNetPalmEvaluateFrag.newInstance(mEntity.getBusinessId(), mMerchantType, "PALMARESTIMATE", entity, mIsBrandStory), "掌约评价(" + zyCount + ")");
            mAdapter.addFragment(MerchantHomeLeaveMessageFrag.newInstance(mEntity.getBusinessId(), mMerchantType, entity, mIsBrandStory), "留言板(" + lbCount + ")");

            vpContent.setAdapter(mAdapter);
            tlTitle.setupWithViewPager(vpContent);

            // Reopens the tab selected before a reload.
            vpContent.setCurrentItem(mCurrentFragment);
            // A limit of 3 with three pages keeps every tab's fragment alive when the user swipes.
            vpContent.setOffscreenPageLimit(3);

            vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Stored so a later rebuild can reopen this tab.
                    mCurrentFragment = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void dialogPhone() {
        // Built on the first call only; the number captured here is used for both the label and
        // the dial URI.
        if (mDialogPhone == null) {
            final String phoneNum = mPhoneNum;
            List<NameItem> lists = new ArrayList<>();
            lists.add(new StringItem("商家电话：" + phoneNum));

            CmChooseDialogFrag2.ChooseDialogBuilder builder = new CmChooseDialogFrag2.ChooseDialogBuilder();
            mDialogPhone = builder.setCancelable(false).setItems(lists).build();
            mDialogPhone.setOnItemClickListener(new CmChooseDialogFrag2.OnItemClickListener() {
                @Override
                public void onItemClick(NameItem item, int position) {
                    if (!TextUtils.isEmpty(item.getName())) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNum);
                        intent.setData(data);
                        startActivity(intent);
                    }
                    // The dialog is not cancelable, so every item tap closes it.
                    mDialogPhone.dismiss();
                }
            });
        }

        // The cached dialog is shown again on each later tap.
        mDialogPhone.show(getFragmentManager());
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * 获取个人用户信息
     *
     * @param id
     */
    private void getPersonMerchantDetail(String id) {
        // The loading indicator is hidden in _onComplete.
        showLoading();
        RepoProvider.getInstance().getMerchantRepo().getPersonsDetailV2(id).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object obj) {
                // The repository emits an untyped object, cast here to the detail entity.
                MerchantDetailV2Entity entity = (MerchantDetailV2Entity) obj;
                handleDetail(entity);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);

            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered through addSubscription on the base fragment.
                addSubscription(d);
            }

            protected void handleDetail(MerchantDetailV2Entity entity) {
                setData(entity);
            }
        });
    }

    /**
     * 获取商家用户信息
     *
     * @param id
     */
    private void getBusinessMerchantDetail(String id) {
        // Same flow as the person request, through getMerchantDetailV2.
        showLoading();
        RepoProvider.getInstance().getMerchantRepo().getMerchantDetailV2(id).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object obj) {
                // The untyped result is cast to the detail entity before setData.
                MerchantDetailV2Entity entity = (MerchantDetailV2Entity) obj;
                handleDetail(entity);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);

            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered through addSubscription like the person request.
                addSubscription(d);
            }

            protected void handleDetail(MerchantDetailV2Entity entity) {
                setData(entity);
            }
        });
    }

    private void setData(MerchantDetailV2Entity entity) {
        // A null detail leaves the current screen as it is.
        if (entity == null) {
            return;
        }
        // Cached for the share handlers and initViewPager.
        mEntity = entity.getMerchant();

        mTitle = mEntity.getBusinessName();

        mIsCollect = entity.isCollection();

        mIsBrandStory = entity.isBrandStory();

        // Uses the expanded-state icons whatever the app bar offset; the next offset change
        // redraws them.
        if (mIsCollect) {
            ivCollect.setImageResource(R.mipmap.ic_comm_collection_yellow);
        } else {
            ivCollect.setImageResource(R.mipmap.ic_comm_collection);
        }

        // Stored before any phone listener below can open the dialog.
        mPhoneNum = mEntity.getTel();
        // 商家logo
        ImageLoader.display(ivHead, mEntity.getLogo(), R.mipmap.ic_default_logo_round);
        tvName.setText(mEntity.getBusinessName());

        // 身份
        tvPost.setVisibility(View.VISIBLE);
        // Identity is a JSON string parsed into IdentityEntity; name2 is preferred and name1 is
        // the fallback. With an empty identity tvPost keeps its previous text.
        if (!TextUtils.isEmpty(mEntity.getIdentity())) {
            IdentityEntity ie = JsonHelper.getInstance().fromJson(mEntity.getIdentity(), IdentityEntity.class);
            if (!TextUtils.isEmpty(ie.getName2())) {
                tvPost.setText(ie.getName2());
            } else {
                tvPost.setText(ie.getName1());
            }
        }

        // For example a recommend count of 12 shows "12人推荐".
        tvRecommend.setText(mEntity.getRecommendNum() + "人推荐");
        ivAuth.setVisibility(View.VISIBLE);
        // Only "status_enabled" shows the auth badge; any other status, null included, shows the
        // no-auth icon.
        if ("status_enabled".equals(mEntity.getBusinessStatus())) {
            ivAuth.setImageResource(R.mipmap.ic_talk_auth);
        } else {
            ivAuth.setImageResource(R.mipmap.ic_talk_no_auth);
        }
        if (TextUtils.isEmpty(mEntity.getIntroduction())) {
            tvIntroTitle.setVisibility(View.GONE);
            tvIntro.setVisibility(View.GONE);
            ivOperate.setVisibility(View.GONE);
        } else {
            // Each load starts with the intro collapsed.
            mIntroduceIsOpen = false;
            tvIntroTitle.setVisibility(View.VISIBLE);
            tvIntro.setVisibility(View.VISIBLE);
            // Lines are unlimited first so the posted check counts the full text, not text clipped
            // by a previous load.
            tvIntro.setMaxLines(Integer.MAX_VALUE);
            tvIntro.setText(mEntity.getIntroduction());
            // The lines are counted once the text is laid out.
            tvIntro.post(new Runnable() {
                @Override
                public void run() {
                    // Two lines or fewer need no toggle; longer text is clipped to two lines with
                    // an ending ellipsis and the arrow becomes visible.
                    if (tvIntro.getLineCount() <= 2) {
                        ivOperate.setVisibility(View.GONE);
                    } else {
                        tvIntro.setMaxLines(2);
                        tvIntro.setEllipsize(TextUtils.TruncateAt.END);
                        ivOperate.setVisibility(View.VISIBLE);
                        ivOperate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap switches between two lines and unlimited lines and
                                // swaps the arrow direction.
                                if (mIntroduceIsOpen) {
                                    tvIntro.setMaxLines(2);
                                    ivOperate.setImageResource(R.mipmap.ic_arrow_down_yellow);
                                    mIntroduceIsOpen = false;
                                } else {
                                    tvIntro.setMaxLines(Integer.MAX_VALUE);
                                    ivOperate.setImageResource(R.mipmap.ic_arrow_up_yellow);
                                    mIntroduceIsOpen = true;
                                }
                            }
                        });
                    }
                }
            });
        }

        // 手机号码和地址
        if (isPerson()) {
            // For a person the separate phone icon and its divider are hidden, and tvAddress shows
            // the phone number instead of an address; tapping it opens the phone dialog.
            dividerPhone.setVisibility(View.GONE);
            ivPhone.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mPhoneNum)) {
                tvAddress.setVisibility(View.GONE);
            } else {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_phone, 0, 0, 0);
                tvAddress.setText(mPhoneNum);

                tvAddress.setGravity(Gravity.CENTER_VERTICAL);
                tvAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPhone();
                    }
                });
            }
            // A person gets a gender icon on the name and "province city", joined by a space, in
            // tvPersonAddress.
            MineConstant.setGenderIcon(tvName, mEntity.getSex());
            tvPersonAddress.setText(mEntity.getProvince() + " " + mEntity.getCity());
        } else {
            // For a business the phone icon and divider appear only when a number exists.
            if (TextUtils.isEmpty(mPhoneNum)) {
                dividerPhone.setVisibility(View.GONE);
                ivPhone.setVisibility(View.GONE);
            } else {
                dividerPhone.setVisibility(View.VISIBLE);
                ivPhone.setVisibility(View.VISIBLE);
            }

            tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_location, 0, 0, 0);
            // The address parts are joined without separators: province A, city B, county C,
            // address D show as "ABCD".
            tvAddress.setText(mEntity.getProvince() + mEntity.getCity() + mEntity.getCounty() + mEntity.getAddress());

            // Set even while the icon is hidden; the icon only receives taps when a number exists.
            ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPhone();
                }
            });
        }

        // 动态
        if (TextUtils.isEmpty(entity.getDynamic())) {
            // Hidden when the detail has no latest dynamic.
            llDynamicState.setVisibility(View.GONE);
        } else {
            llDynamicState.setVisibility(View.VISIBLE);
            tvDynamicState.setText(entity.getDynamic());
        }

        // 相册
        if (entity.getPhotos().getPhotosCount() == 0) {
            // A zero photo count hides the whole photo area.
            clPhotos.setVisibility(View.GONE);
            layoutImg.setVisibility(View.GONE);
            tvImgCount.setVisibility(View.GONE);
        } else {
            clPhotos.setVisibility(View.VISIBLE);
            layoutImg.setVisibility(View.VISIBLE);
            tvImgCount.setVisibility(View.VISIBLE);
            // Previous photos are removed so a reload does not duplicate them.
            if (mListPhotos.size() > 0) {
                mListPhotos.clear();
            }
            // 添加要显示的图片
            for (String entity2 : entity.getPhotos().getPhotos()) {
                LocalMedia localMedia = new LocalMedia();
                // Each photo URL is wrapped as a LocalMedia path, the form the preview widget
                // takes.
                localMedia.setPath(entity2);
                mListPhotos.add(localMedia);
            }
            layoutImg.setDataPreview(getBaseFragment(), mListPhotos);
            // The label uses the reported count, not the list size; a count of 8 shows "共8张".
            tvImgCount.setText("共" + entity.getPhotos().getPhotosCount() + "张");
        }
        // The network-review count starts at 0 and can be replaced by a RATINGESTIMATE NameCount
        // post; the platform review count comes from the merchant and the message count from the
        // detail.
        initViewPager(0, mEntity.getPalmarEstNum(), entity.getCommentNum(), (ArrayList<MerchantDetailV2Entity.CaseBean>) entity.getCaseList());
    }

    /**
     * 关注商家
     */
    private void collectMerchant() {
        // The same request serves both collect and un-collect; the server returns a Boolean.
        RepoProvider.getInstance().getMerchantRepo().favoriteMerchant(mBusinessId, mMerchantType).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object obj) {
                // The untyped result is cast to Boolean.
                handleCollect((Boolean) obj);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleCollect(Boolean result) {
                // A false result leaves the state unchanged; a true result flips mIsCollect and
                // the icon.
                if (!result) {
                    return;
                }
                if (result) {
                    if (!mIsCollect) {
                        ivCollect.setImageResource(R.mipmap.ic_comm_collection_yellow);
                        mIsCollect = true;
                    } else {
                        // When un-collecting, the plain icon must match the toolbar: black while
                        // collapsed, white while expanded.
                        if (!mIsExpanded) {
                            ivCollect.setImageResource(R.mipmap.ic_comm_collection_black);
                        } else {
                            ivCollect.setImageResource(R.mipmap.ic_comm_collection);
                        }
                        mIsCollect = false;
                    }
                }
            }
        });
    }

    /**
     * 分享个人
     */
    @SuppressWarnings("unchecked")
    private void doPersonShare() {
        // Share data comes from the server with the person share tag, and the indicator is hidden
        // in _onComplete.
        showLoading();
        RepoProvider.getInstance().getBizRepo().getShareUrl(SharePlatformDialog.ShareType.PERSON_SHARE.getShareTag(), mBusinessId, null).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object obj) {
                handleShare((ShareDataEntity) obj);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(_mActivity, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleShare(ShareDataEntity entity) {
                // The identity is parsed again here to build the title.
                IdentityEntity ie = JsonHelper.getInstance().fromJson(mEntity.getIdentity(), IdentityEntity.class);
                // 分享标题
                String title = null;
                if (ie != null) {
                    String name = TextUtils.isEmpty(ie.getName2()) ? ie.getName1() : ie.getName2();
                    // Title is "诚信" with the identity name (name2 preferred over name1), a space
                    // and the business name; a null identity leaves the title null.
                    title = String.format("诚信%1$s %2$s", name, mEntity.getBusinessName());
                }
                String text = entity.getShareExplain();
                String url = entity.getShareUrl();
                String imagePath = entity.getSharePic();

                // The merchant logo replaces the server's share picture whenever it is non-empty.
                if (!TextUtils.isEmpty(mEntity.getLogo())) {
                    imagePath = mEntity.getLogo();
                }

                // Opens the share sheet with the built title and the server's text and link.
                SharePlatformDialog.share(_mActivity, title, text, url, imagePath, new PlatformActionListener() {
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
     * 分享商家
     */
    @SuppressWarnings("unchecked")
    private void doBusinessShare() {
        showLoading();
        // Same flow as the person share, with the merchant share tag.
        RepoProvider.getInstance().getBizRepo().getShareUrl(SharePlatformDialog.ShareType.MERCHANT_SHARE.getShareTag(), mBusinessId, null).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object obj) {
                handleShare((ShareDataEntity) obj);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(_mActivity, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleShare(ShareDataEntity entity) {
                // 分享标题
                String title = String.format("诚信商号 %1$s", mEntity.getBusinessName());
                String text = entity.getShareExplain();
                String url = entity.getShareUrl();
                String imagePath = entity.getSharePic();

                // As for persons, a non-empty logo replaces the server's share picture.
                if (!TextUtils.isEmpty(mEntity.getLogo())) {
                    imagePath = mEntity.getLogo();
                }

                SharePlatformDialog.share(_mActivity, title, text, url, imagePath, new PlatformActionListener() {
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
