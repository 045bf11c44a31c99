/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The calls of the order, payment and invoice screens (module/order,
 * module/invoice): PtOrderService (bulidPtOrder is AdvertisingEndpoints'), PtPaymentService and
 * PtOrderInvoiceService.
 */
package me.tallaro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/** Order list and detail, cancel and delete, payment requests (never paid here), invoices. */
public class OrderEndpoints implements Endpoints {

    private static final String ORDER = "me.tallaro.zhime.ptorder.service.PtOrderService.";
    private static final String INVOICE = "me.tallaro.zhime.ptorder.service.PtOrderInvoiceService.";

    public static final String ORDER_TYPES = ORDER + "orderTypes/1.1.0/v1";
    public static final String PAGE_GOAL_ORDER = ORDER + "pageGoalOrder/1.1.0/v1";
    public static final String ORDER_DETAILS = ORDER + "orderDetails/1.1.0/v1";
    public static final String CANCEL_ORDER = ORDER + "cancelOrder/1.1.0/v1";
    public static final String MODIFY_IS_SHOW = ORDER + "modifyIsShow/1.1.0/v1";
    public static final String PAYMENT_SUBMIT =
            "me.tallaro.zhime.ptorder.service.PtPaymentService.paymentSubmit/1.1.0/v1";
    public static final String RECENT_INVOICE = INVOICE + "recentApplyInvoiceDetails/1.1.0/v1";
    public static final String ADD_INVOICE = INVOICE + "addInvoice/1.1.0/v1";
    public static final String MODIFY_INVOICE = INVOICE + "modifiyInvoice/1.1.0/v1";
    public static final String INVOICE_DETAILS = INVOICE + "invoiceDetails/1.1.0/v1";

    /** The order list's tabs (viewInfo): where an order stands now. */
    static final String VIEW_UNPAID = "unpaid";
    static final String VIEW_AUDIT_TO = "auditTo";
    static final String VIEW_COMPLETED = "completed";
    static final String VIEW_CLOSED = "closed";
    static final String VIEW_AUDIT_REJECT = "auditReject";

    static final String PAID = "paid";
    static final String WEIXIN = "weixin";
    static final String ALIPAY = "alipay";

    /** The app id the WeChat and Alipay requests name: this stand-in's, no real merchant account. */
    private static final String PAY_APP_ID = "bydeal-stand-in";

    private final Reference reference;
    /** Signs the payment requests this server hands out (a real server signs with its merchant key). */
    private final byte[] signKey = new byte[16];

    public OrderEndpoints(Reference reference) {
        this.reference = reference;
        new SecureRandom().nextBytes(signKey);
    }

    @Override
    public void register(Routes routes) {
        routes.user(ORDER_TYPES, this::orderTypes);
        routes.user(PAGE_GOAL_ORDER, this::pageGoalOrder);
        routes.user(ORDER_DETAILS, this::orderDetails);
        routes.user(CANCEL_ORDER, this::cancelOrder);
        routes.user(MODIFY_IS_SHOW, this::modifyIsShow);
        routes.user(PAYMENT_SUBMIT, this::paymentSubmit);
        routes.user(RECENT_INVOICE, this::recentInvoice);
        routes.user(ADD_INVOICE, this::addInvoice);
        routes.user(MODIFY_INVOICE, this::modifyInvoice);
        routes.user(INVOICE_DETAILS, this::invoiceDetails);
    }

    // ---- orders

    /** ResultEntity of the kinds of order (ClassifyEntity: marker is the psbc, title its name). */
    private Object orderTypes(Params params, Session session, Store store) {
        return result(reference.list("orderTypes"));
    }

    /**
     * ResultEntity of one page (pageNo from 1) of the user's orders not deleted, newest first, in
     * the tab viewInfo (none: all) and of the kind orderType (a psbc; none: all), whose orderSn,
     * name or promotion title holds searchKey (none: any), as OrderEntity.
     */
    private Object pageGoalOrder(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        int pageNo = Math.max(1, params.getInt("pageNo", 1));
        int pageSize = Math.max(1, params.getInt("pageSize", 10));
        final String viewInfo = params.get("viewInfo");
        final String orderType = params.get("orderType");
        final String searchKey = params.get("searchKey", "").trim();
        List<PtOrder> orders = store.table(PtOrder.class).where(o -> o.userId == user.id && o.isShow);
        List<PtOrder> matching = new ArrayList<>();
        for (PtOrder order : orders) {
            refresh(order);
            if (!empty(viewInfo) && !viewInfo.equals(view(order))) {
                continue;
            }
            if (!empty(orderType) && !orderType.equals(order.psbc)) {
                continue;
            }
            if (!searchKey.isEmpty() && !matches(store, order, searchKey)) {
                continue;
            }
            matching.add(order);
        }
        matching.sort(Comparator.comparingLong((PtOrder o) -> o.gmtCreate).thenComparingLong(o -> o.id).reversed());
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < matching.size() && i < pageNo * pageSize; i++) {
            page.add(toOrderEntity(store, matching.get(i)));
        }
        return result(page);
    }

    /** OrderDTO: the order (OrderEntity), what it pays for (PsbcEntity) and its payments (PaymentEntity). */
    private Object orderDetails(Params params, Session session, Store store) throws Failure {
        PtOrder order = ownOrder(params.require("orderSn"), session, store);
        refresh(order);
        JsonObject dto = new JsonObject();
        dto.add("orderInfo", toOrderEntity(store, order));
        Promotion promotion = promotion(store, order);
        if (promotion != null) {
            JsonObject psbc = promotion.toDetail();
            psbc.addProperty("showTimes", showTimes(promotion.text("actvityTimeIds")).toString());
            dto.add("psbcInfo", psbc);
        }
        JsonArray payments = new JsonArray();
        for (Payment payment : store.table(Payment.class).where(p -> p.orderSn.equals(order.orderSn)
                && PAID.equals(p.paymentStatus))) {
            payments.add(toPaymentEntity(payment));
        }
        dto.add("paymentInfo", payments);
        return dto;
    }

    /** ResultEntity true once an unpaid order is cancelled; false for an order that can't be any more. */
    private Object cancelOrder(Params params, Session session, Store store) throws Failure {
        PtOrder order = ownOrder(params.require("orderSn"), session, store);
        refresh(order);
        if (!VIEW_UNPAID.equals(view(order))) {
            return result(false);
        }
        order.orderStatus = PtOrder.CANCELLED;
        return result(true);
    }

    /**
     * ResultEntity true once the order is shown in (isShow true) or deleted from (false) the list.
     * Only an order that is closed or completed may be deleted.
     */
    private Object modifyIsShow(Params params, Session session, Store store) throws Failure {
        PtOrder order = ownOrder(params.require("orderSn"), session, store);
        refresh(order);
        boolean show = params.getBoolean("isShow", true);
        if (!show && !isShowDel(order)) {
            return result(false);
        }
        order.isShow = show;
        return result(true);
    }

    // ---- payment

    /**
     * ResultEntity of the request the app hands to the payment SDK for an unpaid order, paid by
     * paymentModeName (weixin: the JSON of a WeChat PayReq; alipay: the signed order string) for
     * exactly the order's amount. The attempt is recorded and stays unpaid: no payment provider
     * is reachable from here, so nothing ever confirms it.
     */
    private Object paymentSubmit(Params params, Session session, Store store) throws Failure {
        PtOrder order = ownOrder(params.require("orderSn"), session, store);
        refresh(order);
        if (!VIEW_UNPAID.equals(view(order))) {
            throw new Failure(Failure.PARAM_ERROR, "订单已关闭或已支付，无法支付");
        }
        String mode = params.require("paymentModeName");
        if (!WEIXIN.equals(mode) && !ALIPAY.equals(mode)) {
            throw new Failure(Failure.PARAM_ERROR, "不支持的支付方式");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(params.require("amount").trim());
        } catch (NumberFormatException e) {
            throw new Failure(Failure.PARAM_ERROR, "支付金额不正确");
        }
        if (order.amount == null || amount.compareTo(order.amount) != 0) {
            throw new Failure(Failure.PARAM_ERROR, "支付金额与订单金额不符");
        }
        Payment payment = new Payment();
        payment.orderSn = order.orderSn;
        payment.paymentModeName = mode;
        payment.amount = order.amount;
        store.table(Payment.class).add(payment);
        return result(WEIXIN.equals(mode) ? weixinRequest(payment) : alipayRequest(order, payment));
    }

    /** The fields of a WeChat PayReq (appid, partnerid, prepayid, package, noncestr, timestamp, sign). */
    private String weixinRequest(Payment payment) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", PAY_APP_ID);
        fields.put("partnerid", PAY_APP_ID);
        fields.put("prepayid", payment.paymentSn);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(payment.gmtCreate / 1000));
        fields.put("sign", sign(fields));
        return new Gson().toJson(fields);
    }

    /** An Alipay app-payment order string: the sorted fields, then their sign. */
    private String alipayRequest(PtOrder order, Payment payment) {
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", payment.paymentSn);
        content.addProperty("total_amount", order.amount.toPlainString());
        content.addProperty("subject", order.itemsName);
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", PAY_APP_ID);
        fields.put("method", "alipay.trade.app.pay");
        fields.put("charset", "utf-8");
        fields.put("timestamp", String.valueOf(payment.gmtCreate));
        fields.put("biz_content", content.toString());
        StringBuilder request = new StringBuilder(join(fields));
        request.append("&sign=").append(sign(fields));
        return request.toString();
    }

    private String sign(Map<String, String> sortedFields) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(join(sortedFields).getBytes(StandardCharsets.UTF_8));
            md5.update(signKey);
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String join(Map<String, String> sortedFields) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> field : sortedFields.entrySet()) {
            if (joined.length() > 0) {
                joined.append('&');
            }
            joined.append(field.getKey()).append('=').append(field.getValue());
        }
        return joined.toString();
    }

    // ---- invoices

    /**
     * The form (InvoiceEntity) of the user's latest invoice of the type (ORDINARY or SPECIAL); an
     * empty one when there is none yet.
     */
    private Object recentInvoice(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        final String type = params.require("invoiceType");
        Invoice latest = null;
        for (Invoice invoice : store.table(Invoice.class).where(i -> i.userId == user.id && type.equals(i.invoiceType))) {
            if (latest == null || invoice.gmtCreate >= latest.gmtCreate) {
                latest = invoice;
            }
        }
        return latest == null ? new JsonObject() : latest.invoice.deepCopy();
    }

    /**
     * ResultEntity true once an invoice of the type is applied for with the user's paid order that
     * has none yet; the order then shows it (invoiceSn).
     */
    private Object addInvoice(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        PtOrder order = ownOrder(params.require("orderSn"), session, store);
        if (!PAID.equals(order.paymentStatus)) {
            throw new Failure(Failure.PARAM_ERROR, "订单未支付，暂不能开发票");
        }
        if (order.invoiceSn != null) {
            throw new Failure(Failure.PARAM_ERROR, "该订单已申请过发票");
        }
        String type = invoiceType(params.require("invoiceType"));
        JsonObject form = invoiceForm(params.require("invoiceJson"), type);
        Invoice invoice = new Invoice();
        invoice.orderSn = order.orderSn;
        invoice.userId = user.id;
        invoice.invoiceType = type;
        invoice.invoice = form;
        invoice.step(Invoice.UNDISPOSE, "已提交开票申请", null, null);
        store.table(Invoice.class).add(invoice);
        order.invoiceSn = invoice.invoiceSn;
        return result(true);
    }

    /** ResultEntity true once a new form replaces a refused (or not yet handled) invoice's. */
    private Object modifyInvoice(Params params, Session session, Store store) throws Failure {
        Invoice invoice = ownInvoice(params.require("invoiceSn"), session, store);
        if (!Invoice.DISPOSE_NOPASS.equals(invoice.invoiceStatus) && !Invoice.UNDISPOSE.equals(invoice.invoiceStatus)) {
            throw new Failure(Failure.PARAM_ERROR, "发票正在处理中，不能修改");
        }
        JsonObject form = invoiceForm(params.require("invoiceJson"), invoice.invoiceType);
        invoice.invoice = form;
        invoice.step(Invoice.UNDISPOSE, "已重新提交开票申请", null, null);
        return result(true);
    }

    /** InvoiceDetailEntity: the form (InvoiceEntity) and the progress log, oldest first. */
    private Object invoiceDetails(Params params, Session session, Store store) throws Failure {
        Invoice invoice = ownInvoice(params.require("invoiceSn"), session, store);
        JsonObject detail = new JsonObject();
        detail.add("invoice", invoice.invoice.deepCopy());
        detail.add("invoiceLogs", new Gson().toJsonTree(invoice.logs));
        return detail;
    }

    private static String invoiceType(String type) throws Failure {
        if (!Invoice.ORDINARY.equals(type) && !Invoice.SPECIAL.equals(type)) {
            throw new Failure(Failure.PARAM_ERROR, "发票类型不正确");
        }
        return type;
    }

    /**
     * The form (InvoiceEntity) as sent, of the type: a title and where to mail it always; a
     * special invoice also the company's tax and bank data and the two licences.
     */
    private static JsonObject invoiceForm(String json, String type) throws Failure {
        JsonObject form;
        try {
            JsonElement parsed = new JsonParser().parse(json);
            if (!parsed.isJsonObject()) {
                throw new Failure(Failure.PARAM_ERROR, "发票信息不正确");
            }
            form = parsed.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            throw new Failure(Failure.PARAM_ERROR, "发票信息不正确");
        }
        List<String> required = new ArrayList<>();
        required.add("invoiceRise");
        if (Invoice.SPECIAL.equals(type)) {
            for (String name : new String[]{"taxpayerId", "registerAddress", "openingBank", "bankAccount",
                    "companyTel", "taxCertificate", "openingLicence"}) {
                required.add(name);
            }
        }
        for (String name : new String[]{"provinceId", "address", "postalCode", "linkman", "linkphone"}) {
            required.add(name);
        }
        for (String name : required) {
            if (empty(text(form, name))) {
                throw new Failure(Failure.PARAM_ERROR, "发票信息不完整");
            }
        }
        form.addProperty("invoiceType", type);
        return form;
    }

    // ---- the order as the app reads it

    /** Closes an unpaid order whose time to pay has run out. */
    static void refresh(PtOrder order) {
        if (PtOrder.UNPAID.equals(order.orderStatus) && !PAID.equals(order.paymentStatus)
                && System.currentTimeMillis() > order.expire) {
            order.orderStatus = PtOrder.CLOSED;
        }
    }

    /** The tab the order is in: unpaid, auditTo, completed, closed or auditReject. */
    static String view(PtOrder order) {
        if (order.isEnded()) {
            return VIEW_CLOSED;
        }
        if (!PAID.equals(order.paymentStatus)) {
            return VIEW_UNPAID;
        }
        if ("auditPass".equals(order.psbcAuditAble)) {
            return VIEW_COMPLETED;
        }
        if ("auditReject".equals(order.psbcAuditAble)) {
            return VIEW_AUDIT_REJECT;
        }
        return VIEW_AUDIT_TO;
    }

    private static boolean isShowDel(PtOrder order) {
        String view = view(order);
        return VIEW_CLOSED.equals(view) || VIEW_COMPLETED.equals(view);
    }

    /** OrderEntity: the order, its one line (PtOrderItems), what the app may do with it, its status message. */
    private JsonObject toOrderEntity(Store store, PtOrder order) {
        String view = view(order);
        boolean paid = PAID.equals(order.paymentStatus);
        Invoice invoice = order.invoiceSn == null ? null
                : store.table(Invoice.class).find(i -> i.invoiceSn.equals(order.invoiceSn));
        Promotion promotion = promotion(store, order);

        JsonObject entity = new JsonObject();
        entity.addProperty("orderSn", order.orderSn);
        entity.addProperty("orderStatus", order.orderStatus);
        entity.addProperty("paymentStatus", order.paymentStatus);
        entity.addProperty("amount", order.amount);
        entity.addProperty("itemsName", order.itemsName);
        entity.addProperty("psbc", order.psbc);
        entity.addProperty("psbcGoalId", order.psbcGoalId);
        entity.addProperty("psbcAuditAble", order.psbcAuditAble);
        entity.addProperty("psbcAuditRemark", order.psbcAuditRemark);
        entity.addProperty("gmtCreate", order.gmtCreate);
        entity.addProperty("expire", order.expire);
        entity.addProperty("isExpired", PtOrder.CLOSED.equals(order.orderStatus));
        if (promotion != null && promotion.text("title") != null) {
            entity.addProperty("couponName", promotion.text("title"));
        }
        entity.addProperty("isInvoice", invoice != null);
        if (invoice != null) {
            entity.addProperty("invoiceSn", invoice.invoiceSn);
            entity.addProperty("invoiceType", invoice.invoiceType);
            entity.addProperty("invoiceStatus", invoice.invoiceStatus);
            entity.addProperty("invoiceTitle", text(invoice.invoice, "invoiceRise"));
        }
        entity.addProperty("isShowPaid", VIEW_UNPAID.equals(view));
        entity.addProperty("isShowCancel", VIEW_UNPAID.equals(view));
        entity.addProperty("isShowDel", isShowDel(order));
        entity.addProperty("isShowInvoice", paid && invoice == null);
        entity.addProperty("isShowInvoiceDetails", invoice != null);
        entity.addProperty("isShowSubmit", VIEW_AUDIT_REJECT.equals(view));
        switch (view) {
            case VIEW_CLOSED:
                entity.addProperty("msgTitle", "交易关闭");
                entity.addProperty("msgContent", PtOrder.CANCELLED.equals(order.orderStatus) ? "订单已取消" : "超时未支付");
                break;
            case VIEW_AUDIT_TO:
                entity.addProperty("msgTitle", "审核中");
                entity.addProperty("msgContent", "平台将尽快完成审核");
                break;
            case VIEW_AUDIT_REJECT:
                entity.addProperty("msgTitle", "审核未通过");
                entity.addProperty("msgContent", empty(order.psbcAuditRemark) ? "请修改后重新提交" : order.psbcAuditRemark);
                break;
            case VIEW_COMPLETED:
                entity.addProperty("msgTitle", "已完成");
                break;
            default:
                break;
        }

        JsonObject item = new JsonObject();
        item.addProperty("psbc", order.psbc);
        item.addProperty("price", order.price);
        item.addProperty("quantity", order.quantity);
        item.addProperty("orderId", order.orderSn);
        item.addProperty("goalSn", order.psbcGoalId);
        item.addProperty("name", order.itemsName);
        item.addProperty("serveNum", String.valueOf(order.quantity));
        JsonArray items = new JsonArray();
        items.add(item);
        entity.add("ptOrderItems", items);
        return entity;
    }

    private static JsonObject toPaymentEntity(Payment payment) {
        JsonObject entity = new JsonObject();
        entity.addProperty("id", payment.id);
        entity.addProperty("paymentSn", payment.paymentSn);
        entity.addProperty("paymentModeName", payment.paymentModeName);
        entity.addProperty("amount", payment.amount);
        entity.addProperty("paymentStatus", payment.paymentStatus);
        entity.addProperty("paymentDate", payment.paymentDate);
        entity.addProperty("gmtCreate", payment.gmtCreate);
        return entity;
    }

    /** The time slots (PutTimeEntity: showTitle) whose ids the JSON list names. */
    private JsonArray showTimes(String timeIds) {
        JsonArray slots = new JsonArray();
        if (empty(timeIds)) {
            return slots;
        }
        Set<String> ids = new LinkedHashSet<>();
        try {
            for (JsonElement id : new JsonParser().parse(timeIds).getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        } catch (RuntimeException e) {
            return slots;
        }
        for (JsonElement slot : reference.list("activityTimes")) {
            if (ids.contains(slot.getAsJsonObject().get("id").getAsString())) {
                slots.add(slot);
            }
        }
        return slots;
    }

    // ---- lookups

    /** The user's order with this orderSn; another's or none is not found. */
    static PtOrder ownOrder(final String orderSn, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        PtOrder order = store.table(PtOrder.class).find(o -> orderSn.equals(o.orderSn));
        if (order == null || order.userId != user.id) {
            throw new Failure(Failure.NOT_FOUND, "订单不存在");
        }
        return order;
    }

    private static Invoice ownInvoice(final String invoiceSn, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Invoice invoice = store.table(Invoice.class).find(i -> invoiceSn.equals(i.invoiceSn));
        if (invoice == null || invoice.userId != user.id) {
            throw new Failure(Failure.NOT_FOUND, "发票不存在");
        }
        return invoice;
    }

    /** The Promotion the order pays for, or null. */
    static Promotion promotion(Store store, PtOrder order) {
        try {
            return order.psbcGoalId == null ? null : store.table(Promotion.class).get(Long.parseLong(order.psbcGoalId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean matches(Store store, PtOrder order, String key) {
        if (order.orderSn.contains(key) || (order.itemsName != null && order.itemsName.contains(key))) {
            return true;
        }
        Promotion promotion = promotion(store, order);
        String title = promotion == null ? null : promotion.text("title");
        return title != null && title.contains(key);
    }

    static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** ResultEntity: {"result": value}. */
    static JsonObject result(Object value) {
        JsonObject result = new JsonObject();
        result.add("result", value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        return result;
    }
}
