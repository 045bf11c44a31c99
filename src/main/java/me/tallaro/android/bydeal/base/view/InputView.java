/*
 * Labelled text field built from a layout with a name label, an editable field and a divider line,
 * configured from InputView XML attributes. init inflates the layout, reads the attributes once
 * and applies them. Later calls replace the text, read it back or add watchers. These public
 * methods do nothing, or return an empty string, when the field was not found.
 */
package me.tallaro.android.bydeal.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.base.ClearEditText;
import me.tallaro.base.autolayout.AutoFrameLayout;

public class InputView extends AutoFrameLayout {

    private TextView tvName;
    private ClearEditText edtContent;
    private TextWatcher textWatcher;
    private int inputType;

    public InputView(Context context) {
        super(context);
        init(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is inflated without a parent and then added with explicit params, so its root
        // gets match-parent size and bottom gravity instead of its own layout attributes.
        View v = LayoutInflater.from(context).inflate(R.layout.item_input, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(v, layoutParams);
        // When attrs is null, as with the one-argument constructor, every read falls back to its
        // default: no name, hint or text, line shown, no length or line limit, and input type 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.InputView);
        String name = typedArray.getString(R.styleable.InputView_name);
        String hint = typedArray.getString(R.styleable.InputView_hint);
        String text = typedArray.getString(R.styleable.InputView_text);
        boolean isHideLine = typedArray.getBoolean(R.styleable.InputView_isHideLine, false);
        int maxLength = typedArray.getInteger(R.styleable.InputView_maxLength, -1);
        int maxLines = typedArray.getInteger(R.styleable.InputView_maxLines, -1);
        inputType = typedArray.getInt(R.styleable.InputView_inputType, 1);
        // recycle must come after all the reads, because the TypedArray may not be used
        // afterwards.
        typedArray.recycle();
        View line = findViewById(R.id.view_line);
        tvName = (TextView) findViewById(R.id.tv_name);
        edtContent = (ClearEditText) findViewById(R.id.edt_content);
        tvName.setText(name);
        line.setVisibility(isHideLine ? GONE : VISIBLE);
        setEditext(edtContent, hint, text, maxLength, maxLines, inputType);
    }

    private void setEditext(EditText edtContent, String hint, String text, int maxLength, int maxLines, int inputType) {
        edtContent.setHint(hint);
        edtContent.setText(text);
        // The default of -1 means no limit, and setFilters replaces any filters the field already
        // had with this single length filter.
        if (maxLength >= 0) {
            edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (maxLines >= 0) {
            edtContent.setMaxLines(maxLines);
        }
        edtContent.setInputType(inputType);
    }

    public void setEditext(String text) {
        if (edtContent == null) return;
        edtContent.setText(text);
    }

    public void setEditext(int resId) {
        if (edtContent == null) return;
        edtContent.setText(getResources().getString(resId));
    }

    public String getString() {
        return edtContent == null ? "" : edtContent.getText().toString();
    }

    /**
     * Each call adds the watcher to the field without removing earlier ones, so repeated calls
     * stack listeners, while the field keeps only the latest one.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
        if (textWatcher != null && edtContent != null) {
            edtContent.addTextChangedListener(textWatcher);
        }
    }
}
