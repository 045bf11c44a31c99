/*
 * Binds goods for a drag-to-reorder list, showing each product's name and cover image. A label is
 * also shown for products that are not on the shelf. The adapter starts empty, and dragging comes
 * from the draggable base adapter.
 */
package me.tallaro.android.bydeal.module.goods.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.base.util.ImageLoader;

public class GoodsToSortAdapter extends BaseItemDraggableAdapter<GoodsEntity, BaseViewHolder> {

    public GoodsToSortAdapter() {
        super(R.layout.item_goods_to_sort, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        ImageView iv_goods = helper.getView(R.id.iv_goods);
        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        tv_goods_name.setText(item.getProductName());

        ImageLoader.loadImage(iv_goods, item.getProductCoverImg());
        // The label is visible only when getPutaway returns false, for example for a product taken
        // off the shelf.
        helper.setVisible(R.id.tv_shelves, !item.getPutaway());
    }
}
