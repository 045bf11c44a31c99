/*
 * Runs a form for an ordinary invoice's heading and mailing details, working in one of two modes
 * fixed by the fragment arguments: with no invoice serial number it creates an invoice for an
 * order, otherwise it edits the existing one. init reads the arguments, sets up the title bar and
 * then prefills the form, in create mode from the most recent ordinary application and in edit
 * mode from that invoice's details. The region dialog and both loaders write the same province,
 * city and county fields. The title bar's right-hand text checks every input, builds an
 * InvoiceEntity from the fields and inputs, and sends it as JSON to the order repository. On
 * success it posts InvoiceChangedEvent and pops the fragment.
 */
package me.tallaro.android.bydeal.module.invoice.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserManager;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.invoice.InvoiceDetailEntity;
import me.tallaro.android.bydeal.base.entity.order.InvoiceEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.invoice.event.InvoiceChangedEvent;

import org.greenrobot.eventbus.EventBus;

@LayoutRes(resId = R.layout.frag_add_common_invoice)
public class AddCommonInvoiceFrag extends BaseFragment {

    @BindView(R.id.item_head)
    ItemFunctionInputCompt itemHead;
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
     * A null value selects create mode and a non-null value selects edit mode. init and
     * onTitleRightTextClick both branch on it, so the mode is settled when the fragment starts.
     */
    private String mInvoiceSn = null;
    private String mOrderSn = null;

    /**
     * Fallback heading, first set to the current business name in init. handleRecent uses it when
     * the recent invoice has no heading.
     */
    private String mTitle;
    /**
     * The region fields below are written by the area dialog or by a loader, and submit copies
     * them into the entity unchanged. They are not cleared, so a level the dialog leaves null
     * keeps its earlier code and name.
     */
    private String mProvinceCode;
    private String mProvinceName;
    private String mCityCode;
    private String mCityName;
    private String mAreaCode;
    private String mAreaName;

