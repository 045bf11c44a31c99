package me.tallaro.android.bydeal.module.merchant.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailV2Entity;
import me.tallaro.android.bydeal.base.util.ImageLoader;

/**
 * 合作案例 on the merchant home page: one cover with its title per case, in a horizontal strip
 * (MerchantHomeBottomView).
 */
public class CooperateCaseAdapter extends BaseQuickAdapter<MerchantDetailV2Entity.CaseBean, BaseViewHolder> {

    public CooperateCaseAdapter() {
        super(R.layout.item_merchant_home_case);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantDetailV2Entity.CaseBean item) {
        ImageLoader.load((ImageView) helper.getView(R.id.iv_case_cover), item.getPic());
        helper.setText(R.id.tv_case_title, item.getTitle());
    }
}
