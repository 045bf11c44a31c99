/*
 * Binds parent categories for a picker that assigns goods to categories. It reuses the management
 * row layout with every reorder, edit and delete control hidden, so only the name and the
 * add-child control are left. Each row builds a nested list of checkable children and passes that
 * child adapter, with the parent position, to an optional listener.
 */
package me.tallaro.android.bydeal.module.goods.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;

public class GoodsToClassifyAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    /**
     * Optional. When it is null, the child adapters are built but never handed out.
     */
    OnClassifyChildAdapterListener onClassifyChildAdapterListener;

    public GoodsToClassifyAdapter() {
        super(R.layout.item_category_manage_parent, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {

        // The layout is shared with the management list, so its controls must be hidden here on
        // every bind.
        helper.setVisible(R.id.iv_to_top, false);
        helper.setVisible(R.id.iv_to_up, false);
        helper.setVisible(R.id.iv_move, false);
        helper.setVisible(R.id.iv_edit, false);
        helper.setVisible(R.id.iv_delete, false);
        helper.setVisible(R.id.divider, false);

        helper.setText(R.id.tv_category, item.getCategoryName());
        // The add-child tap is the only child click this row reports to the base adapter's
        // listener.
        helper.addOnClickListener(R.id.tv_add_child);

        RecyclerView childRv = helper.getView(R.id.rv_category_child);
        // A new child adapter is created on each bind around the item's own child list, so
        // selection state comes from the entities themselves.
        GoodsToClassifyChildAdapter childAdapter = new GoodsToClassifyChildAdapter(item.getChildCategory());
        childRv.setLayoutManager(new LinearLayoutManager(mContext));
        // With no item animator, refreshing a child row redraws it at once, without the default
        // change animation.
        childRv.setItemAnimator(null);
        childRv.setAdapter(childAdapter);
        if (onClassifyChildAdapterListener != null) onClassifyChildAdapterListener.onAdapter(helper.getAdapterPosition(), childAdapter);
    }

    public void setOnClassifyChildAdapterListener(OnClassifyChildAdapterListener onClassifyChildAdapterListener) {
        this.onClassifyChildAdapterListener = onClassifyChildAdapterListener;
    }

    public interface OnClassifyChildAdapterListener {
        void onAdapter(int position, GoodsToClassifyChildAdapter adapter);
    }

}
