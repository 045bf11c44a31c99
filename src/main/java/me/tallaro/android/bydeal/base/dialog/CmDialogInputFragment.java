package me.tallaro.android.bydeal.base.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import me.tallaro.android.bydeal.base.R;

/**
 * A dialog asking for one line of text (a name): a title, an input with a hint and a length
 * limit, a left button that closes it and a right button that hands the dialog and the text to
 * the primary listener. The listener decides whether the dialog closes, so it can stay open on a
 * wrong input.
 */
public class CmDialogInputFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_HINT = "hint";
    private static final String ARG_MAX_LENGTH = "max_length";
    private static final String ARG_LEFT = "left";
    private static final String ARG_RIGHT = "right";

    private OnPrimaryClickListener onPrimaryClickListener;

    /**
     * content fills the input at first; the buttons are 取消 and 确定.
     */
    public static CmDialogInputFragment getInstance(String title, String content, String hint, int maxLength) {
        return getInstance(title, hint, content, maxLength, null, null);
    }

    public static CmDialogInputFragment getInstance(String title, String hint, String content, int maxLength,
                                                    String left, String right) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_HINT, hint);
        args.putString(ARG_CONTENT, content);
        args.putInt(ARG_MAX_LENGTH, maxLength);
        args.putString(ARG_LEFT, left);
        args.putString(ARG_RIGHT, right);
        CmDialogInputFragment fragment = new CmDialogInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CmDialogInputFragment setOnPrimaryListener(OnPrimaryClickListener listener) {
        onPrimaryClickListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_cm, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_cm_title);
        String title = args.getString(ARG_TITLE);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        view.findViewById(R.id.tv_cm_content).setVisibility(View.GONE);
        final EditText etInput = (EditText) view.findViewById(R.id.et_cm_input);
        etInput.setVisibility(View.VISIBLE);
        etInput.setHint(args.getString(ARG_HINT));
        int maxLength = args.getInt(ARG_MAX_LENGTH);
        if (maxLength > 0) {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        String content = args.getString(ARG_CONTENT);
        if (content != null) {
            etInput.setText(content);
            etInput.setSelection(etInput.length());
        }
        etInput.requestFocus();

        String left = args.getString(ARG_LEFT);
        String right = args.getString(ARG_RIGHT);
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_cm_left);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_cm_right);
        tvLeft.setText(TextUtils.isEmpty(left) ? getString(R.string.widget_dialog_cancel) : left);
        tvRight.setText(TextUtils.isEmpty(right) ? getString(R.string.widget_dialog_ok) : right);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPrimaryClickListener != null) {
                    onPrimaryClickListener.onPrimaryClick(CmDialogInputFragment.this, etInput.getText().toString());
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        CmDialogFragment.fitWindow(getDialog());
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The keyboard comes up with the dialog, on the input.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public interface OnPrimaryClickListener {
        /**
         * @param dialog  this dialog, for the listener to close when the text is taken
         * @param content the text typed
         */
        void onPrimaryClick(DialogFragment dialog, String content);
    }
}
