package me.tallaro.android.bydeal.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.tallaro.android.bydeal.base.R;

/**
 * A code typed one character to a box (vci_box boxes, 6 when unset; digits, or letters and digits
 * with vci_inputType="text"). Each character moves on to the next box, delete in an empty box goes
 * back to the one before, and when every box is filled the listener gets the whole code. The
 * boxes are the view's children, in order.
 */
public class VerificationCodeInput extends LinearLayout {

    private static final int TYPE_NUMBER = 0;

    private final int boxCount;
    private Listener listener;
    /** Set while the boxes are changed from here, so their watchers leave them alone. */
    private boolean updating;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput);
        boxCount = Math.max(1, ta.getInt(R.styleable.VerificationCodeInput_vci_box, 6));
        int inputType = ta.getInt(R.styleable.VerificationCodeInput_vci_inputType, TYPE_NUMBER);
        ta.recycle();
        int gap = dp(8);
        for (int i = 0; i < boxCount; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundResource(R.drawable.widget_bg_code_box);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setPadding(0, 0, 0, 0);
            box.setInputType(inputType == TYPE_NUMBER ? InputType.TYPE_CLASS_NUMBER
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount)});
            LayoutParams lp = new LayoutParams(0, dp(48), 1);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            addView(box, lp);
            watch(box, i);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private EditText box(int index) {
        return (EditText) getChildAt(index);
    }

    private void watch(final EditText box, final int index) {
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating || s.length() == 0) {
                    return;
                }
                // More than one character (pasted, or typed into a full box) runs on into the
                // boxes that follow.
                String text = s.toString();
                updating = true;
                int next = index;
                for (int i = 0; i < text.length() && next < boxCount; i++, next++) {
                    box(next).setText(text.substring(i, i + 1));
                }
                updating = false;
                if (next < boxCount) {
                    box(next).requestFocus();
                } else {
                    box(boxCount - 1).setSelection(box(boxCount - 1).length());
                }
                checkComplete();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.length() == 0 && index > 0) {
                    EditText previous = box(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < boxCount; i++) {
            if (box(i).length() == 0) {
                return;
            }
            code.append(box(i).getText());
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /** Puts the cursor in the first box. */
    public void foucusFirst() {
        box(0).requestFocus();
    }

    /** Empties every box and goes back to the first. */
    public void clear() {
        updating = true;
        for (int i = 0; i < boxCount; i++) {
            box(i).setText("");
        }
        updating = false;
        foucusFirst();
    }

    public interface Listener {
        /** Every box is filled; content is the whole code. */
        void onComplete(String content);
    }
}
