/*
 * Binds each first-level category of the category-management list, with its reorder, edit, delete
 * and add-child controls. Inside each row it builds a nested vertical list of that category's
 * children, using ClassifyManageChildAdapter. The new child adapter is handed to an optional
 * listener together with the parent position, so the caller can handle taps on child rows.
 */
package me.tallaro.android.bydeal.module.goods.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;

/**
 * 一级列表
 */
public class ClassifyClassifyAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    /**
     * Optional and package-visible; when null, child adapters are created but nobody is told about
     * them.
     */
    OnChildAdapterListener onChildAdapterListener;

    public ClassifyClassifyAdapter() {
        super(R.layout.item_category_manage_parent, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {


        TextView tvCategory = helper.getView(R.id.tv_category);
        ImageView ivToTop = helper.getView(R.id.iv_to_top);
        ImageView ivToUp = helper.getView(R.id.iv_to_up);
        ImageView ivMove = helper.getView(R.id.iv_move);
        RecyclerView childRv = helper.getView(R.id.rv_category_child);

        // Registering these ids routes taps on them to the base adapter's item-child click
        // listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.iv_to_top);
        helper.addOnClickListener(R.id.iv_to_up);
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.tv_add_child);

        ivMove.setVisibility(View.GONE);
        tvCategory.setTextColor(ContextCompat.getColor(mContext, R.color.txt_333333));
        tvCategory.setText(item.getCategoryName());

        // The first row, and any item flagged as top, cannot move further up, so both the
        // move-to-top and move-up buttons are hidden.
        if (helper.getAdapterPosition() == 0 || item.isTop()) {
            ivToTop.setVisibility(View.GONE);
            ivToUp.setVisibility(View.GONE);
        } else {
            ivToTop.setVisibility(View.VISIBLE);
            ivToUp.setVisibility(View.VISIBLE);
        }

        // A fresh child adapter is created on every bind, wrapping the item's own child list, so a
        // recycled row never keeps another category's children.
        ClassifyManageChildAdapter childAdapter = new ClassifyManageChildAdapter(item.getChildCategory());
        childRv.setLayoutManager(new LinearLayoutManager(mContext));
        childRv.setAdapter(childAdapter);

        // The position passed along is the bind-time adapter position, so the caller can pair each
        // child adapter with its parent row.
        if (onChildAdapterListener != null) onChildAdapterListener.onAdapter(helper.getAdapterPosition(), childAdapter);
    }

    public void setOnChildAdapterListener(OnChildAdapterListener onChildAdapterListener) {
        this.onChildAdapterListener = onChildAdapterListener;
    }

    public interface OnChildAdapterListener {
        void onAdapter(int position, ClassifyManageChildAdapter adapter);
    }
}
