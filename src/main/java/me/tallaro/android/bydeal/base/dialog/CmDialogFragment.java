/*
 * Shows a centred confirm dialog. Its texts travel in fragment arguments, so they survive
 * recreation, while the primary listener lives only in a field. The one-argument getInstance sets
 * a flag that makes onCreateView use 取消 and 确定 for the buttons; the four-argument one stores the
 * texts as given. onCreateView hides an empty title or message, hides the left button and its
 * divider when that button has no text, and wires both buttons. onStart sizes the window through
 * fitWindow, which the input dialog also uses.
 */
package me.tallaro.android.bydeal.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import me.tallaro.android.bydeal.base.R;

/**
 * The app's confirm dialog: a title and a message over a left (cancel) and a right (primary)
 * button. A missing title or message is left out; without a left text there is only the right
 * button, which reads 确定 when it has no text. The left button closes the dialog; the right one
 * tells the primary listener, then closes it.
 */
public class CmDialogFragment extends DialogFragment {

    /**
     * Argument keys: both getInstance forms write them and onCreateView reads them back.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_LEFT = "left";
    private static final String ARG_RIGHT = "right";
    /** Set when the caller gave only the message: the buttons are then 取消 and 确定. */
    private static final String ARG_DEFAULT_BUTTONS = "default_buttons";

    /**
     * Not kept in arguments, so after recreation the dialog shows again without a listener, and
     * the right button only closes it.
     */
    private OnPrimaryClickListener onPrimaryClickListener;

    /** A message with 取消 and 确定. */
    public static CmDialogFragment getInstance(String content) {
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        // Only the message is stored; the flag makes onCreateView ignore left and right, which
        // stay unset.
        args.putBoolean(ARG_DEFAULT_BUTTONS, true);
        CmDialogFragment fragment = new CmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null or empty texts are allowed: title and content are then hidden, left is hidden with its
     * divider, and right falls back to 确定.
     */
    public static CmDialogFragment getInstance(String title, String content, String left, String right) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_LEFT, left);
        args.putString(ARG_RIGHT, right);
        CmDialogFragment fragment = new CmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chainable form of setOnPrimaryClickListener; both replace any earlier listener.
     */
    public CmDialogFragment setOnPrimaryListener(OnPrimaryClickListener listener) {
        onPrimaryClickListener = listener;
        return this;
    }

    public void setOnPrimaryClickListener(OnPrimaryClickListener listener) {
        onPrimaryClickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No framework title bar; the layout's own title view is used instead.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_cm, container, false);
        // With no arguments, e.g. a fragment made by its constructor, every text is null, so only
        // a 确定 button shows.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String left = args.getString(ARG_LEFT);
        String right = args.getString(ARG_RIGHT);
        // The flag overrides any stored left and right texts.
        if (args.getBoolean(ARG_DEFAULT_BUTTONS)) {
            left = getString(R.string.widget_dialog_cancel);
            right = getString(R.string.widget_dialog_ok);
        }
        setText((TextView) view.findViewById(R.id.tv_cm_title), args.getString(ARG_TITLE));
        setText((TextView) view.findViewById(R.id.tv_cm_content), args.getString(ARG_CONTENT));
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_cm_left);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_cm_right);
        // The divider is hidden together with the left button.
        if (TextUtils.isEmpty(left)) {
            tvLeft.setVisibility(View.GONE);
            view.findViewById(R.id.view_cm_divider).setVisibility(View.GONE);
        } else {
            tvLeft.setText(left);
        }
        // The right button always shows; e.g. getInstance(t, c, "取消", null) gives 取消 and 确定.
        tvRight.setText(TextUtils.isEmpty(right) ? getString(R.string.widget_dialog_ok) : right);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain dismiss: the listener is not told about a cancel.
                dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPrimaryClickListener != null) {
                    onPrimaryClickListener.onPrimaryClick();
                }
                // Runs the listener first, then closes; the state-loss variant lets the close go
                // through even after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /**
     * Shared by title and message: null or empty text hides the view, anything else fills it.
     */
    private static void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart has shown the dialog, so the window exists by now.
        fitWindow(getDialog());
    }

    /** A transparent window 80% of the screen wide, so the rounded sheet shows alone. */
    static void fitWindow(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Width comes from the current screen; e.g. a 1080-pixel-wide screen gives 864 pixels,
            // truncated to an int.
            int width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnPrimaryClickListener {
        void onPrimaryClick();
    }
}
