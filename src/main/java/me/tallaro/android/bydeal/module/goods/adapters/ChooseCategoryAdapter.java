/*
 * Binds each top-level goods category to a row that shows its title and, under it, the titles of
 * all its children joined into one line. The adapter starts with no data, so the caller must
 * supply the list later.
 */
package me.tallaro.android.bydeal.module.goods.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsCategoryEntity;

public class ChooseCategoryAdapter extends BaseQuickAdapter<GoodsCategoryEntity, BaseViewHolder> {

    public ChooseCategoryAdapter() {
        super(R.layout.item_choose_category, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryEntity item) {

        helper.setText(R.id.tv_title, item.getTitle());

        List<GoodsCategoryEntity.ChildsBean> childs = item.getChilds();
        StringBuilder builder = new StringBuilder();
        // The separator goes only between entries: children "A", "B" and "C" give "A、B、C", and an
        // empty child list gives an empty string.
        for (int i = 0; i < childs.size(); i++) {
            builder.append(childs.get(i).getTitle());
            if (i < childs.size() - 1) {
                builder.append("、");
            }
        }
        helper.setText(R.id.tv_content, builder);

    }
}