    /**
     * Either argument may be null. A null invoiceSn is how callers ask for create mode.
     */
    public static AddCommonInvoiceFrag newInstance(String invoiceSn, String orderSn) {
        Bundle args = new Bundle();
        args.putString("invoiceSn", invoiceSn);
        args.putString("orderSn", orderSn);
        AddCommonInvoiceFrag fragment = new AddCommonInvoiceFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.common_invoice);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mInvoiceSn = getArguments().getString("invoiceSn");
            mOrderSn = getArguments().getString("orderSn");
        }

        // Both the user and the current business must exist. Otherwise mTitle stays null, and a
        // recent invoice with an empty heading leaves the heading input empty.
        if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().getCurrentBusiness() != null) {
            mTitle = UserManager.getInstance().getUser().getCurrentBusiness().getBusinessName();
        }

        // The back arrow is swapped for a cancel label on the left. The right-hand text becomes
        // the commit action handled by onTitleRightTextClick.
        getTitleBar().getImgBack().setVisibility(View.GONE);
        getTitleBar().getLeftText().setVisibility(View.VISIBLE);
        getTitleBar().getLeftText().setText(getString(R.string.common_cancel));
        setCmTitleRightText(getString(R.string.commit));

        itemHead.setInputGravityRight();
        itemPostArea.setRightContentHint("请选择");
        itemPostAddress.setInputGravityRight();
        itemPostCode.setInputGravityRight();
        itemLinkman.setInputGravityRight();
        itemPhone.setInputGravityRight();

        // Prefill runs only after the inputs are configured, because the loaders write into those
        // same input views.
        if (mInvoiceSn == null) {
            getInvoiceRecent();
        } else {
            getInvoiceDetail(mInvoiceSn);
        }
    }

    /**
     * 提交
     */
    @Override
    public void onTitleRightTextClick() {
        // Checks run from top to bottom and stop at the first empty input with a toast, so only
        // one problem shows per tap. The area check reads the displayed region text, not the
        // stored codes.
        if (isEmpty(itemHead.getEditTextValue())) {
            ToastUtils.show(getContext(), "请输入发票抬头");
            return;
        }
        if (isEmpty(itemPostArea.getRightContent())) {
            ToastUtils.show(getContext(), "请选择邮寄地区");
            return;
        }
        if (isEmpty(itemPostAddress.getEditTextValue())) {
            ToastUtils.show(getContext(), "请输入详细地址");
            return;
        }
        if (isEmpty(itemPostCode.getEditTextValue())) {
            ToastUtils.show(getContext(), "请输入邮政编码");
            return;
        }
        if (isEmpty(itemLinkman.getEditTextValue())) {
            ToastUtils.show(getContext(), "请输入联系人");
            return;
        }
        if (isEmpty(itemPhone.getEditTextValue())) {
            ToastUtils.show(getContext(), "请输入联系电话");
            return;
        }

        // The type literal "ORDINARY" matches the one passed to addInvoice and to the
        // recent-invoice lookup. The three must agree for create mode to round-trip.
        InvoiceEntity entity = new InvoiceEntity();
        entity.setInvoiceType("ORDINARY");
        entity.setInvoiceRise(itemHead.getEditTextValue());
        entity.setProvinceId(mProvinceCode);
        entity.setProvinceName(mProvinceName);
        entity.setCityId(mCityCode);
        entity.setCityName(mCityName);
        entity.setCountyId(mAreaCode);
        entity.setCountyName(mAreaName);
        entity.setAddress(itemPostAddress.getEditTextValue());
        entity.setPostalCode(itemPostCode.getEditTextValue());
        entity.setLinkman(itemLinkman.getEditTextValue());
        // Spaces are removed only from the phone, so "138 0000 0000" is sent as "13800000000".
        // Other inputs are sent as typed.
        entity.setLinkphone(itemPhone.getEditTextValue().replace(" ", ""));
        String json = JsonHelper.getInstance().toJson(entity);
        // create mode attaches the invoice to mOrderSn, while edit mode addresses it by mInvoiceSn
        // alone.
        if (mInvoiceSn == null) {
            addInvoice(mOrderSn, json);
        } else {
            updateInvoice(mInvoiceSn, json);
        }
    }

    @OnClick({R.id.item_post_area})
    public void onClick(View view) {
        // Only item_post_area is bound to this handler, so any other id falls through and does
        // nothing.
        int vId = view.getId();
        if (vId == R.id.item_post_area) {
            dialogArea();
        }
    }

    private boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Opens the region picker with the district level enabled, shown through the child fragment
     * manager. The choice arrives asynchronously in the callback.
     */
    private void dialogArea() {
        SelectAddressDialog.create()
                .setShowDistrict(true)
                .setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel province, AreaModel city, AreaModel area) {
                        // Each non-null level overwrites its code and name and adds its name to
                        // the label, with a space before city and county. For example, province
                        // "A", city null and area "C" gives the label "A C".
                        StringBuilder sb = new StringBuilder();
                        if (province != null) {
                            mProvinceCode = province.getCode();
                            mProvinceName = province.getName();
                            sb.append(province.getName());
                        }
                        if (city != null) {
                            mCityCode = city.getCode();
                            mCityName = city.getName();
                            sb.append(" ").append(city.getName());
                        }
                        if (area != null) {
                            mAreaCode = area.getCode();
                            mAreaName = area.getName();
                            sb.append(" ").append(area.getName());
                        }
                        itemPostArea.setRightContentValue(sb.toString());
                    }
                }).show(getChildFragmentManager());
    }

    /**
     * Shows loading and disables the commit text so a second tap cannot send a duplicate while the
     * request is pending. Only _onComplete turns the text back on and removes the loading
     * indicator.
     */
    private void addInvoice(String orderSn, String json) {
        showLoading();
        getTitleBar().getRightText().setEnabled(false);
        RepoProvider.getInstance().getOrderRepo()
                .addInvoice(orderSn, "ORDINARY", json)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passes the disposable to the base fragment's subscription tracking.
                        addSubscription(d);
                    }

                    @Override
                    protected void _onComplete() {
                        getTitleBar().getRightText().setEnabled(true);
                        dismissLoading();
                    }

                    // Runs for each emitted value without reading it. It notifies listeners
                    // through the default EventBus, shows the success toast and pops this
                    // fragment.
                    protected void handleResult(Boolean aBoolean) {
                        EventBus.getDefault().post(new InvoiceChangedEvent());
                        ToastUtils.show(getContext(), "提交成功，请等待审核");
                        pop();
                    }
                });
    }

    /**
     * Mirrors addInvoice, but calls modifiyInvoice with the invoice serial number instead of the
     * order number and type.
     */
    private void updateInvoice(String invoiceSn, String json) {
        showLoading();
        getTitleBar().getRightText().setEnabled(false);
        RepoProvider.getInstance().getOrderRepo()
                .modifiyInvoice(invoiceSn, json)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onComplete() {
                        getTitleBar().getRightText().setEnabled(true);
                        dismissLoading();
                    }

                    protected void handleResult(Boolean aBoolean) {
                        EventBus.getDefault().post(new InvoiceChangedEvent());
                        ToastUtils.show(getContext(), "提交成功，请等待审核");
                        pop();
                    }
                });
    }

    /**
     * Edit-mode prefill. It replaces mTitle and every region field with the stored invoice's
     * values, then writes each input.
     */
    private void getInvoiceDetail(String invoiceSn) {
        showLoading();
        RepoProvider.getInstance().getOrderRepo()
                .invoiceDetails(invoiceSn)
                .subscribe(new RxSubscribe<InvoiceDetailEntity>() {
                    @Override
                    protected void _onNext(InvoiceDetailEntity entity) {
                        handleDetail(entity);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleDetail(InvoiceDetailEntity entity) {
                        if (entity == null) {
                            return;
                        }

                        InvoiceEntity invoiceEntity = entity.getInvoice();
                        mTitle = invoiceEntity.getInvoiceRise();
                        mProvinceCode = invoiceEntity.getProvinceId();
                        mProvinceName = invoiceEntity.getProvinceName();
                        mCityCode = invoiceEntity.getCityId();
                        mCityName = invoiceEntity.getCityName();
                        mAreaCode = invoiceEntity.getCountyId();
                        mAreaName = invoiceEntity.getCountyName();

                        itemHead.setEditTextValue(invoiceEntity.getInvoiceRise());
                        // The region label is set only when the province name is non-empty.
                        // Otherwise the hint remains, and submit stops at the area check until a
                        // region is picked.
                        if (!TextUtils.isEmpty(invoiceEntity.getProvinceName())) {
                            itemPostArea.setRightContentValue(invoiceEntity.getProvinceName() + " " + invoiceEntity.getCityName() + " " + invoiceEntity.getCountyName());
                        }
                        itemPostAddress.setEditTextValue(invoiceEntity.getAddress());
                        itemPostCode.setEditTextValue(invoiceEntity.getPostalCode());
                        itemLinkman.setEditTextValue(invoiceEntity.getLinkman());
                        itemPhone.setEditTextValue(invoiceEntity.getLinkphone());
                    }
                });
    }

    /**
     * Create-mode prefill from the most recent ordinary invoice application. A null result leaves
     * the form empty apart from the hint.
     */
    private void getInvoiceRecent() {
        showLoading();
        RepoProvider.getInstance().getOrderRepo()
                .recentApplyInvoiceDetails("ORDINARY")
                .subscribe(new RxSubscribe<InvoiceEntity>() {
                    @Override
                    protected void _onNext(InvoiceEntity entity) {
                        handleRecent(entity);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleRecent(InvoiceEntity entity) {
                        if (entity == null) {
                            return;
                        }

                        // An empty recent heading keeps the fallback. With heading "" and business
                        // name "X", the heading input shows "X".
                        if (!TextUtils.isEmpty(entity.getInvoiceRise())) {
                            mTitle = entity.getInvoiceRise();
                        }
                        itemHead.setEditTextValue(mTitle);
                        mProvinceCode = entity.getProvinceId();
                        mProvinceName = entity.getProvinceName();
                        mCityCode = entity.getCityId();
                        mCityName = entity.getCityName();
                        mAreaCode = entity.getCountyId();
                        mAreaName = entity.getCountyName();
                        if (!TextUtils.isEmpty(entity.getProvinceName())) {
                            itemPostArea.setRightContentValue(entity.getProvinceName() + " " + entity.getCityName() + " " + entity.getCountyName());
                        }
                        itemPostAddress.setEditTextValue(entity.getAddress());
                        itemPostCode.setEditTextValue(entity.getPostalCode());
                        itemLinkman.setEditTextValue(entity.getLinkman());
                        itemPhone.setEditTextValue(entity.getLinkphone());
                    }
                });
    }
}
