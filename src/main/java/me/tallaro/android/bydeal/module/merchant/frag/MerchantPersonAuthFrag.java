/*
 * Collects and submits a personal merchant's authentication form: name, gender, region, phone,
 * occupation identity, the two ID card pictures, an optional professional picture and an invite
 * code. With a business id in the arguments the screen loads the earlier audit through getAuthInfo
 * and fills the form. Without one it starts a new application, using the address argument and the
 * logged-in user's phone. Dialog callbacks, the audit load and the upload callbacks all write the
 * shared m* fields, and commit reads them at the end. Pressing the title's right text validates
 * and then runs a chain of uploads (front, back, professional) whose last step calls commit, which
 * posts the audit and, on a true result, raises AuthRefreshEvent and pops back.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.event.AuthRefreshEvent;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.bydeal.base.dialog.StringItem;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.biz.IndustryListEntity;
import me.tallaro.android.bydeal.base.entity.circle.AddressEntity;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceSimpleEntity;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.mine.MineConstant;
import me.tallaro.android.bydeal.module.palm.dialog.IndustryRowDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人商号创建
 */

@LayoutRes(resId = R.layout.frag_merchant_person_auth)
public class MerchantPersonAuthFrag extends BaseFragment {

    /**
     * The two values kept in mGender and sent as the sex parameter; the gender picker maps
     * position 0 to MALE and position 1 to FEMALE.
     */
    private static final String FEMALE = "female";
    private static final String MALE = "male";

