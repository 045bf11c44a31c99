/*
 * Binds each order row in a list: the name, a formatted amount, a nested list of order items and
 * two action buttons. The nested RecyclerView gets its own inner adapter, and the psbc value picks
 * the item layout and view type. A click on an inner item is passed on as a click on the outer row
 * at that row's position. The button taps call the Callback methods with the row's entity, and
 * formatAmount is a static helper that styles the price text.
 */
package me.tallaro.android.bydeal.module.order.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.order.OrderEntity;
import me.tallaro.android.bydeal.module.order.OrderConstant.PSBCEnum;
import me.tallaro.android.bydeal.module.order.view.OrderADComp;
import me.tallaro.android.bydeal.module.order.view.OrderCouponComp;
import me.tallaro.android.bydeal.module.order.view.OrderFamousComp;
import me.tallaro.base.autolayout.utils.AutoSizeUtils;

/**
 * class desc:订单列表adapter
 */
public class OrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    /**
     * May be null; every button click checks it before calling.
     */
    private Callback callback;

    public OrderAdapter(Callback callback) {
        super(R.layout.item_order);
        this.callback = callback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderEntity entity) {
        // The item names are shown first, and the three handled psbc values replace them with a
        // fixed label.
        helper.setText(R.id.tv_name, entity.getItemsName());
        TextView tvPrice = (TextView) helper.getView(R.id.tv_amount);
        // Passing 0 selects the default red price color in formatAmount.
        formatAmount(tvPrice, String.valueOf(entity.getAmount()), 0);
        RecyclerView placeholder = helper.getView(R.id.content_placeholder);
        placeholder.setClickable(false);
        // Turning off vertical scrolling makes the nested list lay out all its items inside the
        // row, so the outer list does the scrolling.
        placeholder.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // 设置各种类型的Item布局
        switch (entity.getPsbc()) {
            // Advertising orders use item_order_ad, whose items are drawn by OrderADComp.
            case PSBCEnum.PROMOTION_AD: { // 广告投放
                helper.setText(R.id.tv_name, "投放广告");
                List<OrderEntity.PtOrderItems> objects = entity.getPtOrderItems();
                BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder> adapter =
                        new BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder>(R.layout.item_order_ad) {
                            @Override
                            protected void convert(BaseViewHolder helper1, OrderEntity.PtOrderItems item) {
                                // The instanceof check skips items whose root view is not the
                                // expected component, leaving them without padding or data.
                                if (helper1.itemView instanceof OrderADComp) {
                                    // Applies 30, scaled by AutoSizeUtils, as the padding on every
                                    // side.
                                    int padding = AutoSizeUtils.scale(30);
                                    helper1.itemView.setPadding(padding, padding, padding, padding);
                                    ((OrderADComp) helper1.itemView).setData(item);
                                }
                            }
                        };
                placeholder.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Needs an item click listener on the outer adapter, and passes the outer
                        // row's view and position, not the inner item's.
                        getOnItemClickListener().onItemClick(OrderAdapter.this, helper.itemView, helper.getAdapterPosition());
                    }
                });
                adapter.setNewData(objects);
                break;
            }
            // Rows with no promotion and rows with an existing promotion share the famous layout.
            case PSBCEnum.PROMOTION_NONE:
            case PSBCEnum.PROMOTION_EXIST: {
                helper.setText(R.id.tv_name, "声名远播");
                List<OrderEntity.PtOrderItems> objects = entity.getPtOrderItems();
                BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder> adapter =
                        new BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder>(R.layout.item_order_famous) {
                            @Override
                            protected void convert(BaseViewHolder helper1, OrderEntity.PtOrderItems item) {
                                if (helper1.itemView instanceof OrderFamousComp) {
                                    int padding = AutoSizeUtils.scale(30);
                                    helper1.itemView.setPadding(padding, padding, padding, padding);
                                    ((OrderFamousComp) helper1.itemView).setData(item);
                                }
                            }
                        };
                placeholder.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        getOnItemClickListener().onItemClick(OrderAdapter.this, helper.itemView, helper.getAdapterPosition());
                    }
                });
                adapter.setNewData(objects);
                break;
            }
            // Precise-coupon orders use item_order_coupon with OrderCouponComp.
            case PSBCEnum.PROMOTION_PRECISE: { // 优惠券
                helper.setText(R.id.tv_name, "精准优惠券");
                List<OrderEntity.PtOrderItems> objects = entity.getPtOrderItems();
                BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder> adapter =
                        new BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder>(R.layout.item_order_coupon) {
                            @Override
                            protected void convert(BaseViewHolder helper1, OrderEntity.PtOrderItems item) {
                                if (helper1.itemView instanceof OrderCouponComp) {
                                    int padding = AutoSizeUtils.scale(30);
                                    helper1.itemView.setPadding(padding, padding, padding, padding);
                                    ((OrderCouponComp) helper1.itemView).setData(item);
                                }
                            }
                        };
                placeholder.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        getOnItemClickListener().onItemClick(OrderAdapter.this, helper.itemView, helper.getAdapterPosition());
                    }
                });
                adapter.setNewData(objects);
                break;
            }
        }

        // 底部按钮
        TextView btTopRight = (TextView) helper.getView(R.id.tv_right);
        TextView btBottomLeft = (TextView) helper.getView(R.id.tv_left);
        // Rows are reused, so both buttons are hidden first; without this a row could keep a
        // button left from an earlier order.
        btTopRight.setVisibility(View.GONE);
        btBottomLeft.setVisibility(View.GONE);
        // The checks share two buttons, and a later true flag overwrites text, colors and click
        // action. Delete wins over cancel on the left. Resubmit, then invoice details, then
        // invoice win over pay on the right. Both buttons start hidden and a true flag shows them.
        if (entity.isShowPaid()) {
            btTopRight.setVisibility(View.VISIBLE);
            btTopRight.setText(R.string.order_status_pay);
            // Pay and resubmit use the orange style; cancel, delete, invoice and invoice details
            // use the grey style.
            btTopRight.setTextColor(btTopRight.getResources().getColor(R.color.fc_e99400));
            btTopRight.setBackgroundResource(R.drawable.shape_solid_e99400_corner_15dp);
            btTopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.pay(entity);
                    }
                }
            });
        }
        // The left button's cancel setup can be replaced by delete below.
        if (entity.isShowCancel()) {
            btBottomLeft.setVisibility(View.VISIBLE);
            btBottomLeft.setText(R.string.order_status_cancel);
            btBottomLeft.setTextColor(btBottomLeft.getResources().getColor(R.color.txt_343434));
            btBottomLeft.setBackgroundResource(R.drawable.shape_solid_9d9d9d_corner_15dp);
            btBottomLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.cancelOrder(entity);
                    }
                }
            });
        }
        if (entity.isShowDel()) {
            btBottomLeft.setVisibility(View.VISIBLE);
            btBottomLeft.setText(R.string.order_status_delete);
            btBottomLeft.setTextColor(btBottomLeft.getResources().getColor(R.color.txt_343434));
            btBottomLeft.setBackgroundResource(R.drawable.shape_solid_9d9d9d_corner_15dp);
            btBottomLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.deleteOrder(entity);
                    }
                }
            });
        }
        // The right button's invoice setup can be replaced by invoice details or resubmit below.
        if (entity.isShowInvoice()) {
            btTopRight.setVisibility(View.VISIBLE);
            btTopRight.setText(R.string.order_receipt);
            btTopRight.setTextColor(btTopRight.getResources().getColor(R.color.txt_343434));
            btTopRight.setBackgroundResource(R.drawable.shape_solid_9d9d9d_corner_15dp);
            btTopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.receipt(entity);
                    }
                }
            });
        }
        if (entity.isShowInvoiceDetails()) {
            btTopRight.setVisibility(View.VISIBLE);
            btTopRight.setText(R.string.order_receipt_detail);
            btTopRight.setTextColor(btTopRight.getResources().getColor(R.color.txt_343434));
            btTopRight.setBackgroundResource(R.drawable.shape_solid_9d9d9d_corner_15dp);
            btTopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.receiptDetail(entity);
                    }
                }
            });
        }
        if (entity.isShowSubmit()) {
            btTopRight.setVisibility(View.VISIBLE);
            btTopRight.setText(R.string.order_status_resubmit);
            btTopRight.setTextColor(btTopRight.getResources().getColor(R.color.fc_e99400));
            btTopRight.setBackgroundResource(R.drawable.shape_solid_e99400_corner_15dp);
            btTopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.resubmit(entity);
                    }
                }
            });
        }
    }

    /**
     * 处理价格,小数倍小
     *
     * @param priceTv      价格显示控件
     * @param amount       价格
     * @param priceTextRes 价格颜色
     */

    public static void formatAmount(TextView priceTv, String amount, int priceTextRes) {
        // Puts the amount into the order_price_format string; the spans below expect the result to
        // be at least 3 characters long.
        String priceStr = String.format(priceTv.getResources().getString(R.string.order_price_format), amount);
        // Uses the last dot as the decimal point; with no dot it falls back to the string length,
        // and the decimal span is skipped.
        int dotPosition = priceStr.lastIndexOf(".") != -1 ? priceStr.lastIndexOf(".") : priceStr.length();
        SpannableStringBuilder spanString = new SpannableStringBuilder(priceStr);
        // A nonzero priceTextRes goes straight to ForegroundColorSpan as a color value, not as a
        // resource id.
        priceTextRes = priceTextRes == 0 ? priceTv.getResources().getColor(R.color.rgb_ff5353) : priceTextRes;
        // Shrinks the first three characters to 0.8333 of the size, so 24sp text draws them at
        // about 20sp.
        spanString.setSpan(new RelativeSizeSpan(0.8333333f), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors and bolds everything from index 3 to the end.
        spanString.setSpan(new ForegroundColorSpan(priceTextRes), 3, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 3, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (dotPosition != priceStr.length()) {
            // Example: if the text ends in 128.50, the ".50" is also shrunk to 0.8333 of the size,
            // while "128" stays full size.
            spanString.setSpan(new RelativeSizeSpan(0.8333333f), dotPosition, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        priceTv.setText(spanString);
    }

    /**
     * Each method gets the OrderEntity of the row whose button was tapped.
     */
    public interface Callback {
        void pay(OrderEntity entity);

        void deleteOrder(OrderEntity entity);

        void cancelOrder(OrderEntity entity);

        void checking(OrderEntity entity);

        void receipt(OrderEntity entity);

        void receiptDetail(OrderEntity entity);

        void resubmit(OrderEntity entity);
    }
}
