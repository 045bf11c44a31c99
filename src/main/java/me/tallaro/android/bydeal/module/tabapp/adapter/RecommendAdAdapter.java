package me.tallaro.android.bydeal.module.tabapp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ScreenUtil;

/**
 * The App tab's horizontal row of recommended ads: each ad's picture and title.
 */
public class RecommendAdAdapter extends BaseQuickAdapter<IndexDTO.BannerBean, BaseViewHolder> {

    private final Context context;

    public RecommendAdAdapter(Context context) {
        super(R.layout.item_recommend_ad);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDTO.BannerBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView image = helper.getView(R.id.iv_ad);
        // Low-density screens get the 2X picture, as the banner above does.
        ImageLoader.display(image, ScreenUtil.isLowDensity(context) ? item.getImages2X() : item.getImages3X());
    }
}
