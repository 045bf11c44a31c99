/*
 * Shows a fragment dialog with two choices and a close icon. onCreateView inflates the layout and
 * routes the three clicks to onClick, onStart sizes the window, and each choice goes to the
 * listener given through setChooseListener. Picking an option does not close the dialog here; only
 * the close icon calls dismiss.
 */
package me.tallaro.android.bydeal.module.tabapp.dialog;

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

/**
 * Asks which kind of advertisement to put: on the platform (有言) or for the merchant. The choice
 * goes to the listener; closing it chooses nothing.
 */
public class AdPuttingTypeDialog extends DialogFragment implements View.OnClickListener {

    private OnChooseListener chooseListener;

    public static AdPuttingTypeDialog newInstance() {
        AdPuttingTypeDialog dialog = new AdPuttingTypeDialog();
        // An empty arguments bundle; nothing in this class reads from it.
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width is 85% of the screen width, truncated, so a 1080 px wide screen gives 918 px,
            // and the height follows the content. The transparent colour replaces the default
            // window background.
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which happens
        // after onCreateView returns, so it is done here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_ad_putting_type, container, false);
        view.findViewById(R.id.layout_youyan).setOnClickListener(this);
        view.findViewById(R.id.layout_merchant).setOnClickListener(this);
        view.findViewById(R.id.imgClose).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_youyan:
                // Without a listener, taps on either option do nothing and the dialog stays open.
                if (chooseListener != null) {
                    chooseListener.onYouyan();
                }
                break;
            case R.id.layout_merchant:
                if (chooseListener != null) {
                    chooseListener.onMerchant();
                }
                break;
            case R.id.imgClose:
                dismiss();
                break;
        }
    }

    /**
     * The listener dismisses the dialog once it has acted on the choice.
     */
    public void setChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public interface OnChooseListener {
        /** 有言（平台）广告 */
        void onYouyan();

        /** 商家广告 */
        void onMerchant();
    }
}
