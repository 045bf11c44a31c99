/*
 * A frame layout that inflates the invoice-detail footer layout into itself and fills five text
 * views from an InvoiceEntity: title, postal address, postal code, contact name and phone.
 * initView runs from the constructor, so the text views exist before any setData call.
 */
package me.tallaro.android.bydeal.module.invoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.order.InvoiceEntity;
import me.tallaro.base.autolayout.AutoFrameLayout;

public class InvoiceDetailBottomLayout extends AutoFrameLayout {

    private TextView tvHead = null;
    private TextView tvPostAddress = null;
    private TextView tvPostCode = null;
    private TextView tvLinkman = null;
    private TextView tvPhone = null;

    public InvoiceDetailBottomLayout(Context context) {
        // Creating it from code passes null attributes to the two-argument constructor.
        this(context,null);
    }

    public InvoiceDetailBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so the lookups below search this
        // layout's own children.
        inflate(getContext(), R.layout.layout_invoice_detail_bottom, this);

        tvHead = getView(R.id.tv_head);
        tvPostAddress = getView(R.id.tv_post_address);
        tvPostCode = getView(R.id.tv_post_code);
        tvLinkman = getView(R.id.tv_linkman);
        tvPhone = getView(R.id.tv_phone);
    }

    public void setData(InvoiceEntity invoiceEntity) {
        tvHead.setText(invoiceEntity.getInvoiceRise());
        // The four address parts are joined with no separator. A null part would show up as the
        // text "null" through string concatenation.
        tvPostAddress.setText(invoiceEntity.getProvinceName() + invoiceEntity.getCityName() + invoiceEntity.getCountyName() + invoiceEntity.getAddress());
        tvPostCode.setText(invoiceEntity.getPostalCode());
        tvLinkman.setText(invoiceEntity.getLinkman());
        tvPhone.setText(invoiceEntity.getLinkphone());
    }
}
