/*
 * Binds child categories as rows with a name and a checkbox, used inside GoodsToClassifyAdapter.
 * The checked state is read from each entity's select flag on every bind.
 */
package me.tallaro.android.bydeal.module.goods.adapters;

import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;

/**
 * 带checkbox的adapter
 */
public class GoodsToClassifyChildAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    public GoodsToClassifyChildAdapter(List<GoodsClassifyEntity> mChildCategoryEntities) {
        super(R.layout.item_goods_to_classify_child, mChildCategoryEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {
        helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_fa));
        helper.setText(R.id.tv_classify_name, item.getCategoryName());
        CheckBox checkBox = helper.getView(R.id.cb_classify);
        // The checkbox ignores taps, so a tap goes to the row itself. The check mark only changes
        // when the entity's flag changes and the row is rebound.
        checkBox.setClickable(false);
        checkBox.setChecked(item.isSelect());
    }
}
