package me.tallaro.android.bydeal.module.merchant.dialog;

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
 * 选择认证类型：认证商号（企业/商户）或认证个人商号。The choice goes to the Callback, which the
 * work bench, the App tab and My merchants answer by starting MerchantAuthFirstFrag with
 * "BUSINESS" or "PERSON"; the close button just closes it.
 */
public class AuthDialog extends DialogFragment implements View.OnClickListener {

    private Callback callback;

    public static AuthDialog newInstance() {
        return new AuthDialog();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 85% of the screen width, the height wraps the two choices.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_merchant_auth, container, false);
        view.findViewById(R.id.layout_auth_business).setOnClickListener(this);
        view.findViewById(R.id.layout_auth_person).setOnClickListener(this);
        view.findViewById(R.id.tv_auth_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Closed first: the callbacks start another screen, some of them popping the host.
        dismiss();
        if (callback == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_auth_business:
                callback.authBusiness();
                break;
            case R.id.layout_auth_person:
                callback.authPerson();
                break;
            default:
                break;
        }
    }

    public interface Callback {
        /** 认证商号 */
        void authBusiness();

        /** 认证个人商号 */
        void authPerson();
    }
}
