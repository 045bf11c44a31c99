package me.tallaro.android.bydeal.module.goods.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.module.goods.views.GoodsBottomComponent;
import me.tallaro.android.bydeal.module.goods.views.GoodsComponent;

public class ManageGoodsAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {

    GoodsBottomComponent.MenuClick menuClick;

    public ManageGoodsAdapter(GoodsBottomComponent.MenuClick menuClick) {
        super(R.layout.item_manager_goods);
        this.menuClick = menuClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        GoodsComponent component = helper.getView(R.id.goodsComponent);
        component.setData(item);
        // Records the bind-time position on the item so menu clicks can find its row (its index in
        // the data, headers not counted); it is refreshed on every bind.
        item.setReltiveAdapterPosition(helper.getAdapterPosition() - getHeaderLayoutCount());
        GoodsBottomComponent goodsBottomComponent = helper.getView(R.id.goodsBottomComponent);
        goodsBottomComponent.setData(item);
        // Every row shares the one menu listener given to the constructor.
        goodsBottomComponent.setMenuClick(menuClick);
    }
}