    @BindView(R.id.item_name)
    ItemFunctionInputCompt itemName;
    @BindView(R.id.item_gender)
    ItemFunctionInputCompt itemGender;
    @BindView(R.id.item_city)
    ItemFunctionInputCompt itemCity;
    @BindView(R.id.item_phone)
    ItemFunctionInputCompt itemPhone;
    @BindView(R.id.item_invite_code)
    ItemFunctionInputCompt itemInviteCode;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_professional)
    ImageView ivProfessional;
    @BindView(R.id.item_post)
    ItemFunctionInputCompt itemPost;
    /**
     * Built on the first gender tap and reused for later taps, so its listener is attached only
     * once.
     */
    private CmChooseDialogFragment mGenderDialog = null;

    /**
     * Region sent by commit (names and keys). It comes from the arguments in the new flow; in the
     * edit flow init creates it empty and fillAuthInfo fills it. dialogAddress writes into the
     * same instance.
     */
    private AddressEntity mAddressEntity = null;
    /**
     * Built on the first occupation tap and reused afterwards.
     */
    private IndustryRowDialog mJobDialog = null;
    /**
     * Occupation identity picked in the industry dialog or parsed from the loaded audit.
     * onRightTextClick requires it, and it is serialized to mIdentityJson just before commit.
     */
    private IdentityEntity mIdentityEntity = null;
    /**
     * One list instance, handed to the industry dialog and refilled in place when the identity
     * list arrives.
     */
    private List<IndustryListEntity> mListIndustry = null;

    /**
     * Values sent to commit. Name and invite code are read from the inputs on commit, gender comes
     * from the picker or the audit, and phone comes from the user or the audit.
     */
    private String mName = null;
    private String mGender = null;
    private String mPhone = null;
    private String mInviteCode = null;
    /**
     * Pictures picked in this session. A non-null value means the matching upload step runs and
     * replaces the stored URL.
     */
    private LocalMedia mFrontMedia = null;
    private LocalMedia mBackMedia = null;
    private LocalMedia mProfessionalMedia = null;
    /**
     * Remote picture URLs, either loaded from the earlier audit or set by a successful upload;
     * commit sends whatever is here.
     */
    private String mFrontUrl = null;
    private String mBackUrl = null;
    private String mProfessionalUrl = null;

    /**
     * A non-empty value switches init into edit mode, and handleCommitResult uses it to choose the
     * pop target.
     */
    private String mBusinessId = null;
    /**
     * Identity as JSON. It is loaded from the audit and then rebuilt from mIdentityEntity in
     * uploadProfessional before commit.
     */
    private String mIdentityJson = null;
    /**
     * Logo only ever comes from the loaded audit and is sent back as is.
     */
    private String mLogo = null;
    /**
     * Most specific identity key: key2 when it is non-empty, otherwise key1.
     */
    private String mChildIdentityKey = null;

    /**
     * Sent as the first argument of auditPersonV2; init sets it to false only when a business id
     * is given.
     */
    private boolean isNewBusiness = true;

    /**
     * Factory for the new-application flow; init shows the given address in the locked city row.
     */
    public static MerchantPersonAuthFrag newInstance(FreelanceSimpleEntity freelanceSimpleEntity, AddressEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", freelanceSimpleEntity);
        bundle.putParcelable("addressEntity", entity);
        MerchantPersonAuthFrag fragment = new MerchantPersonAuthFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for editing an existing application; init sees the non-empty id and loads the audit.
     */
    public static MerchantPersonAuthFrag newInstance(String businessId){
        Bundle bundle = new Bundle();
        bundle.putString("businessId",businessId);

        MerchantPersonAuthFrag fragment = new MerchantPersonAuthFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setCmTitleRightText(getString(R.string.commit));

        // Both keys are read in either flow; a key that was never put yields null here.
        mBusinessId = getArguments().getString("businessId");
        mAddressEntity = getArguments().getParcelable("addressEntity");

        // Edit mode: the empty address entity gives fillAuthInfo a target to fill once the
        // asynchronous load returns.
        if(!TextUtils.isEmpty(mBusinessId)){
            mAddressEntity = new AddressEntity();
            isNewBusiness = false;
            getAuthInfo(mBusinessId);
        }else{
            // New flow: the phone comes from the logged-in user and its input is disabled, so this
            // value is what commit sends.
            mPhone = UserMgrImpl.getInstance().getPhone();
            itemPhone.setEditTextValue(mPhone);
            itemPhone.getEditText().setEnabled(false);
        }

        // In edit mode this runs on the still-empty entity before the load finishes; fillAuthInfo
        // rewrites the city row afterwards.
        if(mAddressEntity!=null) {
            StringBuilder sb = new StringBuilder();
            sb.append(mAddressEntity.getProvince());
            sb.append("-");
            sb.append(mAddressEntity.getCity());
            // County is optional: province P and city C give "P-C", and a county D makes it
            // "P-C-D".
            if (!TextUtils.isEmpty(mAddressEntity.getCounty())) {
                sb.append("-");
                sb.append(mAddressEntity.getCounty());
            }
            // The city row is made non-typable; taps still reach dialogAddress through onClick.
            itemCity.setEnableInput(false);
            itemCity.setValueCenter(sb.toString());
        }

        // The list exists before the request starts, so the response callback can fill it in
        // place.
        mListIndustry = new ArrayList<>();
        getIndustryIdentityList();
    }

    @Override
    protected String getTitle() {
        return "认证个人商号";
    }

    @Override
    public void onRightTextClick() {
        // Only name and invite code are read from their inputs here; gender and identity come from
        // dialog state, and the phone is not checked.
        mName = itemName.getEditTextValue();
        mInviteCode = itemInviteCode.getEditTextValue();

        // Checks run in form order, and the first one that fails shows its toast and stops the
        // commit.
        if(TextUtils.isEmpty(mName)){
            ToastUtils.show(getContext(),"请输入姓名");
            return;
        }

        if(TextUtils.isEmpty(mGender)){
            ToastUtils.show(getContext(),"请选择性别");
            return;
        }

        if(mIdentityEntity==null) {
            ToastUtils.show(getContext(), "请选择职业身份");
            return;
        }

        // Either a newly picked picture or a URL from the loaded audit satisfies this check. An
        // empty URL counts as absent. The professional
        // picture is not required.
        if(mFrontMedia==null && TextUtils.isEmpty(mFrontUrl)){
            ToastUtils.show(getContext(),"请上传身份证人像面");
            return;
        }

        if(mBackMedia == null && TextUtils.isEmpty(mBackUrl)){
            ToastUtils.show(getContext(),"请上传身份证国徽面");
            return;
        }

        // Starts the chain front → back → professional → commit; each step runs the next only
        // after its own upload succeeds or is skipped.
        uploadFront();
    }

    @OnClick({R.id.item_gender, R.id.item_city, R.id.fl_front, R.id.iv_back, R.id.iv_professional, R.id.item_post})
    public void onClick(View view) {
        // The front picture opens from its container fl_front, while back and professional open
        // from their image views.
        switch (view.getId()) {
            case R.id.item_gender:
                dialogGender();
                break;
            case R.id.item_city:
                dialogAddress();
                break;
            case R.id.fl_front:
                dialogFront();
                break;
            case R.id.iv_back:
                dialogBack();
                break;
            case R.id.iv_professional:
                dialogProfessional();
                break;
            case R.id.item_post:
                dialogIndustry();
                break;
        }
    }

    /**
     * 选择性别
     */
    private void dialogGender(){
        // Created only once, so the options and the listener below are built a single time.
        if (mGenderDialog == null) {
            CmChooseDialogFragment.Builder builder = new CmChooseDialogFragment.Builder();

            ArrayList<NameItem> list = new ArrayList<>();
            list.add(new StringItem("男"));
            list.add(new StringItem("女"));
            builder.setItems(list);
            mGenderDialog = builder.build();
            mGenderDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                @Override
                public void onItemClick(NameItem item, int position) {
                    // Positions follow the order the items were added: 0 is the first label, 1 the
                    // second.
                    if (position == 0){
                        mGender = MALE;
                    }else if (position == 1){
                        mGender = FEMALE;
                    }
                    // The row shows the tapped label, while mGender holds the code sent to the
                    // server.
                    itemGender.setValueCenter(item.getName());
                    mGenderDialog.dismiss();
                }
            });
        }
        mGenderDialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    /**
     * 地址选择
     */
    private void dialogAddress(){
        // District level is enabled. Each level is overwritten only when the callback gives it
        // non-null, so a pick without a district keeps the earlier county. The row then shows the
        // rebuilt text from getFullAddress.
        SelectAddressDialog.create().setShowDistrict(true).setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
            @Override
            public void address(AreaModel provinceEntity, AreaModel cityEntity, AreaModel districtEntity) {
                if(provinceEntity!=null){
                    mAddressEntity.setProvince(provinceEntity.getName());
                    mAddressEntity.setProvinceKey(provinceEntity.getCode());
                }

                if(cityEntity!=null){
                    mAddressEntity.setCity(cityEntity.getName());
                    mAddressEntity.setCitykey(cityEntity.getCode());
                }

                if(districtEntity!=null){
                    mAddressEntity.setCounty(districtEntity.getName());
                    mAddressEntity.setCountryKey(districtEntity.getCode());
                }

                itemCity.setValueCenter(getFullAddress(mAddressEntity));
            }
        }).show(getChildFragmentManager());
    }

    /**
     * Cropping is off. The picked picture is only kept as pending media and previewed from its
     * compressed path; uploadFront uploads it when the form is committed.
     */
    private void dialogFront(){
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.enableCrop = false;
        SelectSinglePictureDialog.newInstance(null, config,
                new SelectSinglePictureDialog.PictureChooseCallback() {
                    @Override
                    public void onPictureSelect(LocalMedia picture) {
                        mFrontMedia = picture;
                        ImageLoader.load(ivFront, mFrontMedia.getCompressPath());
                    }
                }).show(getChildFragmentManager(),null);
    }

    /**
     * Same pattern as dialogFront for the back picture; the upload happens in uploadBack.
     */
    private void dialogBack(){
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.enableCrop = false;
        SelectSinglePictureDialog.newInstance(null, config,
                new SelectSinglePictureDialog.PictureChooseCallback() {
                    @Override
                    public void onPictureSelect(LocalMedia picture) {
                        mBackMedia = picture;
                        ImageLoader.load(ivBack, mBackMedia.getCompressPath());
                    }
                }).show(getChildFragmentManager(),null);
    }

    /**
     * Same pattern for the optional professional picture, uploaded in uploadProfessional.
     */
    private void dialogProfessional(){
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.enableCrop = false;
        SelectSinglePictureDialog.newInstance(null, config,
                new SelectSinglePictureDialog.PictureChooseCallback() {
                    @Override
                    public void onPictureSelect(LocalMedia picture) {
                        mProfessionalMedia = picture;
                        ImageLoader.load(ivProfessional, mProfessionalMedia.getCompressPath());
                    }
                }).show(getChildFragmentManager(),null);
    }

    /**
     * Same format as the city text built in init and fillAuthInfo: "province-city", with "-county"
     * added only when the county is non-empty.
     */
    private String getFullAddress(AddressEntity entity){
        StringBuilder sb = new StringBuilder();
        sb.append(entity.getProvince());
        sb.append("-");
        sb.append(entity.getCity());
        if (!TextUtils.isEmpty(entity.getCounty())) {
            sb.append("-");
            sb.append(entity.getCounty());
        }

        return sb.toString();
    }

    private void dialogIndustry(){
        // Created once; each show passes the current mListIndustry, which may still be empty if
        // the identity list has not arrived yet.
        if (mJobDialog == null) {
            mJobDialog = new IndustryRowDialog();
            mJobDialog.setCallbackClass(new IndustryRowDialog.Callback() {

                @Override
                public void choose(IndustryListEntity industry, IndustryListEntity.ChildsBean childEntity) {
                    // The identity entity is created once and then reused across picks. A pick
                    // without a child clears key2 and name2. For example, picking A/A1
                    // and then B alone leaves key1 = B and no key2.
                    if (mIdentityEntity == null) {
                        mIdentityEntity = new IdentityEntity();
                    }
                    if (industry != null) {
                        mIdentityEntity.setKey1(industry.getMarker());
                        mIdentityEntity.setName1(industry.getTitle());
                    }
                    if (childEntity!= null) {
                        mIdentityEntity.setKey2(childEntity.getMarker());
                        mIdentityEntity.setName2(childEntity.getTitle());
                    } else {
                        mIdentityEntity.setKey2(null);
                        mIdentityEntity.setName2(null);
                    }

                    setJobUI(mIdentityEntity.getName1(), mIdentityEntity.getName2());
                }
            });
        }
        mJobDialog.show(getChildFragmentManager(), mListIndustry);
    }


    /**
     * Joins the names with " - ": "A" and "B" give "A - B", and "A" alone gives "A". When both are
     * empty the row keeps its earlier text.
     */
    private void setJobUI(String name1 , String name2){
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(name1)){
            sb.append(name1);
        }
        if(!TextUtils.isEmpty(name2)){
            sb.append(" - ");
            sb.append(name2);
        }
        if(sb.length()>0){
            itemPost.setValueCenter(sb.toString());
        }
    }

    /**
     * 查询全部行业身份列表
     */
    private void getIndustryIdentityList(){
        // Errors are ignored here and the Disposable is not added to the fragment's subscriptions.
        RepoProvider.getInstance().getBizRepo()
                .getIndustryIdentityList()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onError(String errorCode, String msg) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _onNext(Object o) {
                        // The response is cast to the list type without a check.
                        List<IndustryListEntity> list = (List<IndustryListEntity>) o;
                        setIndustryList(list);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    protected void setIndustryList(List<IndustryListEntity> list) {
                        // A null or empty response leaves the current list as it is.
                        if (!ListUtil.isEmpty(list)) {
                            mListIndustry.clear();
                            mListIndustry.addAll(list);
                        }
                    }
                });
    }

    private void uploadFront(){
        // Commit is disabled and loading shown for the whole chain. Every upload failure restores
        // both, and otherwise commit's _onComplete does.
        getTitleBar().getRightText().setEnabled(false);
        showLoading();
        // The front picture is uploaded only when one was picked in this session; otherwise the
        // stored mFrontUrl is used.
        if(mFrontMedia!=null){
            AliUploadManager.getInstance().upload(mFrontMedia, new AliSingleCallback() {
                @Override
                public void onSuccess(String url) {
                    mFrontUrl = url;
                    uploadBack();
                }

                @Override
                public void onFail(String msg) {
                    // A failed upload stops the chain before commit, and the uploads already done
                    // keep their URLs. The failure message is shown.
                    ToastUtils.show(getContext(), msg);
                    getTitleBar().getRightText().setEnabled(true);
                    dismissLoading();
                }

                @Override
                public void onComplete() {

                }
            });
        }else{
            uploadBack();
        }
    }

    /**
     * Second step of the chain, same pattern: upload a newly picked back picture or keep mBackUrl,
     * then go on to uploadProfessional.
     */
    private void uploadBack(){
        if(mBackMedia!=null){
            AliUploadManager.getInstance().upload(mBackMedia, new AliSingleCallback() {
                @Override
                public void onSuccess(String url) {
                    mBackUrl = url;
                    uploadProfessional();
                }

                @Override
                public void onFail(String msg) {
                    // Same failure handling as the front step: toast, re-enable commit, hide
                    // loading, stop the chain.
                    ToastUtils.show(getContext(), msg);
                    getTitleBar().getRightText().setEnabled(true);
                    dismissLoading();
                }

                @Override
                public void onComplete() {

                }
            });
        }else{
            uploadProfessional();
        }
    }

    /**
     * Last step of the chain. Both branches rebuild the identity JSON and child key from the
     * current entity and then call commit with the same arguments.
     */
    private void uploadProfessional(){
        if(mProfessionalMedia!=null){
            AliUploadManager.getInstance().upload(mProfessionalMedia, new AliSingleCallback() {
                @Override
                public void onSuccess(String url) {
                    mProfessionalUrl = url;
                    if(mIdentityEntity!=null) {
                        mIdentityJson = JsonHelper.getInstance().toJson(mIdentityEntity);
                        // Identity keys A and A1 give "A1"; key1 A with an empty key2 gives "A".
                        mChildIdentityKey = !TextUtils.isEmpty(mIdentityEntity.getKey2()) ? mIdentityEntity.getKey2() : mIdentityEntity.getKey1();
                    }
                    // categoryCodes is passed as null, and the professional URL goes in the
                    // licence position.
                    commit(isNewBusiness,mBusinessId, mName, mGender, mPhone,
                            mAddressEntity.getProvince(), mAddressEntity.getCity(), mAddressEntity.getCounty(),
                            mAddressEntity.getProvinceKey(), mAddressEntity.getCitykey(), mAddressEntity.getCountryKey(),
                            mIdentityJson,mInviteCode,
                            mProfessionalUrl, null, mLogo,mChildIdentityKey,mFrontUrl,mBackUrl);
                }

                @Override
                public void onFail(String msg) {
                    // Same failure handling as the earlier steps.
                    ToastUtils.show(getContext(), msg);
                    getTitleBar().getRightText().setEnabled(true);
                    dismissLoading();
                }

                @Override
                public void onComplete() {

                }
            });
        }else {

            if(mIdentityEntity!=null) {
                mIdentityJson = JsonHelper.getInstance().toJson(mIdentityEntity);
                mChildIdentityKey = !TextUtils.isEmpty(mIdentityEntity.getKey2()) ? mIdentityEntity.getKey2() : mIdentityEntity.getKey1();
            }

            // Without a new professional picture, mProfessionalUrl is whatever the audit loaded,
            // or null in the new flow.
            commit(isNewBusiness,mBusinessId, mName, mGender, mPhone,
                    mAddressEntity.getProvince(), mAddressEntity.getCity(), mAddressEntity.getCounty(),
                    mAddressEntity.getProvinceKey(), mAddressEntity.getCitykey(), mAddressEntity.getCountryKey(),
                    mIdentityJson,mInviteCode,
                    mProfessionalUrl, null, mLogo, mChildIdentityKey,mFrontUrl,mBackUrl);
        }
    }

    /**
     * isThis receives isNewBusiness. The parameters map one to one onto auditPersonV2.
     */
    private void commit(boolean isThis,String businessId,
             String name,String sex,String phone,String province,String city,String county,
             String provinceKey,String cityKey,String countryKey,String identityJson,String intviteCode,String licence,
             String categoryCodes,String logo,String childIdentityKey,String idCardFace,String idCardBack) {

        RepoProvider.getInstance().getMerchantRepo()
                .auditPersonV2(isThis,businessId, name, sex, phone, province, city, county, provinceKey,
                        cityKey, countryKey, identityJson, intviteCode, licence,
                        categoryCodes, logo,childIdentityKey,idCardFace,idCardBack)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the fragment's subscriptions, as is the load in getAuthInfo.
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        // The response is cast to Boolean; handleCommitResult decides success from
                        // it.
                        handleCommitResult((Boolean) o);
                    }

                    @Override
                    protected void _onError(String errorCode, String msg) {
                        // Only the message is shown here; re-enabling commit and hiding loading
                        // happen in _onComplete.
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        getTitleBar().getRightText().setEnabled(true);
                        dismissLoading();
                    }

                    protected void handleCommitResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), "提交成功，请耐心等待结果");
                            // Other screens listening for AuthRefreshEvent get the refresh before
                            // this screen pops.
                            EventBus.getDefault().post(new AuthRefreshEvent());
                            // The new flow pops to MerchantAuthFirstFrag; the edit flow pops to
                            // this fragment's class instead.
                            if(TextUtils.isEmpty(mBusinessId)) {
                                popTo(MerchantAuthFirstFrag.class, true);
                            }else{
                                popTo(MerchantPersonAuthFrag.class, true);
                            }
                        } else {
                            ToastUtils.show(getContext(), "提交失败，请重新提交");
                        }
                    }
                });
    }

    private void getAuthInfo(final String businessId){
        // Loading shown here is dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getMerchantRepo()
                .getPersonsAudit(businessId)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        FreelanceSimpleEntity freelanceSimpleEntity = (FreelanceSimpleEntity) o;
                        fillAuthInfo(freelanceSimpleEntity);
                    }

                    @Override
                    protected void _onError(String errorCode, String msg) {
                        ToastUtils.show(getContext(),msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void fillAuthInfo(FreelanceSimpleEntity result){
                        // A null audit leaves the form and fields as init set them.
                        if(result==null){
                            return;
                        }

                        // The loaded URLs fill the picture fields, so in edit mode the ID checks
                        // in onRightTextClick pass without picking the pictures again.
                        mName = result.getBusinessName();
                        mGender = result.getSex();
                        mPhone = result.getPhone();

                        mAddressEntity.setProvince(result.getProvince());
                        mAddressEntity.setProvinceKey(result.getProvinceKey());
                        mAddressEntity.setCity(result.getCity());
                        mAddressEntity.setCitykey(result.getCityKey());
                        mAddressEntity.setCounty(result.getCounty());
                        mAddressEntity.setCountryKey(result.getCountyKey());

                        mIdentityJson = result.getIdentity();
                        mFrontUrl = result.getCorporateIdCarFace();
                        mBackUrl = result.getCorporateBack();
                        mProfessionalUrl = result.getLicence();
                        mLogo = result.getLogo();
                        mChildIdentityKey = result.getChildIdentityKey();
                        mInviteCode = result.getIntviewCode();

                        itemName.setEditTextValue(mName);
                        // The stored gender code is turned into its display label by MineConstant.
                        itemGender.setValueCenter(MineConstant.getGenderLabel(mGender));
                        itemPhone.setEditTextValue(mPhone);
                        // The phone stays locked in edit mode too, so the loaded phone is what
                        // commit sends.
                        itemPhone.getEditText().setEnabled(false);
                        itemCity.setEnabled(true);

                        // Same "province-city[-county]" format as getFullAddress.
                        StringBuilder sb = new StringBuilder();
                        sb.append(mAddressEntity.getProvince());
                        sb.append("-");
                        sb.append(mAddressEntity.getCity());
                        if(!TextUtils.isEmpty(mAddressEntity.getCounty())){
                            sb.append("-");
                            sb.append(mAddressEntity.getCounty());
                        }
                        itemCity.setEnableInput(false);
                        itemCity.setValueCenter(sb.toString());

                        // When an identity was loaded, the occupation row shows "name1-name2" (or
                        // name1 alone), is greyed, has its arrow hidden and is disabled.
                        if(!TextUtils.isEmpty(mIdentityJson)){
                            // The parsed entity also satisfies the identity check, and commit
                            // rebuilds the JSON from it.
                            mIdentityEntity = JsonHelper.getInstance().fromJson(mIdentityJson,IdentityEntity.class);
                            if(TextUtils.isEmpty(mIdentityEntity.getName2())){
                                itemPost.setValueCenter(mIdentityEntity.getName1());
                            }else{
                                itemPost.setValueCenter(mIdentityEntity.getName1() + "-" + mIdentityEntity.getName2());
                            }
                            itemPost.getTvCenter().setTextColor(ContextCompat.getColor(getContext(),R.color.txt_999999));
                            itemPost.getIvRight().setVisibility(View.GONE);
                            itemPost.setEnabled(false);
                        }

                        //邀请码
                        itemInviteCode.setEditTextValue(result.getIntviewCode());
                        // The invite code is shown and locked; mInviteCode is still read back from
                        // this input on commit.
                        itemInviteCode.getEditText().setEnabled(false);


                        // A picture view is shown with its image when a URL was loaded, and hidden
                        // when there is none.
                        if(!TextUtils.isEmpty(mFrontUrl)) {
                            ivFront.setVisibility(View.VISIBLE);
                            ImageLoader.load(ivFront, mFrontUrl);
                        }else{
                            ivFront.setVisibility(View.GONE);
                        }
                        if(!TextUtils.isEmpty(mBackUrl)) {
                            ivBack.setVisibility(View.VISIBLE);
                            ImageLoader.load(ivBack, mBackUrl);
                        }else{
                            ivBack.setVisibility(View.GONE);
                        }
                        // The professional picture is loaded without a visibility check, even when
                        // its URL is empty.
                        ImageLoader.load(ivProfessional, mProfessionalUrl);
                    }
                });
    }
}
