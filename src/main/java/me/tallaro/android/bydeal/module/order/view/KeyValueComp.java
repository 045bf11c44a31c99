/*
 * A reusable row that shows a key label and a value label. Their starting text can come from XML
 * attributes, and setValue changes the value later.
 */
package me.tallaro.android.bydeal.module.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class KeyValueComp extends AutoConstraintLayout {
    @BindView(R.id.tv_key)
    TextView tvKey;
    @BindView(R.id.tv_value)
    TextView tvValue;

    public KeyValueComp( Context context) {
        this(context,null);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind runs, or tvKey and
     * tvValue would not be found.
     */
    public KeyValueComp( Context context,  AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.comp_key_value,this);
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyValueComp);
        // Attributes are read by index into the R.styleable.KeyValueComp array, so indices 0 and 1
        // depend on the order of attributes in that styleable.
        String key = typedArray.getString(0);
        String value= typedArray.getString(1);
        // The TypedArray is recycled as soon as both strings are read; it must not be used after
        // this call.
        typedArray.recycle();
        // A null or empty attribute leaves the text from the inflated layout as it is and does not
        // blank it.
        if(!TextUtils.isEmpty(key)){
            tvKey.setText(key);
        }
        if(!TextUtils.isEmpty(value)){
            tvValue.setText(value);
        }
    }

    /**
     * Returns the value TextView so callers can style it or attach behavior directly.
     */
    public TextView getTextValueView(){
        return tvValue;
    }
    public void setValue(String value){
        tvValue.setText(value);
    }
}
