package me.tallaro.android.bydeal.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * One row of a form: a title on the left, then either an input (typed rows) or a value (rows
 * whose value is chosen, for example in a dialog, when the row is tapped), then a value on the
 * right and an arrow. Attributes: ific_title, android:hint (of the input or the value),
 * android:inputType and android:maxLength (of the input), ific_input (false for a chosen value;
 * true when unset), ific_rightText, ific_rightHint and ific_arrow (false when unset).
 */
public class ItemFunctionInputCompt extends AutoLinearLayout {

    private TextView tvTitle;
    private EditText edtInput;
    private TextView tvCenter;
    private TextView tvRight;
    private ImageView ivRight;

    public ItemFunctionInputCompt(Context context) {
        this(context, null);
    }

    public ItemFunctionInputCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A row of its own height and side margins unless its layout gives others.
        float density = getResources().getDisplayMetrics().density;
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            int padding = Math.round(15 * density);
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight(Math.round(50 * density));
        }
        inflate(context, R.layout.widget_item_function_input, this);
        tvTitle = (TextView) findViewById(R.id.tv_ific_title);
        edtInput = (EditText) findViewById(R.id.edt_ific_input);
        tvCenter = (TextView) findViewById(R.id.tv_ific_center);
        tvRight = (TextView) findViewById(R.id.tv_ific_right);
        ivRight = (ImageView) findViewById(R.id.iv_ific_right);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemFunctionInputCompt);
        tvTitle.setText(ta.getString(R.styleable.ItemFunctionInputCompt_ific_title));
        String hint = ta.getString(R.styleable.ItemFunctionInputCompt_android_hint);
        edtInput.setHint(hint);
        tvCenter.setHint(hint);
        if (ta.hasValue(R.styleable.ItemFunctionInputCompt_android_inputType)) {
            edtInput.setInputType(ta.getInt(R.styleable.ItemFunctionInputCompt_android_inputType, 0));
        }
        int maxLength = ta.getInt(R.styleable.ItemFunctionInputCompt_android_maxLength, -1);
        if (maxLength >= 0) {
            edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        setEnableInput(ta.getBoolean(R.styleable.ItemFunctionInputCompt_ific_input, true));
        setValueRight(ta.getString(R.styleable.ItemFunctionInputCompt_ific_rightText));
        tvRight.setHint(ta.getString(R.styleable.ItemFunctionInputCompt_ific_rightHint));
        setArrowVisible(ta.getBoolean(R.styleable.ItemFunctionInputCompt_ific_arrow, false));
        ta.recycle();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public EditText getEditText() {
        return edtInput;
    }

    public String getEditTextValue() {
        return edtInput.getText().toString();
    }

    public void setEditTextValue(String value) {
        edtInput.setText(value);
        if (value != null) {
            edtInput.setSelection(edtInput.length());
        }
    }

    /** Whether the input holds nothing but blanks. */
    public boolean isInputEmpty() {
        return TextUtils.isEmpty(getEditTextValue().trim());
    }

    /**
     * Whether the input is made of ASCII letters and digits only, with at least one of each (as a
     * password must be).
     */
    public boolean isIncludeNumAndLetter() {
        String value = getEditTextValue();
        return value.matches("^[a-zA-Z0-9]+$") && value.matches(".*[0-9].*") && value.matches(".*[a-zA-Z].*");
    }

    /**
     * True shows the input; false shows the value instead, for a row whose value is chosen.
     */
    public void setEnableInput(boolean enable) {
        edtInput.setVisibility(enable ? VISIBLE : GONE);
        tvCenter.setVisibility(enable ? GONE : VISIBLE);
    }

    /** Puts the typed text at the right end of the input. */
    public void setInputGravityRight() {
        edtInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public TextView getTvCenter() {
        return tvCenter;
    }

    public String getTvCenterValue() {
        return tvCenter.getText().toString();
    }

    /** Shows value as the row's chosen value (in place of the input). */
    public void setValueCenter(String value) {
        setEnableInput(false);
        tvCenter.setText(value);
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setValueRight(String value) {
        tvRight.setText(value);
    }

    /** The value shown on the right. */
    public String getRightContent() {
        return tvRight.getText().toString();
    }

    public void setRightContentValue(String value) {
        tvRight.setText(value);
    }

    public void setRightContentHint(String hint) {
        tvRight.setHint(hint);
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public void setArrowVisible(boolean visible) {
        ivRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A watcher that takes out of the input every character but ASCII letters and digits, as
     * they are typed.
     */
    public TextWatcher getNumberAndLetterTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = s.length() - 1; i >= 0; i = Math.min(i, s.length()) - 1) {
                    char c = s.charAt(i);
                    boolean letterOrDigit = (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
                    if (!letterOrDigit) {
                        s.delete(i, i + 1);
                    }
                }
            }
        };
    }
}
