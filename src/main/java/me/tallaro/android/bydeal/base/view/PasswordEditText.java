package me.tallaro.android.bydeal.base.view;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import me.tallaro.base.ClearEditText;

/**
 * A password input: the text is hidden as dots until the caller sets another transformation,
 * and the clear icon of {@link ClearEditText} empties it.
 */
public class PasswordEditText extends ClearEditText {

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
