/*
 * Collects the company, bank and mailing details of a special invoice together with one
 * business-license image and one deposit-license image, then submits them as JSON through the
 * order repository. With no invoice number in the arguments, the form is prefilled from the most
 * recent special invoice and submitting adds an invoice to the order; with an invoice number, that
 * invoice is loaded and submitting modifies it. The submit handler checks fields in screen order,
 * uploads whichever license images are still local, one after the other, and only then builds the
 * entity in commitData. The license URLs, the area codes and names, and the picker target live in
 * fields shared by the loaders, the area dialog, the upload callbacks and commitData. A successful
 * submission posts an InvoiceUpdateEvent and pops the fragment.
 */
package me.tallaro.android.bydeal.module.invoice.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploader;
import me.tallaro.android.bydeal.base.biz.user.UserManager;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.invoice.InvoiceDetailEntity;
import me.tallaro.android.bydeal.base.entity.order.InvoiceEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.deal.view.SelectImageVideoView;
import me.tallaro.android.bydeal.module.invoice.event.InvoiceUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * add specially invoice ui
 * mInvoiceSn == null add invoice
 * mInvoiceSn != null modifiy invoice
 */

@LayoutRes(resId = R.layout.frag_add_specially_invoice)
public class AddSpeciallyInvoiceFrag extends BaseFragment {

    /**
     * Request code sent with the storage permission request made in checkWritePermission.
     */
    private static final short WRITE_PERMISSION_CODE = 0x01;
    private static final String WRITE_PERMISSION_TIP = "为了正常使用，请允许权限!";
    /**
     * One permission array serves both the check and the request, so the two cannot disagree.
     */
    private static final String[] WRITE_PERMISSION_PARAMS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Values for mPictureType; they only tell the shared picker result in onActivityResult which
     * of the two image views to fill.
     */
    private static final short BUSINESS_LICENSE_TYPE = 0x02;
    private static final short DEPOSIT_LICENSE_TYPE = 0x03;

    @BindView(R.id.item_head)
    ItemFunctionInputCompt itemHead;
    @BindView(R.id.item_credit_code)
    ItemFunctionInputCompt itemCreditCode;
    @BindView(R.id.item_register_address)
    ItemFunctionInputCompt itemRegisterAddress;
    @BindView(R.id.item_deposit_bank)
    ItemFunctionInputCompt itemDepositBank;
    @BindView(R.id.item_bank_account)
    ItemFunctionInputCompt itemBankAccount;
    @BindView(R.id.item_enterprise_tell)
    ItemFunctionInputCompt itemEnterpriseTell;
    /**
     * Single-image pickers, since initListener limits each to one image, so getRealData().get(0)
     * is the only entry once one is chosen.
     */
    @BindView(R.id.select_business_license)
    SelectImageVideoView selectBusinessLicense;
    @BindView(R.id.select_deposit_license)
    SelectImageVideoView selectDepositLicense;
    /**
     * The area row is not typed into; tapping it opens the address dialog, and it only displays
     * the chosen names.
     */
    @BindView(R.id.item_post_area)
    ItemFunctionInputCompt itemPostArea;
    @BindView(R.id.item_post_address)
    ItemFunctionInputCompt itemPostAddress;
    @BindView(R.id.item_post_code)
    ItemFunctionInputCompt itemPostCode;
    @BindView(R.id.item_linkman)
    ItemFunctionInputCompt itemLinkman;
    @BindView(R.id.item_phone)
    ItemFunctionInputCompt itemPhone;

    /**
     * Null means add mode and any value means edit mode; initView reads it from the arguments and
     * commitData checks it again to choose between add and update.
     */
    private String mInvoiceSn = null;
    /**
     * Order number, used only when adding a new invoice.
     */
    private String mOrderSn = null;

    /**
     * Remote URLs of the two license images, filled from loaded invoice data or by the uploads;
     * while one is empty, the other upload callback uploads that image before committing.
     */
    private String mBusinessLicenseUrl = null;
    private String mDepositLicenseUrl = null;
    /**
     * Defaults to the current business name; in add mode it goes into the head row unless the
     * recent invoice carries its own title.
     */
    private String mTitle = null;
    /**
     * Mailing area codes and names, set by the area dialog or by loaded data and copied into the
     * entity by commitData; while the province code is null, submission is blocked.
     */
    private String mProvinceCode = null;
    private String mProvinceName = null;
    private String mCityCode = null;
    private String mCityName = null;
    private String mAreaCode = null;
    private String mAreaName = null;

