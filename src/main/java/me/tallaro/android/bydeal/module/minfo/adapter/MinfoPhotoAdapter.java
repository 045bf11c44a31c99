/*
 * Binds album photo entries to grid cells. Each cell loads its URL and, in edit mode, shows a
 * selection mark that reflects the entry's selected flag.
 */
package me.tallaro.android.bydeal.module.minfo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoPhotoItemEntity;
import me.tallaro.android.bydeal.base.util.ImageLoader;

/**
 * 个人信息-商家图册
 */

public class MinfoPhotoAdapter extends BaseQuickAdapter<MinfoPhotoItemEntity, BaseViewHolder> {

    public MinfoPhotoAdapter() {
        super(R.layout.list_item_minfo_photo);
    }

    @Override
    protected void convert(BaseViewHolder holder, MinfoPhotoItemEntity item) {
        ImageView imgSelect = holder.getView(R.id.imgSelect);
        // Both branches set visibility because cells are recycled; otherwise a cell last bound in
        // edit mode would keep its mark when bound to an entry outside edit mode.
        if (item.isEditMode()) {
            imgSelect.setVisibility(View.VISIBLE);
            imgSelect.setImageResource(item.isSelect() ?
                    R.mipmap.ic_work_choose_selected : R.mipmap.ic_work_choose_default);
        } else {
            imgSelect.setVisibility(View.GONE);
        }
        ImageLoader.loadImage((ImageView) holder.getView(R.id.imgPhoto), item.getUrl());
    }
}
