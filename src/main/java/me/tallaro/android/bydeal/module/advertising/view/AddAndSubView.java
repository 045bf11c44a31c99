/*
 * Counter widget that inflates a subtract button, a count label and an add button, binds them
 * through ButterKnife and keeps an int count. A click on either button steps the count by one and
 * clamps it to 1..99. It then greys out the button whose limit was reached, re-enables the
 * opposite one, redraws the label and reports the new count to an optional ChageCallback.
 * setNumber and setEnable change the value and the button states from outside without firing the
 * callback.
 */
package me.tallaro.android.bydeal.module.advertising.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * 加减控制view
 */

public class AddAndSubView extends AutoLinearLayout {

    @BindView(R.id.tv_subtract) TextView tvSubtract;

    @BindView(R.id.tv_count) TextView tvCount;

    @BindView(R.id.tv_add) TextView tvAdd;

    private final int DEFAULT_NUMBER = 1;
    private final int MAX_NUMBER = 99;

    /**
     * Clicks keep this within 1..MAX_NUMBER. setNumber stores and shows any value as given and
     * leaves the button states as they are.
     */
    private int number = DEFAULT_NUMBER;

    private ChageCallback callback;

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout must be inflated before ButterKnife.bind, because binding looks up
        // tv_subtract, tv_count and tv_add among the inflated children and requires them to exist.
        inflate(context, R.layout.view_add_and_subtract, this);
        ButterKnife.bind(this);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        tvCount.setText(String.valueOf(number));
    }

    @OnClick({ R.id.tv_add, R.id.tv_subtract })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                number += 1;
                // From 98 an add gives 99, so add is disabled. Using >= also pulls a value above
                // 99 back down: after setNumber(150), an add gives 151, which is clamped to 99.
                if (number >= MAX_NUMBER) {
                    this.number = MAX_NUMBER;
                    setAddEnable(false);
                }
                setSubtractEnable(true);
                tvCount.setText(String.valueOf(number));
                break;

            case R.id.tv_subtract:
                number -= 1;
                // From 2 a subtract gives 1, so subtract is disabled. Any result at or below 1,
                // such as one reached after setNumber(0), is clamped to 1.
                if (number <= 1) {
                    this.number = 1;
                    setSubtractEnable(false);
                }
                setAddEnable(true);
                tvCount.setText(String.valueOf(number));
                break;
        }
        // This runs after either branch, so the callback always receives the already clamped
        // value.
        if (callback != null) callback.chage(number);
    }

    /**
     * An enabled button uses the 7f7f7f border and text colour, and a disabled one uses cdcdcd.
     * setEnabled(false) also stops the button from delivering clicks.
     */
    private void setAddEnable(boolean enable) {
        tvAdd.setEnabled(enable);
        if (enable) {
            tvAdd.setBackgroundResource(R.drawable.border_r1_7f7f7f);
            tvAdd.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_7f7f7f));
        } else {
            tvAdd.setBackgroundResource(R.drawable.border_r1_cdcdcd);
            tvAdd.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_cdcdcd));
        }
    }

    private void setSubtractEnable(boolean enable) {
        tvSubtract.setEnabled(enable);
        if (enable) {
            tvSubtract.setBackgroundResource(R.drawable.border_r1_7f7f7f);
            tvSubtract.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_7f7f7f));
        } else {
            tvSubtract.setBackgroundResource(R.drawable.border_r1_cdcdcd);
            tvSubtract.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_cdcdcd));
        }
    }

    public void setCallback(ChageCallback callback) {
        this.callback = callback;
    }

    /**
     * Both buttons get the same state regardless of the current number, so enabling at 99 leaves
     * add clickable; the clamp in onClick still keeps the count at 99.
     */
    public void setEnable(boolean enable) {
        setAddEnable(enable);
        setSubtractEnable(enable);
    }

    public interface ChageCallback {
        void chage(int count);
    }

}
