package me.tallaro.android.bydeal.base.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import me.tallaro.android.bydeal.base.R;

/**
 * A text to tap for a choice (a coupon, an area, a type ...): it shows the value chosen, or its
 * hint, with an arrow at its end while it can be tapped; disabled, it shows the value alone.
 */
public class TextChooseView extends AppCompatTextView {

    public TextChooseView(Context context) {
        this(context, null);
    }

    public TextChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showArrow(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showArrow(enabled);
    }

    private void showArrow(boolean show) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? R.mipmap.ic_text_choose_arrow : 0, 0);
    }
}
