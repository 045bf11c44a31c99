/*
 * Binds each child category entry to a row that shows only its title. The adapter starts with no
 * data, so the list must be supplied later.
 */
package me.tallaro.android.bydeal.module.goods.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsCategoryEntity;

public class ChooseCategoryDetailAdapter extends BaseQuickAdapter<GoodsCategoryEntity.ChildsBean, BaseViewHolder> {

    public ChooseCategoryDetailAdapter() {
        super(R.layout.item_choose_category_detail, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryEntity.ChildsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
