/*
 * Lets the user choose between a discount coupon and a reduction coupon in a small dialog.
 * newInstance creates it with empty arguments, and onCreateView inflates the layout and routes the
 * three clickable views to onClick. onStart makes the window transparent and sizes it to its
 * content. Each choice goes to the OnChooseListener set through setChooseListener.
 */
package me.tallaro.android.bydeal.module.coupon.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import me.tallaro.android.bydeal.R;

public class CouponTypeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Kept only in this field, so with no listener set the two choice views do nothing.
     */
    private OnChooseListener mListener;

    public static CouponTypeDialog newInstance() {

        Bundle args = new Bundle();

        CouponTypeDialog fragment = new CouponTypeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            // Wrapping both dimensions together with the transparent background means only the
            // inflated layout decides what is visible and how large it is.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_coupon_type, container, false);
        view.findViewById(R.id.imgClose).setOnClickListener(this);
        view.findViewById(R.id.tvDiscount).setOnClickListener(this);
        view.findViewById(R.id.tvReduction).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                dismiss();
                break;
            case R.id.tvDiscount:
                if (mListener != null) {
                    mListener.onDiscount();
                }
                break;
            case R.id.tvReduction:
                if (mListener != null) {
                    mListener.onReduction();
                }
                break;
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public CouponTypeDialog setChooseListener(OnChooseListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnChooseListener {
        void onDiscount();

        void onReduction();
    }
}
