/*
 * Before each test, Payments builds a merchant who paid for a precise coupon by WeChat, takes that
 * order and marks it paid; after the test the merchant is closed. i1 and i2 go from the order
 * detail through 开发票 to a form, fill it and send it through submit. submit waits for the detail to
 * offer 查看发票, then checks the stored Invoice against the order. i3 seeds an invoice the platform
 * refused and sends it again from the invoice detail.
 */
package me.tallaro.android.bydeal.module.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.module.coupon.Merchant;
import me.tallaro.android.bydeal.module.invoice.frag.AddCommonInvoiceFrag;
import me.tallaro.android.bydeal.module.invoice.frag.AddSpeciallyInvoiceFrag;
import me.tallaro.android.bydeal.module.invoice.frag.InvoiceDetailFrag;
import me.tallaro.android.bydeal.module.mine.Ui;
import me.tallaro.android.bydeal.module.order.Payments;
import me.tallaro.android.bydeal.module.order.frag.OrderDetailFrag;
import me.tallaro.backend.Invoice;
import me.tallaro.backend.OssObject;
import me.tallaro.backend.PtOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * I1-I3: the invoices of a paid order, from its detail: an ordinary one, a special one with its
 * licences, and following one that the platform refused, then sending it again.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * The merchant carries the app, the backend and the user that the tests use.
     */
    private Merchant merchant;
    private AppDriver app;
    private PtOrder order;

    /** The precise coupon's order, paid by WeChat. */
    @Before
    public void payAnOrder() throws Exception {
        merchant = Payments.preciseCouponPaidByWeChat();
        app = merchant.app;
        // The last order is the coupon's order. Marking it paid is what lets the detail offer 开发票.
        order = Payments.lastOrder(merchant.backend);
        Payments.markPaid(merchant.backend, order);
    }

    @After
    public void close() {
        merchant.close();
    }

    /** The address rows of both forms: the first area of the sheet, then the rest typed. */
    private void fillInMailing() {
        // The area row opens an address sheet. Confirming at once takes its first area, with no
        // wheel turned.
        app.click(R.id.item_post_area);
        Ui.clickInDialog(app, SelectAddressDialog.class, R.id.tv_picker_confirm);
        Ui.typeRow(app, R.id.item_post_address, "解放路1号");
        Ui.typeRow(app, R.id.item_post_code, "310000");
        Ui.typeRow(app, R.id.item_linkman, "王小二");
        // The phone is typed with spaces. submit expects 13900000002 in the stored form, so the
        // spaces must be gone by the time it is stored.
        Ui.typeRow(app, R.id.item_phone, "139 0000 0002");
    }

    /** Sends the form; back on the order detail, that offers the invoice to look at. */
    private Invoice submit() {
        // The title's right button sends the form. Both the toast and the return to the order
        // detail must follow.
        app.click(R.id.base_title_right);
        app.waitForToast("提交成功，请等待审核");
        app.waitForScreen(OrderDetailFrag.class);
        // The detail's right button turns from 开发票 to 查看发票 once the reloaded order has an invoice.
        app.waitUntil("the detail reloaded", () -> "查看发票".equals(app.text(R.id.tv_right)));
        // The stored invoice is found by the order's number, and the order must now hold that
        // invoice's number.
        Invoice invoice = merchant.backend.store().table(Invoice.class).find(i -> i.orderSn.equals(order.orderSn));
        assertEquals(invoice.invoiceSn, order.invoiceSn);
        assertEquals("13900000002", invoice.invoice.get("linkphone").getAsString());
        return invoice;
    }

    private String field(Invoice invoice, String name) {
        // The value is read as a string from the invoice's JSON form, so a field name not in the
        // form fails this test.
        return invoice.invoice.get(name).getAsString();
    }

    @Test
    public void i1AppliesForAnOrdinaryInvoice() {
        Payments.openDetail(app);
        app.clickText("开发票");
        merchant.clickInDialog("普票");
        app.waitForScreen(AddCommonInvoiceFrag.class);
        app.waitForLoading();
        // The head row is filled in with the shop's name before anything is typed.
        assertEquals("老王水果店", ((ItemFunctionInputCompt) app.view(R.id.item_head)).getEditTextValue());
        // Sending the untouched form stops with a toast asking for the mailing area.
        app.click(R.id.base_title_right);
        assertEquals("请选择邮寄地区", app.latestToast());
        fillInMailing();

        Invoice invoice = submit();
        assertEquals(Invoice.ORDINARY, invoice.invoiceType);
        assertEquals("老王水果店", field(invoice, "invoiceRise"));
        assertEquals("解放路1号", field(invoice, "address"));
    }

    @Test
    public void i2AppliesForASpecialInvoiceWithItsLicences() throws Exception {
        Payments.openDetail(app);
        app.clickText("开发票");
        merchant.clickInDialog("专票");
        app.waitForScreen(AddSpeciallyInvoiceFrag.class);
        app.waitForLoading();
        Ui.typeRow(app, R.id.item_credit_code, "91330100MA2B000000");
        Ui.typeRow(app, R.id.item_register_address, "杭州市解放路1号");
        Ui.typeRow(app, R.id.item_deposit_bank, "工商银行杭州分行");
        Ui.typeRow(app, R.id.item_bank_account, "6222000000000000");
        Ui.typeRow(app, R.id.item_enterprise_tell, "0571-88888888");
        fillInMailing();
        // With every row typed but no licence picked, sending stops at the business licence.
        app.click(R.id.base_title_right);
        assertEquals("请选择营业执照", app.latestToast());
        for (int licence : new int[]{R.id.select_business_license, R.id.select_deposit_license}) {
            RecyclerView tiles = app.view(licence);
            // Each licence list starts with a select tile. Its button opens the picker, and idle
            // lets it open before the picture is picked.
            tiles.getChildAt(0).findViewById(R.id.iv_select_media).performClick();
            app.idle();
            app.pick(AppDriver.picture("licence"));
        }

        Invoice invoice = submit();
        assertEquals(Invoice.SPECIAL, invoice.invoiceType);
        assertEquals("91330100MA2B000000", field(invoice, "taxpayerId"));
        // both licences went to the storage, the business licence first, and the invoice names them there
        List<OssObject> stored = merchant.backend.store().table(OssObject.class).all();
        assertEquals(2, stored.size());
        assertTrue(field(invoice, "taxCertificate").endsWith(stored.get(0).key));
        assertTrue(field(invoice, "openingLicence").endsWith(stored.get(1).key));
    }

    @Test
    public void i3FollowsARefusedInvoiceAndSendsItAgain() {
        // applied for before, then refused by the platform
        Invoice invoice = new Invoice();
        invoice.orderSn = order.orderSn;
        invoice.userId = merchant.user.id;
        invoice.invoiceType = Invoice.ORDINARY;
        // The stored form uses the same field names that field reads. invoiceRise 老王水果 differs
        // from the shop name, matching the refusal reason below.
        JsonObject form = new JsonObject();
        for (String[] pair : new String[][]{{"invoiceType", "ORDINARY"}, {"invoiceRise", "老王水果"},
                {"provinceId", "110000"}, {"provinceName", "北京市"}, {"cityId", "110100"}, {"cityName", "北京市"},
                {"countyId", "110101"}, {"countyName", "东城区"}, {"address", "解放路1号"},
                {"postalCode", "100000"}, {"linkman", "王小二"}, {"linkphone", "13900000002"}}) {
            form.addProperty(pair[0], pair[1]);
        }
        invoice.invoice = form;
        // This is the first step of the invoice's progress. Payments.refuse then adds the second,
        // giving the reason.
        invoice.step(Invoice.UNDISPOSE, "已提交开票申请", null, null);
        merchant.backend.store().table(Invoice.class).add(invoice);
        // Once the order holds the invoice number, the detail offers 查看发票 instead of 开发票.
        order.invoiceSn = invoice.invoiceSn;
        Payments.refuse(invoice, "抬头与营业执照不符");

        Payments.openDetail(app);
        app.clickText("查看发票");
        app.waitForScreen(InvoiceDetailFrag.class);
        final RecyclerView progress = app.view(R.id.rv_invoice_progress);
        app.waitUntil("the progress", () -> progress.getAdapter().getItemCount() == 3); // two steps and the address
        assertEquals("老王水果", app.text(R.id.tv_head));
        // The progress list shows the reason and offers 重新提交.
        assertNotNull(AppDriver.findText(progress, "原因：抬头与营业执照不符"));
        app.tap(AppDriver.findText(progress, "重新提交"));

        app.waitForScreen(AddCommonInvoiceFrag.class);
        app.waitUntil("the invoice loaded", () -> "老王水果".equals(
                ((ItemFunctionInputCompt) app.view(R.id.item_head)).getEditTextValue()));
        // The area row joins the stored province, city and county names with single spaces.
        assertEquals("北京市 北京市 东城区", ((ItemFunctionInputCompt) app.view(R.id.item_post_area)).getRightContent());
        Ui.typeRow(app, R.id.item_head, "老王水果店");
        app.click(R.id.base_title_right);
        app.waitForToast("提交成功，请等待审核");
        app.waitForScreen(InvoiceDetailFrag.class);
        // Sending again adds one step, so the list goes from 3 to 4.
        app.waitUntil("the progress reloaded", () -> progress.getAdapter().getItemCount() == 4);
        // These checks read the seeded invoice object, so they hold only if sending again updates
        // that stored record.
        assertEquals(Invoice.UNDISPOSE, invoice.invoiceStatus);
        assertEquals("老王水果店", field(invoice, "invoiceRise"));
        assertEquals("老王水果店", app.text(R.id.tv_head));
    }
}
