/*
 * A dialog fragment shows a fixed help layout without a title bar. onStart reshapes its window
 * every time the dialog starts, because the window exists by then.
 */
package me.tallaro.android.bydeal.module.goods.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import me.tallaro.android.bydeal.R;

/**
 * The help of the goods form's description (the "说明" beside 商品描述): how the description
 * lines are written. Its one button closes it.
 */
public class HelpDialog extends DialogFragment {

    public static HelpDialog newInstance() {
        // The bundle stays empty; nothing in this class reads arguments.
        Bundle args = new Bundle();
        HelpDialog dialog = new HelpDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_goods_help, container, false);
        view.findViewById(R.id.tv_help_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window 80% of the screen wide, so the rounded sheet shows alone.
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window is
        // left alone.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a 1080 px wide screen gives a window 864 px wide.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
