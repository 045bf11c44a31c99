/*
 * Binds a list of image URL strings to grid cells, one URL per cell, by loading each into the
 * cell's imgPhoto view through ImageLoader. MinfoDynamicMainAdapter fills it from a post's
 * comma-separated photo field.
 */
package me.tallaro.android.bydeal.module.minfo.adapter;

import android.content.Context;
import android.widget.ImageView;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.adapter.QuickAdapter;
import me.tallaro.android.bydeal.base.adapter.ViewHolder;
import me.tallaro.android.bydeal.base.util.ImageLoader;

public class MinfoDynamicImgAdapter extends QuickAdapter<String> {
    public MinfoDynamicImgAdapter(Context context) {
        super(context, R.layout.list_item_minfo_dynamic_image);
    }

    @Override
    protected void convert(ViewHolder holder, String url) {
        ImageLoader.loadImage((ImageView)holder.getView(R.id.imgPhoto), url);
    }
}
