/*
 * Binds saved shops to item_collect_shop rows. The shop name is taken from the record itself,
 * while industry and address need two JSON passes: extendJson becomes a RatingMerchantEntity, and
 * that entity's identity string is parsed again into an IdentityEntity. Without extendJson,
 * industry and address are left as they were.
 */
package me.tallaro.android.bydeal.module.mine.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.entity.mine.CollectionEntity;
import me.tallaro.android.bydeal.base.entity.rating.RatingMerchantEntity;
import me.tallaro.android.bydeal.base.util.JsonHelper;

/**
 * 收藏到的商铺适配器
 */
public class CollectionShopAdapter extends BaseQuickAdapter<CollectionEntity, BaseViewHolder> {

    public CollectionShopAdapter() {
        super(R.layout.item_collect_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity item) {
        TextView tvIndustry = helper.getView(R.id.tv_industry);

        TextView tvAddress = helper.getView(R.id.tv_address);

        helper.setText(R.id.tv_name,item.getSubjectName());

        if (!TextUtils.isEmpty(item.getExtendJson())){
            RatingMerchantEntity merchantEntity = JsonHelper.getInstance().fromJson(item.getExtendJson(), RatingMerchantEntity.class);
            // Name2 wins over name1 when it has text, so an identity with name1 "A" and name2 "B"
            // shows "B"; a merchant without identity gets an empty industry line.
            if (!TextUtils.isEmpty(merchantEntity.getIdentity())){
                IdentityEntity identityEntity = JsonHelper.getInstance().fromJson(merchantEntity.getIdentity(),IdentityEntity.class);
                if(!TextUtils.isEmpty(identityEntity.getName2())){
                    tvIndustry.setText(identityEntity.getName2());
                }else {
                    tvIndustry.setText(identityEntity.getName1());
                }
            } else {
                tvIndustry.setText("");
            }
           // Province, city and county are joined with no separator, and string concatenation
           // turns any null part into the text "null".
           tvAddress.setText(merchantEntity.getProvince()+merchantEntity.getCity()+merchantEntity.getCounty());
        }
    }
}
