/*
 * Binds CouponDetailEntity items into rows that hold a CouponBaseInfoCompt and four action slots,
 * tv1 to tv4. Every clickable view shares one listener that forwards to the adapter's item-child
 * click listener, so the handler tells actions apart by the clicked view. Coupon status and expand
 * type together decide which text and icon each slot gets, filled from tv1 onward. setInvisible
 * blanks the slots that are not needed.
 */
package me.tallaro.android.bydeal.module.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.module.coupon.CouponConstant;
import me.tallaro.android.bydeal.module.coupon.view.CouponBaseInfoCompt;

public class CouponMainListChildAdapter extends BaseQuickAdapter<CouponDetailEntity, BaseViewHolder> {

    public CouponMainListChildAdapter() {
        super(R.layout.list_item_coupon_main_list_child);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CouponDetailEntity item) {
        CouponBaseInfoCompt couponBaseInfoCompt = helper.getView(R.id.couponBaseInfoCompt);
        helper.getView(R.id.layoutBottom);

        couponBaseInfoCompt.setData(item);

        // The position is read when the click happens, not at bind time, so it stays correct after
        // items move; with no item-child listener set the click is dropped.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getOnItemChildClickListener()) {
                    getOnItemChildClickListener().onItemChildClick(CouponMainListChildAdapter.this, v, helper.getAdapterPosition());
                }
            }
        };


        couponBaseInfoCompt.setOnClickListener(listener);
        TextView tv1 = helper.getView(R.id.tv1);
        tv1.setOnClickListener(listener);
        TextView tv2 = helper.getView(R.id.tv2);
        tv2.setOnClickListener(listener);
        TextView tv3 = helper.getView(R.id.tv3);
        tv3.setOnClickListener(listener);
        TextView tv4 = helper.getView(R.id.tv4);
        tv4.setOnClickListener(listener);

        // Status 1 offers the most actions: form and poster for COMMON, those plus share for
        // PRECISE, and delete, form, poster and share for USER.
        if (1 == item.getCouponStatus()) {
            if (CouponConstant.ExpandType.COMMON.equals(item.getExpandType())) {
                setVisible(tv1, R.string.coupon_form, R.mipmap.ic_coupon_list_form);
                setVisible(tv2, R.string.coupon_create_poster, R.mipmap.ic_coupon_list_poster);
                setInvisible(tv3);
                setInvisible(tv4);
            } else if (CouponConstant.ExpandType.PRECISE.equals(item.getExpandType())) {
                setVisible(tv1, R.string.coupon_form, R.mipmap.ic_coupon_list_form);
                setVisible(tv2, R.string.coupon_create_poster, R.mipmap.ic_coupon_list_poster);
                setVisible(tv3, R.string.common_share, R.mipmap.ic_coupon_list_share);
                setInvisible(tv4);
            } else if (CouponConstant.ExpandType.USER.equals(item.getExpandType())) {
                setVisible(tv1, R.string.common_delete, R.mipmap.ic_coupon_list_delete);
                setVisible(tv2, R.string.coupon_form, R.mipmap.ic_coupon_list_form);
                setVisible(tv3, R.string.coupon_create_poster, R.mipmap.ic_coupon_list_poster);
                setVisible(tv4, R.string.common_share, R.mipmap.ic_coupon_list_share);
            }
        } else if (2 == item.getCouponStatus() || 3 == item.getCouponStatus() || 4 == item.getCouponStatus()) {
            if (CouponConstant.ExpandType.COMMON.equals(item.getExpandType()) || CouponConstant.ExpandType.PRECISE.equals(item.getExpandType())) {
                setVisible(tv1, R.string.coupon_form, R.mipmap.ic_coupon_list_form);
                setInvisible(tv2);
                setInvisible(tv3);
                setInvisible(tv4);
            } else if (CouponConstant.ExpandType.USER.equals(item.getExpandType())) {
                setVisible(tv1, R.string.common_delete, R.mipmap.ic_coupon_list_delete);
                setVisible(tv2, R.string.coupon_form, R.mipmap.ic_coupon_list_form);
                setInvisible(tv3);
                setInvisible(tv4);
            }
        }
    }

    /**
     * Puts the icon above the text, since the second of the four compound-drawable positions is
     * the top one.
     */
    private void setVisible(TextView tv, int resId, int drawableId) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(resId);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    /**
     * Clears text and icon before hiding; INVISIBLE, unlike GONE, keeps the slot's space in the
     * layout.
     */
    private void setInvisible(TextView tv) {
        tv.setText("");
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tv.setVisibility(View.INVISIBLE);
    }
}
