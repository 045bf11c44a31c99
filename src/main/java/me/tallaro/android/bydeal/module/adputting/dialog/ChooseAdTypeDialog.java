/*
 * Shows a small choice dialog with a "no coupon" option, a "have coupon" option and a close
 * button. onStart gives the window a transparent background and 85% of the screen width.
 * onCreateView drops the title bar and routes all three clicks to onClick. Each option calls the
 * optional OnChooseTypeListener before dismissing, so callers chain create() with
 * setOnChooseTypeListener before showing.
 */
package me.tallaro.android.bydeal.module.adputting.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import me.tallaro.android.bydeal.R;

public class ChooseAdTypeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * May stay null; the option rows then only dismiss the dialog without reporting a choice.
     */
    OnChooseTypeListener onChooseTypeListener;

    /**
     * Returns a new instance for each showing, so a listener must be set on the returned dialog.
     */
    public static ChooseAdTypeDialog create() {
        return new ChooseAdTypeDialog();
    }

    @Override
    public void onStart() {

        super.onStart();

        Dialog dialog = getDialog();
        // getDialog() or its window can be null, so sizing is skipped then; on a 1080px-wide
        // display the width works out to (int)(1080 * 0.85) = 918px, while the height wraps the
        // content.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        /**无Title*/
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested before this view is returned, because window features
        // must be set before the dialog's content is installed.
        View view = inflater.inflate(R.layout.dialog_choose_coupon_type, container, false);
        //无优惠券
        view.findViewById(R.id.layout_no_coupon).setOnClickListener(this);
        //有优惠券
        view.findViewById(R.id.layout_have_coupon).setOnClickListener(this);
        view.findViewById(R.id.imgClose).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(), while the dialog is still attached; the close icon
        // dismisses without calling the listener at all.
        switch (v.getId()) {
            case R.id.layout_no_coupon:
                if (onChooseTypeListener != null) {
                    onChooseTypeListener.onNoCoupon();
                }
                dismiss();
                break;
            case R.id.layout_have_coupon:
                if (onChooseTypeListener != null) {
                    onChooseTypeListener.onHaveCoupon();
                }
                dismiss();
                break;
            case R.id.imgClose:
                dismiss();
                break;
        }
    }

    /**
     * Returns this so it can be chained onto create(); a listener set after a click has already
     * happened is never called for that click.
     */
    public ChooseAdTypeDialog setOnChooseTypeListener(OnChooseTypeListener onChooseTypeListener) {
        this.onChooseTypeListener = onChooseTypeListener;
        return this;
    }

    /**
     * onHaveCoupon matches the layout_have_coupon row and onNoCoupon matches the layout_no_coupon
     * row.
     */
    public interface OnChooseTypeListener {
        void onHaveCoupon();

        void onNoCoupon();
    }
}
