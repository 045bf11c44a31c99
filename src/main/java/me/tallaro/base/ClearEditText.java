/*
 * Adds a clear icon at the right end of an edit text. init installs the icon and registers this
 * view as its own focus and text listener, so focus changes and edits switch the icon on or off.
 * onTouchEvent empties the field when a release lands on the icon. A focus listener set from
 * outside replaces this one, and then focus no longer updates the icon.
 */
package me.tallaro.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An edit text with a clear icon at its right end. The icon shows while the field has focus
 * and holds text; a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Placeholder art: a plain grey dot of 18dp.
        int size = Math.round(18 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FFB0B3BA"));
        // The bounds are needed because setCompoundDrawables draws a drawable at its own bounds;
        // at density 3 the dot is 54 x 54 px.
        dot.setBounds(0, 0, size, size);
        mClearDrawable = dot;
        setClearDrawableVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public String getEditTextValue() {
        return getText() == null ? "" : getText().toString();
    }

    public void addTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    public void setClearDrawableVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width();
            // The hit area is a strip of the icon's width ending at the right padding, at any
            // height. With width 600, padding 30 and a 54 px icon, x from 516 to 570 is accepted.
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
                // Consuming the release keeps the base class from acting on it. The emptied text
                // then hides the icon through onTextChanged.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearDrawableVisible(hasFocus && length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the field is unfocused leaves the icon as it is.
        if (hasFocus()) {
            setClearDrawableVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
