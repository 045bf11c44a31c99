/*
 * A clickable row that shows one goods category's name and product count and reports the bound
 * category to a Callback when tapped. setData supplies the entity that is shown and later
 * reported; setNumberVisible can then hide the count and flip the divider.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class GoodsSortChildComponent extends AutoConstraintLayout {

    @BindView(R.id.tv_child_sort)
    TextView tvChildSort;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.line)
    View line;

    Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public GoodsSortChildComponent(Context context) {
        this(context, null);
    }

    public GoodsSortChildComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.compt_goods_sort_child, this);
        // The listener reads innerEntity at tap time, so a tap before setData reports null, and a
        // tap with no callback set is ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSortClick(innerEntity);
                }
            }
        });
        ButterKnife.bind(this);
    }

    private GoodsClassifyEntity innerEntity;

    public void setData(GoodsClassifyEntity entity, boolean isLast) {
        this.innerEntity = entity;
        tvChildSort.setText(entity.getCategoryName());
        // The count fills the label's placeholder, so 12 becomes "12件商品".
        tvCount.setText(String.format("%1$s件商品", entity.getCategoryProductNum()));
        // Only the last row shows its divider; other rows keep it INVISIBLE, so their height does
        // not change.
        line.setVisibility(!isLast ? INVISIBLE : VISIBLE);
    }

    public void setNumberVisible(boolean visible) {
        tvCount.setVisibility(visible ? VISIBLE : GONE);
        // The divider is set opposite to the count, overriding what setData chose; whichever of
        // the two runs last decides it.
        line.setVisibility(visible ? INVISIBLE : VISIBLE);
    }

    public interface Callback {
        void onSortClick(GoodsClassifyEntity entity);
    }
}
