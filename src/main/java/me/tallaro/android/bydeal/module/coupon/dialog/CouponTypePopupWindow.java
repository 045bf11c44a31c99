/*
 * Shows a full-width dropdown list of ClassifyEntity types and reports which one the user taps.
 * The constructor inflates the content, configures the window and attaches a CouponTypeAdapter to
 * the RecyclerView, and setData then supplies the items and the listener. A tap notifies the
 * listener, marks only that item as chosen, refreshes the list and closes the window.
 */
package me.tallaro.android.bydeal.module.coupon.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.widget.FixedPopopWindow;
import me.tallaro.android.bydeal.module.coupon.adapter.CouponTypeAdapter;

public class CouponTypePopupWindow extends FixedPopopWindow {
    private CouponTypeAdapter mAdapter;
    private OnTypeItemClickListener mListener;

    public CouponTypePopupWindow(Context context) {
        super(View.inflate(context, R.layout.coupon_type_popup_window, null));
        init(context);
    }

    private void init(Context context) {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background set lets a touch outside the
        // window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A tap on layoutContainer itself also closes the window.
        getContentView().findViewById(R.id.layoutContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter is created here during construction, so setData can rely on it existing.
        if (mAdapter == null) {
            mAdapter = new CouponTypeAdapter();
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    if (mListener != null) {
                        // The listener receives the item before the selection flags change, so it
                        // still sees the old choose state on the entity.
                        mListener.onTypeItemClick(mAdapter.getItem(position));
                    }

                    // For example, tapping position 2 of 4 sets choose to true on item 2 and to
                    // false on items 0, 1 and 3.
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getItem(i).setChoose(i == position);
                    }
                    mAdapter.notifyDataSetChanged();
                    dismiss();
                }
            });
        }

        ((RecyclerView) getContentView().findViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) getContentView().findViewById(R.id.recyclerView)).setAdapter(mAdapter);
    }

    public void setData(ArrayList<ClassifyEntity> data, OnTypeItemClickListener listener) {
        // Null data keeps the current list, but the listener is replaced in either case, including
        // when it is null.
        if (data != null) {
            mAdapter.setNewData(data);
        }
        this.mListener = listener;
    }

    public interface OnTypeItemClickListener {
        void onTypeItemClick(ClassifyEntity entity);
    }
}
