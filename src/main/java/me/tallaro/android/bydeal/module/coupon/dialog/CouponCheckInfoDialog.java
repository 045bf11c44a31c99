/*
 * Shows the details of one coupon in a dialog and lets the user confirm using it or cancel.
 * Callers create it through Builder, which stores the entity in the arguments. onCreateView reads
 * the entity back, fills in the amount, condition, code and end date, and wires the three
 * clickable views to one shared listener. Confirm hands the coupon code to the listener set with
 * setOnCouponConfirmListener, while tvCancel and ll_all dismiss the dialog. onStart then sizes the
 * window, after the view already exists.
 */
package me.tallaro.android.bydeal.module.coupon.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import java.text.DecimalFormat;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.coupon.CouponConfirmInfoEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;

public class CouponCheckInfoDialog extends DialogFragment {

    /**
     * Arguments key shared by Builder.withEntity, which writes the entity, and onCreateView, which
     * reads it back.
     */
    private static final String EXTRA_ENTITY = "extra_entity";
    private CouponConfirmInfoEntity mEntity;
    /**
     * Held only in this field and not in the arguments, so an instance rebuilt from its arguments
     * has no listener until setOnCouponConfirmListener is called again, and confirm clicks do
     * nothing meanwhile.
     */
    private OnCouponConfirmListener mListener;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.shape_soffffff_co10);
                // Makes the width three quarters of the screen width and lets the height follow
                // the content; for example, a 1080-pixel-wide display gives 810 pixels.
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                (dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The entity stays null when no arguments were given, and both the click handler and the
        // fill-in step below check for that.
        if (getArguments() != null) {
            mEntity = getArguments().getParcelable(EXTRA_ENTITY);
        }
        // Must run before the dialog's content view is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.frag_dialog_ticket_info, container, false);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvConsume:
                        if (mListener != null) {
                            // Passes an empty code when no entity was supplied, and the dialog
                            // stays open, so dismissing after a confirm is up to the listener.
                            mListener.onCouponConfirm(mEntity != null ? mEntity.getCode() : "");
                        }
                        break;
                    case R.id.ll_all:
                    case R.id.tvCancel:
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        view.findViewById(R.id.tvConsume).setOnClickListener(click);
        view.findViewById(R.id.ll_all).setOnClickListener(click);
        view.findViewById(R.id.tvCancel).setOnClickListener(click);
        TextView tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        TextView tvCode = (TextView) view.findViewById(R.id.tvCode);
        TextView tvCondition = (TextView) view.findViewById(R.id.tvCondition);
        TextView tvTill = (TextView) view.findViewById(R.id.tvTill);
        View layoutCondition = view.findViewById(R.id.layoutCondition);
        if (mEntity != null) {
            // The "#.#" pattern keeps at most one decimal and drops a trailing zero, so 50.0
            // prints as 50 and 8.5 prints as 8.5.
            DecimalFormat format = new DecimalFormat("#.#");
            float couponVal = mEntity.getCouponVal();
            final String expressionType = mEntity.getExpressionType();
            if ("DISCOUNT".equals(expressionType)) { // 折扣
                layoutCondition.setVisibility(View.GONE);
                // For example, 0.85 becomes 8.5, while values outside the open range 0 to 1 leave
                // tvMoney showing its layout text.
                if (couponVal > 0 && couponVal < 1) { // 0-1 之间的折扣率，乘以 10 即为折数
                    tvMoney.setText(getString(R.string.ticket_info_zhe, format.format(couponVal * 10)));
                }
            } else if ("REDUCTION".equals(expressionType)) {//抵用券
                layoutCondition.setVisibility(View.VISIBLE);
                tvMoney.setText(getString(R.string.ticket_info_yuan, format.format(couponVal)));
                //满:使用条件(满减)|减:代金券的价值
                if (mEntity.getMinimumPrice() <= 0) {
                    tvCondition.setText(R.string.ticket_info_condition_no);
                } else {
                    // The value is cast to int here, so a 49.9 reduction shows as 49 in the
                    // condition while tvMoney shows 49.9.
                    tvCondition.setText(getString(R.string.ticket_info_condition_reduction, mEntity.getMinimumPrice(), (int) couponVal));
                }
            }
            // For any expression type other than the two above, only the code and date are filled,
            // and layoutCondition keeps its layout visibility.
            tvCode.setText(mEntity.getCode());
            tvTill.setText(DateUtils.format("yyyy-MM-dd", mEntity.getEndDate()));
        }
        return view;
    }

    public void show(FragmentManager manager) {
        // Uses the simple class name as the fragment tag.
        this.show(manager, CouponCheckInfoDialog.class.getSimpleName());
    }

    /**
     * Collects arguments into one Bundle, and every dialog built from the same Builder receives
     * that same Bundle instance.
     */
    public static class Builder {
        private Bundle args = new Bundle();

        public Builder withEntity(CouponConfirmInfoEntity entity) {
            args.putParcelable(EXTRA_ENTITY, entity);
            return this;
        }

        public CouponCheckInfoDialog build() {
            CouponCheckInfoDialog dialog = new CouponCheckInfoDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    public void setOnCouponConfirmListener(OnCouponConfirmListener listener) {
        this.mListener = listener;
    }

    public interface OnCouponConfirmListener {
        void onCouponConfirm(String couponCode);
    }
}
