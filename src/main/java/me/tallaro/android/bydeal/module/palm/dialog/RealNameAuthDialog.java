/*
 * A two-button dialog built on the shared common dialog layout, with title, content and button
 * labels filled from string resources. Its only state is the listener set through setAuthListener,
 * which the right button calls; without a listener that button just closes the dialog. onStart
 * sizes the window once the dialog exists.
 */
package me.tallaro.android.bydeal.module.palm.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import me.tallaro.android.bydeal.R;

/**
 * Tells the user that publishing a palm contract needs the real-name authentication: "取消"
 * closes it, "去认证" calls the listener (which opens the authentication and closes the dialog).
 */
public class RealNameAuthDialog extends DialogFragment {

    /**
     * Null until setAuthListener is called; null makes the right button only dismiss.
     */
    private OnAuthListener authListener;

    public static RealNameAuthDialog newInstance() {
        return new RealNameAuthDialog();
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public RealNameAuthDialog setAuthListener(OnAuthListener listener) {
        this.authListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's own title area; the layout carries its own title view.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_cm, container, false);
        ((TextView) view.findViewById(R.id.tv_cm_title)).setText(R.string.palm_real_name_title);
        ((TextView) view.findViewById(R.id.tv_cm_content)).setText(R.string.palm_real_name_content);
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_cm_left);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_cm_right);
        tvLeft.setText(R.string.common_cancel);
        tvRight.setText(R.string.palm_real_name_go);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set the dialog stays open, and closing it is left to the
                // listener.
                if (authListener != null) {
                    authListener.onAuth();
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is read in onStart because getDialog() gives the dialog only after it has
        // been created; a null window skips the sizing.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show instead.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 80% of the screen width, for example 1080 px wide gives 864 px; the height follows
            // the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnAuthListener {
        void onAuth();
    }
}