    /**
     * Holds the view that the next picker result belongs to; it stays 0 until one of the add-image
     * callbacks sets it.
     */
    private short mPictureType = 0x00;

    @Override
    protected String getTitle() {
        return getString(R.string.invoice_specially);
    }

    /**
     * Puts both numbers into the arguments under the keys that initView reads; pass a null
     * invoiceSn to open the form in add mode.
     */
    public static AddSpeciallyInvoiceFrag newInstance(String invoiceSn, String orderSn) {
        Bundle args = new Bundle();
        args.putString("invoiceSn", invoiceSn);
        args.putString("orderSn", orderSn);
        AddSpeciallyInvoiceFrag frag = new AddSpeciallyInvoiceFrag();
        frag.setArguments(args);
        return frag;
    }

    /**
     * initView reads the arguments and starts the load that fills the form, then initListener sets
     * up the two image pickers.
     */
    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        checkWritePermission();
        initView();
        initListener();
    }

    /**
     * Validates the form, showing a toast for the first missing value and stopping there, then
     * decides which license images still need uploading before the commit.
     */
    @Override
    public void onTitleRightTextClick() {
        if (itemHead.isInputEmpty()) {
            ToastUtils.showToast(getContext(), "请输入发票抬头");
        } else if (itemCreditCode.isInputEmpty()) {
            ToastUtils.showToast(getContext(), "请输入统一社会信用代码");
        } else if (itemRegisterAddress.isInputEmpty()) {
            ToastUtils.showToast(getContext(), "请输入注册地址");
        } else if (itemDepositBank.isInputEmpty()) {
            ToastUtils.showToast(getContext(), "请输入开户银行");
        } else if (itemBankAccount.isInputEmpty()) {
            ToastUtils.showToast(getContext(), "请输入银行账号");
        } else if (itemEnterpriseTell.isInputEmpty()) {
            ToastUtils.showToast(getContext(), "请输入企业电话");
        } else if (selectBusinessLicense.getRealData().size() == 0) {
            ToastUtils.showToast(getContext(), "请选择营业执照");
        } else if (selectDepositLicense.getRealData().size() == 0) {
            ToastUtils.showToast(getContext(), "请选择开户许可证");
        } else if (mProvinceCode == null) {
            ToastUtils.showToast(getContext(), "请选择邮寄地区");
        } else if (itemPostAddress.isInputEmpty()) {
            ToastUtils.showToast(getContext(), "请输入详细地址");
        } else if (itemPostCode.isInputEmpty()) {
            ToastUtils.showToast(getContext(), "请输入邮政编码");
        } else if (itemLinkman.isInputEmpty()) {
            ToastUtils.showToast(getContext(), "请输入联系人");
        } else if (itemPhone.isInputEmpty()) {
            ToastUtils.showToast(getContext(), "请输入联系电话");
        } else {
            // Each view holds at most one image, so index 0 is the chosen one; a path that
            // isNetUrl accepts came from the server and is not uploaded again.
            LocalMedia businessLicesnse = selectBusinessLicense.getRealData().get(0);
            LocalMedia depositLicense = selectDepositLicense.getRealData().get(0);
            // Both images are remote, so the form is submitted at once with the URLs already kept
            // in the fields.
            if (selectBusinessLicense.isNetUrl(businessLicesnse.getPath()) && selectDepositLicense.isNetUrl(depositLicense.getPath())) {
                commitData();
            } else if (!selectBusinessLicense.isNetUrl(businessLicesnse.getPath()) && selectDepositLicense.isNetUrl(depositLicense.getPath())) {
                uploadBusinessLicense(businessLicesnse);
            } else if (selectBusinessLicense.isNetUrl(businessLicesnse.getPath()) && !selectDepositLicense.isNetUrl(depositLicense.getPath())) {
                uploadDepositLicense(depositLicense);
            } else {
                // both images are local, so the deposit license must be uploaded again as well
                mDepositLicenseUrl = null;
                // Trace: the business upload succeeds, finds mDepositLicenseUrl empty and calls
                // uploadDepositLicense; that success finds mBusinessLicenseUrl set and calls
                // commitData.
                uploadBusinessLicense(businessLicesnse);
            }
        }
    }

    /**
     * Only the area row handles clicks here; the other rows are edited in place.
     */
    @OnClick({R.id.item_post_area})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_post_area:
                dialogArea();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the image views keep their current content.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // result of the picture chooser opened in initListener
                case 4:
                    List<LocalMedia> multiplechoice = PictureSelector.obtainMultipleResult(data);
                    // Both pickers share request code 4, so mPictureType decides the target view;
                    // any other value leaves both views unchanged.
                    switch (mPictureType) {
                        case BUSINESS_LICENSE_TYPE:
                            selectBusinessLicense.setData(this, multiplechoice);
                            break;
                        case DEPOSIT_LICENSE_TYPE:
                            selectDepositLicense.setData(this, multiplechoice);
                            break;
                    }
                    break;
            }
        }
    }

    private void initView() {
        // Without arguments both numbers stay null and the form runs in add mode.
        if (getArguments() != null) {
            mInvoiceSn = getArguments().getString("invoiceSn");
            mOrderSn = getArguments().getString("orderSn");
        }

        // The default title is taken only when both the user and the current business exist;
        // otherwise mTitle stays null.
        if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().getCurrentBusiness() != null) {
            mTitle = UserManager.getInstance().getUser().getCurrentBusiness().getBusinessName();
        }

        // The back arrow is hidden in favour of a visible cancel text on the left, and the
        // right-hand title text is set to the commit label.
        getTitleBar().getImgBack().setVisibility(View.GONE);
        getTitleBar().getLeftText().setVisibility(View.VISIBLE);
        getTitleBar().getLeftText().setText(getString(R.string.common_cancel));
        setCmTitleRightText(getString(R.string.commit));

        // Input text is aligned to the right in every typed row; the two image views get the
        // single-image add icon, and the area row gets a select hint.
        itemHead.setInputGravityRight();
        itemCreditCode.setInputGravityRight();
        itemRegisterAddress.setInputGravityRight();
        itemDepositBank.setInputGravityRight();
        itemBankAccount.setInputGravityRight();
        itemEnterpriseTell.setInputGravityRight();
        selectBusinessLicense.addImageResources(R.mipmap.ic_add_single_image);
        selectDepositLicense.addImageResources(R.mipmap.ic_add_single_image);
        itemPostArea.setRightContentHint("请选择");
        itemPostAddress.setInputGravityRight();
        itemPostCode.setInputGravityRight();
        itemLinkman.setInputGravityRight();
        itemPhone.setInputGravityRight();

        // Add mode prefills from the most recent special invoice, while edit mode loads the
        // invoice being changed.
        if (mInvoiceSn == null) {
            getInvoiceRecent();
        } else {
            getInvoiceDetail(mInvoiceSn);
        }
    }

    private void initListener() {
        // One image per view, which lets the submit path read index 0 without searching.
        selectBusinessLicense.setMaxLengthImage(1);
        selectDepositLicense.setMaxLengthImage(1);
        selectBusinessLicense.setCallback(new SelectImageVideoView.AddImageCallback() {
            @Override
            public void addImage(int flag) {
                // The target is recorded before the picker opens so onActivityResult can route the
                // result; the 4 passed here is the code that case 4 in onActivityResult matches.
                mPictureType = BUSINESS_LICENSE_TYPE;
                ImagePicker.open(getBaseFragment(), null, 1, PictureConfig.TYPE_IMAGE, 4, true);
            }
        });
        selectDepositLicense.setCallback(new SelectImageVideoView.AddImageCallback() {
            @Override
            public void addImage(int flag) {
                // Same as the business picker, but marks the deposit view as the target of the
                // shared result.
                mPictureType = DEPOSIT_LICENSE_TYPE;
                ImagePicker.open(getBaseFragment(), null, 1, PictureConfig.TYPE_IMAGE, 4, true);
            }
        });
    }

    private void checkWritePermission() {
        // The request is made only when the permission is not yet granted, and it carries the tip
        // text shown above.
        if (!checkPermission(getContext(), WRITE_PERMISSION_PARAMS)) {
            requestPermission(WRITE_PERMISSION_TIP, WRITE_PERMISSION_CODE, WRITE_PERMISSION_PARAMS);
        }
    }

    private void dialogArea() {
        // Opens the area dialog with the district level enabled, so up to three levels come back
        // in the callback.
        SelectAddressDialog.create().setShowDistrict(true).setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
            @Override
            public void address(AreaModel province, AreaModel city, AreaModel county) {
                // The label joins the non-null levels with single spaces; for example province A,
                // city B and county C give "A B C". A null level is skipped, and its fields keep
                // their earlier values.
                StringBuilder builder = new StringBuilder();

                // 选择省
                if (province != null) {
                    mProvinceCode = province.getCode();
                    mProvinceName = province.getName();
                    builder.append(province.getName());
                }

                // 选择市
                if (city != null) {
                    mCityCode = city.getCode();
                    mCityName = city.getName();
                    builder.append(" ");
                    builder.append(city.getName());
                }

                if (county != null) {
                    mAreaCode = county.getCode();
                    mAreaName = county.getName();
                    builder.append(" ");
                    builder.append(county.getName());
                }

                // Only the label is shown on the row; the codes stay in the fields for commitData.
                itemPostArea.setRightContentValue(builder.toString());
            }
        }).show(getChildFragmentManager());
    }

    private void uploadBusinessLicense(LocalMedia businessLicense) {
        // Loading is shown and the right title text disabled so a second tap cannot start another
        // upload while this one runs.
        showLoading();
        getTitleBar().getRightText().setEnabled(false);
        AliUploader.getInstance().upload(businessLicense, new AliSingleCallback() {
            @Override
            public void onSuccess(String url) {
                // The URL must be stored before the check below so that the later commit, or the
                // other upload's callback, finds it set.
                mBusinessLicenseUrl = url;
                // An empty deposit URL means that image still needs uploading; this is how the
                // both-local case chains into the second upload.
                if (TextUtils.isEmpty(mDepositLicenseUrl)) {
                    uploadDepositLicense(selectDepositLicense.getRealData().get(0));
                } else {
                    commitData();
                }
            }

            @Override
            public void onFail(String failMsg) {
                // On failure the loading view is hidden and the right title text enabled again, so
                // the user can tap submit to retry.
                dismissLoading();
                getTitleBar().getRightText().setEnabled(true);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void uploadDepositLicense(LocalMedia depositLicense) {
        // Mirrors uploadBusinessLicense, with the roles of the two images swapped.
        showLoading();
        getTitleBar().getRightText().setEnabled(false);
        AliUploader.getInstance().upload(depositLicense, new AliSingleCallback() {
            @Override
            public void onSuccess(String url) {
                mDepositLicenseUrl = url;
                // An empty business URL means that image must still be uploaded; otherwise both
                // URLs are ready and the form is committed.
                if (TextUtils.isEmpty(mBusinessLicenseUrl)) {
                    uploadBusinessLicense(selectBusinessLicense.getRealData().get(0));
                } else {
                    commitData();
                }
            }

            @Override
            public void onFail(String failMsg) {
                // Restores the loading view and the title button, exactly as the business upload
                // failure does.
                dismissLoading();
                getTitleBar().getRightText().setEnabled(true);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void commitData() {
        // Every form value and both license URLs are copied into an entity of type SPECIAL, which
        // JsonHelper serializes for the repository call.
        InvoiceEntity invoiceEntity = new InvoiceEntity();
        invoiceEntity.setInvoiceType("SPECIAL");
        invoiceEntity.setInvoiceRise(itemHead.getEditTextValue());
        invoiceEntity.setTaxpayerId(itemCreditCode.getEditTextValue());
        invoiceEntity.setRegisterAddress(itemRegisterAddress.getEditTextValue());
        invoiceEntity.setOpeningBank(itemDepositBank.getEditTextValue());
        invoiceEntity.setBankAccount(itemBankAccount.getEditTextValue());
        invoiceEntity.setCompanyTel(itemEnterpriseTell.getEditTextValue());
        invoiceEntity.setTaxCertificate(mBusinessLicenseUrl);
        invoiceEntity.setOpeningLicence(mDepositLicenseUrl);
        invoiceEntity.setProvinceId(mProvinceCode);
        invoiceEntity.setProvinceName(mProvinceName);
        invoiceEntity.setCityId(mCityCode);
        invoiceEntity.setCityName(mCityName);
        invoiceEntity.setCountyId(mAreaCode);
        invoiceEntity.setCountyName(mAreaName);
        invoiceEntity.setAddress(itemPostAddress.getEditTextValue());
        invoiceEntity.setPostalCode(itemPostCode.getEditTextValue());
        invoiceEntity.setLinkman(itemLinkman.getEditTextValue());
        // Spaces are removed from the phone; for example "138 0000 0000" is sent as "13800000000".
        // The other values are sent as typed.
        invoiceEntity.setLinkphone(itemPhone.getEditTextValue().replace(" ", ""));

        String invoiceJson = JsonHelper.getInstance().toJson(invoiceEntity);

        // The choice uses the same mInvoiceSn that initView read, so add mode attaches the invoice
        // to mOrderSn and edit mode targets the loaded invoice.
        if (mInvoiceSn == null) {
            addInvoice(mOrderSn, invoiceJson);
        } else {
            updateInvoice(mInvoiceSn, invoiceJson);
        }
    }

    /**
     * Adds the invoice to the order with type SPECIAL, disabling the right title text during the
     * request.
     */
    private void addInvoice(String orderSn, String invoiceJson) {
        showLoading();
        getTitleBar().getRightText().setEnabled(false);
        RepoProvider.getInstance().getOrderRepo().addInvoice(orderSn, "SPECIAL", invoiceJson)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // Any emitted item goes to handleResult, which takes the success path.
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the fragment through addSubscription.
                        addSubscription(d);
                    }

                    protected void handleResult(Boolean result) {
                        // The event tells other screens that the invoice list changed, and then
                        // the fragment leaves the stack.
                        EventBus.getDefault().post(new InvoiceUpdateEvent());
                        ToastUtils.showToast(getContext(), "提交成功，请等待审核");
                        pop();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Shows the server message and keeps the form open so the user can correct
                        // it.
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Enables the right title text again and hides the loading view after the
                        // stream completes.
                        getTitleBar().getRightText().setEnabled(true);
                        dismissLoading();
                    }
                });
    }

    /**
     * Same flow as addInvoice, but modifiyInvoice receives only the invoice number and the JSON,
     * without the order number or the type.
     */
    private void updateInvoice(String invoiceSn, String invoiceJson) {
        showLoading();
        getTitleBar().getRightText().setEnabled(false);
        RepoProvider.getInstance().getOrderRepo().modifiyInvoice(invoiceSn, invoiceJson)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // As in addInvoice, any emitted item leads to the success handling.
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the fragment through addSubscription.
                        addSubscription(d);
                    }

                    protected void handleResult(Boolean result) {
                        EventBus.getDefault().post(new InvoiceUpdateEvent());
                        ToastUtils.showToast(getContext(), "提交成功，请等待审核");
                        pop();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Enables the right title text again and hides the loading view after the
                        // stream completes.
                        getTitleBar().getRightText().setEnabled(true);
                        dismissLoading();
                    }
                });
    }

    /**
     * Loads the invoice being edited and copies it into the fields and views; the submit button
     * stays enabled during this load.
     */
    private void getInvoiceDetail(String invoiceSn) {
        showLoading();
        RepoProvider.getInstance().getOrderRepo().invoiceDetails(invoiceSn)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleDetail((InvoiceDetailEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleDetail(InvoiceDetailEntity invoiceDetailEntity) {
                        // A null detail leaves the form empty, so the user fills it in by hand.
                        if (invoiceDetailEntity == null) {
                            return;
                        }

                        InvoiceEntity invoiceEntity = invoiceDetailEntity.getInvoice();

                        // In edit mode the head row shows the saved title, not the business name.
                        mTitle = invoiceEntity.getInvoiceRise();
                        mProvinceCode = invoiceEntity.getProvinceId();
                        mProvinceName = invoiceEntity.getProvinceName();
                        mCityCode = invoiceEntity.getCityId();
                        mCityName = invoiceEntity.getCityName();
                        mAreaCode = invoiceEntity.getCountyId();
                        mAreaName = invoiceEntity.getCountyName();
                        // Keeping the stored URLs lets onTitleRightTextClick commit without any
                        // upload when the images are left unchanged.
                        mBusinessLicenseUrl = invoiceEntity.getTaxCertificate();
                        mDepositLicenseUrl = invoiceEntity.getOpeningLicence();
                        itemHead.setEditTextValue(invoiceEntity.getInvoiceRise());
                        itemCreditCode.setEditTextValue(invoiceEntity.getTaxpayerId());
                        itemRegisterAddress.setEditTextValue(invoiceEntity.getRegisterAddress());
                        itemDepositBank.setEditTextValue(invoiceEntity.getOpeningBank());
                        itemBankAccount.setEditTextValue(invoiceEntity.getBankAccount());
                        itemEnterpriseTell.setEditTextValue(invoiceEntity.getCompanyTel());
                        // A non-empty URL is wrapped in a LocalMedia so the view shows the remote
                        // image; its path is what onTitleRightTextClick tests with isNetUrl.
                        if (!TextUtils.isEmpty(invoiceEntity.getTaxCertificate())) {
                            List<LocalMedia> medias = new ArrayList<>();
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(invoiceEntity.getTaxCertificate());
                            medias.add(localMedia);
                            selectBusinessLicense.setData(getBaseFragment(), medias);
                        }
                        List<LocalMedia> medias = new ArrayList<>();
                        if (!TextUtils.isEmpty(invoiceEntity.getOpeningLicence())) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(invoiceEntity.getOpeningLicence());
                            medias.add(localMedia);
                            selectDepositLicense.setData(getBaseFragment(), medias);
                        }
                        // The area label is always built from the three names joined by single
                        // spaces, for example "A B C".
                        itemPostArea.setRightContentValue(invoiceEntity.getProvinceName() + " " + invoiceEntity.getCityName() + " " + invoiceEntity.getCountyName());
                        itemPostAddress.setEditTextValue(invoiceEntity.getAddress());
                        itemPostCode.setEditTextValue(invoiceEntity.getPostalCode());
                        itemLinkman.setEditTextValue(invoiceEntity.getLinkman());
                        itemPhone.setEditTextValue(invoiceEntity.getLinkphone());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Shows the server message; the form stays as it was before the load.
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Prefills add mode from the most recent special invoice, so the user only has to change what
     * differs.
     */
    private void getInvoiceRecent() {
        showLoading();
        RepoProvider.getInstance().getOrderRepo().recentApplyInvoiceDetails("SPECIAL")
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleRecent((InvoiceEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleRecent(InvoiceEntity invoiceEntity) {
                        // With no recent invoice, the form stays blank except for the defaults set
                        // in initView.
                        if (invoiceEntity == null) {
                            return;
                        }

                        // otherwise the current business name stays as the title
                        if (!TextUtils.isEmpty(invoiceEntity.getInvoiceRise())) {
                            mTitle = invoiceEntity.getInvoiceRise();
                        }
                        // Writes the recent title if it has one, otherwise the business name; for
                        // example, an empty recent title with business X puts X into the head row.
                        itemHead.setEditTextValue(mTitle);

                        mProvinceCode = invoiceEntity.getProvinceId();
                        mProvinceName = invoiceEntity.getProvinceName();
                        mCityCode = invoiceEntity.getCityId();
                        mCityName = invoiceEntity.getCityName();
                        mAreaCode = invoiceEntity.getCountyId();
                        mAreaName = invoiceEntity.getCountyName();
                        // Copying these URLs means unchanged prefilled images count as remote at
                        // submit time and are not uploaded again.
                        mBusinessLicenseUrl = invoiceEntity.getTaxCertificate();
                        mDepositLicenseUrl = invoiceEntity.getOpeningLicence();
                        itemCreditCode.setEditTextValue(invoiceEntity.getTaxpayerId());
                        itemRegisterAddress.setEditTextValue(invoiceEntity.getRegisterAddress());
                        itemDepositBank.setEditTextValue(invoiceEntity.getOpeningBank());
                        itemBankAccount.setEditTextValue(invoiceEntity.getBankAccount());
                        itemEnterpriseTell.setEditTextValue(invoiceEntity.getCompanyTel());
                        if (!TextUtils.isEmpty(invoiceEntity.getTaxCertificate())) {
                            List<LocalMedia> medias = new ArrayList<>();
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(invoiceEntity.getTaxCertificate());
                            medias.add(localMedia);
                            selectBusinessLicense.setData(getBaseFragment(), medias);
                        }
                        // Each image is filled only when its URL is non-empty; otherwise the view
                        // keeps its add icon.
                        if (!TextUtils.isEmpty(invoiceEntity.getOpeningLicence())) {
                            List<LocalMedia> medias = new ArrayList<>();
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(invoiceEntity.getOpeningLicence());
                            medias.add(localMedia);
                            selectDepositLicense.setData(getBaseFragment(), medias);
                        }
                        // The label is set only when a province name exists; otherwise the row
                        // keeps its select hint.
                        if (!TextUtils.isEmpty(invoiceEntity.getProvinceName())) {
                            itemPostArea.setRightContentValue(invoiceEntity.getProvinceName() + " " + invoiceEntity.getCityName() + " " + invoiceEntity.getCountyName());
                        }
                        itemPostAddress.setEditTextValue(invoiceEntity.getAddress());
                        itemPostCode.setEditTextValue(invoiceEntity.getPostalCode());
                        itemLinkman.setEditTextValue(invoiceEntity.getLinkman());
                        itemPhone.setEditTextValue(invoiceEntity.getLinkphone());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Shows the server message; the form keeps the defaults from initView.
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Hides the loading view shown at the start of the prefill.
                        dismissLoading();
                    }
                });
    }

}
